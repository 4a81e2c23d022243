/*
 * Maps the device_version column of the User table to a String, reading it either from a query
 * cursor or from the model's deviceVersion field.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.User;

public final class UserDeviceVersionColumn extends Column<User, String> {

    public UserDeviceVersionColumn(Schema<User> schema) {
        super(schema, "device_version");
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
        return model.deviceVersion;
    }
}
