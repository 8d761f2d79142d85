/*
 * Ties one SQLite database to the app's 26 greenDAO table classes at schema version 1. Callers get
 * a Database, usually from an OpenHelper subclass that builds every table on first open. They then
 * construct a DaoMaster, which registers each DAO class so its config lands in daoConfigMap, and
 * ask it for DaoSessions that share that map. createAllTables, dropAllTables and the constructor
 * each list the same DAOs by hand, so a new table must be added to all three. DevOpenHelper
 * handles any version change by wiping and recreating the schema, which loses stored data.
 */
package com.braviza.vastfit.data.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and DatabaseOpenHelper; raising it makes the helper run
     * onUpgrade on files stored with an older version, which in DevOpenHelper deletes every row.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each DAO emits a plain CREATE TABLE, so this form suits only a
        // database that holds none of these tables yet, as in onCreate.
        AppVersionInfoDao.createTable(db, ifNotExists);
        AlarmInfoDao.createTable(db, ifNotExists);
        DeviceSettingDao.createTable(db, ifNotExists);
        DialInfoDao.createTable(db, ifNotExists);
        DrinkRemindDao.createTable(db, ifNotExists);
        MessageNoticeDao.createTable(db, ifNotExists);
        SedentaryRemindDao.createTable(db, ifNotExists);
        SportSettingDao.createTable(db, ifNotExists);
        TargetInfoDao.createTable(db, ifNotExists);
        UnitSettingDao.createTable(db, ifNotExists);
        HeartRateInfoDao.createTable(db, ifNotExists);
        HeartRateRecordDao.createTable(db, ifNotExists);
        BloodOxygenInfoDao.createTable(db, ifNotExists);
        BloodOxygenRecordDao.createTable(db, ifNotExists);
        BloodPressureInfoDao.createTable(db, ifNotExists);
        BloodPressureRecordDao.createTable(db, ifNotExists);
        SleepInfoDao.createTable(db, ifNotExists);
        SleepRecordDao.createTable(db, ifNotExists);
        SportDetailsDao.createTable(db, ifNotExists);
        SportModeInfoDao.createTable(db, ifNotExists);
        SportRecordDao.createTable(db, ifNotExists);
        BloodSugarInfoDao.createTable(db, ifNotExists);
        BloodSugarRecordDao.createTable(db, ifNotExists);
        TempInfoDao.createTable(db, ifNotExists);
        TempRecordDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true the drops still go through when some tables are absent, such as in a
        // file from a schema that lacked one of them.
        AppVersionInfoDao.dropTable(db, ifExists);
        AlarmInfoDao.dropTable(db, ifExists);
        DeviceSettingDao.dropTable(db, ifExists);
        DialInfoDao.dropTable(db, ifExists);
        DrinkRemindDao.dropTable(db, ifExists);
        MessageNoticeDao.dropTable(db, ifExists);
        SedentaryRemindDao.dropTable(db, ifExists);
        SportSettingDao.dropTable(db, ifExists);
        TargetInfoDao.dropTable(db, ifExists);
        UnitSettingDao.dropTable(db, ifExists);
        HeartRateInfoDao.dropTable(db, ifExists);
        HeartRateRecordDao.dropTable(db, ifExists);
        BloodOxygenInfoDao.dropTable(db, ifExists);
        BloodOxygenRecordDao.dropTable(db, ifExists);
        BloodPressureInfoDao.dropTable(db, ifExists);
        BloodPressureRecordDao.dropTable(db, ifExists);
        SleepInfoDao.dropTable(db, ifExists);
        SleepRecordDao.dropTable(db, ifExists);
        SportDetailsDao.dropTable(db, ifExists);
        SportModeInfoDao.dropTable(db, ifExists);
        SportRecordDao.dropTable(db, ifExists);
        BloodSugarInfoDao.dropTable(db, ifExists);
        BloodSugarRecordDao.dropTable(db, ifExists);
        TempInfoDao.dropTable(db, ifExists);
        TempRecordDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file called name, running onCreate or onUpgrade first
        // when the stored version calls for it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in StandardDatabase so both constructors share one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration puts that DAO's table config into daoConfigMap; a DAO left out here
        // has no config for sessions to build it from.
        registerDaoClass(AppVersionInfoDao.class);
        registerDaoClass(AlarmInfoDao.class);
        registerDaoClass(DeviceSettingDao.class);
        registerDaoClass(DialInfoDao.class);
        registerDaoClass(DrinkRemindDao.class);
        registerDaoClass(MessageNoticeDao.class);
        registerDaoClass(SedentaryRemindDao.class);
        registerDaoClass(SportSettingDao.class);
        registerDaoClass(TargetInfoDao.class);
        registerDaoClass(UnitSettingDao.class);
        registerDaoClass(HeartRateInfoDao.class);
        registerDaoClass(HeartRateRecordDao.class);
        registerDaoClass(BloodOxygenInfoDao.class);
        registerDaoClass(BloodOxygenRecordDao.class);
        registerDaoClass(BloodPressureInfoDao.class);
        registerDaoClass(BloodPressureRecordDao.class);
        registerDaoClass(SleepInfoDao.class);
        registerDaoClass(SleepRecordDao.class);
        registerDaoClass(SportDetailsDao.class);
        registerDaoClass(SportModeInfoDao.class);
        registerDaoClass(SportRecordDao.class);
        registerDaoClass(BloodSugarInfoDao.class);
        registerDaoClass(BloodSugarRecordDao.class);
        registerDaoClass(TempInfoDao.class);
        registerDaoClass(TempRecordDao.class);
        registerDaoClass(UserInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // IdentityScopeType.Session gives the session an entity cache, so loading the same row
        // twice within one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers pick IdentityScopeType.None to skip that cache, so each load builds fresh
        // objects.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Fixes the helper to SCHEMA_VERSION so Android compares it with the version stored in the
         * file and chooses between onCreate and onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a new file, so the non-IF-NOT-EXISTS form cannot meet an existing
            // table here.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Android calls onUpgrade only when SCHEMA_VERSION exceeds the stored version, so this
         * helper changes nothing on a file that is already at version 1.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come before onCreate, since its plain CREATE TABLE would fail on
            // tables still present; oldVersion and newVersion are only logged, so going from 1 to
            // 2 discards all records.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
