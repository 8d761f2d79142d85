/*
 * Maps SportRecord entities to the sport_record table, each row holding a device id, a time string
 * and totals for steps, time, distance and calories, through greenDAO's AbstractDao bindValues and
 * readEntity calls. Field n is bound at statement position n+1 and read from cursor column
 * offset+n, so the Properties ordinals, the CREATE TABLE order and both methods must change
 * together. The id is autoincrement: it is left unbound when null and copied back by
 * updateKeyAfterInsert. The DAO also keeps the DaoSession it was built with and hands it to every
 * entity passed to attachEntity.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sport.SportRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "sport_record".
*/
public class SportRecordDao extends AbstractDao<SportRecord, Long> {

    public static final String TABLENAME = "sport_record";

    /**
     * Properties of entity SportRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; ordinals 1 to 6 follow the CREATE TABLE column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property TotalSteps = new Property(3, int.class, "totalSteps", false, "total_steps");
        public final static Property TotalTime = new Property(4, int.class, "totalTime", false, "total_time");
        public final static Property TotalDistance = new Property(5, int.class, "totalDistance", false, "total_distance");
        public final static Property TotalCalories = new Property(6, int.class, "totalCalories", false, "total_calories");
    }

    /**
     * Kept so that attachEntity can set it on each entity.
     */
    private DaoSession daoSession;


    public SportRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored as the concrete DaoSession type so attachEntity can pass it to
        // entity.setDaoSession.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id and time may be NULL; the four totals and device_id are NOT NULL and are always
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"sport_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"total_steps\" INTEGER NOT NULL ," + // 3: totalSteps
                "\"total_time\" INTEGER NOT NULL ," + // 4: totalTime
                "\"total_distance\" INTEGER NOT NULL ," + // 5: totalDistance
                "\"total_calories\" INTEGER NOT NULL );"); // 6: totalCalories
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_record\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SportRecord entity) {
        // Positions match the SQLiteStatement bindValues: index = ordinal + 1, so totalCalories (ordinal 6) is bound at 7.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns the next autoincrement value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String time = entity.getTime();
        // A null time leaves position 3 NULL.
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getTotalSteps());
        stmt.bindLong(5, entity.getTotalTime());
        stmt.bindLong(6, entity.getTotalDistance());
        stmt.bindLong(7, entity.getTotalCalories());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SportRecord entity) {
        // The statement is reused, so clearing stops a null id or time from keeping the previous
        // entity's binding.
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
        stmt.bindLong(4, entity.getTotalSteps());
        stmt.bindLong(5, entity.getTotalTime());
        stmt.bindLong(6, entity.getTotalDistance());
        stmt.bindLong(7, entity.getTotalCalories());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null when the key column is NULL, matching the nullable Long id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportRecord readEntity(Cursor cursor, int offset) {
        // Example: with offset 4 the id comes from column 4 and totalCalories from column 10; only
        // id and time are checked for NULL.
        SportRecord entity = new SportRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // totalSteps
            cursor.getInt(offset + 4), // totalTime
            cursor.getInt(offset + 5), // totalDistance
            cursor.getInt(offset + 6) // totalCalories
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportRecord entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalSteps(cursor.getInt(offset + 3));
        entity.setTotalTime(cursor.getInt(offset + 4));
        entity.setTotalDistance(cursor.getInt(offset + 5));
        entity.setTotalCalories(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SportRecord entity, long rowId) {
        // Copies the row id SQLite assigned; with id an INTEGER PRIMARY KEY the two are the same
        // value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportRecord entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportRecord entity) {
        // False until the id is set, which marks an entity that has not been inserted; the entity
        // must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, so the key can be written back after insert and
        // fields refilled in place.
        return true;
    }
    
    @Override
    public final void attachEntity(SportRecord entity) {
        // The session is set on the entity after the base call returns, for every entity passed to
        // attachEntity.
        super.attachEntity(entity);
        // Every entity attached through this DAO ends up holding the one session the DAO was
        // created with.
        entity.setDaoSession(daoSession);
    }

}
