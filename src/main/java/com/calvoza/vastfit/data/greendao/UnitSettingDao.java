/*
 * Maps UnitSetting objects, one per device, to the unit_setting table, keyed by the device id
 * rather than by a generated number. Each row holds three int unit codes for weight, distance and
 * temperature, bound as parameters 1 to 4 and read back at cursor index offset plus ordinal. The
 * key is a primitive long that is always bound, so an insert stores the caller's device id, and a
 * second plain insert with the same id conflicts with the PRIMARY KEY.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.UnitSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "unit_setting".
*/
public class UnitSettingDao extends AbstractDao<UnitSetting, Long> {

    public static final String TABLENAME = "unit_setting";

    /**
     * Properties of entity UnitSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long with no null state, so getKey, readKey and readEntity skip
         * the null checks that the Long-keyed DAOs perform.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property WeightUnit = new Property(1, int.class, "weightUnit", false, "weight_unit");
        public final static Property DistanceUnit = new Property(2, int.class, "distanceUnit", false, "distance_unit");
        public final static Property TempUnit = new Property(3, int.class, "tempUnit", false, "temp_unit");
    }


    public UnitSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no AUTOINCREMENT here, so device_id must always come from the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"unit_setting\" (" +
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"weight_unit\" INTEGER NOT NULL ," + // 1: weightUnit
                "\"distance_unit\" INTEGER NOT NULL ," + // 2: distanceUnit
                "\"temp_unit\" INTEGER NOT NULL );"); // 3: tempUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"unit_setting\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UnitSetting entity) {
        stmt.clearBindings();
        // deviceId is bound first and never skipped, so every insert carries its own key.
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getWeightUnit());
        stmt.bindLong(3, entity.getDistanceUnit());
        stmt.bindLong(4, entity.getTempUnit());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UnitSetting entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getWeightUnit());
        stmt.bindLong(3, entity.getDistanceUnit());
        stmt.bindLong(4, entity.getTempUnit());
    }

    @Override
    public Long getKey(UnitSetting entity) {
        if(entity != null) {
            // Boxes the primitive deviceId; a null entity gives null instead of throwing.
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnitSetting entity) {
        // A primitive key always has a value.
        return true;
    }

    @Override
    public UnitSetting readEntity(Cursor cursor, int offset) {
        // No isNull checks are needed, because all four columns are NOT NULL.
        UnitSetting entity = new UnitSetting(
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // weightUnit
            cursor.getInt(offset + 2), // distanceUnit
            cursor.getInt(offset + 3) // tempUnit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UnitSetting entity, int offset) {
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setWeightUnit(cursor.getInt(offset + 1));
        entity.setDistanceUnit(cursor.getInt(offset + 2));
        entity.setTempUnit(cursor.getInt(offset + 3));
     }
    
    @Override
    public final Long updateKeyAfterInsert(UnitSetting entity, long rowId) {
        // device_id is an INTEGER PRIMARY KEY and so equals the SQLite rowid, which means this
        // writes back the value bindValues bound, for example device id 42 in and rowId 42 out.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key without a null check, matching the NOT NULL column.
        return cursor.getLong(offset + 0);
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
