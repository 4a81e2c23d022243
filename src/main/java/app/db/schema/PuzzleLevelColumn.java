/*
 * Maps the level column of the Puzzle table to an Integer, reading it either from a query cursor
 * or from the model's level field.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleLevelColumn extends Column<Puzzle, Integer> {

    public PuzzleLevelColumn(Schema<Puzzle> schema) {
        super(schema, "level");
    }

    @NonNull
    @Override
    public Integer readValue(@NonNull Cursor cursor) {
        // Reads cursor index 0, so the cursor must carry this column first.
        return cursor.getInt(0);
    }

    @NonNull
    @Override
    public Integer getValue(@NonNull Puzzle model) {
        return model.level;
    }
}
