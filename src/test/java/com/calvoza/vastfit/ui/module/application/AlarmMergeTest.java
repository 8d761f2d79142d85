/*
 * Tests ApplicationPressenter's merge of the watch's alarm list into the stored list, and its
 * fetchAlarmInfo path. One local API server is shared by the whole class. Its URL is passed
 * through the vastfit.api.url system property, which is cleared again at the end. setUp fixes the
 * device id, sets an access token and empties the alarm table before each test. mergeAlarmLists
 * changes the list it is given in place. The fetch test writes through greenDAO and reads back
 * after settle.
 */
package com.calvoza.vastfit.ui.module.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvoza.vastfit.data.greendao.AlarmInfoDao;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.stubs.server.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How the watch's alarms are merged with the stored ones (ids, lengths, a failed fetch). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmMergeTest {

    /**
     * Every alarm built here, and every stored query, uses this device id.
     */
    private static final long DEVICE_ID = 3;
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer().start();
        System.setProperty("vastfit.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("vastfit.api.url");
    }

    @Before
    public void setUp() {
        DeviceManager.getInstance().setDeviceInfo(DEVICE_ID, "VF-Watch", "AA:BB:CC:DD:EE:43", true);
        // The last test expects its fetch to fail; this token is set before each test.
        UserManager.getInstance().setAccessToken("no-such-session");
        GreenDaoManager.getInstance().getDaoSession().getAlarmInfoDao().deleteAll();
    }

    /**
     * Only id, hour, minute and state differ between the alarms in these tests; the other fields
     * are the same for all of them.
     */
    private static AlarmInfo alarm(Long id, int hour, int minute, int state) {
        AlarmInfo a = new AlarmInfo(id, DEVICE_ID, "Alarm", 0, 2, hour, minute, state, 0);
        return a;
    }

    private static List<AlarmInfo> stored() {
        // Clearing the session's cached entities makes the query return rows as they are in the
        // database.
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getAlarmInfoDao().queryBuilder()
                .where(AlarmInfoDao.Properties.DeviceId.eq(DEVICE_ID)).list();
    }

    /**
     * Runs about 1 s of real time in 100 rounds, advancing the main looper 10 ms each round. Work
     * posted to the main thread and work on other threads both get the chance to finish.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void sameIdsAboveTheBoxCacheAndNoChangeNeedNoSync() {
        // The ids 300 and 301 lie outside the range Long.valueOf caches (−128 to 127). The watch's
        // ids are therefore different Long objects with equal values.
        List<AlarmInfo> current = new ArrayList<>(Arrays.asList(alarm(300L, 7, 0, 1), alarm(301L, 8, 0, 1)));
        List<AlarmInfo> fromWatch = Arrays.asList(alarm(Long.valueOf(300), 7, 0, 1), alarm(Long.valueOf(301), 8, 0, 1));
        AlarmInfo first = current.get(0);
        new ApplicationPressenter().mergeAlarmLists(current, fromWatch);
        // Equal ids with no change keep the original object in its slot, and the list keeps its
        // two entries.
        assertTrue(current.get(0) == first);
        assertEquals(2, current.size());
    }

    @Test
    public void aChangedAlarmWithTheSameIdTakesTheWatchsValues() {
        List<AlarmInfo> current = new ArrayList<>(Arrays.asList(alarm(300L, 7, 0, 1)));
        new ApplicationPressenter().mergeAlarmLists(current, Arrays.asList(alarm(300L, 7, 0, 0)));
        assertEquals(0, current.get(0).getState());
        // The stored alarm takes the watch's state but keeps its id.
        assertEquals(Long.valueOf(300), current.get(0).getId());
    }

    @Test
    public void aTableWithOneMoreAlarmThanTheWatchDropsTheOneTheWatchLacks() {
        List<AlarmInfo> current = new ArrayList<>(Arrays.asList(alarm(300L, 7, 0, 1), alarm(301L, 8, 0, 1)));
        // The stored list has two alarms and the watch one; only id 300 remains.
        new ApplicationPressenter().mergeAlarmLists(current, Arrays.asList(alarm(300L, 7, 0, 1)));
        assertEquals(1, current.size());
        assertEquals(Long.valueOf(300), current.get(0).getId());
    }

    @Test
    public void aWatchWithTwoMoreAlarmsThanTheTableAddsOneWithoutRunningPastTheEnd() {
        List<AlarmInfo> current = new ArrayList<>();
        new ApplicationPressenter().mergeAlarmLists(current, Arrays.asList(alarm(null, 6, 0, 1), alarm(null, 7, 0, 1), alarm(null, 8, 0, 1)));
        // From an empty list and three watch alarms, the merge adds one alarm only, the first
        // (hour 6), and does not index past the end.
        assertEquals(1, current.size());
        assertEquals(6, current.get(0).getHour());
    }

    @Test
    public void aFailedFetchAgainAndAgainStoresEachWatchAlarmOnce() throws Exception {
        // A stored 7:00 alarm with state 1; the watch reports 7:00 with state 0 plus a new 8:30
        // alarm.
        GreenDaoManager.getInstance().getDaoSession().getAlarmInfoDao().insert(alarm(null, 7, 0, 1));
        List<AlarmInfo> fromWatch = Arrays.asList(alarm(null, 7, 0, 0), alarm(null, 8, 30, 1));
        ApplicationPressenter presenter = new ApplicationPressenter();
        presenter.fetchAlarmInfo(fromWatch);
        settle();
        // A second fetch with equal, but new, objects must not store a second copy of either
        // alarm.
        presenter.fetchAlarmInfo(Arrays.asList(alarm(null, 7, 0, 0), alarm(null, 8, 30, 1)));
        settle();
        List<AlarmInfo> rows = stored();
        assertEquals(2, rows.size());
        for (AlarmInfo row : rows) {
            // The 7:00 row takes the watch's state 0; the 8:30 row keeps state 1.
            assertEquals(row.getHour() == 7 ? 0 : 1, row.getState());
        }
    }
}
