/*
 * Builds SELECT statements over one table and runs them on the readable database. The where and
 * limit methods extend a clone and leave the receiver as it was. The count and get methods render
 * the collected conditions through sql() and bind values through query(). The two private methods
 * must agree that the LIMIT placeholder comes last. Subclasses supply clone and the schema, and
 * get relies on that schema's column order to rebuild a model.
 */
package app.db.query;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.db.core.Column;
import app.db.core.Schema;
import app.db.schema.Database;

/**
 * A query on one table. Each call returns a changed copy, so a selector can be reused as a base;
 * values are bound as parameters.
 */
public abstract class BaseSelector<M, S extends BaseSelector<M, S>> implements Cloneable {

    public final Database database;

    /**
     * Grows in step with args: each condition holds exactly one placeholder, and its value sits at
     * the same index in args.
     */
    public final List<String> conditions;

    public final List<String> args;

    /**
     * Null means no LIMIT clause; when it is set, it is bound as the last parameter.
     */
    @Nullable
    public Long limit;

    public BaseSelector(Database database) {
        this.database = database;
        conditions = new ArrayList<>();
        args = new ArrayList<>();
    }

    /**
     * New lists are made here, so that adding a condition to the copy leaves the source selector's
     * lists untouched.
     */
    public BaseSelector(BaseSelector<M, S> other) {
        database = other.database;
        conditions = new ArrayList<>(other.conditions);
        args = new ArrayList<>(other.args);
        limit = other.limit;
    }

    @Override
    public abstract S clone();

    @NonNull
    public abstract Schema<M> getSchema();

    public S where(@NonNull Column<M, ?> column, @NonNull String operator, Object value) {
        S selector = clone();
        // The operator is inserted as given, and the value is always bound as text through
        // String.valueOf.
        selector.conditions.add("`" + column.getName() + "` " + operator + " ?");
        selector.args.add(String.valueOf(value));
        return selector;
    }

    public S limit(long limit) {
        S selector = clone();
        selector.limit = limit;
        return selector;
    }

    public int count() {
        // The inner query selects the constant 1 under the same conditions and limit, so LIMIT
        // caps the count too. For example, 50 matching rows with limit(10) count as 10.
        try (Cursor cursor = query("SELECT COUNT(*) FROM (" + sql("1") + ")")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The row at this position of the result, or null past its end. */
    @Nullable
    public M get(long position) {
        // Projects every column in the schema's order, which puts id at the end for Puzzle, so
        // that fromCursor can read by position.
        String projection = "`" + String.join("`, `", getSchema().getColumnNames()) + "`";
        try (Cursor cursor = query(sql(projection))) {
            // moveToPosition returns false past the last row, which gives the null result.
            return cursor.moveToPosition((int) position) ? getSchema().fromCursor(cursor) : null;
        }
    }

    private String sql(String projection) {
        StringBuilder sql = new StringBuilder("SELECT ").append(projection)
                .append(" FROM ").append(getSchema().getEscapedTableName());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", conditions));
        }
        if (limit != null) {
            sql.append(" LIMIT ?");
        }
        return sql.toString();
    }

    private Cursor query(String sql) {
        List<String> values = new ArrayList<>(args);
        // Appended after the condition arguments because sql() places "LIMIT ?" after the WHERE
        // placeholders.
        if (limit != null) {
            values.add(String.valueOf(limit));
        }
        return database.getReadableDatabase().rawQuery(sql, values.toArray(new String[0]));
    }
}
