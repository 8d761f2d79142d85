/*
 * migrate processes the DAO classes one at a time in the order given. migrateTable checks for the
 * table in sqlite_master, moves it aside, and recreates it through the DAO's static createTable,
 * which it finds by reflection. It then copies rows back with a single INSERT ... SELECT built
 * from getColumns and the DAO's properties. Old columns that no property names are not selected,
 * so they disappear with the temp table.
 */
package com.calvoza.vastfit.manager;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级时迁移表
 * Each table is renamed to a temporary table, created again from its DAO and filled with the
 * columns the old and the new table share; a new NOT NULL column of a number type gets 0.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_temp";

    private static MigrationHelper instance;

    /**
     * Lazy singleton, synchronized so that two threads cannot each create an instance.
     */
    public static synchronized MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            migrateTable(db, daoClass);
        }
    }

    private void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        // DaoConfig supplies the table name and the property list, including column names and Java
        // types.
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        // A table that does not exist yet has no rows to keep, so it is only created.
        if (!tableExists(db, table)) {
            createTable(db, daoClass);
            return;
        }
        String tempTable = table + TEMP_SUFFIX;
        // Removes a temp table left over from an earlier run that stopped midway, because
        // otherwise the RENAME would fail on the taken name.
        db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
        db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
        createTable(db, daoClass);

        List<String> oldColumns = getColumns(db, tempTable);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (Property property : config.properties) {
            String column = property.columnName;
            String value;
            if (oldColumns.contains(column)) {
                value = "\"" + column + "\"";
            } else if (property.type.isPrimitive()) {
                value = "0";
            } else {
                continue;
            }
            if (into.length() > 0) {
                into.append(',');
                select.append(',');
            }
            into.append('"').append(column).append('"');
            select.append(value);
        }
        // When no column qualifies, nothing is copied, but the temp table is still dropped, so the
        // old rows are gone.
        if (into.length() > 0) {
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + tempTable + "\"");
        }
        db.execSQL("DROP TABLE \"" + tempTable + "\"");
    }

    private boolean tableExists(Database db, String table) {
        // The lookup is parameterised and counts only entries of type table, so a view or index
        // with that name does not count.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private List<String> getColumns(Database db, String table) {
        // LIMIT 0 returns no rows but still carries the column names, so the schema is read
        // without scanning any data.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    /** Calls the DAO's static createTable(Database, boolean), as DaoMaster does. */
    private void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // The method is static, hence the null receiver. With false, greenDAO's generated
            // method issues CREATE TABLE without IF NOT EXISTS, which only works because the
            // rename has already freed the name.
            Method method = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
            method.invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            // A DAO without that method throws here, and the exception stops the migrate loop
            // before the remaining DAO classes are processed.
            throw new IllegalStateException("No createTable in " + daoClass.getName(), e);
        }
    }
}
