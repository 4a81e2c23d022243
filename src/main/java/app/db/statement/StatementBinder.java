/*
 * A thin wrapper over a compiled SQLiteProgram. The schemas' bindValues call it with 1-based
 * positions, and its nullable overloads turn a Java null into SQL NULL.
 */
package app.db.statement;

import android.database.sqlite.SQLiteProgram;

import androidx.annotation.Nullable;

/** Binds a model's values onto a compiled statement; a null binds NULL. */
public final class StatementBinder {

    public final SQLiteProgram statement;

    public StatementBinder(SQLiteProgram statement) {
        this.statement = statement;
    }

    public void bindString(int index, @Nullable String value) {
        // SQLiteProgram.bindString rejects a null value, so a null is sent to bindNull instead.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    /**
     * Java selects this overload for Long arguments. int and long arguments resolve to the
     * primitive overload above and cannot be null.
     */
    public void bindLong(int index, @Nullable Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
