/*
 * Maps User.updatedDate to the column named updated_date. readValue reads cursor position 0 as a
 * primitive long, and getValue boxes the model's primitive field, so neither side can yield null.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.User;

public final class UserUpdatedDateColumn extends Column<User, Long> {

    public UserUpdatedDateColumn(Schema<User> schema) {
        super(schema, "updated_date");
    }

    @NonNull
    @Override
    public Long readValue(@NonNull Cursor cursor) {
        // Read with getLong, matching the INTEGER NOT NULL column and bindLong at position 9 in
        // bindValues.
        return cursor.getLong(0);
    }

    @NonNull
    @Override
    public Long getValue(@NonNull User model) {
        return model.updatedDate;
    }
}
