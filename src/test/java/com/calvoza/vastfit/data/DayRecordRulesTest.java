/*
 * Feeds SleepData and SportData with watch-style entries for device 5 and checks the day records
 * they build from them. setUp gives each test fresh database state by closing the
 * GreenDaoManager's database and setting its daoMaster and daoSession fields to null through
 * reflection. Sleep entries carry epoch seconds from seconds(), while step slots carry date-time
 * strings.
 */
package com.calvoza.vastfit.data;

import static org.junit.Assert.assertEquals;

import com.calvoza.vastfit.entity.health.sleep.SleepInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/** How sleep stages and step slots from the watch become day records. */
@RunWith(RobolectricTestRunner.class)
public class DayRecordRulesTest {

    @Before
    public void setUp() throws Exception {
        GreenDaoManager.init(RuntimeEnvironment.getApplication());
        GreenDaoManager manager = GreenDaoManager.getInstance();
        // Closing the database and clearing both fields keeps a test from reusing the session that
        // GreenDaoManager held from an earlier test.
        manager.getDaoMaster().getDatabase().close();
        for (String name : new String[]{"daoMaster", "daoSession"}) {
            Field field = GreenDaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, null);
        }
    }

    private static int seconds(String time) throws Exception {
        return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime() / 1000);
    }

    @Test
    public void aNightCountsForTheDayItEndsOn() throws Exception {
        SleepData sleepData = new SleepData();
        // Each entry's stage lasts until the next entry: 20 min after stage 1, 120 min after stage
        // 2, 100 and 200 min after the two stage-3 entries, and 10 min after the first stage 4,
        // while the last entry ends the night at 06:30.
        sleepData.saveInfos(5, Arrays.asList(
                new SleepInfo(null, 0, 0, seconds("2026-04-01 23:00"), 1),
                new SleepInfo(null, 0, 0, seconds("2026-04-01 23:20"), 2),
                new SleepInfo(null, 0, 0, seconds("2026-04-02 01:20"), 3),
                new SleepInfo(null, 0, 0, seconds("2026-04-02 03:00"), 4),
                new SleepInfo(null, 0, 0, seconds("2026-04-02 03:10"), 3),
                new SleepInfo(null, 0, 0, seconds("2026-04-02 06:30"), 4)));

        SleepRecord night = sleepData.getRecordByDate(5, "2026-04-02");
        // The 120 minutes after stage 2 count as deep sleep and the 320 minutes after stages 1 and
        // 3 as light, 440 in all; the 10 minutes after stage 4 count in neither, and the two
        // stage-4 entries give a wake frequency of 2.
        assertEquals(120 * 60, night.getDeepSleepTime());
        assertEquals((20 + 100 + 200) * 60, night.getLightSleepTime());
        assertEquals(440 * 60, night.getSleepTime());
        // Start and end are seconds from midnight: 23:00 is 82800 and 06:30 is 23400.
        assertEquals(23 * 3600, night.getStartTime());
        assertEquals(6 * 3600 + 30 * 60, night.getEndTime());
        assertEquals(2, night.getWakeFrequency());
        assertEquals(0, sleepData.getRecordsByMonth(5, 2026, 3).size());
        // The device's latest sleep record is this night.
        assertEquals(night.getId(), sleepData.getSleepRecord(5).getId());
    }

    @Test
    public void aStepSlotSentAgainTakesTheNewCount() {
        SportData sportData = new SportData();
        sportData.saveSportDetails(5, Arrays.asList(new SportDetails(null, 0, 0, "2026-04-02 09:00", 1200),
                new SportDetails(null, 0, 0, "2026-04-02 10:00", 300)));
        // The 10:00 slot sent again replaces 300 with 800, so the day totals 1200 + 800 = 2000
        // steps across two slots, with a total distance of 1400.
        sportData.saveSportDetails(5, Arrays.asList(new SportDetails(null, 0, 0, "2026-04-02 10:00", 800)));

        SportRecord day = sportData.getRecordForDate(5, "2026-04-02");
        assertEquals(2000, day.getTotalSteps());
        assertEquals(1400, day.getTotalDistance());
        assertEquals(2, day.getSportDetails().size());
        assertEquals(day.getId(), sportData.getLatestRecord(5).getId());
    }
}
