/*
 * Sets out what a table mapping must provide so that generic code can create, insert, update and
 * read rows without knowing the model. The positional methods must agree: getColumnNames fixes the
 * order that toValues, bindValues and fromCursor follow. The forInsert flag decides whether the id
 * slot is included.
 */
package app.db.core;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.db.statement.StatementBinder;

/** Maps a model class to its table. */
public interface Schema<M> {

    @NonNull
    String getTableName();

    @NonNull
    String getEscapedTableName();

    @NonNull
    String getCreateTableSql();

    @NonNull
    List<String> getIndexes();

    @NonNull
    Class<M> getEntityClass();

    @Nullable
    String getPrimaryKeyAlias();

    @NonNull
    String[] getColumnNames();

    @NonNull
    Column<M, ?> getIdColumn();

    @NonNull
    Object[] toValues(@NonNull M model, boolean forInsert);

    void bindValues(@NonNull StatementBinder binder, @NonNull M model, boolean forInsert);

    @NonNull
    M fromCursor(@NonNull Cursor cursor);

    @NonNull
    String getInsertSql();

    @NonNull
    String getDeleteSql();
}
