/*
 * Maps TempRecord objects to rows of the temp_record table through greenDAO. Each row holds a
 * device id, a time string, and the average, minimum and maximum of both body and skin
 * temperature. bindValues writes the nine columns as statement parameters 1 to 9, and readEntity
 * reads them back at cursor index offset plus ordinal, so both must follow the column order set in
 * createTable and Properties. A new record's id is left null so that SQLite assigns it, and
 * updateKeyAfterInsert copies it back. This DAO also keeps the DaoSession and hands it to each
 * entity passed to attachEntity.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.temp.TempRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "temp_record".
*/
public class TempRecordDao extends AbstractDao<TempRecord, Long> {

    public static final String TABLENAME = "temp_record";

    /**
     * Properties of entity TempRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * time is the only nullable non-key column, a String mapped to TEXT without NOT NULL, so
         * bindValues and readEntity null-check it while the int columns go unchecked.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property AvgBodyTemp = new Property(3, int.class, "avgBodyTemp", false, "avg_body_temp");
        public final static Property MinBodyTemp = new Property(4, int.class, "minBodyTemp", false, "min_body_temp");
        public final static Property MaxBodyTemp = new Property(5, int.class, "maxBodyTemp", false, "max_body_temp");
        public final static Property AvgSkinTemp = new Property(6, int.class, "avgSkinTemp", false, "avg_skin_temp");
        public final static Property MinSkinTemp = new Property(7, int.class, "minSkinTemp", false, "min_skin_temp");
        public final static Property MaxSkinTemp = new Property(8, int.class, "maxSkinTemp", false, "max_skin_temp");
    }

    /**
     * Kept so that attachEntity can pass the session to each entity.
     */
    private DaoSession daoSession;

    public TempRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"temp_record\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"avg_body_temp\" INTEGER NOT NULL ," + // 3: avgBodyTemp
                "\"min_body_temp\" INTEGER NOT NULL ," + // 4: minBodyTemp
                "\"max_body_temp\" INTEGER NOT NULL ," + // 5: maxBodyTemp
                "\"avg_skin_temp\" INTEGER NOT NULL ," + // 6: avgSkinTemp
                "\"min_skin_temp\" INTEGER NOT NULL ," + // 7: minSkinTemp
                "\"max_skin_temp\" INTEGER NOT NULL );"); // 8: maxSkinTemp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"temp_record\"";
        db.execSQL(sql);
    }

    @Override
    public final void attachEntity(TempRecord entity) {
        // final, so a subclass cannot override this and skip handing over the session; the base
        // attach step runs before the session is set.
        super.attachEntity(entity);
        // hands the session to the entity
        entity.setDaoSession(daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TempRecord entity) {
        // Clearing first matters if the statement was used before: without it, a record with a
        // null id or null time would carry over the value bound for the previous record.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        // A null time leaves parameter 3 unbound, which stores NULL in the TEXT column; readEntity
        // turns that NULL back into a null String.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        // The six temperature values are ints widened to long; readEntity narrows them back with
        // getInt.
        stmt.bindLong(4, entity.getAvgBodyTemp());
        stmt.bindLong(5, entity.getMinBodyTemp());
        stmt.bindLong(6, entity.getMaxBodyTemp());
        stmt.bindLong(7, entity.getAvgSkinTemp());
        stmt.bindLong(8, entity.getMinSkinTemp());
        stmt.bindLong(9, entity.getMaxSkinTemp());
    }

    /**
     * Must match the SQLiteStatement variant: nine parameters in the same order, time through bindString as
     * text, all others through bindLong.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TempRecord entity) {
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
        stmt.bindLong(4, entity.getAvgBodyTemp());
        stmt.bindLong(5, entity.getMinBodyTemp());
        stmt.bindLong(6, entity.getMaxBodyTemp());
        stmt.bindLong(7, entity.getAvgSkinTemp());
        stmt.bindLong(8, entity.getMinSkinTemp());
        stmt.bindLong(9, entity.getMaxSkinTemp());
    }

    @Override
    public Long getKey(TempRecord entity) {
        // Returns null for a null entity instead of throwing, whereas hasKey dereferences its
        // argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempRecord entity) {
        // A record with a null id counts as having no key, which is the state in which an insert
        // leaves the id to AUTOINCREMENT.
        return entity.getId() != null;
    }

    @Override
    public TempRecord readEntity(Cursor cursor, int offset) {
        // Only columns 0 and 2 are null-checked, because they are the only nullable columns and
        // the rest are declared NOT NULL.
        TempRecord entity = new TempRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // avgBodyTemp
            cursor.getInt(offset + 4), // minBodyTemp
            cursor.getInt(offset + 5), // maxBodyTemp
            cursor.getInt(offset + 6), // avgSkinTemp
            cursor.getInt(offset + 7), // minSkinTemp
            cursor.getInt(offset + 8) // maxSkinTemp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempRecord entity, int offset) {
        // Performs the same reads as the constructor call above but writes them into an existing
        // instance, so every field, including a null time, is overwritten.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvgBodyTemp(cursor.getInt(offset + 3));
        entity.setMinBodyTemp(cursor.getInt(offset + 4));
        entity.setMaxBodyTemp(cursor.getInt(offset + 5));
        entity.setAvgSkinTemp(cursor.getInt(offset + 6));
        entity.setMinSkinTemp(cursor.getInt(offset + 7));
        entity.setMaxSkinTemp(cursor.getInt(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(TempRecord entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid and the id are the same value: if the
        // inserted rowid is 12, the entity's id becomes 12 and 12 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the id at offset plus 0, with the same null check as readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing instance in place through
        // readEntity(cursor, entity, offset).
        return true;
    }
    
}
