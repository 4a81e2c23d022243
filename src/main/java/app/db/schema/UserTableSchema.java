/*
 * Describes the User table to the database layer: its name, its create statement, its column list,
 * and the conversions between a User object and a row. The column objects are built as fields, and
 * their names are collected into columnNames. That order, with device_uuid first and id last, is
 * the order that toValues, bindValues, getInsertSql and fromCursor all assume. A single instance
 * is registered by model class when the class loads. Inserts leave out id and let SQLite assign
 * it, while other writes append id as the last value.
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
import jp.co.qualano.extremesudoku.data.User;

public final class UserTableSchema implements Schema<User> {

    /**
     * This instance is created and registered once, in the static block below. The constructor
     * stays public, so other instances can exist, but they are not registered.
     */
    public static final UserTableSchema INSTANCE;

    // Registers the schema so it can be looked up by its model class.
    static {
        UserTableSchema schema = new UserTableSchema();
        SchemaRegistry.schemas.put(User.class, schema);
        INSTANCE = schema;
    }

    /**
     * Holds ten names in row order. fromCursor reads by these positions, so this array, the create
     * statement and the cursor's column order must all agree.
     */
    public final String[] columnNames;

    public final UserIdColumn idColumn = new UserIdColumn(this);

    public final UserDeviceUuidColumn deviceUuidColumn = new UserDeviceUuidColumn(this);

    public final UserDeviceVersionColumn deviceVersionColumn =
            new UserDeviceVersionColumn(this);

    public final UserDeviceModelColumn deviceModelColumn = new UserDeviceModelColumn(this);

    public final UserLanguageColumn languageColumn = new UserLanguageColumn(this);

    public final UserCountryColumn countryColumn = new UserCountryColumn(this);

    public final UserAppVersionColumn appVersionColumn = new UserAppVersionColumn(this);

    public final UserAppVersionCodeColumn appVersionCodeColumn =
            new UserAppVersionCodeColumn(this);

    public final UserAppUpdatedDateColumn appUpdatedDateColumn =
            new UserAppUpdatedDateColumn(this);

    public final UserUpdatedDateColumn updatedDateColumn = new UserUpdatedDateColumn(this);

    public UserTableSchema() {
        // This runs after the field initializers, so every column object already exists when its
        // name is read here.
        columnNames = new String[]{deviceUuidColumn.getName(),
                deviceVersionColumn.getName(),
                deviceModelColumn.getName(),
                languageColumn.getName(),
                countryColumn.getName(),
                appVersionColumn.getName(),
                appVersionCodeColumn.getName(),
                appUpdatedDateColumn.getName(),
                updatedDateColumn.getName(),
                idColumn.getName()};
    }

    @NonNull
    @Override
    public String getTableName() {
        return "User";
    }

    @NonNull
    @Override
    public String getEscapedTableName() {
        // The backticks quote the identifier in SQL text.
        return "`User`";
    }

    @NonNull
    @Override
    public String getCreateTableSql() {
        // id is declared last, as it is in columnNames. AUTOINCREMENT makes SQLite never reuse the
        // id of a deleted row.
        return "CREATE TABLE `User` ("
                + "`device_uuid` TEXT NOT NULL"
                + ", `device_version` TEXT NOT NULL"
                + ", `device_model` TEXT NOT NULL"
                + ", `language` TEXT NOT NULL"
                + ", `country` TEXT NOT NULL"
                + ", `app_version` TEXT NOT NULL"
                + ", `app_version_code` INTEGER NOT NULL"
                + ", `app_updated_date` INTEGER NOT NULL"
                + ", `updated_date` INTEGER NOT NULL"
                + ", `id` INTEGER PRIMARY KEY AUTOINCREMENT"
                + ")";
    }

    @NonNull
    @Override
    public List<String> getIndexes() {
        // No secondary indexes are created for this table.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public Class<User> getEntityClass() {
        return User.class;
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
    public Column<User, Long> getIdColumn() {
        return idColumn;
    }

    @NonNull
    @Override
    public Object[] toValues(@NonNull User model, boolean forInsert) {
        // On insert the id is left out so the database assigns it.
        final Object[] values = new Object[forInsert ? 9 : 10];

        // Each text field is checked before it is stored, so a null fails here with a message that
        // names the field.
        if (model.uuid == null) {
            throw new IllegalArgumentException("User.uuid must not be null, or use @Nullable to declare it as NULL");
        }

        values[0] = model.uuid;

        if (model.deviceVersion == null) {
            throw new IllegalArgumentException("User.deviceVersion must not be null, or use @Nullable to declare it as NULL");
        }

        values[1] = model.deviceVersion;

        if (model.deviceModel == null) {
            throw new IllegalArgumentException("User.deviceModel must not be null, or use @Nullable to declare it as NULL");
        }

        values[2] = model.deviceModel;

        if (model.language == null) {
            throw new IllegalArgumentException("User.language must not be null, or use @Nullable to declare it as NULL");
        }

        values[3] = model.language;

        if (model.country == null) {
            throw new IllegalArgumentException("User.country must not be null, or use @Nullable to declare it as NULL");
        }

        values[4] = model.country;

        if (model.appVersion == null) {
            throw new IllegalArgumentException("User.appVersion must not be null, or use @Nullable to declare it as NULL");
        }

        values[5] = model.appVersion;

        values[6] = model.appVersionCode;

        values[7] = model.appUpdatedDate;

        values[8] = model.updatedDate;

        // For example, an insert yields a 9-slot array using indexes 0 to 8, while an update
        // yields 10 slots with id at index 9, matching idColumn's place last in columnNames.
        if (!forInsert) {
            values[9] = model.id;
        }

        return values;
    }

    @Override
    public void bindValues(@NonNull StatementBinder binder, @NonNull User model, boolean forInsert) {
        // Binder positions are 1-based. Positions 1 to 9 fill the nine placeholders of
        // getInsertSql in the same order as indexes 0 to 8 in toValues.
        binder.bindString(1, model.uuid);
        binder.bindString(2, model.deviceVersion);
        binder.bindString(3, model.deviceModel);
        binder.bindString(4, model.language);
        binder.bindString(5, model.country);
        binder.bindString(6, model.appVersion);
        binder.bindLong(7, model.appVersionCode);
        binder.bindLong(8, model.appUpdatedDate);
        binder.bindLong(9, model.updatedDate);

        // Position 10 is bound only when the statement is not an insert, since the insert text has
        // just nine placeholders.
        if (!forInsert) {
            binder.bindLong(10, model.id);
        }
    }

    @NonNull
    @Override
    public User fromCursor(@NonNull Cursor cursor) {
        // Index 9 is read first because the User constructor takes id first; the remaining
        // arguments follow columnNames order, indexes 0 to 8.
        return new User(
                cursor.getLong(9),
                cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getInt(6),
                cursor.getLong(7),
                cursor.getLong(8)
        );
    }

    @NonNull
    @Override
    public String getInsertSql() {
        // The column list leaves out id, so SQLite fills it through AUTOINCREMENT. The nine
        // placeholders match bindValues positions 1 to 9.
        return "INSERT"
                + " INTO `User` (`device_uuid`,`device_version`,`device_model`,`language`,`country`,`app_version`,`app_version_code`,`app_updated_date`,`updated_date`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @NonNull
    @Override
    public String getDeleteSql() {
        // Returns only the escaped table name, not a full statement.
        return "`User`" + "";
    }
}
