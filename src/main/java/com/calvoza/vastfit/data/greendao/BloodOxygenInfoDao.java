/*
 * Maps BloodOxygenInfo samples to rows of blood_oxygen_info for greenDAO, each linked to a record
 * by record_id. Properties feed query conditions, createTable and dropTable manage the table,
 * bindValues and readEntity convert between entities and the five positional columns, and the key
 * methods use the id column. queryByRecordId lists the samples for one record id through a query
 * built once, cached in a field and then copied per calling thread. Ordinals, column order, bind
 * indexes and cursor offsets must stay aligned.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class BloodOxygenInfoDao extends AbstractDao<BloodOxygenInfo, Long> {

    /**
     * createTable, dropTable and this constant name the same table and must change together.
     */
    public static final String TABLENAME = "blood_oxygen_info";

    /**
     * Properties of entity BloodOxygenInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public static final Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        /**
         * time is a 32-bit int column, unlike the long deviceId and recordId.
         */
        public static final Property Time = new Property(3, int.class, "time", false, "time");
        public static final Property BloodOxygen = new Property(4, int.class, "bloodOxygen", false, "blood_oxygen");
    }

    /**
     * Built on the first queryByRecordId call and reused afterwards; guarded by this DAO's
     * monitor.
     */
    private Query<BloodOxygenInfo> bloodOxygenRecord_ListBloodOxygenQuery;

    /**
     * The config carries this DAO's table and column metadata.
     */
    public BloodOxygenInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"blood_oxygen_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"blood_oxygen\" INTEGER NOT NULL );"); // 4: bloodOxygen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_oxygen_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BloodOxygenInfo entity) {
        // Clearing keeps a reused statement from carrying an old id; a null id binds as NULL so
        // AUTOINCREMENT assigns one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getBloodOxygen());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BloodOxygenInfo entity) {
        // Same bindings for greenDAO's statement wrapper; keep both overloads identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getBloodOxygen());
    }

    @Override
    public Long getKey(BloodOxygenInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodOxygenInfo entity) {
        // No id means the sample has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public BloodOxygenInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin; only id may be NULL, the other four are NOT
        // NULL and read directly.
        BloodOxygenInfo entity = new BloodOxygenInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4) // bloodOxygen
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BloodOxygenInfo entity, int offset) {
        // Same mapping as the constructor call above, written into an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setBloodOxygen(cursor.getInt(offset + 4));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final Long updateKeyAfterInsert(BloodOxygenInfo entity, long rowId) {
        // Stores the row id SQLite assigned so the entity can later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh these entities.
        return true;
    }
    
    /** Internal query to resolve the "listBloodOxygen" to-many relationship of BloodOxygenRecord. */
    public List<BloodOxygenInfo> queryByRecordId(long id) {
        // Synchronising means concurrent first calls build the shared query only once.
        synchronized (this) {
            if (bloodOxygenRecord_ListBloodOxygenQuery == null) {
                QueryBuilder<BloodOxygenInfo> queryBuilder = queryBuilder();
                // eq(null) just reserves parameter 0; every call replaces it with the real record
                // id.
                queryBuilder.where(Properties.RecordId.eq(null));
                bloodOxygenRecord_ListBloodOxygenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // cannot disturb a query running on another thread.
        Query<BloodOxygenInfo> query = bloodOxygenRecord_ListBloodOxygenQuery.forCurrentThread();
        // Parameter 0 is the record_id placeholder, so the result holds every sample stored under
        // that record, or an empty list when there are none.
        query.setParameter(0, id);
        return query.list();
    }

}
