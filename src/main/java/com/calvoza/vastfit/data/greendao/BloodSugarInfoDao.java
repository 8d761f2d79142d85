/*
 * Maps BloodSugarInfo objects to the blood_sugar_info table, which has five columns keyed by an
 * autoincrement id. It follows the same convention as the other DAOs: Property ordinal n binds at
 * slot n+1 and reads from offset+n. Each row carries a record_id. queryByRecordId returns the rows
 * with a given record_id through one lazily built query, cached on this DAO and shared across
 * threads. Unlike the record DAOs, it keeps no DaoSession and attaches none to loaded entities.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "blood_sugar_info".
*/
public class BloodSugarInfoDao extends AbstractDao<BloodSugarInfo, Long> {

    public static final String TABLENAME = "blood_sugar_info";

    /**
     * Properties of entity BloodSugarInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        /**
         * time is an int stored as INTEGER NOT NULL, unlike the nullable TEXT time of the record
         * tables.
         */
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        public final static Property Value = new Property(4, int.class, "value", false, "value");
    }

    /**
     * Built on first use inside queryByRecordId under this DAO's lock and reused by every later
     * call. Its single parameter is filled per call with the requested record id.
     */
    private Query<BloodSugarInfo> bloodSugarRecord_BloodSugarInfoQuery;

    public BloodSugarInfoDao(DaoConfig config) {
        super(config);
    }

    public BloodSugarInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table a second time fails; with true the existing
        // table is kept.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"blood_sugar_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"value\" INTEGER NOT NULL );"); // 4: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_sugar_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodSugarInfo entity) {
        // Only slot 1 can be skipped, when id is null. Clearing ensures it then binds NULL instead
        // of an earlier entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodSugarInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first column of this entity in the row; the key sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BloodSugarInfo readEntity(Cursor cursor, int offset) {
        // Every column except id is NOT NULL, so only id is tested for NULL before it is read.
        BloodSugarInfo entity = new BloodSugarInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodSugarInfo entity, int offset) {
        // Refreshes an existing instance field by field in the same column order as the
        // constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setValue(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(BloodSugarInfo entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, e.g. 15 after inserting a row
        // with a null id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodSugarInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodSugarInfo entity) {
        // The entity must be non-null here. A null id means it has not been stored yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the to-many relationship of BloodSugarRecord. */
    public List<BloodSugarInfo> queryByRecordId(long recordId) {
        // The lock makes the null check and the build a single step, so two threads arriving
        // together build the query only once.
        synchronized (this) {
            if (bloodSugarRecord_BloodSugarInfoQuery == null) {
                QueryBuilder<BloodSugarInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves a bound parameter at index 0; the real record id is
                // supplied by setParameter below.
                queryBuilder.where(Properties.RecordId.eq(null));
                bloodSugarRecord_BloodSugarInfoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting
        // parameter 0 here does not change the value another thread is using.
        Query<BloodSugarInfo> query = bloodSugarRecord_BloodSugarInfoQuery.forCurrentThread();
        query.setParameter(0, recordId);
        // Returns every matching row, or an empty list if none match; queryByRecordId(7) lists the
        // rows whose record_id is 7.
        return query.list();
    }

}
