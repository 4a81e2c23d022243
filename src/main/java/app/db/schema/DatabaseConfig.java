/*
 * Carries the application context used to open the database and lists every schema. Initializing
 * this class also initializes both schema classes. Callers create a config through
 * DatabaseConfigBuilder and call getConnection to get the shared Database.
 */
package app.db.schema;

import android.content.Context;

import java.util.List;

import app.db.core.Schema;

public final class DatabaseConfig {

    /** Every table's schema; the tables are made from these when the database file is created. */
    public static final List<Schema<?>> schemas =
            List.of(UserTableSchema.INSTANCE, PuzzleTableSchema.INSTANCE);

    public final Context context;

    /**
     * Package-private, so code outside this package gets a config only through the builder.
     */
    DatabaseConfig(Context context) {
        this.context = context;
    }

    /** The open database of this config's application. */
    public Database getConnection() {
        return Database.getInstance(this);
    }

    public static final class DatabaseConfigBuilder {

        public final Context context;

        public DatabaseConfigBuilder(Context context) {
            // The application context is the same object for every builder in a process, and that
            // object is what Database.getInstance compares.
            this.context = context.getApplicationContext();
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(context);
        }
    }
}
