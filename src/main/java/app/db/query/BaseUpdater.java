/*
 * Base class for per-model updaters. It holds the Database and passes update on to Database.update
 * with the subclass's schema; that method builds the UPDATE statement from the schema's column
 * names. The copy constructor shares the same Database.
 */
package app.db.query;

import androidx.annotation.NonNull;

import app.db.core.Schema;
import app.db.schema.Database;

/** Writes models back to their rows. */
public abstract class BaseUpdater<M, U extends BaseUpdater<M, U>> implements Cloneable {

    public final Database database;

    public BaseUpdater(Database database) {
        this.database = database;
    }

    public BaseUpdater(BaseUpdater<M, U> other) {
        database = other.database;
    }

    @NonNull
    public abstract Schema<M> getSchema();

    /** Writes every data column of the model to the row with its id; returns the rows changed. */
    public int update(@NonNull M model) {
        // Returns 0 when no row has the model's id.
        return database.update(getSchema(), model);
    }
}
