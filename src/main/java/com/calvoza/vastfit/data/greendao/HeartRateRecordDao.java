/*
 * Maps HeartRateRecord objects to rows of heart_rate_record and back. A row holds an auto-assigned
 * nullable Long id, a deviceId, a nullable text time, and average, max and min heart rate
 * integers. The DAO stores the DaoSession from its two-argument constructor and sets it on each
 * entity in attachEntity, so attached records carry the session. The bind methods write slots 1 to
 * 6 and the read methods read cursor columns offset to offset+5, both in Properties order, which
 * createTable mirrors.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "heart_rate_record".
*/
public class HeartRateRecordDao extends AbstractDao<HeartRateRecord, Long> {

    public static final String TABLENAME = "heart_rate_record";

    /**
     * Properties of entity HeartRateRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * time is a String over a nullable TEXT column. In heart_rate_info it is an int.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property AverageHeartRate = new Property(3, int.class, "averageHeartRate", false, "average_heart_rate");
        public final static Property MaxHeartRate = new Property(4, int.class, "maxHeartRate", false, "max_heart_rate");
        public final static Property MinHeartRate = new Property(5, int.class, "minHeartRate", false, "min_heart_rate");
    }

    /**
     * Remains null if the one-argument constructor was used. Entities attached in that case
     * receive a null session.
     */
    private DaoSession daoSession;

    public HeartRateRecordDao(DaoConfig config) {
        super(config);
    }

    public HeartRateRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in a field of its own so that attachEntity can hand it to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id and time accept NULL. The three heart rate columns and device_id are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"heart_rate_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"average_heart_rate\" INTEGER NOT NULL ," + // 3: averageHeartRate
                "\"max_heart_rate\" INTEGER NOT NULL ," + // 4: maxHeartRate
                "\"min_heart_rate\" INTEGER NOT NULL );"); // 5: minHeartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"heart_rate_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateRecord entity) {
        // Resets every slot so that a null id or time leaves NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        // time is bound into slot 3 only when present. Otherwise the column stays NULL.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getAverageHeartRate());
        stmt.bindLong(5, entity.getMaxHeartRate());
        stmt.bindLong(6, entity.getMinHeartRate());
    }

    /**
     * Android SQLiteStatement version of the binding above. Change the two together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateRecord entity) {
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
        stmt.bindLong(4, entity.getAverageHeartRate());
        stmt.bindLong(5, entity.getMaxHeartRate());
        stmt.bindLong(6, entity.getMinHeartRate());
    }

    @Override
    protected final void attachEntity(HeartRateRecord entity) {
        // Runs the base-class attach before setting the session, so every attached entity ends up
        // holding this DAO's session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block. offset skips over any columns
        // that come before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HeartRateRecord readEntity(Cursor cursor, int offset) {
        // For example, with offset 0 the constructor reads id from column 0, time from column 2
        // and minHeartRate from column 5. With offset 6, each of those shifts by six.
        HeartRateRecord entity = new HeartRateRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // averageHeartRate
            cursor.getInt(offset + 4), // maxHeartRate
            cursor.getInt(offset + 5) // minHeartRate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeartRateRecord entity, int offset) {
        // Overwrites an existing object's fields from the row, with the same null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverageHeartRate(cursor.getInt(offset + 3));
        entity.setMaxHeartRate(cursor.getInt(offset + 4));
        entity.setMinHeartRate(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(HeartRateRecord entity, long rowId) {
        // Writes the new row id into the entity so the same object can be updated or deleted by
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRateRecord entity) {
        if(entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartRateRecord entity) {
        // A null id means the record has not been inserted yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows loaded records to be updated and refreshed.
        return true;
    }

}
