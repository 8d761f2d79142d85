/*
 * Checks that HeartRateData groups a device's heart-rate readings into one record per calendar day
 * and queries them back. Each record holds that day's lowest, highest and average rate, and can be
 * found by date, month, range or latest reading. Each test starts on a freshly opened database:
 * setUp closes the shared GreenDaoManager database and nulls its cached master and session by
 * reflection, so the next access opens them again. The first test feeds readings through the
 * device protocol's byte parser. The second builds HeartRateInfo objects directly, showing that a
 * repeated reading is not stored twice and that deleting a device clears its records and readings.
 */
package com.calvoza.vastfit.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.protocol.ProtocolDeviceToApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Heart-rate readings from the watch become one record per day with its lowest, highest and average. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateDataTest {

    /**
     * Built anew in setUp after the database reset, so it works on the session opened for this
     * test.
     */
    private HeartRateData heartRateData;

    @Before
    public void setUp() throws Exception {
        GreenDaoManager.init(RuntimeEnvironment.getApplication());
        GreenDaoManager manager = GreenDaoManager.getInstance();
        // The old database is closed before the cached daoMaster and daoSession are nulled, so
        // that getDaoMaster and getDaoSession build new ones. Without this, the singleton would
        // keep the objects opened for an earlier test.
        manager.getDaoMaster().getDatabase().close();
        for (String name : new String[]{"daoMaster", "daoSession"}) {
            Field field = GreenDaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, null);
        }
        heartRateData = new HeartRateData();
    }

    private static int seconds(String time) throws Exception {
        // Parses the wall-clock text in the JVM's default time zone. Dividing the milliseconds by
        // 1000 gives whole Unix seconds, which fit in an int.
        return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime() / 1000);
    }

    private static byte[] reading(int time, int bpm) {
        // Packs one 5-byte reading: the time big-endian in bytes 0 to 3, then the rate in byte 4.
        // For example, time 0x12345678 with 90 bpm gives 12 34 56 78 5A.
        return new byte[]{(byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time, (byte) bpm};
    }

    @Test
    public void readingsBecomeDayRecords() throws Exception {
        // Three readings fall on one day and the fourth on the next, so two day records are
        // expected.
        int a = seconds("2026-03-04 08:00");
        int b = seconds("2026-03-04 12:30");
        int c = seconds("2026-03-04 21:15");
        int d = seconds("2026-03-05 07:00");
        // Four 5-byte readings fill the 20 bytes exactly, at offsets 0, 5, 10 and 15.
        byte[] payload = new byte[20];
        System.arraycopy(reading(a, 60), 0, payload, 0, 5);
        System.arraycopy(reading(b, 90), 0, payload, 5, 5);
        System.arraycopy(reading(c, 75), 0, payload, 10, 5);
        System.arraycopy(reading(d, 58), 0, payload, 15, 5);
        List<HeartRateInfo> readings = ProtocolDeviceToApp.parseHeartRateData(payload);

        // Everything is saved under device id 7, and every query below except the last uses that
        // id.
        heartRateData.saveInfos(7, readings);

        HeartRateRecord day = heartRateData.getRecordByDate(7, "2026-03-04");
        assertEquals(60, day.getMinHeartRate());
        assertEquals(90, day.getMaxHeartRate());
        // The average of 60, 90 and 75 is 225 / 3 = 75.
        assertEquals(75, day.getAverageHeartRate());
        assertEquals(3, day.getHeartRateInfoList().size());
        // The month holds two day records: one with three readings and the next day with one.
        assertEquals(2, heartRateData.getRecordsByMonth(7, 2026, 3).size());
        // Only the second day falls in this range, and its record is counted, so the range
        // includes its start day.
        assertEquals(1, heartRateData.getRecordsByRange(7, "2026-03-05", "2026-03-31").size());
        // The latest reading is 58 bpm, which is both the last in time and the last in the
        // payload.
        assertEquals(58, heartRateData.getHeartRateInfo(7).getHeartRate());
        // Device 8 sees nothing, because records are kept per device id.
        assertNull(heartRateData.getRecordByDate(8, "2026-03-04"));
    }

    @Test
    public void aRepeatedSyncAddsNothingAndANewReadingWidensTheDay() throws Exception {
        int a = seconds("2026-03-04 08:00");
        // The id is null and the device and record fields are zero; the device id reaches
        // saveInfos as its own argument instead.
        HeartRateInfo first = new HeartRateInfo(null, 0, 0, a, 70);
        heartRateData.saveInfos(7, Arrays.asList(first));
        // The second sync repeats the first reading with the same time and rate, and adds a 110
        // bpm reading an hour later.
        heartRateData.saveInfos(7, Arrays.asList(new HeartRateInfo(null, 0, 0, a, 70),
                new HeartRateInfo(null, 0, 0, seconds("2026-03-04 09:00"), 110)));

        HeartRateRecord day = heartRateData.getRecordByDate(7, "2026-03-04");
        // The repeated reading is not stored twice: the day holds two readings, not three.
        assertEquals(2, day.getHeartRateInfoList().size());
        assertEquals(70, day.getMinHeartRate());
        assertEquals(110, day.getMaxHeartRate());
        // (70 + 110) / 2 = 90.
        assertEquals(90, day.getAverageHeartRate());
        // Both syncs update the same day record rather than adding a second one.
        assertEquals(1, heartRateData.getAllRecords(7).size());

        // Deleting the device removes its day records as well as its readings, as the two checks
        // below show.
        heartRateData.deleteByDeviceId(7);
        assertEquals(0, heartRateData.getAllRecords(7).size());
        assertNull(heartRateData.getHeartRateInfo(7));
    }
}
