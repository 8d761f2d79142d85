/*
 * Sets up the app's greenDAO schema. It lists every DAO so that all tables can be created or
 * dropped in one call, registers each DAO class with the base master, and hands out sessions built
 * from the resulting configs. Tables are created through OpenHelper.onCreate on a new database.
 * DevOpenHelper handles a version change by dropping every table and creating it again, which
 * deletes all stored rows. SCHEMA_VERSION goes both to the open helper, which compares it with the
 * version stored in the database file, and to the base master. A DAO added to the schema must
 * appear in createAllTables, dropAllTables and the constructor, or its table or its config will be
 * missing.
 */
package com.calvoza.vastfit.data.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * The db and daoConfigMap fields that newSession uses come from AbstractDaoMaster and are filled
 * in by the constructor below.
 */
public class DaoMaster extends AbstractDaoMaster {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE for its DAO's table. There are 33 calls, naming the
        // same DAOs in the same order as dropAllTables and the constructor's registrations.
        AppVersionInfoDao.createTable(db, ifNotExists);
        AlarmInfoDao.createTable(db, ifNotExists);
        DeviceSettingDao.createTable(db, ifNotExists);
        DialInfoDao.createTable(db, ifNotExists);
        DrinkRemindDao.createTable(db, ifNotExists);
        MedicineInfoDao.createTable(db, ifNotExists);
        MenstrualCycleInfoDao.createTable(db, ifNotExists);
        MessageNoticeDao.createTable(db, ifNotExists);
        SedentaryRemindDao.createTable(db, ifNotExists);
        SportSettingDao.createTable(db, ifNotExists);
        TargetInfoDao.createTable(db, ifNotExists);
        UnitSettingDao.createTable(db, ifNotExists);
        ChatMessageInfoDao.createTable(db, ifNotExists);
        HeartRateInfoDao.createTable(db, ifNotExists);
        HeartRateRecordDao.createTable(db, ifNotExists);
        HRVInfoDao.createTable(db, ifNotExists);
        HRVRecordDao.createTable(db, ifNotExists);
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
        BloodSugarReferenceDao.createTable(db, ifNotExists);
        BloodSugarStandardDao.createTable(db, ifNotExists);
        TempInfoDao.createTable(db, ifNotExists);
        TempRecordDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true lets this run on a database where some of these tables were never created,
        // as DevOpenHelper does.
        AppVersionInfoDao.dropTable(db, ifExists);
        AlarmInfoDao.dropTable(db, ifExists);
        DeviceSettingDao.dropTable(db, ifExists);
        DialInfoDao.dropTable(db, ifExists);
        DrinkRemindDao.dropTable(db, ifExists);
        MedicineInfoDao.dropTable(db, ifExists);
        MenstrualCycleInfoDao.dropTable(db, ifExists);
        MessageNoticeDao.dropTable(db, ifExists);
        SedentaryRemindDao.dropTable(db, ifExists);
        SportSettingDao.dropTable(db, ifExists);
        TargetInfoDao.dropTable(db, ifExists);
        UnitSettingDao.dropTable(db, ifExists);
        ChatMessageInfoDao.dropTable(db, ifExists);
        HeartRateInfoDao.dropTable(db, ifExists);
        HeartRateRecordDao.dropTable(db, ifExists);
        HRVInfoDao.dropTable(db, ifExists);
        HRVRecordDao.dropTable(db, ifExists);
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
        BloodSugarReferenceDao.dropTable(db, ifExists);
        BloodSugarStandardDao.dropTable(db, ifExists);
        TempInfoDao.dropTable(db, ifExists);
        TempRecordDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract base for helpers that open the named database file. It fixes the version at
     * SCHEMA_VERSION, so subclasses only decide how an upgrade is done.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes no cursor factory, so the default cursors are used.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /** Creates all tables of the current schema. */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls this only for a database file that has no schema yet, so false is used
            // and every table is created fresh.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Only the two-argument form exists here, so a DevOpenHelper always uses the default
         * cursor factory.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /** Upgrades the schema by dropping and recreating all tables. */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate(db), since onCreate(db) creates without IF NOT EXISTS and would
            // fail on tables that are still present. ifExists true tolerates tables the old
            // version lacked.
            dropAllTables(db, true);
            // For example, a file stored at version 7 that is opened with SCHEMA_VERSION 8
            // triggers onUpgrade(db, 7, 8) and ends with all 33 tables empty and in the new
            // layout.
            onCreate(db);
        }
    }
    
    /**
     * The same value goes to the open helper and to the base class. DevOpenHelper.onUpgrade logs the old
     * and new numbers.
     */
    public static final int SCHEMA_VERSION = 8;

    /**
     * Wraps the Android database in StandardDatabase and delegates, so both constructors register
     * the same DAOs.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the version. Each registerDaoClass then builds a DaoConfig
        // for one DAO class into daoConfigMap, which every session built later receives.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppVersionInfoDao.class);
        registerDaoClass(AlarmInfoDao.class);
        registerDaoClass(DeviceSettingDao.class);
        registerDaoClass(DialInfoDao.class);
        registerDaoClass(DrinkRemindDao.class);
        registerDaoClass(MedicineInfoDao.class);
        registerDaoClass(MenstrualCycleInfoDao.class);
        registerDaoClass(MessageNoticeDao.class);
        registerDaoClass(SedentaryRemindDao.class);
        registerDaoClass(SportSettingDao.class);
        registerDaoClass(TargetInfoDao.class);
        registerDaoClass(UnitSettingDao.class);
        registerDaoClass(ChatMessageInfoDao.class);
        registerDaoClass(HeartRateInfoDao.class);
        registerDaoClass(HeartRateRecordDao.class);
        registerDaoClass(HRVInfoDao.class);
        registerDaoClass(HRVRecordDao.class);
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
        registerDaoClass(BloodSugarReferenceDao.class);
        registerDaoClass(BloodSugarStandardDao.class);
        registerDaoClass(TempInfoDao.class);
        registerDaoClass(TempRecordDao.class);
        registerDaoClass(UserInfoDao.class);
    }
    
    /**
     * Session scope caches loaded entities per session, so loading the same key twice in one
     * session returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope, for example IdentityScopeType.None to skip that cache; both
     * overloads pass the same db and config map.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
