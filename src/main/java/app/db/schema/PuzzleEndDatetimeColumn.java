/*
 * Maps the end_datetime column of the Puzzle table to a nullable Long, so a SQL NULL end time
 * reads back as Java null instead of a number.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleEndDatetimeColumn extends Column<Puzzle, Long> {

    public PuzzleEndDatetimeColumn(Schema<Puzzle> schema) {
        super(schema, "end_datetime");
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
        return model.getEndDate();
    }
}
