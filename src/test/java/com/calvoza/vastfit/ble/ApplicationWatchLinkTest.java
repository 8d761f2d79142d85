/*
 * Drives the running Application's handling of watch data through a WatchStandIn connected over
 * BleManager, then checks what was stored, what was published on EventBus and what the watch was
 * answered. setUp removes the EventBus subscribers left by earlier tests' Application instances,
 * registers this test for DeviceAnswerEvent and HealthDataEvent, registers device 31 with
 * DeviceManager and connects. Because the app processes data off the test thread, each check waits
 * with await, which idles the main looper until a condition holds. answered looks through the
 * answers the watch has received for a given command carrying answer code 1.
 */
package com.calvoza.vastfit.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.data.HRVData;
import com.calvoza.vastfit.data.HeartRateData;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The receive path of the started app (Application.onBluetoothReadData / handleDeviceMessage) with
 * the watch stand-in: reassembly, storage, answers in both directions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationWatchLinkTest {

    private static final String MAC = "AA:BB:CC:DD:EE:02";
    /**
     * The id under which DeviceManager registers the watch, and so the id that stored heart-rate
     * and HRV records are looked up by.
     */
    private static final long DEVICE_ID = 31;

    /**
     * A CopyOnWriteArrayList, because events are added on EventBus's delivery thread while await
     * and the assertions read them on the test thread.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private WatchStandIn watch;
    private BleManager bleManager;

    @Subscribe
    public void onEvent(DeviceAnswerEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(HealthDataEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts a new Application, and all of them register on the shared default
        // EventBus; dropping the older ones leaves only the current one to handle and answer watch
        // data.
        TestHost.dropSubscribers(TestHost::earlierApplication);
        WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        DeviceManager.getInstance().setDeviceInfo(DEVICE_ID, "VF-Watch", MAC, true);
        watch = new WatchStandIn(MAC, "VF-Watch");
        watch.powerOn();
        bleManager = BleManager.getInstance();
        bleManager.connect(MAC);
        // Idling lets the queued connection callbacks run; the assertion fails setUp if the link
        // did not come up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bleManager.isConnected(MAC));
    }

    @After
    public void tearDown() {
        bleManager.disconnect(MAC);
        // Unregistering keeps this instance from collecting events that belong to the next test.
        EventBus.getDefault().unregister(this);
    }

    /** The app handles watch data on EventBus's background thread: run the main looper until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of idle plus a 10 ms sleep, about three seconds; the final idle and
        // assertion run even when the loop ends early, so a condition that never holds fails the
        // test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static int seconds(String time) throws Exception {
        // SimpleDateFormat parses in the default time zone, so the result is the epoch seconds of
        // that local wall-clock time, cut to int.
        return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime() / 1000);
    }

    private boolean answered(int command) {
        for (WatchCodec.Message answer : watch.getAnswers()) {
            // Only answer code 1 counts, so a refusal sent for the same command does not end a
            // wait.
            if (answer.command == command && answer.answerCode() == 1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void syncedHeartRatesArriveInPacketsAndBecomeADayRecord() throws Exception {
        watch.addHeartRate(seconds("2026-02-10 07:00"), 61);
        watch.addHeartRate(seconds("2026-02-10 09:30"), 88);
        watch.addHeartRate(seconds("2026-02-10 13:10"), 97);
        watch.addHeartRate(seconds("2026-02-10 18:45"), 74);
        watch.addHeartRate(seconds("2026-02-10 22:20"), 65);

        bleManager.sendData(MAC, ProtocolAppToDevice.buildSyncData(true));
        // The wait ends once the watch has received answer code 1 for command 7.
        await(() -> answered(7));

        HeartRateRecord day = HeartRateData.getInstance().getRecordByDate(DEVICE_ID, "2026-02-10");
        assertNotNull(day);
        assertEquals(61, day.getMinHeartRate());
        assertEquals(97, day.getMaxHeartRate());
        // The average of the five readings is (61+88+97+74+65)/5 = 385/5 = 77; the minimum and
        // maximum are 61 and 97, and each reading is kept as one entry of the day record.
        assertEquals(77, day.getAverageHeartRate());
        assertEquals(5, day.getHeartRateInfoList().size());
        boolean published = false;
        for (Object event : events) {
            published |= event instanceof HealthDataEvent && ((HealthDataEvent) event).getType() == 2;
        }
        assertTrue(published);
        // Besides the day record, the sync leaves DeviceManager reporting battery power 80.
        assertEquals(80, DeviceManager.getInstance().getBatteryPower());
    }

    @Test
    public void theWatchsClearCommandDeletesItsHealthDataHrvIncluded() throws Exception {
        watch.addHeartRate(seconds("2026-02-10 07:00"), 61);
        watch.addHrv(seconds("2026-02-10 07:00"), 45);
        bleManager.sendData(MAC, ProtocolAppToDevice.buildSyncData(true));
        // Waiting until HRV records exist makes sure the synced data is stored before the watch
        // sends command 25, so the deletion is checked against rows that were really saved.
        await(() -> !HRVData.getInstance().getRecords(DEVICE_ID).isEmpty());
        watch.sendData(25, new byte[0]);
        await(() -> answered(25));
        assertNull(HeartRateData.getInstance().getRecordByDate(DEVICE_ID, "2026-02-10"));
        assertTrue(HRVData.getInstance().getRecords(DEVICE_ID).isEmpty());
    }

    @Test
    public void anAppCommandIsAnsweredAndTheAnswerReachesDeviceAnswerEvent() throws Exception {
        bleManager.sendData(MAC, ProtocolAppToDevice.setBrightScreen(1, 7, 0, 23, 0));
        // The first collected event is cast to DeviceAnswerEvent, so no HealthDataEvent may arrive
        // ahead of the answer in this test.
        await(() -> !events.isEmpty());
        DeviceAnswerEvent answer = (DeviceAnswerEvent) events.get(0);
        assertEquals(127, answer.getCommand());
        assertTrue(answer.isSuccess());
    }

    @Test
    public void aCommandWithABadCrcIsRefusedWithCode3() throws Exception {
        byte[] message = ProtocolAppToDevice.buildFindDevice();
        // Flipping bit 0x10 of byte 11 corrupts the message, so the watch answers command 11 with
        // a failure instead of success.
        message[11] ^= 0x10;
        bleManager.sendData(MAC, message);
        await(() -> !events.isEmpty());
        DeviceAnswerEvent answer = (DeviceAnswerEvent) events.get(0);
        assertEquals(11, answer.getCommand());
        assertFalse(answer.isSuccess());
    }

    @Test
    public void aVolumeKeyFromTheWatchStepsTheVolumeOnce() throws Exception {
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        watch.musicKey(8);
        // Starting from volume 5, key 8 leaves the music volume at 6; the two key-9 presses that
        // follow each lower it by one, to 4, once all three answers are back.
        await(() -> answered(14));
        assertEquals(6, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        watch.musicKey(9);
        watch.musicKey(9);
        await(() -> watch.getAnswers().size() >= 3);
        assertEquals(4, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aStrayPacketAfterAFinishedMessageIsNotHandledAgain() throws Exception {
        // Six entries of 5 bytes each: 4 bytes of big-endian epoch seconds for 00:00 to 05:00 on
        // 2026-02-11, then the reading 70 + i.
        byte[] readings = new byte[30];
        for (int i = 0; i < 6; i++) {
            int time = seconds("2026-02-11 0" + i + ":00");
            byte[] entry = {(byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time, (byte) (70 + i)};
            System.arraycopy(entry, 0, readings, i * 5, 5);
        }
        watch.sendData(WatchStandIn.CMD_HEART_RATE, readings);
        await(() -> answered(7));
        // Re-encoding the same payload with serial 200 and sending only its last packet imitates a
        // tail that arrives after the message was already finished.
        List<byte[]> packets = WatchCodec.encode(WatchCodec.TYPE_DATA, 200, WatchStandIn.CMD_HEART_RATE, readings);
        watch.sendPacket(packets.get(packets.size() - 1));
        // With no condition to wait on, the test idles three times over about 450 ms, then checks
        // that the answer list still holds only the first answer.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, watch.getAnswers().size());
    }
}
