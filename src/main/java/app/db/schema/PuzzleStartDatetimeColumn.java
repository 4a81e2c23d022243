/*
 * Maps the start_datetime column of the Puzzle table to a nullable Long taken from getStartDate,
 * so a SQL NULL start time reads back as Java null.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleStartDatetimeColumn extends Column<Puzzle, Long> {

    public PuzzleStartDatetimeColumn(Schema<Puzzle> schema) {
        super(schema, "start_datetime");
    }

    @Nullable
    @Override
    public Long readValue(@NonNull Cursor cursor) {
        // The isNull check comes first because getLong returns a primitive long, which has no way
        // to express NULL.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Nullable
    @Override
    public Long getValue(@NonNull Puzzle model) {
        return model.getStartDate();
    }
}
