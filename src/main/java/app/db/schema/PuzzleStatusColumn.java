/*
 * Maps the status column of the Puzzle table to a String, reading it either from a query cursor or
 * from the model's status field.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleStatusColumn extends Column<Puzzle, String> {

    public PuzzleStatusColumn(Schema<Puzzle> schema) {
        super(schema, "status");
    }

    @NonNull
    @Override
    public String readValue(@NonNull Cursor cursor) {
        // Reads cursor index 0, so the cursor must carry this column first.
        return cursor.getString(0);
    }

    @NonNull
    @Override
    public String getValue(@NonNull Puzzle model) {
        return model.status;
    }
}
