/*
 * Maps HRVInfo objects to rows of hrv_info and back. Each row has an auto-assigned nullable Long
 * id plus deviceId, recordId, time and hrv as NOT NULL numbers. Rows are grouped by recordId.
 * queryByRecordId lazily builds one shared query that filters on that column, then runs a
 * per-thread copy with the requested id bound and returns every matching row. The bind and read
 * methods follow the Properties ordinals, with 1-based slots and offset-shifted cursor columns.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.hrv.HRVInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "hrv_info".
*/
public class HRVInfoDao extends AbstractDao<HRVInfo, Long> {

    public static final String TABLENAME = "hrv_info";

    /**
     * Properties of entity HRVInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is a Long so that a new entity can hold null and let SQLite assign the value. The
         * other four fields are primitives over NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * queryByRecordId filters on this column.
         */
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        public final static Property Hrv = new Property(4, int.class, "hrv", false, "hrv");
    }

    /**
     * Built on the first queryByRecordId call and reused after that. Its creation is guarded by
     * this DAO's monitor.
     */
    private Query<HRVInfo> hRVRecord_HRVInfoQuery;

    public HRVInfoDao(DaoConfig config) {
        super(config);
    }

    public HRVInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id may be NULL on insert, and AUTOINCREMENT replaces that NULL with a new key.
        db.execSQL("CREATE TABLE " + constraint + "\"hrv_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"hrv\" INTEGER NOT NULL );"); // 4: hrv
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"hrv_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HRVInfo entity) {
        // Clearing first keeps a reused statement from carrying over the previous entity's id when
        // this entity has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots 2 to 5 hold primitives and are always bound.
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getHrv());
    }

    /**
     * Does the same as the method above, but for Android's SQLiteStatement. Change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HRVInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getHrv());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the row's id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HRVInfo readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads columns 0 to 4 in Properties order. A query that joins tables
        // passes a larger offset.
        HRVInfo entity = new HRVInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4) // hrv
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HRVInfo entity, int offset) {
        // Refreshes an existing object in place, reading the same columns as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setHrv(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HRVInfo entity, long rowId) {
        // Writes the new row id into the entity so that later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HRVInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HRVInfo entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the to-many relationship of HRVRecord. */
    public List<HRVInfo> queryByRecordId(long recordId) {
        // Only the lazy build is synchronized. Two threads racing on first use therefore still end
        // up with a single shared query.
        synchronized (this) {
            if (hRVRecord_HRVInfoQuery == null) {
                QueryBuilder<HRVInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0. Each call fills that slot through
                // setParameter.
                queryBuilder.where(Properties.RecordId.eq(null));
                hRVRecord_HRVInfoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance. Setting the parameter here
        // therefore cannot change a query that another thread is running.
        Query<HRVInfo> query = hRVRecord_HRVInfoQuery.forCurrentThread();
        query.setParameter(0, recordId);
        // Returns every row with the given recordId, or an empty list when none match.
        return query.list();
    }

}
