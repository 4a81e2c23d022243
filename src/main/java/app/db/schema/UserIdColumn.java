/*
 * Maps the id column of the User table to a Long, whereas the Puzzle id column is typed Integer.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.User;

public final class UserIdColumn extends Column<User, Long> {

    public UserIdColumn(Schema<User> schema) {
        super(schema, "id");
    }

    @NonNull
    @Override
    public Long readValue(@NonNull Cursor cursor) {
        // Reads a long, matching the INTEGER PRIMARY KEY AUTOINCREMENT id that the User table
        // declares.
        return cursor.getLong(0);
    }

    @NonNull
    @Override
    public Long getValue(@NonNull User model) {
        return model.id;
    }
}
