/*
 * Maps TempInfo objects to rows of the temp_info table through greenDAO, each column bound or read
 * by its position in Properties. The bindValues methods write rows by filling statement parameters
 * 1 to 6 in column order, and readEntity reads them back by taking column i at cursor index offset
 * plus i. The id is the only nullable column, so an insert lets SQLite assign it and
 * updateKeyAfterInsert copies it back into the entity. listByRecordId builds one shared query on
 * first use and reuses it for every later call.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.temp.TempInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "temp_info".
*/
public class TempInfoDao extends AbstractDao<TempInfo, Long> {

    public static final String TABLENAME = "temp_info";

    /**
     * Properties of entity TempInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, the first argument, is the column position that createTable, bindValues,
         * readEntity and readKey all rely on, so adding or reordering a property means changing
         * all of them together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        public final static Property BodyTemp = new Property(4, int.class, "bodyTemp", false, "body_temp");
        public final static Property SkinTemp = new Property(5, int.class, "skinTemp", false, "skin_temp");
    }

    /**
     * Built lazily by listByRecordId under this DAO's lock and then shared; each thread works on
     * its own copy obtained through forCurrentThread.
     */
    private Query<TempInfo> tempRecord_ListTempQuery;

    public TempInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"temp_info\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"body_temp\" INTEGER NOT NULL ," + // 4: bodyTemp
                "\"skin_temp\" INTEGER NOT NULL );"); // 5: skinTemp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"temp_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TempInfo entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound after clearBindings, so it goes in as NULL and the
        // AUTOINCREMENT column picks the value: if the largest id ever used is 7, the new row gets
        // 8.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        // time, bodyTemp and skinTemp are ints widened to long here; readEntity narrows them back
        // with getInt.
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getBodyTemp());
        stmt.bindLong(6, entity.getSkinTemp());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TempInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getBodyTemp());
        stmt.bindLong(6, entity.getSkinTemp());
    }

    @Override
    public Long getKey(TempInfo entity) {
        // A null entity yields a null key instead of throwing, whereas hasKey dereferences its
        // argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempInfo entity) {
        return entity.getId() != null;
    }

    @Override
    public TempInfo readEntity(Cursor cursor, int offset) {
        // Only column 0 is checked with isNull, because every other column is declared NOT NULL in
        // createTable.
        TempInfo entity = new TempInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4), // bodyTemp
            cursor.getInt(offset + 5) // skinTemp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempInfo entity, int offset) {
        // Fills an existing instance in the same order as the constructor call above, overwriting
        // every field including a null id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setBodyTemp(cursor.getInt(offset + 4));
        entity.setSkinTemp(cursor.getInt(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(TempInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid is the id itself, so after this call
        // the entity matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0, null-checked in the same way as readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the entries belonging to the given record. */
    public List<TempInfo> listByRecordId(long recordId) {
        // Only the shared query is created under the lock. Binding the record id happens outside
        // it, on the query returned by forCurrentThread().
        synchronized (this) {
            if (tempRecord_ListTempQuery == null) {
                QueryBuilder<TempInfo> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter at index 0, which setParameter(0, ...)
                // below fills on each call.
                queryBuilder.where(Properties.RecordId.eq(null));
                tempRecord_ListTempQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so the record id set here
        // does not change a value bound by another thread. If no row has that record id, list()
        // returns an empty list.
        Query<TempInfo> query = tempRecord_ListTempQuery.forCurrentThread();
        query.setParameter(0, recordId);
        return query.list();
    }

}
