/*
 * Maps HeartRateInfo objects to rows of heart_rate_info and back. Each row has an auto-assigned
 * nullable Long id and NOT NULL deviceId, recordId, time and heartRate values. Rows belong to a
 * record through recordId. queryByRecordId builds one parameterised query the first time it is
 * needed, then binds the requested id on a thread-local copy and lists the matches. Column order
 * in Properties, createTable, the bind slots and the cursor offsets must all agree.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "heart_rate_info".
*/
public class HeartRateInfoDao extends AbstractDao<HeartRateInfo, Long> {

    public static final String TABLENAME = "heart_rate_info";

    /**
     * Properties of entity HeartRateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A nullable Long key lets an unsaved entity carry no id, so AUTOINCREMENT can supply one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * This is the grouping column that queryByRecordId filters on.
         */
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        /**
         * heartRate is a primitive over a NOT NULL column, so it is read and bound with no null
         * check.
         */
        public final static Property HeartRate = new Property(4, int.class, "heartRate", false, "heart_rate");
    }

    /**
     * Built lazily under this DAO's monitor and then reused by every later call.
     */
    private Query<HeartRateInfo> heartRateRecord_HeartRateInfoQuery;

    public HeartRateInfoDao(DaoConfig config) {
        super(config);
    }

    public HeartRateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id may be NULL on insert. Every other column is declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"heart_rate_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"heart_rate\" INTEGER NOT NULL );"); // 4: heartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"heart_rate_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateInfo entity) {
        // Clears the previous entity's values from the reused statement. Without this, a null id
        // would bind the id left over from the last insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots 2 to 5 are always bound because their getters return primitives.
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getHeartRate());
    }

    /**
     * Does the same as the method above, but for Android's SQLiteStatement. The two must stay
     * identical in slot order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getHeartRate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the id column of this entity's block is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HeartRateInfo readEntity(Cursor cursor, int offset) {
        // For example, with offset 4, id comes from column 4 and heartRate from column 8.
        HeartRateInfo entity = new HeartRateInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4) // heartRate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeartRateInfo entity, int offset) {
        // Refills an already loaded object in place, key included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setHeartRate(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HeartRateInfo entity, long rowId) {
        // Copies the generated row id into the entity so that later updates and deletes address
        // the right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRateInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartRateInfo entity) {
        // A null id means the entity has not been stored.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the to-many relationship of HeartRateRecord. */
    public List<HeartRateInfo> queryByRecordId(long recordId) {
        synchronized (this) {
            // The null check runs inside the lock, so concurrent first calls build only one query.
            if (heartRateRecord_HeartRateInfoQuery == null) {
                QueryBuilder<HeartRateInfo> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder, and setParameter below supplies
                // the real value.
                queryBuilder.where(Properties.RecordId.eq(null));
                heartRateRecord_HeartRateInfoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread. Setting its parameter
        // cannot disturb a query that another thread is running.
        Query<HeartRateInfo> query = heartRateRecord_HeartRateInfoQuery.forCurrentThread();
        query.setParameter(0, recordId);
        // Lists every row whose recordId matches, or returns an empty list when none do.
        return query.list();
    }

}
