/*
 * Maps the id column of the Puzzle table to an Integer, reading it either from a query cursor or
 * from the model's id field.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleIdColumn extends Column<Puzzle, Integer> {

    public PuzzleIdColumn(Schema<Puzzle> schema) {
        super(schema, "id");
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
        return model.id;
    }
}
