/*
 * Builds update operations on the User table, supplying BaseUpdater with the User schema taken
 * from the database. clone goes through the copy constructor, which reuses the original's schema
 * reference, so it never reaches Object.clone.
 */
package app.db.schema;

import androidx.annotation.NonNull;

import app.db.core.Schema;
import app.db.query.BaseUpdater;
import jp.co.qualano.extremesudoku.data.User;

public final class UserUpdater extends BaseUpdater<User, UserUpdater> {

    public final UserTableSchema schema;

    public UserUpdater(Database database) {
        super(database);
        schema = database.userSchema;
    }

    public UserUpdater(UserUpdater other) {
        super(other);
        schema = other.schema;
    }

    @NonNull
    @Override
    public Schema<User> getSchema() {
        return schema;
    }

    @Override
    public UserUpdater clone() throws CloneNotSupportedException {
        return new UserUpdater(this);
    }
}
