package com.calvoza.vastfit.ui.module.main.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.stubs.camera.CameraStandIn;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.Arrays;

/**
 * The camera page the watch opens from the main page: the frames AA 55 cmd arg both ways, the
 * preview image the watch asks for, zoom/mode/flash from either side, and the watch closing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraTest {

    private static final String MAC = "AA:BB:CC:DD:EE:15";
    private WatchStandIn watch;

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        TestHost.dropSubscribers(subscriber -> subscriber != Application.getInstance());
        Application app = (Application) RuntimeEnvironment.getApplication();
        WatchStandIn.phoneBluetoothOn(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CHANGE_WIFI_STATE);
        DeviceManager.getInstance().setDeviceInfo(15, "VF-Watch", MAC, true);
        watch = new WatchStandIn(MAC, "VF-Watch");
        watch.powerOn();
        BleManager.getInstance().connect(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watch.isConnected());
    }

    @After
    public void tearDown() throws Exception {
        BleManager.getInstance().disconnect(MAC);
        // CameraX is one per process: the next test starts it anew with its own cameras
        ProcessCameraProvider.shutdown().get(5, TimeUnit.SECONDS);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A frame as the watch sends it: AA 55, the command and its arguments, one trailing byte. */
    private void fromWatch(int... commandAndArguments) {
        byte[] frame = new byte[commandAndArguments.length + 3];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x55;
        for (int i = 0; i < commandAndArguments.length; i++) {
            frame[2 + i] = (byte) commandAndArguments[i];
        }
        watch.sameScreen(frame);
    }

    private byte[] sentSince(int offset) {
        byte[] stream = watch.getCameraStream();
        return Arrays.copyOfRange(stream, offset, stream.length);
    }

    private static byte[] frame(int command, int argument) {
        return new byte[]{(byte) 0xAA, 0x55, (byte) command, (byte) argument};
    }

    private ActivityController<MainActivity> mainController;

    /**
     * The main screen takes the watch's OPEN (240 x 200, rotation code 1 (90 degrees), at most 4096
     * bytes an image) and starts the camera page, which opens on the intent it was sent.
     */
    private ActivityController<CameraActivity> openFromTheMainScreen() throws InterruptedException {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        fromWatch(1, 240, 0, 200, 0, 1, 0, 16, 0, 0);
        settle();
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        while (intent != null && !CameraActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = shadowOf(mainController.get()).getNextStartedActivity();
        }
        assertEquals(CameraFragment.class.getSimpleName(), intent.getStringExtra("fragment_name"));
        mainController.pause();
        return Robolectric.buildActivity(CameraActivity.class, intent).setup();
    }

    @Test
    public void theWatchOpensTheCameraGetsItsImageAndClosesIt() throws Exception {
        ActivityController<CameraActivity> controller = openFromTheMainScreen();
        MainActivity main = mainController.get();
        CameraActivity camera = controller.get();
        settle();
        assertArrayEquals(frame(1, 1), watch.getCameraStream());

        // "send image": the info (size, little endian) and then the JPEG of that size
        fromWatch(3);
        settle();
        byte[] sent = sentSince(4);
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, 5}, Arrays.copyOf(sent, 3));
        int size = ByteBuffer.wrap(sent, 3, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        assertEquals(7 + size, sent.length);
        assertTrue(size <= 4096);
        assertEquals((byte) 0xFF, sent[7]);
        assertEquals((byte) 0xD8, sent[8]);

        // the watch sets zoom 2.0, video mode and the flash; the page shows them
        fromWatch(7, 2);
        fromWatch(6, 1);
        fromWatch(8, 0);
        settle();
        assertTrue(camera.findViewById(R.id.tv_zoom_2).isSelected());
        assertTrue(camera.findViewById(R.id.tv_mode_video).isSelected());
        assertTrue(camera.findViewById(R.id.ib_flash).isSelected());

        // the phone's own choices go to the watch
        int offset = watch.getCameraStream().length;
        camera.findViewById(R.id.tv_zoom_15).performClick();
        settle();
        camera.findViewById(R.id.tv_mode_photo).performClick();
        settle();
        camera.findViewById(R.id.ib_flash).performClick();
        settle();
        byte[] phone = sentSince(offset);
        byte[] expected = new byte[12];
        System.arraycopy(frame(7, 1), 0, expected, 0, 4);
        System.arraycopy(frame(6, 0), 0, expected, 4, 4);
        System.arraycopy(frame(8, 0), 0, expected, 8, 4);
        assertArrayEquals(expected, phone);
        assertFalse(camera.findViewById(R.id.ib_flash).isSelected());

        // the watch closes the camera: the page goes, without telling the watch back
        offset = watch.getCameraStream().length;
        fromWatch(0);
        settle();
        assertTrue(camera.isFinishing());
        controller.pause();
        mainController.resume();
        controller.stop().destroy();
        assertEquals(0, sentSince(offset).length);

        // the main page takes the watch's next camera request again
        fromWatch(1, 240, 0, 200, 0, 1, 0, 16, 0, 0);
        settle();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    @Config(shadows = {CameraStandIn.ShadowCaptureSession.class, CameraStandIn.ShadowCameraImage.class,
            CameraStandIn.ShadowPreviewSurface.class})
    public void theWatchOpensTheCameraItsPreviewStreamsAndItsShutterTakesAPhoto() throws Exception {
        CameraStandIn.install(RuntimeEnvironment.getApplication());
        ActivityController<CameraActivity> controller = openFromTheMainScreen();
        PreviewView preview = controller.get().findViewById(R.id.view_finder);
        await(() -> preview.getPreviewStreamState().getValue() == PreviewView.StreamState.STREAMING);
        assertArrayEquals(frame(1, 1), watch.getCameraStream());

        // the watch's shutter: a photo saved, the shutter not told back
        fromWatch(2);
        // (CameraX writes a temporary file beside it first)
        await(() -> CameraConstants.listMedia(controller.get()).size() == 1
                && CameraConstants.listMedia(controller.get()).get(0).getName().startsWith("IMG_"));
        assertEquals(4, watch.getCameraStream().length);
        controller.get().findViewById(R.id.ib_back).performClick();
        settle();
        controller.pause().stop().destroy();
        assertArrayEquals(frame(1, 0), sentSince(4));
    }
}
