/*
 * Maps the app_version column of the User table to a String, reading it either from a query cursor
 * or from the model's appVersion field.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.User;

public final class UserAppVersionColumn extends Column<User, String> {

    public UserAppVersionColumn(Schema<User> schema) {
        super(schema, "app_version");
    }

    @NonNull
    @Override
    public String readValue(@NonNull Cursor cursor) {
        // Reads cursor index 0, so the cursor must carry this column first.
        return cursor.getString(0);
    }

    @NonNull
    @Override
    public String getValue(@NonNull User model) {
        return model.appVersion;
    }
}
