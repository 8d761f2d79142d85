/*
 * Maps DeviceSetting objects to the device_setting table, one row per device, keyed by the device
 * id itself rather than by a generated id. bindValues writes sixteen columns in slot order and
 * readEntity reads them back from offset onward, with Property ordinal n at slot n+1 and cursor
 * column offset+n. Three text columns may be NULL, and every other column is a NOT NULL integer.
 * Because the key is a primitive long supplied by the caller, every entity counts as keyed and
 * nothing is copied back after an insert. No DaoSession is kept or attached to entities.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.DeviceSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "device_setting".
*/
public class DeviceSettingDao extends AbstractDao<DeviceSetting, Long> {

    /**
     * Repeated literally in createTable and dropTable, so a rename must touch all three.
     */
    public static final String TABLENAME = "device_setting";

    /**
     * Properties of entity DeviceSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DeviceId is both the first column and the primary key. Being a primitive long, it is
         * never absent, and a plain insert of a second setting with the same device id violates
         * the primary key.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property AutoSync = new Property(1, int.class, "autoSync", false, "auto_sync");
        public final static Property NotDisturbMode = new Property(2, int.class, "notDisturbMode", false, "not_disturb_mode");
        /**
         * NotDisturbTime, BrightScreenTime and EmergencyContact are the only String properties and
         * the only columns allowed to hold NULL.
         */
        public final static Property NotDisturbTime = new Property(3, String.class, "notDisturbTime", false, "not_disturb_time");
        public final static Property BrightScreen = new Property(4, int.class, "brightScreen", false, "bright_screen");
        public final static Property BrightScreenTime = new Property(5, String.class, "brightScreenTime", false, "bright_screen_time");
        public final static Property TimeFormat = new Property(6, int.class, "timeFormat", false, "time_format");
        public final static Property ComplianceReminder = new Property(7, int.class, "complianceReminder", false, "compliance_reminder");
        public final static Property AutomaticHeartTest = new Property(8, int.class, "automaticHeartTest", false, "automatic_heart_test");
        public final static Property OutdoorHeartDetection = new Property(9, int.class, "outdoorHeartDetection", false, "outdoor_heart_detection");
        public final static Property HeartRateRemind = new Property(10, int.class, "heartRateRemind", false, "heart_rate_remind");
        public final static Property HeartRateMax = new Property(11, int.class, "heartRateMax", false, "heart_rate_max");
        public final static Property SosSwitch = new Property(12, int.class, "sosSwitch", false, "sos_switch");
        public final static Property EmergencyContact = new Property(13, String.class, "emergencyContact", false, "emergency_contact");
        public final static Property TemperatureSwitch = new Property(14, int.class, "temperatureSwitch", false, "temperature_switch");
        public final static Property TemperatureInterval = new Property(15, int.class, "temperatureInterval", false, "temperature_interval");
    }

    public DeviceSettingDao(DaoConfig config) {
        super(config);
    }

    public DeviceSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept; with false, creating it again fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"device_setting\" (" + //
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"auto_sync\" INTEGER NOT NULL ," + // 1: autoSync
                "\"not_disturb_mode\" INTEGER NOT NULL ," + // 2: notDisturbMode
                "\"not_disturb_time\" TEXT," + // 3: notDisturbTime
                "\"bright_screen\" INTEGER NOT NULL ," + // 4: brightScreen
                "\"bright_screen_time\" TEXT," + // 5: brightScreenTime
                "\"time_format\" INTEGER NOT NULL ," + // 6: timeFormat
                "\"compliance_reminder\" INTEGER NOT NULL ," + // 7: complianceReminder
                "\"automatic_heart_test\" INTEGER NOT NULL ," + // 8: automaticHeartTest
                "\"outdoor_heart_detection\" INTEGER NOT NULL ," + // 9: outdoorHeartDetection
                "\"heart_rate_remind\" INTEGER NOT NULL ," + // 10: heartRateRemind
                "\"heart_rate_max\" INTEGER NOT NULL ," + // 11: heartRateMax
                "\"sos_switch\" INTEGER NOT NULL ," + // 12: sosSwitch
                "\"emergency_contact\" TEXT," + // 13: emergencyContact
                "\"temperature_switch\" INTEGER NOT NULL ," + // 14: temperatureSwitch
                "\"temperature_interval\" INTEGER NOT NULL );"); // 15: temperatureInterval
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"device_setting\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceSetting entity) {
        // Slot 1 is always bound here, yet clearing is still needed. Slots 4, 6 and 14 are skipped
        // for null strings and must end up NULL rather than keeping the previous entity's text.
        stmt.clearBindings();
        // The caller's device id becomes the row's key directly; there is no NULL case for SQLite
        // to fill in.
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getAutoSync());
        stmt.bindLong(3, entity.getNotDisturbMode());
 
        String notDisturbTime = entity.getNotDisturbTime();
        // Skipping the bind leaves slot 4 NULL, which the TEXT column accepts.
        if (notDisturbTime != null) {
            stmt.bindString(4, notDisturbTime);
        }
        stmt.bindLong(5, entity.getBrightScreen());
 
        String brightScreenTime = entity.getBrightScreenTime();
        // Same rule for slot 6: a null bright-screen time is stored as NULL.
        if (brightScreenTime != null) {
            stmt.bindString(6, brightScreenTime);
        }
        stmt.bindLong(7, entity.getTimeFormat());
        stmt.bindLong(8, entity.getComplianceReminder());
        stmt.bindLong(9, entity.getAutomaticHeartTest());
        stmt.bindLong(10, entity.getOutdoorHeartDetection());
        stmt.bindLong(11, entity.getHeartRateRemind());
        stmt.bindLong(12, entity.getHeartRateMax());
        stmt.bindLong(13, entity.getSosSwitch());
 
        String emergencyContact = entity.getEmergencyContact();
        // Slot 14 likewise stays NULL when there is no emergency contact.
        if (emergencyContact != null) {
            stmt.bindString(14, emergencyContact);
        }
        stmt.bindLong(15, entity.getTemperatureSwitch());
        stmt.bindLong(16, entity.getTemperatureInterval());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceSetting entity) {
        // Must keep exactly the same slot order as the DatabaseStatement overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getAutoSync());
        stmt.bindLong(3, entity.getNotDisturbMode());
 
        String notDisturbTime = entity.getNotDisturbTime();
        if (notDisturbTime != null) {
            stmt.bindString(4, notDisturbTime);
        }
        stmt.bindLong(5, entity.getBrightScreen());
 
        String brightScreenTime = entity.getBrightScreenTime();
        if (brightScreenTime != null) {
            stmt.bindString(6, brightScreenTime);
        }
        stmt.bindLong(7, entity.getTimeFormat());
        stmt.bindLong(8, entity.getComplianceReminder());
        stmt.bindLong(9, entity.getAutomaticHeartTest());
        stmt.bindLong(10, entity.getOutdoorHeartDetection());
        stmt.bindLong(11, entity.getHeartRateRemind());
        stmt.bindLong(12, entity.getHeartRateMax());
        stmt.bindLong(13, entity.getSosSwitch());
 
        String emergencyContact = entity.getEmergencyContact();
        if (emergencyContact != null) {
            stmt.bindString(14, emergencyContact);
        }
        stmt.bindLong(15, entity.getTemperatureSwitch());
        stmt.bindLong(16, entity.getTemperatureInterval());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check is needed because the key column is NOT NULL. With offset 0 the device id
        // is column 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceSetting readEntity(Cursor cursor, int offset) {
        // Arguments follow columns 0 to 15. Only columns 3, 5 and 13, the TEXT ones, are checked
        // for NULL; every integer column is read directly.
        DeviceSetting entity = new DeviceSetting( //
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // autoSync
            cursor.getInt(offset + 2), // notDisturbMode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // notDisturbTime
            cursor.getInt(offset + 4), // brightScreen
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brightScreenTime
            cursor.getInt(offset + 6), // timeFormat
            cursor.getInt(offset + 7), // complianceReminder
            cursor.getInt(offset + 8), // automaticHeartTest
            cursor.getInt(offset + 9), // outdoorHeartDetection
            cursor.getInt(offset + 10), // heartRateRemind
            cursor.getInt(offset + 11), // heartRateMax
            cursor.getInt(offset + 12), // sosSwitch
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // emergencyContact
            cursor.getInt(offset + 14), // temperatureSwitch
            cursor.getInt(offset + 15) // temperatureInterval
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceSetting entity, int offset) {
        // Refreshes all sixteen fields of an existing instance, key included, in column order.
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setAutoSync(cursor.getInt(offset + 1));
        entity.setNotDisturbMode(cursor.getInt(offset + 2));
        entity.setNotDisturbTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrightScreen(cursor.getInt(offset + 4));
        entity.setBrightScreenTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeFormat(cursor.getInt(offset + 6));
        entity.setComplianceReminder(cursor.getInt(offset + 7));
        entity.setAutomaticHeartTest(cursor.getInt(offset + 8));
        entity.setOutdoorHeartDetection(cursor.getInt(offset + 9));
        entity.setHeartRateRemind(cursor.getInt(offset + 10));
        entity.setHeartRateMax(cursor.getInt(offset + 11));
        entity.setSosSwitch(cursor.getInt(offset + 12));
        entity.setEmergencyContact(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTemperatureSwitch(cursor.getInt(offset + 14));
        entity.setTemperatureInterval(cursor.getInt(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(DeviceSetting entity, long rowId) {
        // The entity already holds its device id, so nothing is written back. For an INTEGER
        // PRIMARY KEY column the row id equals that value, so inserting device id 1001 returns
        // 1001.
        return rowId;
    }

    @Override
    public Long getKey(DeviceSetting entity) {
        if(entity != null) {
            // Boxes the primitive device id; only a null entity yields null.
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /**
     * Every entity is treated as keyed, even one whose device id is still 0, because 0 is a valid
     * stored key.
     */
    @Override
    public boolean hasKey(DeviceSetting entity) {
        // A primitive key always has a value.
        return true;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true allows in-place reload through the three-argument readEntity.
        return true;
    }

}
