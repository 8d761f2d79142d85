package com.calvoza.vastfit.ui.module.main.sport.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.speech.tts.TextToSpeech;
import androidx.recyclerview.widget.RecyclerView;
import com.calvoza.vastfit.service.RunningService;
import com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsGaoDeFragment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import static org.junit.Assert.assertFalse;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.data.greendao.SportModeInfoDao;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.utils.MD5Utils;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;
import com.calvoza.vastfit.ui.module.main.sport.voice.SportAudio;
import com.calvoza.vastfit.utils.FragmentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import com.calvoza.vastfit.stubs.server.ApiServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * An outdoor run started from the sport tab: countdown, the watch told, GPS fixes making distance
 * and pace, heart rate and pause/resume from the watch, the long press that stops and saves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutdoorSportTest {

    private static final String MAC = "AA:BB:CC:DD:EE:14";
    /**
     * Installed as every computation scheduler in setUp; it moves only when seconds() advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    private WatchStandIn watch;
    private ShadowLocationManager locations;
    private ShadowSensorManager sensors;
    /**
     * The runner's current latitude, moved north by run(). The longitude stays at 121.47, so the
     * first saved track point is the starting position.
     */
    private double latitude = 31.2300;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        // Every subscriber except the Application instance is dropped, so pages left by earlier
        // tests do not also react to this run's events.
        TestHost.dropSubscribers(subscriber -> subscriber != Application.getInstance());
        // the speech engine of a page an earlier test left open is not this run's
        SportAudio.getInstance().release();
        server = new ApiServer().start();
        Application.getInstance().initRetrofit(server.url());
        // The geocode lookups go to the same local server as the API calls.
        System.setProperty("vastfit.geocode.url", server.geocodeUrl());
        // The stored phone and MD5 password match the account the server knows, so a login attempt
        // against it succeeds.
        server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        UserManager.getInstance().setPhone("runner@example.com");
        UserManager.getInstance().setPassword(MD5Utils.md5("abc123"));
        UserManager.getInstance().setAccessToken("old-token");
        // The handler ignores the scheduler it is given and returns the test clock. tearDown's
        // reset removes it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Application app = (Application) RuntimeEnvironment.getApplication();
        WatchStandIn.phoneBluetoothOn(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.CHANGE_WIFI_STATE);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // With location on and the GPS provider enabled, simulated fixes reach the app's
        // listeners.
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The device id 14 set here is the one the saved record is checked against at the end.
        DeviceManager.getInstance().setDeviceInfo(14, "VF-Watch", MAC, true);
        watch = new WatchStandIn(MAC, "VF-Watch");
        watch.powerOn();
        BleManager.getInstance().connect(MAC);
        idle();
        assertTrue(watch.isConnected());
    }

    @After
    public void tearDown() {
        BleManager.getInstance().disconnect(MAC);
        RxJavaPlugins.reset();
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Seconds pass: the clocks move, the app's intervals tick, the watch and the app work through their messages. */
    private void seconds(int n) throws InterruptedException {
        // Each step moves the Rx clock and the main looper by one second together, so intervals on
        // either tick in step.
        for (int i = 0; i < n; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The short real sleeps give work done off the main thread time to post its results, which
        // each idle then runs.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(5);
            idle();
        }
    }

    /** The runner moves north by the given metres and the GPS reports it with the given accuracy. */
    private void run(double metres, float accuracy) {
        float[] degree = new float[1];
        // Measures how many metres 0.01 degree of latitude spans at the current position;
        // multiplied by 100 that gives metres per degree. At about 31 degrees north, 0.01 degree
        // is roughly 1.1 km, so a 60 m step moves the latitude by about 0.00054 degree.
        Location.distanceBetween(latitude, 121.47, latitude + 0.01, 121.47, degree);
        latitude += metres / (degree[0] * 100d);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(121.47);
        fix.setAccuracy(accuracy);
        // The fix is stamped with the current wall-clock and elapsed-realtime values.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(fix);
        idle();
    }

    /** A stride on the phone's accelerometer: up and down over half a second (the app times steps by the wall clock). */
    private void stride(Sensor accelerometer) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // One full sine cycle over the ten samples. z peaks near 13.6 at i = 2 and dips near
            // 6.0 at i = 7, around the 9.8 resting value, which makes one up-and-down movement.
            float z = 9.8f + (float) (4 * Math.sin(Math.PI * 2 * i / 10));
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, 0f, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
            Thread.sleep(50);
        }
    }

    private List<Integer> sportStates() {
        List<Integer> states = new ArrayList<>();
        for (WatchCodec.Message message : watch.getReceived()) {
            // a message the app sends again for want of a timely answer counts once
            if (message.command == 130 && (states.isEmpty() || states.get(states.size() - 1) != message.payload[1])) {
                states.add((int) message.payload[1]);
            }
        }
        return states;
    }

    /** The sport tab, a type picked, start: the SportActivity the tab starts. */
    private SportActivity startFromSportTab(int typePosition) {
        // The run is started the way a user starts it, so the intent the sport tab builds is the
        // one under test and is not written by hand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_sport).performClick();
        idle();
        RecyclerView types = main.findViewById(R.id.rv_sport_type);
        // The type list must be laid out, or the view holder at typePosition would be null.
        // Position 1 is Outdoor running, as the first test checks.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 200);
        types.findViewHolderForAdapterPosition(typePosition).itemView.performClick();
        main.findViewById(R.id.iv_sport_start).performClick();
        // background location: refused, as Android 11+ does when asked with the foreground one
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Every permission in the last request is answered as denied. The tab must still start the
        // sport page after that.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SportActivity.class, intent).setup().get();
    }

    private static String text(SportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void longPress(View view) {
        // Only ACTION_DOWN is sent, never ACTION_UP, so the press stays down while the main
        // looper's clock moves on by a second. That is long enough for a press timed on that
        // looper to count as long.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static SportModeInfoDao records() {
        // The DAO for saved sport records in the app's greenDAO session, used to check whether a
        // run was saved.
        return GreenDaoManager.getInstance().getDaoSession().getSportModeInfoDao();
    }

    @Test
    public void anOutdoorRunIsTimedMeasuredAndSaved() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Voice is turned on so the countdown is spoken and can be checked.
        DeviceManager.getInstance().setSportVoice(1);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must be registered with the shadow manager before the page starts, so
        // the app finds it when it asks for one.
        sensors.addSensor(accelerometer);
        // the system binds the page to the running service (its silent player loops a track that
        // lasts an hour, so it never wraps during the test)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600 * 1000, 0));
        RunningService service = Robolectric.buildService(RunningService.class).create().get();
        // bindService to RunningService now receives this service's binder, so the page talks to a
        // real service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RunningService.class), service.onBind(null));

        SportActivity activity = startFromSportTab(1);
        assertTrue(FragmentUtil.getCurrentFragment(activity) instanceof StartSportGaoDeFragment);
        assertEquals("Outdoor running", text(activity, R.id.tv_start_sport_type));
        // The countdown has already asked for speech before the engine reports ready at 497. That
        // speech must still come out, in order, once onInit succeeds.
        seconds(2);
        // the speech engine comes up; what was asked before is spoken then
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        seconds(3);
        assertEquals(Arrays.asList("3", "2", "1", app.getString(R.string.sport_voice_start)), shadowOf(speech).getSpokenTextList());
        // Only the start has been sent to the watch so far, as state 1.
        assertEquals(Arrays.asList(1), sportStates());
        assertEquals(5, watch.getReceived().get(watch.getReceived().size() - 1).payload[0]);

        // The first fix fixes the starting point and adds no distance.
        run(0, 5f);
        // Six steps of 60 m, one every 20 s, give the 360 m shown below as 0.36.
        for (int i = 0; i < 6; i++) {
            seconds(20);
            run(60, 5f);
        }
        for (int i = 0; i < 12; i++) {
            stride(accelerometer);
        }
        run(100, 80f);  // too inaccurate: not counted
        seconds(1);
        run(2000, 5f);  // a jump of the fix: not counted
        assertEquals("0.36", text(activity, R.id.tv_start_sport_km));
        // 05'33'' is 333 s per km. That equals 120 s over 0.36 km, the time of the last counted
        // fix, not the 121 s shown.
        assertEquals("05'33''", text(activity, R.id.tv_start_sport_speed));
        // 121 s are the 6 × 20 s of running plus the one second at 512. The five seconds spent in
        // the countdown are not counted.
        assertEquals("00:02:01", text(activity, R.id.tv_start_sport_duration));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The notification's remote view is inflated here so its text can be read. It must show
        // the same three values as the page.
        View shown = notification.contentView.apply(app, null);
        assertEquals("0.36", ((TextView) shown.findViewById(R.id.tv_start_sport_km)).getText().toString());
        assertEquals("00:02:01", ((TextView) shown.findViewById(R.id.tv_start_sport_duration)).getText().toString());
        assertEquals("05'33''", ((TextView) shown.findViewById(R.id.tv_start_sport_speed)).getText().toString());
        // a tap on it brings this page back rather than a new, empty one
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        watch.sportHeartRate(121);
        seconds(1);
        assertEquals("121", text(activity, R.id.tv_start_sport_heart_rate));
        watch.sportState(2);
        seconds(1);
        // State 2 from the watch shows the continue row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_start_sport_continue).getVisibility());
        String pausedAt = text(activity, R.id.tv_start_sport_duration);
        seconds(3);
        // While paused, three seconds pass and the displayed duration does not move.
        assertEquals(pausedAt, text(activity, R.id.tv_start_sport_duration));
        watch.sportState(3);
        seconds(2);
        // State 3 from the watch shows the pause row again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_start_sport_pause).getVisibility());
        // The in-app pause and continue buttons are also used, between the two heart-rate
        // readings.
        activity.findViewById(R.id.iv_start_sport_pause).performClick();
        idle();
        activity.findViewById(R.id.iv_start_sport_continue).performClick();
        seconds(1);
        watch.sportHeartRate(131);
        seconds(1);

        longPress(activity.findViewById(R.id.view_start_sport_stop));
        seconds(1);
        // The watch sees start, its own pause and resume, and the stop, each counted once.
        assertEquals(Arrays.asList(1, 2, 3, 0), sportStates());
        List<SportModeInfo> saved = records().loadAll();
        assertEquals(1, saved.size());
        SportModeInfo info = saved.get(0);
        assertEquals(5, info.getSportType());
        // Within 1 m of 360: the inaccurate fix and the jump added nothing.
        assertTrue(String.valueOf(info.getDistance()), Math.abs(info.getDistance() - 360) <= 1);
        // 126 is the mean of the two readings, (121 + 131) / 2; the maximum is 131.
        assertEquals(126, info.getAvgHeartRate());
        assertEquals(131, info.getMaxHeartRate());
        // Twelve strides on the accelerometer give twelve steps.
        assertEquals(12, info.getStepNumber());
        assertEquals(14, info.getDeviceId());
        String track = new String(Files.readAllBytes(new File(info.getTrack()).toPath()), StandardCharsets.UTF_8);
        // The track file is JSON whose first point is the starting fix at 31.23, 121.47.
        assertTrue(track, track.startsWith("[{\"locus\":[{\"latitude\":31.23,\"longitude\":121.47}"));
        // After saving, the same activity moves on to the run's details page.
        assertTrue(FragmentUtil.getCurrentFragment(activity) instanceof SportDetailsGaoDeFragment);
    }

    @Test
    public void tooShortARunAsksAndEndsWithoutARecord() throws Exception {
        // Ten seconds pass before the first fix, then a single 50 m step, so the run ends at 0.05
        // km.
        SportActivity activity = startFromSportTab(0);
        seconds(10);
        run(0, 5f);
        seconds(10);
        run(50, 5f);
        assertEquals("0.05", text(activity, R.id.tv_start_sport_km));

        // Stopping a run this short first asks for confirmation instead of saving.
        longPress(activity.findViewById(R.id.view_start_sport_stop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_distance_too_short_content),
                ((TextView) dialog.findViewById(R.id.tv_dialog_confirm_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm_cancel).performClick();  // go on
        seconds(1);
        // Choosing to go on keeps the run and the page alive.
        assertFalse(activity.isFinishing());

        longPress(activity.findViewById(R.id.view_start_sport_stop));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();  // end
        seconds(1);
        // Only three distinct states reach the watch over this run, and they end with 0.
        assertEquals(Arrays.asList(1, 3, 0), sportStates());
        // Ending a run that is too short saves nothing and closes the page.
        assertEquals(0, records().count());
        assertTrue(activity.isFinishing());
    }
}
