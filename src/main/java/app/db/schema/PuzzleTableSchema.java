/*
 * Describes the Puzzle table completely: its DDL, its index, one Column object per field, and the
 * positional conversions between a Puzzle and a row. A static block creates the single instance
 * and registers it, so loading this class is enough to make it visible to Database. Database uses
 * the DDL and index on creation, the INSERT with bindValues for inserts, and the column names with
 * bindValues for updates. BaseSelector projects the same names before fromCursor rebuilds a
 * Puzzle.
 */
package app.db.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import app.db.core.Column;
import app.db.core.Schema;
import app.db.registry.SchemaRegistry;
import app.db.statement.StatementBinder;
import jp.co.qualano.extremesudoku.data.Puzzle;

/**
 * Maps Puzzle to the Puzzle table. columnNames, toValues, bindValues and fromCursor share one
 * column order: the nineteen data columns first and id last, so an insert drops the final slot.
 */
public final class PuzzleTableSchema implements Schema<Puzzle> {

    public static final PuzzleTableSchema INSTANCE;

    static {
        // The instance is built into a local before it is published to INSTANCE. It is registered
        // under Puzzle.class so that Database's constructor can find it.
        PuzzleTableSchema schema = new PuzzleTableSchema();
        SchemaRegistry.schemas.put(Puzzle.class, schema);
        INSTANCE = schema;
    }

    public final String[] columnNames;

    public final PuzzleIdColumn id = new PuzzleIdColumn(this);

    public final PuzzlePuzzleIdColumn puzzleId = new PuzzlePuzzleIdColumn(this);

    public final PuzzleTypeColumn type = new PuzzleTypeColumn(this);

    public final PuzzleLevelColumn level = new PuzzleLevelColumn(this);

    public final PuzzleQuestionColumn question = new PuzzleQuestionColumn(this);

    public final PuzzleAnswerColumn answer = new PuzzleAnswerColumn(this);

    public final PuzzleEditColumn edit = new PuzzleEditColumn(this);

    public final PuzzleNoteColumn note = new PuzzleNoteColumn(this);

    public final PuzzleStatusColumn status = new PuzzleStatusColumn(this);

    public final PuzzlePlaytimeColumn playtime = new PuzzlePlaytimeColumn(this);

    public final PuzzleGroupColumn group = new PuzzleGroupColumn(this);

    public final PuzzleInequalityHColumn inequalityH = new PuzzleInequalityHColumn(this);

    public final PuzzleInequalityVColumn inequalityV = new PuzzleInequalityVColumn(this);

    public final PuzzleStartDatetimeColumn startDatetime = new PuzzleStartDatetimeColumn(this);

    public final PuzzleEndDatetimeColumn endDatetime = new PuzzleEndDatetimeColumn(this);

    public final PuzzleFirstPlaytimeColumn firstPlaytime = new PuzzleFirstPlaytimeColumn(this);

    public final PuzzleLastPlaytimeColumn lastPlaytime = new PuzzleLastPlaytimeColumn(this);

    public final PuzzleTopPlaytimeColumn topPlaytime = new PuzzleTopPlaytimeColumn(this);

    public final PuzzleCompleteCountColumn completeCount = new PuzzleCompleteCountColumn(this);

    public final PuzzleUpdatedDatetimeColumn updatedDatetime = new PuzzleUpdatedDatetimeColumn(this);

    public PuzzleTableSchema() {
        // The field initializers above run before this constructor body, so every column object
        // exists here. This order is the contract: positions 0 (puzzle_id) to 18
        // (updated_datetime), then id at 19, which fromCursor reads first.
        columnNames = new String[]{puzzleId.getName(), type.getName(), level.getName(),
                question.getName(), answer.getName(), edit.getName(), note.getName(),
                status.getName(), playtime.getName(), group.getName(), inequalityH.getName(),
                inequalityV.getName(), startDatetime.getName(), endDatetime.getName(),
                firstPlaytime.getName(), lastPlaytime.getName(), topPlaytime.getName(),
                completeCount.getName(), updatedDatetime.getName(), id.getName()};
    }

    @NonNull
    @Override
    public String getTableName() {
        return "Puzzle";
    }

    @NonNull
    @Override
    public String getEscapedTableName() {
        return "`Puzzle`";
    }

    @NonNull
    @Override
    public String getCreateTableSql() {
        // Columns are declared in columnNames order with id last, and `group` must keep its
        // backticks because GROUP is an SQL keyword. Only start_datetime, end_datetime and
        // updated_datetime accept NULL; these are the Long fields that fromCursor checks with
        // isNull. AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        return "CREATE TABLE `Puzzle` ("
                + "`puzzle_id` INTEGER NOT NULL"
                + ", `type` TEXT NOT NULL"
                + ", `level` INTEGER NOT NULL"
                + ", `question` TEXT NOT NULL"
                + ", `answer` TEXT NOT NULL"
                + ", `edit` TEXT NOT NULL"
                + ", `note` TEXT NOT NULL"
                + ", `status` TEXT NOT NULL"
                + ", `playtime` INTEGER NOT NULL"
                + ", `group` TEXT NOT NULL"
                + ", `inequality_h` TEXT NOT NULL"
                + ", `inequality_v` TEXT NOT NULL"
                + ", `start_datetime` INTEGER"
                + ", `end_datetime` INTEGER"
                + ", `first_playtime` INTEGER NOT NULL"
                + ", `last_playtime` INTEGER NOT NULL"
                + ", `top_playtime` INTEGER NOT NULL"
                + ", `complete_count` INTEGER NOT NULL"
                + ", `updated_datetime` INTEGER"
                + ", `id` INTEGER PRIMARY KEY AUTOINCREMENT"
                + ")";
    }

