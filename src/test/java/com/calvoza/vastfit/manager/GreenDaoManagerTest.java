/*
 * Exercises the app database as GreenDaoManager opens it. The tests write and read several entity
 * kinds, load a record's child list by record id, and open a file left at the previous schema
 * version to check that the upgrade keeps rows and adds tables. openSession must be called before
 * any DAO is touched: it closes the singleton's current database and nulls its cached master and
 * session, so getDaoSession opens the file in this test's app directory. session.clear() empties
 * the session's entity cache, so later reads build objects from the stored rows.
 */
package com.calvoza.vastfit.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvoza.vastfit.data.greendao.AlarmInfoDao;
import com.calvoza.vastfit.data.greendao.DaoMaster;
import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.DeviceSettingDao;
import com.calvoza.vastfit.data.greendao.HeartRateRecordDao;
import com.calvoza.vastfit.data.greendao.UserInfoDao;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.entity.health.hrv.HRVRecord;
import com.calvoza.vastfit.entity.health.sleep.SleepInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.entity.user.UserInfo;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The database as the app opens it: GreenDaoManager over Vastfit.db with MyOpenHelper. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoManagerTest {

    /**
     * The test application's context, whose database directory holds Vastfit.db.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Called with each test's new application; the manager singleton itself survives between
        // tests.
        GreenDaoManager.init(context);
    }

    /** The manager is a process-wide singleton; each test opens the database of its own app dir. */
    private DaoSession openSession() throws Exception {
        GreenDaoManager manager = GreenDaoManager.getInstance();
        // The earlier handle is closed first. The two fields are then found by name, so renaming
        // them in GreenDaoManager breaks this helper.
        manager.getDaoMaster().getDatabase().close();
        for (String name : new String[]{"daoMaster", "daoSession"}) {
            Field field = GreenDaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, null);
        }
        // Both fields are now null, so this call builds a new master and session.
        return manager.getDaoSession();
    }

    @Test
    public void rowsOfSeveralKindsAreStoredAndReadBack() throws Exception {
        DaoSession session = openSession();
        UserInfo user = new UserInfo(42L, "1", "1990", "175", "70.5", 1, "/head.png", "Ann");
        session.getUserInfoDao().insertOrReplace(user);
        AlarmInfo alarm = new AlarmInfo();
        alarm.setDeviceId(7);
        alarm.setName("Wake");
        alarm.setHour(6);
        alarm.setMinute(30);
        // The repeat days are bit flags, and 1 | 4 | 16 = 21 = 0x15, the weekRepeat value checked
        // below.
        alarm.setRepeatDays(Arrays.asList(1, 4, 16));
        // insert returns the new row id, which the read-back row must carry.
        long alarmId = session.getAlarmInfoDao().insert(alarm);
        DeviceSetting setting = new DeviceSetting();
        setting.setDeviceId(7);
        setting.setNotDisturbTime("22:00-07:00");
        setting.setAutomaticHeartTest(1);
        session.getDeviceSettingDao().insertOrReplace(setting);
        // Without this, the queries below could return the cached objects instead of objects
        // rebuilt from the rows.
        session.clear();

        // unique() returns the single matching row.
        UserInfo readUser = session.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserId.eq(42L)).unique();
        assertEquals("Ann", readUser.getName());
        // The weight is stored as text, and "70.5" comes back unchanged.
        assertEquals("70.5", readUser.getWeight());
        assertEquals(1, readUser.getWearHand());
        AlarmInfo readAlarm = session.getAlarmInfoDao().queryBuilder().where(AlarmInfoDao.Properties.DeviceId.eq(7)).unique();
        assertEquals(Long.valueOf(alarmId), readAlarm.getId());
        assertEquals(0x15, readAlarm.getWeekRepeat());
        // The day list is rebuilt from the stored mask in ascending order.
        assertEquals(Arrays.asList(1, 4, 16), readAlarm.getRepeatDays());
        DeviceSetting readSetting = session.getDeviceSettingDao().queryBuilder().where(DeviceSettingDao.Properties.DeviceId.eq(7)).unique();
        assertEquals("22:00-07:00", readSetting.getNotDisturbTime());
        assertEquals(1, readSetting.getAutomaticHeartTest());

        // A second save under the same key replaces the row.
        setting.setAutomaticHeartTest(0);
        session.getDeviceSettingDao().insertOrReplace(setting);
        // A count of 1 shows the row was replaced, not duplicated.
        assertEquals(1, session.getDeviceSettingDao().count());
    }

    @Test
    public void aRecordLoadsItsListByRecordId() throws Exception {
        DaoSession session = openSession();
        // The id returned by insert becomes the record id of the sleep states below.
        long sleepId = session.getSleepRecordDao().insert(new SleepRecord(null, 7, "2026-12-01", 480, 120, 300, 2));
        session.getSleepInfoDao().insert(new SleepInfo(null, 7, sleepId, 1000, 1));
        session.getSleepInfoDao().insert(new SleepInfo(null, 7, sleepId, 4000, 2));
        // This state belongs to the next record id, so it must not appear in this record's list.
        session.getSleepInfoDao().insert(new SleepInfo(null, 7, sleepId + 1, 9000, 3));
        long heartId = session.getHeartRateRecordDao().insert(new HeartRateRecord(null, 7, "2026-12-01", 70, 90, 60));
        session.getHeartRateInfoDao().insert(new HeartRateInfo(null, 7, heartId, 1000, 60));
        session.getHeartRateInfoDao().insert(new HeartRateInfo(null, 7, heartId, 2000, 90));
        session.clear();

        SleepRecord sleep = session.getSleepRecordDao().load(sleepId);
        List<SleepInfo> states = sleep.getSleepInfoList();
        assertEquals(2, states.size());
        // Start and end come from the first and last states, at 1000 and 4000; the other record's
        // state at 9000 plays no part.
        assertEquals(1000, sleep.getStartTime());
        assertEquals(4000, sleep.getEndTime());
        HeartRateRecord heart = session.getHeartRateRecordDao().queryBuilder()
                .where(HeartRateRecordDao.Properties.Time.eq("2026-12-01")).unique();
        assertEquals(2, heart.getHeartRateInfoList().size());
        // Index 1 is the 90 bpm reading taken at time 2000.
        assertEquals(90, heart.getHeartRateInfoList().get(1).getHeartRate());

        // update() writes through the DAO the record was loaded with.
        heart.setMaxHeartRate(95);
        // The record was loaded through the session, so update() reaches its DAO; the clear() and
        // load below then read the stored value.
        heart.update();
        session.clear();
        assertEquals(95, session.getHeartRateRecordDao().load(heartId).getMaxHeartRate());
    }

    @Test
    public void upgradeFromAnOlderVersionKeepsRowsAndCreatesNewTables() throws Exception {
        // Version 7 of the file: chat_message without its later columns, and user_info.
        SQLiteDatabase old = context.openOrCreateDatabase("Vastfit.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE \"chat_message\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"user_id\" INTEGER NOT NULL ,\"content\" TEXT,\"type\" INTEGER NOT NULL )");
        // This creates user_info with the current DAO's table definition; false means a plain
        // CREATE TABLE without IF NOT EXISTS.
        UserInfoDao.createTable(new StandardDatabase(old), false);
        ContentValues chat = new ContentValues();
        chat.put("user_id", 42);
        chat.put("content", "hello");
        chat.put("type", 16);
        old.insert("chat_message", null, chat);
        ContentValues user = new ContentValues();
        user.put("user_id", 42);
        user.put("name", "Ann");
        user.put("wear_hand", 0);
        old.insert("user_info", null, user);
        // The version is set one below SCHEMA_VERSION, so opening the file runs a single upgrade
        // step to the current schema.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        // The file is closed so the manager can open it.
        old.close();

        DaoSession session = openSession();

        List<ChatMessageInfo> messages = session.getChatMessageInfoDao().loadAll();
        assertEquals(1, messages.size());
        assertEquals("hello", messages.get(0).getContent());
        assertEquals(16, messages.get(0).getType());
        // The old row has no value in the columns the upgrade added, and reads back with timestamp
        // 0 and a null qid.
        assertEquals(0, messages.get(0).getTimestamp());
        assertNull(messages.get(0).getQid());
        assertEquals("Ann", session.getUserInfoDao().load(42L).getName());
        // A table the old version lacked is there now.
        session.getHRVRecordDao().insert(new HRVRecord(null, 7, "2026-12-01", 50, 70, 30));
        assertEquals(1, session.getHRVRecordDao().count());
        assertNotNull(session.getDeviceSettingDao());
    }
}
