/*
 * Maps BloodSugarRecord objects to the blood_sugar_record table, which has six columns keyed by an
 * autoincrement id and keeps time as nullable TEXT. createTable and dropTable manage the schema.
 * bindValues and readEntity convert between entity fields and column positions, with Property
 * ordinal n bound at slot n+1 and read from offset+n. updateKeyAfterInsert writes the assigned id
 * back. A DaoSession passed to the two-argument constructor is stored and given to each entity the
 * base class attaches.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "blood_sugar_record".
*/
public class BloodSugarRecordDao extends AbstractDao<BloodSugarRecord, Long> {

    /**
     * Repeated literally in createTable and dropTable; renaming the table means changing all
     * three.
     */
    public static final String TABLENAME = "blood_sugar_record";

    /**
     * Properties of entity BloodSugarRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix column order. Reordering or inserting a property means shifting the
         * matching bind slots and cursor offsets below as well.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property AverageValue = new Property(3, int.class, "averageValue", false, "average_value");
        public final static Property MaxValue = new Property(4, int.class, "maxValue", false, "max_value");
        public final static Property MinValue = new Property(5, int.class, "minValue", false, "min_value");
    }

    /**
     * Filled only by the two-argument constructor; attachEntity passes it on, null included.
     */
    private DaoSession daoSession;

    public BloodSugarRecordDao(DaoConfig config) {
        super(config);
    }

    public BloodSugarRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table raises an SQL error; with true the
        // call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"blood_sugar_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"average_value\" INTEGER NOT NULL ," + // 3: averageValue
                "\"max_value\" INTEGER NOT NULL ," + // 4: maxValue
                "\"min_value\" INTEGER NOT NULL );"); // 5: minValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op; otherwise it fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_sugar_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodSugarRecord entity) {
        // Because slots 1 and 3 are skipped for null values, clearing first makes them NULL rather
        // than leftovers from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound lets AUTOINCREMENT assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        // A null time leaves slot 3 NULL, which the TEXT column allows.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getAverageValue());
        stmt.bindLong(5, entity.getMaxValue());
        stmt.bindLong(6, entity.getMinValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodSugarRecord entity) {
        // Mirrors the DatabaseStatement overload slot for slot; keep both in step when columns
        // change.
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
        stmt.bindLong(4, entity.getAverageValue());
        stmt.bindLong(5, entity.getMaxValue());
        stmt.bindLong(6, entity.getMinValue());
    }

    @Override
    protected final void attachEntity(BloodSugarRecord entity) {
        // super runs first, then the entity gets this DAO's session, which is null if it was built
        // with the one-argument constructor.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0; if the record's columns start at 6 in a wider row,
        // the key is column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BloodSugarRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. id and time are checked for NULL, while the three int
        // columns are NOT NULL and read directly.
        BloodSugarRecord entity = new BloodSugarRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // averageValue
            cursor.getInt(offset + 4), // maxValue
            cursor.getInt(offset + 5) // minValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodSugarRecord entity, int offset) {
        // Overwrites all six fields of an existing instance, allowing in-place reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverageValue(cursor.getInt(offset + 3));
        entity.setMaxValue(cursor.getInt(offset + 4));
        entity.setMinValue(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(BloodSugarRecord entity, long rowId) {
        // SQLite's assigned row id becomes the entity's id, e.g. 3 for the third row inserted into
        // an empty table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodSugarRecord entity) {
        if(entity != null) {
            // Only a null entity gives a null key here.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodSugarRecord entity) {
        // Requires a non-null entity; a null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true enables refreshing entities through the three-argument readEntity.
        return true;
    }

}
