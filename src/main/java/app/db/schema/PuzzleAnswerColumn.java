/*
 * Maps Puzzle's answer grid to a column. readValue takes the string at cursor position 0, and
 * getValue returns the model's answer field. The name must match the `answer` column in
 * PuzzleTableSchema's DDL and column list.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db.core.Column;
import app.db.core.Schema;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleAnswerColumn extends Column<Puzzle, String> {

    public PuzzleAnswerColumn(Schema<Puzzle> schema) {
        super(schema, "answer");
    }

    @NonNull
    @Override
    public String readValue(@NonNull Cursor cursor) {
        // Reads position 0. The @NonNull return holds only while the answer column never stores
        // NULL.
        return cursor.getString(0);
    }

    @NonNull
    @Override
    public String getValue(@NonNull Puzzle model) {
        return model.answer;
    }
}
