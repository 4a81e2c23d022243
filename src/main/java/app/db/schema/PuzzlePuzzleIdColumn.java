/*
 * Maps the puzzle_id column of the Puzzle table to an Integer taken from the model's puzzleId
 * field, a column separate from the id column mapped by PuzzleIdColumn.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzlePuzzleIdColumn extends Column<Puzzle, Integer> {

    public PuzzlePuzzleIdColumn(Schema<Puzzle> schema) {
        super(schema, "puzzle_id");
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
        return model.puzzleId;
    }
}
