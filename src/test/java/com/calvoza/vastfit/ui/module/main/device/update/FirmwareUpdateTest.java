/*
 * Runs the device update page against the local ApiServer and against the watch that Device2Rig
 * connects. The server holds a 3000-byte firmware file and a newer version for watch W21. A test
 * opens HardwareUpdateFragment, waits until the file lies in the app's ota/W21 folder and the new
 * version shows, presses update, and compares what the watch got with the file. On the default
 * path that means the command-202 packet bodies; on the OTA path, chosen by PREF_KEY_ZK_OTA, it
 * means the watch's stored firmware. Other tests press update while the download is held, and
 * check a watch for which the server has no firmware.
 */
package com.calvoza.vastfit.ui.module.main.device.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.eventbus.ZKBluetoothOtaDataEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.Device2Rig;
import com.calvoza.vastfit.utils.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Random;

/** Firmware update from DeviceActivity: version check and file from the server stand-in, packets to the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareUpdateTest {

    private static final String WATCH_ID = "W21";
    /**
     * One server serves every test of the class; its url reaches the app through the
     * vastfit.api.url property, which is set before any test starts.
     */
    private static ApiServer server;
    private final Device2Rig rig = new Device2Rig();
    /**
     * Filled in setUp from Random(7), so the bytes are the same in every test, while the version
     * string gets a random 1.1.N suffix.
     */
    private byte[] firmware;

    @BeforeClass
    public static void startServer() throws Exception {
        // Retrofit calls back on the main thread as on a phone (it tells Android by this name)
        System.setProperty("java.vm.name", "Dalvik");
        server = new ApiServer().start();
        System.setProperty("vastfit.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("vastfit.api.url");
    }

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        rig.connect();
        // Removes files downloaded by an earlier test; listFiles gives null when the folder cannot
        // be listed, and that case is treated as empty.
        File[] old = RuntimeEnvironment.getApplication().getExternalFilesDir("ota/" + WATCH_ID).listFiles();
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
        // Logs in and sets the watch id and hardware version 1.0.0 before the server is given the
        // 1.1.x version, so the page has a newer version to offer.
        rig.login(server, "fw@example.com");
        DeviceManager.getInstance().setWatchId(WATCH_ID);
        DeviceManager.getInstance().setHardwareVersion("1.0.0");
        firmware = new byte[3000];
        new Random(7).nextBytes(firmware);
        HardwareVersion version = new HardwareVersion();
        version.setVersion("1.1." + new Random().nextInt(100000));
        version.setDescription("Faster sync");
        server.setFirmware(WATCH_ID, version, firmware);
    }

    @After
    public void tearDown() {
        rig.close();
        // Turns the OTA path off again, so a later test takes the packet path unless it sets the
        // flag itself.
        PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "PREF_KEY_ZK_OTA", false);
    }

    private View view(int id) {
        return rig.page().getView().findViewById(id);
    }

    /** Waits until the firmware file is downloaded and the new version shown. */
    private void awaitDownloaded() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("ota/" + WATCH_ID);
        Device2Rig.await(() -> {
            // Done only when the first file has reached the full 3000 bytes and the new version is
            // visible; a partly written file does not count.
            File[] files = dir.listFiles();
            return files != null && files.length > 0 && files[0].length() == firmware.length
                    && view(R.id.tv_new_version).getVisibility() == View.VISIBLE;
        });
        // Waits 300 ms more and runs the main looper once before the caller presses update.
        Thread.sleep(300);
        Device2Rig.idle();
    }

    private String newVersionText() {
        return ((TextView) view(R.id.tv_new_version)).getText().toString();
    }

    /** The firmware bytes the 202 packets carried, in order. */
    private byte[] sentFirmware() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (WatchCodec.Message m : rig.watch.getReceived()) {
            if (m.command == 202) {
                // Skips the first ten bytes of each 202 payload and appends the rest in the order
                // received, so a lost, repeated or reordered packet makes the result differ from
                // firmware.
                out.write(m.payload, 10, m.payload.length - 10);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void theNewFirmwareIsDownloadedAndSentInPackets() throws Exception {
        rig.open("HardwareUpdateFragment", null);
        awaitDownloaded();
        assertTrue(newVersionText().contains("1.1."));
        assertEquals("Faster sync", ((TextView) view(R.id.tv_update_desc)).getText().toString());

        assertTrue(view(R.id.btn_update).isShown());
        view(R.id.btn_update).performClick();
        Device2Rig.await(() -> rig.controller.get().isFinishing());
        // The bodies of all 202 packets together must equal the 3000 firmware bytes, byte for
        // byte.
        assertArrayEquals(firmware, sentFirmware());
    }

    @Test
    public void updatePressedDuringTheDownloadStartsOnceTheFileIsThere() throws Exception {
        java.util.concurrent.CountDownLatch download = new java.util.concurrent.CountDownLatch(1);
        // File downloads are held until the latch opens, so the page's loading dialog stays up;
        // pressing back dismisses it and leaves the update button shown while no file exists yet.
        server.holdFilesUntil(download);
        rig.open("HardwareUpdateFragment", null);
        Device2Rig.await(() -> rig.loadingShown());
        ShadowDialog.getLatestDialog().onBackPressed();
        Device2Rig.idle();
        assertTrue(view(R.id.btn_update).isShown());
        view(R.id.btn_update).performClick();
        // The download is let through only after update was pressed, so the page must start
        // sending on its own once the file arrives.
        server.holdFilesUntil(null);
        download.countDown();
        Device2Rig.await(() -> rig.controller.get().isFinishing());
        assertArrayEquals(firmware, sentFirmware());
    }

    @Test
    public void theOtaPathSendsTheFileAndAnOtaErrorShowsTheFailure() throws Exception {
        PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "PREF_KEY_ZK_OTA", true);
        rig.open("HardwareUpdateFragment", null);
        awaitDownloaded();
        assertTrue(view(R.id.btn_update).isShown());
        view(R.id.btn_update).performClick();
        Device2Rig.idle();
        // An OTA data event with the arguments 8 and 11 must turn the version text into
        // update_failed and the button text into retry.
        EventBus.getDefault().post(new ZKBluetoothOtaDataEvent(8, 11));
        Device2Rig.idle();
        assertEquals(rig.controller.get().getString(R.string.update_failed), newVersionText());
        assertEquals(rig.controller.get().getString(R.string.retry), ((TextView) view(R.id.btn_update)).getText().toString());

        // The second attempt waits for the downloaded file again and then presses retry on the
        // same page.
        awaitDownloaded();
        assertTrue(view(R.id.btn_update).isShown());
        view(R.id.btn_update).performClick();
        // Moves the main looper's clock six seconds on, so tasks posted with a delay get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Device2Rig.await(() -> rig.controller.get().isFinishing());
        byte[] got = rig.watch.getFirmware();
        // Only the last 3000 bytes of what the watch stores are compared, so any bytes it kept
        // before them are ignored.
        assertArrayEquals(firmware, java.util.Arrays.copyOfRange(got, got.length - firmware.length, got.length));
    }

    @Test
    public void aWatchWithTheNewestFirmwareIsToldSo() throws Exception {
        // The server has no firmware for W-none, so the page reports the newest version and no 202
        // packet is sent.
        DeviceManager.getInstance().setWatchId("W-none");
        rig.open("HardwareUpdateFragment", null);
        Device2Rig.await(() -> view(R.id.tv_new_version).getVisibility() == View.VISIBLE);
        assertEquals(rig.controller.get().getString(R.string.is_new_version), newVersionText());
        assertTrue(sentFirmware().length == 0);
    }
}
