/*
 * Maps the app_version_code column of the User table to an Integer, reading it either from a query
 * cursor or from the model's appVersionCode field.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.User;

public final class UserAppVersionCodeColumn extends Column<User, Integer> {

    public UserAppVersionCodeColumn(Schema<User> schema) {
        super(schema, "app_version_code");
    }

    @NonNull
    @Override
    public Integer readValue(@NonNull Cursor cursor) {
        // Reads cursor index 0; the User table declares this column INTEGER NOT NULL.
        return cursor.getInt(0);
    }

    @NonNull
    @Override
    public Integer getValue(@NonNull User model) {
        return model.appVersionCode;
    }
}
