/*
 * Describes one table column in generic terms: the schema that owns it, its bare name, how it is
 * read from cursor position 0, and how it is taken from a model.
 */
package app.db.core;

import android.database.Cursor;

import androidx.annotation.NonNull;

/** One column of a table: its name, how a cursor's first position reads it and how a model gives it. */
public abstract class Column<M, T> {

    public final Schema<M> schema;

    /**
     * A bare name without backticks; BaseSelector.where and Database.update add the backticks when
     * they build SQL.
     */
    public final String name;

    public Column(Schema<M> schema, String name) {
        this.schema = schema;
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public abstract T readValue(@NonNull Cursor cursor);

    public abstract T getValue(@NonNull M model);
}