    @NonNull
    @Override
    public List<String> getIndexes() {
        // Indexes puzzle_id, the number that onCreate reads from the CSV's first field, which is
        // separate from the autoincrement row id.
        return Collections.singletonList(
                "CREATE INDEX `index_Puzzle_puzzle_id` ON `Puzzle` (`puzzle_id`)");
    }

    @NonNull
    @Override
    public Class<Puzzle> getEntityClass() {
        return Puzzle.class;
    }

    @Nullable
    @Override
    public String getPrimaryKeyAlias() {
        return null;
    }

    @NonNull
    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @NonNull
    @Override
    public Column<Puzzle, Integer> getIdColumn() {
        // Database.update uses this column's name for its WHERE clause.
        return id;
    }

    @NonNull
    @Override
    public Object[] toValues(@NonNull Puzzle model, boolean forInsert) {
        // On insert the id is left out so the database assigns it.
        final Object[] values = new Object[forInsert ? 19 : 20];
        // Slot i matches columnNames[i]. With forInsert true the array has 19 slots and ends at
        // updated_datetime; with forInsert false, slot 19 carries the id.
        values[0] = model.puzzleId;
        // required turns a null text field into an IllegalArgumentException that names the field,
        // before any SQL runs.
        values[1] = required(model.type, "type");
        values[2] = model.level;
        values[3] = required(model.question, "question");
        values[4] = required(model.answer, "answer");
        values[5] = required(model.edit, "edit");
        values[6] = required(model.note, "note");
        values[7] = required(model.status, "status");
        values[8] = model.playtime;
        values[9] = required(model.group, "group");
        values[10] = required(model.inequalityH, "inequalityH");
        values[11] = required(model.inequalityV, "inequalityV");
        // The three date slots may hold null, which is what the nullable datetime columns accept.
        values[12] = model.getStartDate();
        values[13] = model.getEndDate();
        values[14] = model.getFirstPlaytime();
        values[15] = model.getLastPlaytime();
        values[16] = model.getTopPlaytime();
        values[17] = model.getCompleteCount();
        values[18] = model.updatedDate;
        if (!forInsert) {
            values[19] = model.id;
        }
        return values;
    }

    private static String required(String value, String field) {
        if (value == null) {
            throw new IllegalArgumentException("Puzzle." + field + " must not be null, or use @Nullable to declare it as NULL");
        }
        return value;
    }

    @Override
    public void bindValues(@NonNull StatementBinder binder, @NonNull Puzzle model, boolean forInsert) {
        // Binder positions are 1-based: the id binds at 20 on updates.
        binder.bindLong(1, model.puzzleId);
        // Text goes through bindString, which binds NULL for a null value. No required check runs
        // here, so a null text field reaches its NOT NULL column and fails when the statement
        // executes.
        binder.bindString(2, model.type);
        binder.bindLong(3, model.level);
        binder.bindString(4, model.question);
        binder.bindString(5, model.answer);
        binder.bindString(6, model.edit);
        binder.bindString(7, model.note);
        binder.bindString(8, model.status);
        binder.bindLong(9, model.playtime);
        binder.bindString(10, model.group);
        binder.bindString(11, model.inequalityH);
        binder.bindString(12, model.inequalityV);
        // These Long values select the Long overload, so a null binds as NULL. The int getters
        // below widen to the primitive bindLong.
        binder.bindLong(13, model.getStartDate());
        binder.bindLong(14, model.getEndDate());
        binder.bindLong(15, model.getFirstPlaytime());
        binder.bindLong(16, model.getLastPlaytime());
        binder.bindLong(17, model.getTopPlaytime());
        binder.bindLong(18, model.getCompleteCount());
        binder.bindLong(19, model.updatedDate);
        if (!forInsert) {
            // Position 20 is the WHERE placeholder in Database.update's statement; the INSERT
            // statement has only 19 placeholders.
            binder.bindLong(20, model.id);
        }
    }

    @NonNull
    @Override
    public Puzzle fromCursor(@NonNull Cursor cursor) {
        // Reads by position, so the cursor must project the columns in columnNames order, as
        // BaseSelector.get does. Position 19 (id) feeds the constructor's first argument,
        // positions 0 to 18 follow in field order, and isNull keeps a stored NULL date apart from
        // 0.
        return new Puzzle(
                cursor.getInt(19),
                cursor.getInt(0),
                cursor.getString(1),
                cursor.getInt(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getString(7),
                cursor.getInt(8),
                cursor.getString(9),
                cursor.getString(10),
                cursor.getString(11),
                cursor.isNull(12) ? null : cursor.getLong(12),
                cursor.isNull(13) ? null : cursor.getLong(13),
                cursor.getInt(14),
                cursor.getInt(15),
                cursor.getInt(16),
                cursor.getInt(17),
                cursor.isNull(18) ? null : cursor.getLong(18)
        );
    }

    @NonNull
    @Override
    public String getInsertSql() {
        // Lists the 19 data columns in columnNames order and leaves out id, so SQLite assigns it.
        // bindValues with forInsert true fills exactly these placeholders.
        return "INSERT INTO `Puzzle` (`puzzle_id`,`type`,`level`,`question`,`answer`,`edit`,`note`,`status`,`playtime`,`group`,`inequality_h`,`inequality_v`,`start_datetime`,`end_datetime`,`first_playtime`,`last_playtime`,`top_playtime`,`complete_count`,`updated_datetime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @NonNull
    @Override
    public String getDeleteSql() {
        // Has no WHERE clause, so running it removes every puzzle row.
        return "DELETE FROM `Puzzle`";
    }
}
