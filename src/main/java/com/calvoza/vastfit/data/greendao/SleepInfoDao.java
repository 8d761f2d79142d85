/*
 * Maps SleepInfo objects to rows of sleep_info, keyed by a nullable auto-incremented id. Each row
 * also carries a device id and a record id that groups rows. An entity with a null id is inserted
 * without binding the id, SQLite assigns one, and updateKeyAfterInsert copies it back.
 * findByRecordId lazily builds a single parameterised query, caches it in a field shared by all
 * callers, and runs a per-thread copy of it to list the rows for one record id.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sleep.SleepInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class SleepInfoDao extends AbstractDao<SleepInfo, Long> {

    public static final String TABLENAME = "sleep_info";

    /**
     * Properties of entity SleepInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The boxed Long type lets null stand for an entity that has not been inserted yet; hasKey
         * and bindValues both test for that null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property StartTime = new Property(3, int.class, "startTime", false, "start_time");
        public final static Property SleepType = new Property(4, int.class, "sleepType", false, "sleep_type");
    }

    /**
     * Built once on the first findByRecordId call and guarded by this DAO's monitor; callers never
     * run it directly, only through a copy from forCurrentThread.
     */
    private Query<SleepInfo> sleepRecord_ListSleepQuery;


    public SleepInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick a new id, larger than any it has used before in this
        // table, whenever the id parameter is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"sleep_info\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"start_time\" INTEGER NOT NULL ," + // 3: startTime
                "\"sleep_type\" INTEGER NOT NULL );"); // 4: sleepType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sleep_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SleepInfo entity) {
        stmt.clearBindings();
 
        // When the id is null the index-1 parameter stays NULL after clearBindings, so SQLite
        // assigns the id. For example, a fresh entity with recordId 7 is inserted and gets the
        // next id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getSleepType());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SleepInfo entity) {
        stmt.clearBindings();
 
        // Same null-id handling as the SQLiteStatement overload, and the two must stay in step.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getSleepType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL id from reading as 0, which getLong would otherwise
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepInfo readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset. The id becomes null when its column is NULL, and the
        // remaining columns are NOT NULL, so they are read directly.
        SleepInfo entity = new SleepInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // startTime
            cursor.getInt(offset + 4) // sleepType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setSleepType(cursor.getInt(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SleepInfo entity, long rowId) {
        // Stores the id SQLite assigned, so later updates and deletes through this entity can
        // locate its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepInfo entity) {
        // Returns false for an entity that has not been inserted, since its id is still null.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Loads the SleepInfo rows that belong to the given record id; the query is built once and reused. */
    public List<SleepInfo> findByRecordId(long recordId) {
        // The lock serialises only the lazy build, so two threads arriving first cannot both build
        // and overwrite the cached query.
        synchronized (this) {
            if (sleepRecord_ListSleepQuery == null) {
                QueryBuilder<SleepInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves the first parameter slot; setParameter fills in the real
                // record id on each call.
                queryBuilder.where(Properties.RecordId.eq(null));
                sleepRecord_ListSleepQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here cannot
        // change a query another thread is running.
        Query<SleepInfo> query = sleepRecord_ListSleepQuery.forCurrentThread();
        // Slot 0 is the RecordId condition added above. A record id with no matching rows yields
        // an empty list.
        query.setParameter(0, recordId);
        return query.list();
    }

}
