/*
 * Maps Puzzle's group text to the column named "group". GROUP is an SQL keyword, so any SQL built
 * from this name needs the backticks that BaseSelector.where and Database.update add.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleGroupColumn extends Column<Puzzle, String> {

    public PuzzleGroupColumn(Schema<Puzzle> schema) {
        super(schema, "group");
    }

    @NonNull
    @Override
    public String readValue(@NonNull Cursor cursor) {
        // Reads position 0, so the cursor must put group first. @NonNull assumes the column never
        // holds NULL.
        return cursor.getString(0);
    }

    @NonNull
    @Override
    public String getValue(@NonNull Puzzle model) {
        return model.group;
    }
}
