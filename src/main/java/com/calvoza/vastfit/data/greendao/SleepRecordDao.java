/*
 * Maps SleepRecord objects to rows of sleep_record, keyed by a nullable auto-incremented id and
 * holding a device id, a nullable time text and four integer sleep figures. Writes skip binding a
 * null id or time, so those columns are stored as NULL and the id is assigned by SQLite and copied
 * back by updateKeyAfterInsert. Reads turn NULL back into null. The DAO also keeps its DaoSession
 * and hands it to every entity it attaches, so entity code that needs the session can use it.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sleep.SleepRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

public class SleepRecordDao extends AbstractDao<SleepRecord, Long> {

    public static final String TABLENAME = "sleep_record";

    /**
     * Properties of entity SleepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * This is the only String property and the only nullable one besides the id; createTable
         * gives time a plain TEXT column without NOT NULL.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property SleepTime = new Property(3, int.class, "sleepTime", false, "sleep_time");
        public final static Property DeepSleepTime = new Property(4, int.class, "deepSleepTime", false, "deep_sleep_time");
        public final static Property LightSleepTime = new Property(5, int.class, "lightSleepTime", false, "light_sleep_time");
        public final static Property WakeFrequency = new Property(6, int.class, "wakeFrequency", false, "wake_frequency");
    }

    /**
     * Kept so attachEntity can pass the same session to every entity; AbstractDao receives it too
     * but this field is the copy used here.
     */
    private DaoSession daoSession;


    /**
     * Stores the session before any entity can be attached, since attachEntity relies on the
     * field.
     */
    public SleepRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // time is declared TEXT without NOT NULL, so a null time is stored as NULL rather than
        // rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"sleep_record\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"sleep_time\" INTEGER NOT NULL ," + // 3: sleepTime
                "\"deep_sleep_time\" INTEGER NOT NULL ," + // 4: deepSleepTime
                "\"light_sleep_time\" INTEGER NOT NULL ," + // 5: lightSleepTime
                "\"wake_frequency\" INTEGER NOT NULL );"); // 6: wakeFrequency
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sleep_record\"";
        db.execSQL(sql);
    }

    @Override
    public final void attachEntity(SleepRecord entity) {
        // The base call runs before the entity is given the session; both steps run on every
        // attach.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SleepRecord entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL after clearBindings, so SQLite's AUTOINCREMENT picks
        // the id, which updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        // A null time is simply not bound, leaving parameter 3 NULL; a value such as a date text
        // is bound as a string.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getSleepTime());
        stmt.bindLong(5, entity.getDeepSleepTime());
        stmt.bindLong(6, entity.getLightSleepTime());
        stmt.bindLong(7, entity.getWakeFrequency());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SleepRecord entity) {
        // Bindings and null checks must stay identical to the SQLiteStatement overload, with id at
        // index 1 and time at index 3 in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getSleepTime());
        stmt.bindLong(5, entity.getDeepSleepTime());
        stmt.bindLong(6, entity.getLightSleepTime());
        stmt.bindLong(7, entity.getWakeFrequency());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The NULL check keeps an unset id from reading back as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepRecord readEntity(Cursor cursor, int offset) {
        // Both nullable columns, id and time, are checked with isNull first, so a NULL time comes
        // back as null rather than as whatever getString returns. The other columns are NOT NULL
        // and are read directly.
        SleepRecord entity = new SleepRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // sleepTime
            cursor.getInt(offset + 4), // deepSleepTime
            cursor.getInt(offset + 5), // lightSleepTime
            cursor.getInt(offset + 6) // wakeFrequency
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepRecord entity, int offset) {
        // In-place refresh using the same mapping as the constructor-based readEntity; both must
        // change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSleepTime(cursor.getInt(offset + 3));
        entity.setDeepSleepTime(cursor.getInt(offset + 4));
        entity.setLightSleepTime(cursor.getInt(offset + 5));
        entity.setWakeFrequency(cursor.getInt(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SleepRecord entity, long rowId) {
        // Copies the SQLite-assigned id into the entity, so hasKey turns true after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepRecord entity) {
        // Returns false until the entity has an id, which is the case before its first insert.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
