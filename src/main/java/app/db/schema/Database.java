/*
 * Opens the app's SQLite file through SQLiteOpenHelper and keeps one shared instance, which is
 * replaced when a different context asks for it. On first creation it runs each schema's CREATE
 * TABLE and index statements, then inserts one Puzzle row per line of the puzzle CSV asset.
 * Inserts compile the schema's fixed INSERT statement. Updates build an UPDATE statement from the
 * schema's column names. Both bind through the schema's bindValues in column order.
 */
package app.db.schema;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import app.db.core.Schema;
import app.db.registry.SchemaRegistry;
import app.db.statement.StatementBinder;
import jp.co.qualano.extremesudoku.data.Puzzle;
import jp.co.qualano.extremesudoku.data.User;

/** The app's SQLite database: the User and Puzzle tables, with the shipped puzzles loaded on creation. */
public final class Database extends SQLiteOpenHelper {

    public static final String PUZZLES_ASSET = "puzzles.csv";

    private static Database instance;

    public final DatabaseConfig config;

    public final UserTableSchema userSchema;

    public final PuzzleTableSchema puzzleSchema;

    private Database(DatabaseConfig config) {
        super(config.context, "extremesudoku.db", null, 1);
        this.config = config;
        // These lookups find entries because building a DatabaseConfig first initializes its
        // schemas list. That loads PuzzleTableSchema and runs its registering static block.
        userSchema = (UserTableSchema) SchemaRegistry.schemas.get(User.class);
        puzzleSchema = (PuzzleTableSchema) SchemaRegistry.schemas.get(Puzzle.class);
    }

    /** One database per application; another application (a new test) opens its own. */
    public static synchronized Database getInstance(DatabaseConfig config) {
        // This is an identity comparison. DatabaseConfigBuilder stores the application context, so
        // configs from one application reuse this instance. A different context closes the old
        // helper and opens a new one.
        if (instance == null || instance.config.context != config.context) {
            if (instance != null) {
                instance.close();
            }
            instance = new Database(config);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in the list's order, and each table's indexes follow it.
        for (Schema<?> schema : DatabaseConfig.schemas) {
            db.execSQL(schema.getCreateTableSql());
            for (String index : schema.getIndexes()) {
                db.execSQL(index);
            }
        }
        // Columns: puzzle_id,type,level,status,question,answer,inequality_h,inequality_v
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                config.context.getAssets().open(PUZZLES_ASSET), StandardCharsets.UTF_8))) {
            reader.readLine();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // The -1 limit keeps trailing empty fields. A line whose two inequality fields are
                // empty still splits into eight entries, so f[7] exists.
                String[] f = line.split(",", -1);
                // The id 0 does not matter because insert leaves the id slot out. The edit grid
                // starts as a copy of the question. The note starts as nine '0' characters per
                // cell, so an 81-character question gives 729 characters.
                insert(db, puzzleSchema, new Puzzle(0, Integer.parseInt(f[0]), f[1],
                        Integer.parseInt(f[2]), f[4], f[5], f[4], "0".repeat(9 * f[4].length()), f[3],
                        0, "", f[6], f[7], null, null, 0, 0, 0, 0, null));
            }
        } catch (IOException e) {
            // A failure to read the asset escapes onCreate, and the database open fails with it.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts through the schema's own insert statement; returns the new row id. */
    public static <M> long insert(SQLiteDatabase db, @NonNull Schema<M> schema, @NonNull M model) {
        // This method is static and takes the db as a parameter, so onCreate can insert through
        // the handle it is given. bindValues with forInsert true fills exactly the statement's
        // placeholders.
        try (SQLiteStatement statement = db.compileStatement(schema.getInsertSql())) {
            schema.bindValues(new StatementBinder(statement), model, true);
            return statement.executeInsert();
        }
    }

    /** UPDATE … SET each data column = ? … WHERE id = ?, bound in the schema's order (id last). */
    public <M> int update(@NonNull Schema<M> schema, @NonNull M model) {
        String[] names = schema.getColumnNames();
        StringBuilder sql = new StringBuilder("UPDATE ").append(schema.getEscapedTableName()).append(" SET ");
        // Stops before the last name, which must be the id. For Puzzle, the 19 data columns become
        // SET slots 1 to 19 and the id becomes WHERE slot 20, which matches bindValues with
        // forInsert false.
        for (int i = 0; i < names.length - 1; i++) {
            sql.append(i > 0 ? ", `" : "`").append(names[i]).append("` = ?");
        }
        sql.append(" WHERE `").append(schema.getIdColumn().getName()).append("` = ?");
        try (SQLiteStatement statement = getWritableDatabase().compileStatement(sql.toString())) {
            schema.bindValues(new StatementBinder(statement), model, false);
            // Returns the number of rows changed, which is 0 when no row has that id.
            return statement.executeUpdateDelete();
        }
    }
}
