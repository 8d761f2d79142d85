/*
 * Maps SedentaryRemind objects to rows of sedentary_remind, one row per device. The primitive long
 * device id is both the entity key and the table's INTEGER PRIMARY KEY. Eight NOT NULL integer
 * columns hold a state, a siesta state, a start and an end hour and minute, and a week-repeat
 * value. Entities go into statements through bindValues and come back from cursors through
 * readEntity, both following the ordinals in Properties.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.SedentaryRemind;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

public class SedentaryRemindDao extends AbstractDao<SedentaryRemind, Long> {

    public static final String TABLENAME = "sedentary_remind";

    /**
     * Properties of entity SedentaryRemind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key sits at ordinal 0. Ordinals 1 to 7 follow in createTable order, and each
         * one is bound at its ordinal plus one.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property State = new Property(1, int.class, "state", false, "state");
        public final static Property SiestaState = new Property(2, int.class, "siestaState", false, "siesta_state");
        /**
         * Start and end times are stored as four separate hour and minute integers rather than one
         * time value, and they are read back the same way.
         */
        public final static Property StartHour = new Property(3, int.class, "startHour", false, "start_hour");
        public final static Property StartMinute = new Property(4, int.class, "startMinute", false, "start_minute");
        public final static Property EndHour = new Property(5, int.class, "endHour", false, "end_hour");
        public final static Property EndMinute = new Property(6, int.class, "endMinute", false, "end_minute");
        public final static Property WeekRepeat = new Property(7, int.class, "weekRepeat", false, "week_repeat");
    }


    public SedentaryRemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // device_id is the rowid alias, so a plain insert with a device id that already has a row
        // fails on the constraint, while greenDAO's insertOrReplace overwrites that row.
        db.execSQL("CREATE TABLE " + constraint + "\"sedentary_remind\" (" +
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"state\" INTEGER NOT NULL ," + // 1: state
                "\"siesta_state\" INTEGER NOT NULL ," + // 2: siestaState
                "\"start_hour\" INTEGER NOT NULL ," + // 3: startHour
                "\"start_minute\" INTEGER NOT NULL ," + // 4: startMinute
                "\"end_hour\" INTEGER NOT NULL ," + // 5: endHour
                "\"end_minute\" INTEGER NOT NULL ," + // 6: endMinute
                "\"week_repeat\" INTEGER NOT NULL );"); // 7: weekRepeat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sedentary_remind\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SedentaryRemind entity) {
        // Clearing first drops any value left from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();
        // The primitive device id is bound even when it was never set, so such an entity is stored
        // under id 0.
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getSiestaState());
        stmt.bindLong(4, entity.getStartHour());
        stmt.bindLong(5, entity.getStartMinute());
        stmt.bindLong(6, entity.getEndHour());
        stmt.bindLong(7, entity.getEndMinute());
        stmt.bindLong(8, entity.getWeekRepeat());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SedentaryRemind entity) {
        // The bindings must stay identical to the SQLiteStatement overload above. For example,
        // weekRepeat (ordinal 7) binds at index 8 in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getSiestaState());
        stmt.bindLong(4, entity.getStartHour());
        stmt.bindLong(5, entity.getStartMinute());
        stmt.bindLong(6, entity.getEndHour());
        stmt.bindLong(7, entity.getEndMinute());
        stmt.bindLong(8, entity.getWeekRepeat());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because device_id is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public SedentaryRemind readEntity(Cursor cursor, int offset) {
        // Reads eight consecutive columns starting at offset. With offset 0, deviceId comes from
        // column 0 and weekRepeat from column 7; with offset 5, from columns 5 and 12.
        SedentaryRemind entity = new SedentaryRemind(
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // state
            cursor.getInt(offset + 2), // siestaState
            cursor.getInt(offset + 3), // startHour
            cursor.getInt(offset + 4), // startMinute
            cursor.getInt(offset + 5), // endHour
            cursor.getInt(offset + 6), // endMinute
            cursor.getInt(offset + 7) // weekRepeat
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SedentaryRemind entity, int offset) {
        // Refreshes an existing entity in place using the same column mapping as the
        // constructor-based readEntity.
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setState(cursor.getInt(offset + 1));
        entity.setSiestaState(cursor.getInt(offset + 2));
        entity.setStartHour(cursor.getInt(offset + 3));
        entity.setStartMinute(cursor.getInt(offset + 4));
        entity.setEndHour(cursor.getInt(offset + 5));
        entity.setEndMinute(cursor.getInt(offset + 6));
        entity.setWeekRepeat(cursor.getInt(offset + 7));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SedentaryRemind entity, long rowId) {
        // rowId equals the device id just bound, so the entity keeps the same id it was inserted
        // with.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SedentaryRemind entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SedentaryRemind entity) {
        // A primitive key always has a value.
        return true;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
