/*
 * Maps BloodPressureInfo entities to the "blood_pressure_info" table. Every column except the key
 * is NOT NULL, and time is stored as an integer. Each row carries a record_id, and queryByRecordId
 * lists the rows that match one, through a single query that is built on first use and then handed
 * out per thread. Inserts with a null id let SQLite choose the key, and updateKeyAfterInsert
 * writes that key back into the entity.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "blood_pressure_info".
*/
public class BloodPressureInfoDao extends AbstractDao<BloodPressureInfo, Long> {

    public static final String TABLENAME = "blood_pressure_info";

    /**
     * Properties of entity BloodPressureInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * recordId links a reading to its record row; queryByRecordId filters on this column.
         */
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        /**
         * Unlike the TEXT time of blood_oxygen_record, this time is an int column, so equality and
         * ordering on it compare numbers.
         */
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        public final static Property Sbp = new Property(4, int.class, "sbp", false, "sbp");
        public final static Property Dbp = new Property(5, int.class, "dbp", false, "dbp");
    }

    /**
     * Built once by queryByRecordId and then shared by all callers; its creation is guarded by
     * this DAO's monitor.
     */
    private Query<BloodPressureInfo> bloodPressureRecord_BloodPressureInfoQuery;

    public BloodPressureInfoDao(DaoConfig config) {
        super(config);
    }

    public BloodPressureInfoDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the superclass; this class keeps no reference of its own.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"blood_pressure_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"sbp\" INTEGER NOT NULL ," + // 4: sbp
                "\"dbp\" INTEGER NOT NULL );"); // 5: dbp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_pressure_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressureInfo entity) {
        // The statement is reused, so clearing first makes a null id bind as NULL, and SQLite then
        // picks the AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The remaining fields are primitives in NOT NULL columns, so each one is bound
        // unconditionally at its property index plus one.
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getSbp());
        stmt.bindLong(6, entity.getDbp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressureInfo entity) {
        // Same bindings as the DatabaseStatement variant; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getSbp());
        stmt.bindLong(6, entity.getDbp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BloodPressureInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order from offset. For example, a row (4, 2, 9, 600, 120,
        // 80) gives id 4, device 2, record 9, time 600, sbp 120 and dbp 80.
        BloodPressureInfo entity = new BloodPressureInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4), // sbp
            cursor.getInt(offset + 5) // dbp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodPressureInfo entity, int offset) {
        // Refills an existing entity in place with the same mapping, as refresh needs.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setSbp(cursor.getInt(offset + 4));
        entity.setDbp(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(BloodPressureInfo entity, long rowId) {
        // SQLite's row id equals the INTEGER PRIMARY KEY, so the entity takes the id it was stored
        // under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodPressureInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodPressureInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets update() write these readings back by their key.
        return true;
    }

    /** Internal query to resolve the to-many relationship of BloodPressureRecord. */
    public List<BloodPressureInfo> queryByRecordId(long recordId) {
        // The lock covers only the lazy build. Without it, two threads that call first could both
        // build the query and overwrite the shared field.
        synchronized (this) {
            if (bloodPressureRecord_BloodPressureInfoQuery == null) {
                QueryBuilder<BloodPressureInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, which each call fills in below, so one built
                // query serves every recordId.
                queryBuilder.where(Properties.RecordId.eq(null));
                bloodPressureRecord_BloodPressureInfoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter here
        // cannot change the recordId that another thread is querying with.
        Query<BloodPressureInfo> query = bloodPressureRecord_BloodPressureInfoQuery.forCurrentThread();
        query.setParameter(0, recordId);
        // Gives an empty list when no row has that recordId.
        return query.list();
    }

}
