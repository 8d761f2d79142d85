/*
 * Maps DrinkRemind objects to rows of drink_remind and back, one row per primitive long deviceId
 * that the caller must supply. All seven columns are NOT NULL integers, so binding and reading
 * need no null checks. The bindValues pair writes slots 1 to 7, and the readEntity pair reads
 * cursor columns offset to offset+6, both in Properties order. Because the key is never generated,
 * updateKeyAfterInsert leaves the entity untouched and hasKey always answers true.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.DrinkRemind;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "drink_remind".
*/
public class DrinkRemindDao extends AbstractDao<DrinkRemind, Long> {

    public static final String TABLENAME = "drink_remind";

    /**
     * Properties of entity DrinkRemind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long.class rather than Long.class. That is why hasKey has no way
         * to report a missing key.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property SwitchState = new Property(1, int.class, "switchState", false, "switch_state");
        public final static Property StartHour = new Property(2, int.class, "startHour", false, "start_hour");
        public final static Property StartMinute = new Property(3, int.class, "startMinute", false, "start_minute");
        public final static Property EndHour = new Property(4, int.class, "endHour", false, "end_hour");
        public final static Property EndMinute = new Property(5, int.class, "endMinute", false, "end_minute");
        /**
         * Ordinals 0 to 6 must match the column order in createTable and the index arithmetic in
         * the bind and read methods.
         */
        public final static Property Interval = new Property(6, int.class, "interval", false, "interval");
    }

    public DrinkRemindDao(DaoConfig config) {
        super(config);
    }

    public DrinkRemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // device_id is INTEGER PRIMARY KEY NOT NULL with no AUTOINCREMENT. Inserting a second row
        // with the same device id therefore violates the key constraint instead of creating
        // another row.
        db.execSQL("CREATE TABLE " + constraint + "\"drink_remind\" (" + //
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"switch_state\" INTEGER NOT NULL ," + // 1: switchState
                "\"start_hour\" INTEGER NOT NULL ," + // 2: startHour
                "\"start_minute\" INTEGER NOT NULL ," + // 3: startMinute
                "\"end_hour\" INTEGER NOT NULL ," + // 4: endHour
                "\"end_minute\" INTEGER NOT NULL ," + // 5: endMinute
                "\"interval\" INTEGER NOT NULL );"); // 6: interval
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"drink_remind\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkRemind entity) {
        // All seven slots are bound below, so after clearing no stale value from a reused
        // statement can remain.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getSwitchState());
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
        stmt.bindLong(7, entity.getInterval());
    }

    /**
     * Mirrors the DatabaseStatement form for Android's SQLiteStatement. Keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkRemind entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getSwitchState());
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
        stmt.bindLong(7, entity.getInterval());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no isNull check because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DrinkRemind readEntity(Cursor cursor, int offset) {
        // For example, with offset 2 the constructor takes deviceId from column 2 and interval
        // from column 8.
        DrinkRemind entity = new DrinkRemind( //
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // switchState
            cursor.getInt(offset + 2), // startHour
            cursor.getInt(offset + 3), // startMinute
            cursor.getInt(offset + 4), // endHour
            cursor.getInt(offset + 5), // endMinute
            cursor.getInt(offset + 6) // interval
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkRemind entity, int offset) {
        // Overwrites every field of an existing entity from the row, including the key.
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setSwitchState(cursor.getInt(offset + 1));
        entity.setStartHour(cursor.getInt(offset + 2));
        entity.setStartMinute(cursor.getInt(offset + 3));
        entity.setEndHour(cursor.getInt(offset + 4));
        entity.setEndMinute(cursor.getInt(offset + 5));
        entity.setInterval(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(DrinkRemind entity, long rowId) {
        // The row id is returned but not written back. For an INTEGER PRIMARY KEY column, SQLite's
        // row id equals the deviceId that was already bound.
        return rowId;
    }

    @Override
    public Long getKey(DrinkRemind entity) {
        // The long from getDeviceId is boxed to a Long. Only a null entity yields null.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkRemind entity) {
        // A primitive key always has a value.
        return true;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows loaded instances to be updated and refreshed.
        return true;
    }

}
