/*
 * Maps HRVRecord objects to rows of hrv_record and back. A row holds an auto-assigned nullable
 * Long id, a deviceId, a nullable text time, and average, max and min integers. Unlike a plain row
 * DAO, it keeps the DaoSession passed to its two-argument constructor and hands it to every entity
 * it attaches. That gives each such entity a session of its own. Binding, reading and key handling
 * otherwise follow the column order of Properties.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.hrv.HRVRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "hrv_record".
*/
public class HRVRecordDao extends AbstractDao<HRVRecord, Long> {

    public static final String TABLENAME = "hrv_record";

    /**
     * Properties of entity HRVRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * Here time is a String over a nullable TEXT column. In hrv_info it is an int.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property Average = new Property(3, int.class, "average", false, "average");
        public final static Property Max = new Property(4, int.class, "max", false, "max");
        public final static Property Min = new Property(5, int.class, "min", false, "min");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity then gives each entity a
     * null session.
     */
    private DaoSession daoSession;

    public HRVRecordDao(DaoConfig config) {
        super(config);
    }

    public HRVRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored here because attachEntity needs it. The base class receives it as well.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id may be NULL on insert, and time may be left NULL. The integer columns reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"hrv_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"average\" INTEGER NOT NULL ," + // 3: average
                "\"max\" INTEGER NOT NULL ," + // 4: max
                "\"min\" INTEGER NOT NULL );"); // 5: min
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"hrv_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HRVRecord entity) {
        // Clearing first means an entity with a null id or time sends NULL for those slots, not a
        // value left over from the previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String time = entity.getTime();
        // time is bound only when set, so a null time leaves slot 3 NULL.
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getAverage());
        stmt.bindLong(5, entity.getMax());
        stmt.bindLong(6, entity.getMin());
    }

    /**
     * The SQLiteStatement twin of the method above. Both must bind the same slots in the same
     * order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HRVRecord entity) {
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
        stmt.bindLong(4, entity.getAverage());
        stmt.bindLong(5, entity.getMax());
        stmt.bindLong(6, entity.getMin());
    }

    @Override
    protected final void attachEntity(HRVRecord entity) {
        // The base-class attach runs first, and then the entity receives this DAO's session. Every
        // entity attached here therefore carries that session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HRVRecord readEntity(Cursor cursor, int offset) {
        // For example, with offset 0, id comes from column 0, time from column 2 and min from
        // column 5.
        HRVRecord entity = new HRVRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // average
            cursor.getInt(offset + 4), // max
            cursor.getInt(offset + 5) // min
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HRVRecord entity, int offset) {
        // Refreshes an existing object in place from the row, with the same null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverage(cursor.getInt(offset + 3));
        entity.setMax(cursor.getInt(offset + 4));
        entity.setMin(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(HRVRecord entity, long rowId) {
        // Writing the row id back lets the same object be updated or deleted later by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HRVRecord entity) {
        if(entity != null) {
            // A null entity gives a null key rather than throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HRVRecord entity) {
        // A null id marks an entity that was never inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets loaded records be updated and refreshed.
        return true;
    }

}
