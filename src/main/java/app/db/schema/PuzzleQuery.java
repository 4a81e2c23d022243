/*
 * The selector for Puzzle rows. It ties BaseSelector to the database's PuzzleTableSchema and
 * implements clone through the copy constructor. As a result, where and limit return PuzzleQuery
 * copies that share the schema but have their own condition lists.
 */
package app.db.schema;

import androidx.annotation.NonNull;

import app.db.core.Schema;
import app.db.query.BaseSelector;
import jp.co.qualano.extremesudoku.data.Puzzle;

public final class PuzzleQuery extends BaseSelector<Puzzle, PuzzleQuery> {

    public final PuzzleTableSchema schema;

    public PuzzleQuery(Database database) {
        super(database);
        schema = database.puzzleSchema;
    }

    public PuzzleQuery(PuzzleQuery other) {
        super(other);
        schema = other.schema;
    }

    @Override
    public PuzzleQuery clone() {
        return new PuzzleQuery(this);
    }

    @NonNull
    @Override
    public Schema<Puzzle> getSchema() {
        return schema;
    }
}
