/*
 * Maps Puzzle.inequalityV to the inequality_v text column, which onCreate fills from the eighth
 * CSV field. readValue takes cursor position 0, and getValue returns the field as it is held on
 * the model.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleInequalityVColumn extends Column<Puzzle, String> {

    public PuzzleInequalityVColumn(Schema<Puzzle> schema) {
        super(schema, "inequality_v");
    }

    @NonNull
    @Override
    public String readValue(@NonNull Cursor cursor) {
        // Reads position 0, so the cursor must project this column first. A stored NULL would
        // break the @NonNull promise.
        return cursor.getString(0);
    }

    @NonNull
    @Override
    public String getValue(@NonNull Puzzle model) {
        return model.inequalityV;
    }
}
