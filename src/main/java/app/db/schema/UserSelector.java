/*
 * Builds queries against the User table by pairing the shared BaseSelector logic with the User
 * schema taken from the database. The copy constructor lets clone produce an independent selector
 * that still points at the same schema object.
 */
package app.db.schema;

import androidx.annotation.NonNull;

import app.db.core.Schema;
import app.db.query.BaseSelector;
import jp.co.qualano.extremesudoku.data.User;

public final class UserSelector extends BaseSelector<User, UserSelector> {

    public final UserTableSchema schema;

    public UserSelector(Database database) {
        super(database);
        schema = database.userSchema;
    }

    public UserSelector(UserSelector other) {
        super(other);
        schema = other.schema;
    }

    @Override
    public UserSelector clone() {
        return new UserSelector(this);
    }

    @NonNull
    @Override
    public Schema<User> getSchema() {
        return schema;
    }
}
