/*
 * Maps the device_uuid column of the User table to a String; on the model the value lives in the
 * uuid field, not in a field named after the column.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.User;

public final class UserDeviceUuidColumn extends Column<User, String> {

    public UserDeviceUuidColumn(Schema<User> schema) {
        super(schema, "device_uuid");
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
        return model.uuid;
    }
}
