/*
 * Drives the app's main screen through Robolectric the way a launch does: each test logs an
 * account in against a local ApiServer, stores that login in UserManager, lets the splash screen
 * start MainActivity, then exercises its tabs, permission prompts, back presses, update prompts
 * and watch features. setUp and tearDown bracket every test: earlier Application instances are
 * removed from the shared default EventBus, retrofit is pointed at the fresh server, and every
 * activity controller opened is destroyed afterwards. Network and BLE work runs on other threads,
 * so helpers advance the paused main looper in small steps while sleeping. WatchStandIn records
 * what the app sends so tests can inspect it.
 */
package com.calvoza.vastfit.ui.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.api.BaseApi;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.data.ChatMessageData;
import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.eventbus.AIConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothReadSameScreenPictureDataEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.service.NewsNotificationListenerService;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.camera.CameraActivity;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.DeviceFragment;
import com.calvoza.vastfit.ui.module.main.health.HealthFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportFragment;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.HandlerManager;
import com.calvoza.vastfit.utils.MD5Utils;
import com.calvoza.vastfit.utils.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The main screen as the app opens it (the splash screen with a stored login starts it) and its
 * jobs beside the tabs, with the server and watch stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    /**
     * The one watch address used everywhere; startAi expects the server's chat session under this
     * address with the colons removed.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:08";

    private ApiServer server;
    private WatchStandIn watch;
    /**
     * Every controller built by openFromSplash, in order, so tearDown can destroy those still
     * alive; close destroys one early but leaves it in this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Dropping the earlier Applications comes before the server and retrofit are set up, so
        // nothing from a previous test is left on the default EventBus when the new app starts.
        TestHost.armClicks();
        dropEarlierApplications();
        server = new ApiServer().start();
        // Retrofit must point at this server before the login call below, which goes through the
        // app's own BaseApi.
        Application.getInstance().initRetrofit(server.url());
        long userId = server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        // a stored login, as the login screen leaves it
        String login = "{\"account\":\"runner@example.com\",\"password\":\"" + MD5Utils.md5("abc123") + "\",\"clientType\":\"2\"}";
        // The token comes from a real login answered by ApiServer, so later authorised calls from
        // the app match an account the server knows.
        String token = Application.getInstance().getRetrofit().create(BaseApi.class)
                .login(RequestBody.create(MediaType.parse("application/json"), login)).blockingFirst().getData().getAccessToken();
        // With first launch off and a user id, phone, password and token stored, the splash screen
        // takes the stored-login path to MainActivity that openFromSplash expects.
        UserManager.getInstance().setFirstLaunch(false);
        UserManager.getInstance().setUserId(userId);
        UserManager.getInstance().setPhone("runner@example.com");
        UserManager.getInstance().setPassword(MD5Utils.md5("abc123"));
        UserManager.getInstance().setAccessToken(token);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        // a connected watch starts the AI chat service
        System.setProperty("ctc.server.url", server.url());
        // Both properties carry this test's server address; tearDown clears them so a later test
        // never reaches a stopped server.
        System.setProperty("vastfit.chat.url", server.url());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // close may already have destroyed a controller, and destroying it twice is skipped
            // here.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // watch is only set by connectWatch, so only tests that connected a watch disconnect it.
        if (watch != null) {
            BleManager.getInstance().disconnect(MAC);
        }
        server.stop();
        System.clearProperty("ctc.server.url");
        System.clearProperty("vastfit.chat.url");
    }

    /**
     * Each test starts a new Application; the ones of earlier tests stay on the one default EventBus.
     */
    private static void dropEarlierApplications() throws Exception {
        // Removes the bus subscribers that belong to an Application from an earlier test, as
        // TestHost decides through earlierApplication.
        TestHost.dropSubscribers(TestHost::earlierApplication);
        // its poster to the main thread may still wait for a message that the looper reset between tests dropped
        Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(EventBus.getDefault());
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        // With handlerActive false, the next main-thread post sends a fresh message to the looper;
        // left true, events posted to the main thread would queue behind a message that never
        // arrives.
        active.setBoolean(poster, false);
    }

    /** Splash → (3 s) → the intent it sends, started. */
    private MainActivity openFromSplash() {
        // setup() runs the splash screen through create, start and resume before its 3 s delay is
        // advanced.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(splash);
        // Advances the paused main looper by 3 s so the splash screen's delayed start fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built with the very intent the splash screen sent, so any extras it carries reach
        // MainActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(main);
        // Runs work MainActivity posted while starting, such as its first dialog, before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private void close(MainActivity main) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == main) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Runs the main looper while the app's network and BLE threads work, until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each advancing the looper 10 ms and sleeping 10 ms, so a condition
        // gets about 5 s of both looper time and wall time before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Fragment current(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Asks the adapter for the item at the current position; the tab test asserts the result
        // is added and visible, so this is the page actually shown.
        return ((MainFragmentPageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static void answer(Activity activity, int grant, boolean rationale) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        for (String permission : request.requestedPermissions) {
            // The rationale flag is set for each requested permission before the result is
            // delivered, because a denial without rationale is the case that leads to the app
            // settings dialog.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
            // Only a grant is recorded in the application, so a later permission check by the app
            // sees the same answer as the result array.
            if (grant == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(permission);
            }
        }
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer, e.g. coarse and fine location are both
        // granted or both denied.
        java.util.Arrays.fill(results, grant);
        // Calls the result callback directly with the request code the activity used, then idles
        // so dialogs or screens it starts are in place.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; dialog buttons answer through a message on the main looper. */
    private static void click(View view) {
        // performClick runs the listener at once; the idle delivers what the dialog button queued.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        // Idles first so a toast queued to the main looper has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its text is read from tv_toast_content rather than from
        // a plain toast message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    private static void dropStartedActivities() {
        // getNextStartedActivity removes the intent it returns, so this loop ends with the queue
        // empty and the next read sees only what the following step starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the permission prompts and screens started so far
        }
    }

    private static String[] lastRequest(Activity activity) {
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    /**
     * Finds a dialog by a view inside it rather than by its class; returns the first shown dialog
     * still on screen that holds the view, or null when none does.
     */
    private static Dialog showing(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    private void connectWatch() throws InterruptedException {
        // Bluetooth must be on and the device info stored before connecting, so the app treats MAC
        // as its own watch.
        WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
        DeviceManager.getInstance().setDeviceInfo(8, "VF-Watch", MAC, true);
        watch = new WatchStandIn(MAC, "VF-Watch");
        // The watch powers on before BleManager connects to it; await then waits until the watch
        // itself reports a connection.
        watch.powerOn();
        BleManager.getInstance().connect(MAC);
        await(() -> watch.isConnected());
    }

    private List<byte[]> aiTexts(int kind) {
        List<byte[]> texts = new ArrayList<>();
        for (WatchCodec.Message m : watch.getReceived()) {
            // Keeps the AI text messages the watch received whose first payload byte equals kind;
            // the voice test reads kind 2 for the recognised question and kind 3 for the answers.
            if (m.command == ProtocolAppToDevice.CMD_AI_TEXT && m.payload[0] == kind) {
                texts.add(m.payload);
            }
        }
        return texts;
    }

    private static String text(byte[] aiText) {
        // Skips the first two payload bytes and decodes the rest as UTF-8, e.g. a payload of two
        // header bytes plus the bytes of "hi" gives "hi".
        return new String(aiText, 2, aiText.length - 2, StandardCharsets.UTF_8);
    }

    // ---- the tabs ----

    @Test
    public void eachTabShowsItsPage() {
        // The pager opens on the health page.
        MainActivity main = openFromSplash();
        assertTrue(current(main) instanceof HealthFragment);

        // The last tab goes back to health, so the loop also checks that returning to an earlier
        // page shows it again.
        int[] tabs = {R.id.rb_main_sport, R.id.rb_main_device, R.id.rb_main_mine, R.id.rb_main_health};
        Class<?>[] pages = {SportFragment.class, DeviceFragment.class, MineFragment.class, HealthFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = current(main);
            assertTrue(pages[i].isInstance(page));
            assertNotNull(page.getView());
            assertTrue(page.isAdded());
            // Besides the pager position, MainActivity's own record of the current page must
            // agree.
            assertTrue(main.isCurrentFragment((BaseImmersiveFragment) page));
            assertEquals(View.VISIBLE, page.getView().getVisibility());
        }
    }

    // ---- permission prompts ----

    @Test
    public void notificationAccessPromptConfirmOpensTheSettingsCancelKeepsTheFlagAccessOnTogglesTheListener() {
        // Notification access has not been answered yet in this test, so the first dialog after
        // opening is its prompt.
        MainActivity main = openFromSplash();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Empties the started-activity queue so the only intent left after the click is the one
        // the button starts.
        dropStartedActivities();
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Confirming records the prompt as answered.
        assertTrue(UserManager.getInstance().isNotification());
        close(main);

        // Clearing the flag makes the next opening prompt again, this time to try the cancel
        // button.
        UserManager.getInstance().setNotification(false);
        main = openFromSplash();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        dropStartedActivities();
        click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Cancelling also marks the prompt as answered, without starting any screen.
        assertTrue(UserManager.getInstance().isNotification());
        close(main);

        // answered once: no prompt; the listener component is switched off and on again
        ComponentName listener = new ComponentName(RuntimeEnvironment.getApplication(), NewsNotificationListenerService.class);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Disabling the listener component first lets the test see the app turn it back on during
        // startup.
        pm.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Clears dialogs from the two earlier openings so showing only finds ones from this
        // opening.
        ShadowDialog.reset();
        openFromSplash();
        // button2 is the negative button of a platform alert dialog, so no dialog with a cancel
        // button is showing.
        assertNull(showing(android.R.id.button2));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(listener));
    }

    @Test
    public void theLocationChainExplainsAsksForLocationThenActivityThenLocationServices() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location services off, so the chain cannot finish until the settings screen is visited.
        shadowOf(lm).setLocationEnabled(false);
        // Marking notification access as answered keeps its prompt away, so the latest dialog is
        // the one under test; later tests do the same.
        UserManager.getInstance().setNotification(true);
        MainActivity main = openFromSplash();

        assertFalse(main.checkLocationPermissions());
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_location_permission_hint_message),
                ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        // Even the negative button of the hint goes on to the location permission request.
        click(hint.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(List.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                List.of(lastRequest(main)));
        answer(main, PackageManager.PERMISSION_GRANTED, false);

        // Each call to checkLocationPermissions moves one step: after location is granted, the
        // next call asks for activity recognition.
        assertFalse(main.checkLocationPermissions());
        assertEquals(List.of(Manifest.permission.ACTIVITY_RECOGNITION), List.of(lastRequest(main)));
        answer(main, PackageManager.PERMISSION_GRANTED, false);
        // Both permissions are granted, yet location is not ready while location services stay
        // off.
        assertFalse(main.isLocationReady());

        assertFalse(main.checkLocationPermissions());
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        click(gps.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The location settings screen is started for result with request code 2.
        assertEquals(2, settings.requestCode);

        // back from the settings with location on: the chain is through
        shadowOf(lm).setLocationEnabled(true);
        // The result code is RESULT_CANCELED, so the app must read the location state again on
        // return rather than trust the result.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isLocationReady());
        assertTrue(main.checkLocationPermissions());
    }

    @Test
    public void locationDeniedForGoodLeadsToTheAppSettingsDialog() {
        UserManager.getInstance().setNotification(true);
        MainActivity main = openFromSplash();
        main.checkLocationPermissions();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Denied with no rationale to show, which the app reads as denied for good.
        answer(main, PackageManager.PERMISSION_DENIED, false);

        AlertDialog settingsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settingsDialog.isShowing());
        click(settingsDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.calvoza.vastfit", settings.intent.getDataString());
        // The app details screen uses request code 3 and the package URI of this app.
        assertEquals(3, settings.requestCode);
    }

    // ---- double back ----

    @Test
    public void aSecondBackWithinTwoSecondsDisconnectsTheWatchAndMovesTheAppBack() throws Exception {
        UserManager.getInstance().setNotification(true);
        MainActivity main = openFromSplash();
        // A watch is connected so the final press can be seen to disconnect it.
        connectWatch();

        main.onBackPressed();
        // The first press only shows the quit toast; the activity keeps running.
        assertEquals(main.getString(R.string.toast_app_quit), toastText());
        assertFalse(main.isFinishing());
        assertFalse(shadowOf(main).isTaskMovedToBack());

        // too late: it counts as a first press again
        Thread.sleep(2100); // the code reads the wall clock
        main.onBackPressed();
        toastText();
        // The late press showed a second toast instead of moving the app back.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(shadowOf(main).isTaskMovedToBack());

        main.onBackPressed();
        // The third press came right after the second, within two seconds, so the task moves back
        // without the activity finishing.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        // The disconnect finishes on the BLE thread, so the test waits for it.
        await(() -> !BleManager.getInstance().isConnected(MAC));
    }

    // ---- update prompts ----

    private static AppVersionInfo version(String name, int flag) {
        // The tests use flag 1 for a forced update, 2 for a prompt once a day and 3 for a prompt
        // once per version.
        AppVersionInfo info = new AppVersionInfo();
        info.setVersion(name);
        info.setFlag(flag);
        info.setDescribe("Faster sync");
        return info;
    }

    @Test
    public void aDailyUpdatePromptShowsOnceADayAndOkOpensTheStore() throws Exception {
        UserManager.getInstance().setNotification(true);
        server.setAppVersion(version("V2.0.0", 2));
        MainActivity main = openFromSplash();
        // The version check is a network call, so the prompt appears only after its answer.
        await(() -> showing(R.id.btn_app_update_ok) != null);
        Dialog prompt = showing(R.id.btn_app_update_ok);
        assertTrue(((TextView) prompt.findViewById(R.id.tv_find_version)).getText().toString().contains("V2.0.0"));
        assertEquals("Faster sync", ((TextView) prompt.findViewById(R.id.tv_update_details)).getText().toString());
        click(prompt.findViewById(R.id.btn_app_update_cancel));
        // Cancelling stores the version followed by today's date, which the next opening compares
        // against.
        assertEquals("V2.0.0 " + DateUtils.getCurrentDate("yyyy-MM-dd"), UserManager.getInstance().getAppVersion());
        close(main);

        // the same day: no prompt for this version
        main = openFromSplash();
        // Index 3 of the pager is the mine page, which shows the version the server reported.
        MineFragment mine = (MineFragment) ((MainFragmentPageAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter()).getItem(3);
        // Waiting for the mine page to show V2.0.0 proves the check was answered, so the missing
        // prompt below is not just a slow reply.
        await(() -> ((TextView) mine.getView().findViewById(R.id.tv_check_version)).getText().toString().equals("V2.0.0"));
        assertNull(showing(R.id.btn_app_update_ok));
        close(main);

        // a version shown once per version: OK opens the store page
        server.setAppVersion(version("V2.1.0", 3));
        main = openFromSplash();
        await(() -> showing(R.id.btn_app_update_ok) != null);
        dropStartedActivities();
        click(showing(R.id.btn_app_update_ok).findViewById(R.id.btn_app_update_ok));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.calvoza.vastfit", store.getDataString());
    }

    @Test
    public void aForcedUpdateCannotBeDeclinedAndIgnoresTheCancelRecord() throws Exception {
        UserManager.getInstance().setNotification(true);
        // The record matches this version and today, which would keep a daily prompt away.
        UserManager.getInstance().setAppVersion("V3.0.0 " + DateUtils.getCurrentDate("yyyy-MM-dd"));
        server.setAppVersion(version("V3.0.0", 1));
        openFromSplash();
        await(() -> showing(R.id.btn_app_update_ok) != null);
        Dialog prompt = showing(R.id.btn_app_update_ok);
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_app_update_cancel).getVisibility());
        // The prompt also cannot be dismissed with back or an outside tap.
        assertFalse(shadowOf(prompt).isCancelable());
    }

    @Test
    public void theOnceAVersionPromptStaysAwayAfterACancelOnAnotherDay() throws Exception {
        UserManager.getInstance().setNotification(true);
        // The record names the same version on an earlier day; under flag 3 that still keeps the
        // prompt away.
        UserManager.getInstance().setAppVersion("V2.2.0 2020-01-01");
        server.setAppVersion(version("V2.2.0", 3));
        MainActivity main = openFromSplash();
        MineFragment mine = (MineFragment) ((MainFragmentPageAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter()).getItem(3);
        // Waits for the check's answer before asserting the prompt is absent.
        await(() -> ((TextView) mine.getView().findViewById(R.id.tv_check_version)).getText().toString().equals("V2.2.0"));
        assertNull(showing(R.id.btn_app_update_ok));
    }

    /** The watch connects again: the device tab syncs 2 s later and the watch reports its version. */
    private void reconnectWatch() throws Exception {
        // Disconnecting and waiting until the watch sees it ensures the next connect is a new
        // connection.
        BleManager.getInstance().disconnect(MAC);
        await(() -> !watch.isConnected());
        BleManager.getInstance().connect(MAC);
        await(() -> watch.isConnected());
        // Advances the 2 s delay so the device page's sync runs and the firmware check is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void aNewerFirmwareShowsTheDotAndThePromptOkOpensTheUpdatePageCancelSkipsThatVersion() throws Exception {
        UserManager.getInstance().setNotification(true);
        HardwareVersion firmware = new HardwareVersion();
        firmware.setVersion("255.01.2.3.9");
        firmware.setVersionName("V1.2.3.9");
        // A firmware with a higher last number than 255.01.2.3.4, the version the next test treats
        // as the watch's own.
        server.setFirmware("42", firmware, new byte[64]);
        MainActivity main = openFromSplash();
        connectWatch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(() -> showing(R.id.btn_device_update_ok) != null);
        Dialog prompt = showing(R.id.btn_device_update_ok);
        assertTrue(((TextView) prompt.findViewById(R.id.tv_device_update_content)).getText().toString().contains("255.01.2.3.9"));
        TextView version = main.findViewById(R.id.tv_device_version);
        assertEquals("V1.2.3.9", version.getText().toString());
        // The left compound drawable is the dot marking an available update.
        assertNotNull(version.getCompoundDrawables()[0]);
        dropStartedActivities();
        click(prompt.findViewById(R.id.btn_device_update_ok));
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("HardwareUpdateFragment", update.getStringExtra("fragment_name"));
        // Dismissed by hand so showing does not find this prompt after the reconnect.
        prompt.dismiss();

        reconnectWatch();
        await(() -> showing(R.id.btn_device_update_ok) != null);
        click(showing(R.id.btn_device_update_ok).findViewById(R.id.btn_device_update_cancel));
        // Cancelling stores the offered version as the device version, so the same version is
        // skipped on later checks.
        assertEquals("255.01.2.3.9", DeviceManager.getInstance().getDeviceVersion());
        reconnectWatch();
        // the check's answer comes back within this time
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertNull(showing(R.id.btn_device_update_ok));
    }

    @Test
    public void theWatchsOwnFirmwareOnTheServerShowsItsVersionWithoutPrompt() throws Exception {
        UserManager.getInstance().setNotification(true);
        HardwareVersion firmware = new HardwareVersion();
        firmware.setVersion("255.01.2.3.4");
        // No version name is set, so the page shows the raw version string.
        server.setFirmware("42", firmware, new byte[64]);
        MainActivity main = openFromSplash();
        connectWatch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TextView version = main.findViewById(R.id.tv_device_version);
        await(() -> version.getText().toString().equals("255.01.2.3.4"));
        // Same version as the watch, so no update dot and no prompt.
        assertNull(version.getCompoundDrawables()[0]);
        assertNull(showing(R.id.btn_device_update_ok));
    }

    // ---- watch connect: sync dialog; watch camera request ----

    @Test
    public void theWatchConnectingShowsTheSyncDialogForFiveSeconds() throws Exception {
        UserManager.getInstance().setNotification(true);
        MainActivity main = openFromSplash();
        connectWatch();
        // The sync dialog is a platform android.app.AlertDialog, unlike the androidx dialogs used
        // elsewhere.
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog sync = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.synchro_data_hint),
                ((TextView) sync.findViewById(android.R.id.message)).getText().toString());
        // At 4.9 s the dialog is still up; another 0.2 s, past 5 s, and it has been dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(sync.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(sync.isShowing());
    }

    /**
     * Filled by onPicture only while this test instance is registered on the default EventBus.
     */
    private final List<byte[]> pictures = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onPicture(BluetoothReadSameScreenPictureDataEvent event) {
        // Keeps the payload exactly as delivered so the test can compare it byte for byte.
        pictures.add(event.getData());
    }

    @Test
    public void aSameScreenPictureIsRelayedToTheCameraPage() {
        openFromSplash();
        // Registered only after the app is open, and unregistered in finally, because the default
        // bus outlives this test and would otherwise keep calling this instance.
        EventBus.getDefault().register(this);
        try {
            byte[] picture = {3, 1, 2, 3};
            // Sends the picture through the app's handler, which MainActivity is expected to pass
            // on as a bus event.
            HandlerManager.getInstance().sendMessage(22, picture);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pictures.size());
            assertTrue(java.util.Arrays.equals(picture, pictures.get(0)));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theWatchAsksForTheCameraThePermissionIsAskedAndTheCameraOpens() throws Exception {
        UserManager.getInstance().setNotification(true);
        MainActivity main = openFromSplash();
        connectWatch();
        // AA 55, cmd 1, width 640, height 480, rotation 1, size 4096, check byte
        byte[] frame = {(byte) 0xAA, 0x55, 1, (byte) 0x80, 0x02, (byte) 0xE0, 0x01, 1, 0, 0x10, 0, 0, 0x7F};
        watch.sameScreen(frame);
        shadowOf(Looper.getMainLooper()).idle();
        // A camera request from the watch first asks for the camera permission.
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(lastRequest(main)));
        dropStartedActivities();
        answer(main, PackageManager.PERMISSION_GRANTED, false);

        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("CameraFragment", camera.getStringExtra("fragment_name"));
        // The expected 10 bytes match the 13-byte frame without its first two bytes and its last
        // byte, and the first of them is the command byte 1.
        assertEquals(10, camera.getByteArrayExtra("camera_parameter").length);
        assertEquals(1, camera.getByteArrayExtra("camera_parameter")[0]);

        // a frame that is not a camera request opens nothing
        dropStartedActivities();
        // The third byte, the command, is 0 here, so no camera screen starts.
        watch.sameScreen(new byte[]{(byte) 0xAA, 0x55, 0, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- the AI voice relay ----

    private static List<byte[]> opusFrames(int count) throws Exception {
        // 16 kHz mono in VOIP mode; each 320-sample frame is 20 ms, so 25 frames make 500 ms of
        // audio.
        OpusEncoder encoder = new OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        List<byte[]> frames = new ArrayList<>();
        short[] pcm = new short[320];
        for (int f = 0; f < count; f++) {
            for (int i = 0; i < pcm.length; i++) {
                // A 440 Hz sine of amplitude 8000; the sample index runs on across frames, so the
                // tone has no break at frame borders.
                pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (f * 320 + i) / 16000.0));
            }
            byte[] out = new byte[400];
            int n = encoder.encode(pcm, 0, 320, out, 0, out.length);
            // Keeps only the n bytes the encoder wrote into the 400-byte buffer.
            frames.add(java.util.Arrays.copyOf(out, n));
        }
        return frames;
    }

    /** The device tab syncs 2 s after the watch connects; the watch's device info starts the AI service. */
    private void startAi() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Chat type 23 is the value reached once the AI service has started.
        await(() -> DeviceManager.getInstance().getChatType() == 23);
        // The server keeps its chat session under the watch address with colons removed, here
        // AABBCCDDEE08.
        assertEquals("YOUR_CT_APP_SECRET", server.chatSessions().get(MAC.replace(":", "")));
    }

    private boolean answered(int command, int count) {
        int n = 0;
        for (WatchCodec.Message answer : watch.getAnswers()) {
            // Counts every answer with this command, so count 2 means both the start and the stop
            // of a recording were answered.
            n += answer.command == command ? 1 : 0;
        }
        return n >= count;
    }

    @Test
    public void theWatchsVoiceIsRecognisedAskedAndQuestionAndAnswerGoBackToTheWatch() throws Exception {
        UserManager.getInstance().setNotification(true);
        MainActivity main = openFromSplash();
        connectWatch();
        startAi();

        // Payload 1 starts a recording; the test waits for the app's answer before sending audio.
        watch.sendData(52, new byte[]{1});
        await(() -> answered(52, 1));
        shadowOf(Looper.getMainLooper()).idle();
        for (byte[] frame : opusFrames(25)) {
            watch.sameScreen(frame);
        }
        // the recogniser finds the end of speech by itself
        await(() -> server.questions().size() == 1);
        await(() -> !aiTexts(1).isEmpty()
                && ChatMessageData.getInstance().getMessages(UserManager.getInstance().getUserId()).size() == 2);
        // Payload 0 ends the recording, answered by a second reply to command 52.
        watch.sendData(52, new byte[]{0});
        await(() -> answered(52, 2));

        assertEquals("voice 500 ms", server.questions().get(0));
        assertTrue(aiTexts(0).size() >= 2);
        assertEquals("voice 500 ms", text(aiTexts(2).get(0)));
        List<byte[]> answers = aiTexts(3);
        assertEquals("You asked: voice 500 ms. That is all I can say about it.", text(answers.get(answers.size() - 1)));
        List<ChatMessageInfo> saved = ChatMessageData.getInstance().getMessages(UserManager.getInstance().getUserId());
        // The question is saved as type 16 and the answer as type 17, both with the same qid.
        assertEquals(16, saved.get(0).getType());
        assertEquals("voice 500 ms", saved.get(0).getContent());
        assertEquals(17, saved.get(1).getType());
        assertEquals(saved.get(0).getQid(), saved.get(1).getQid());
    }

    @Test
    public void aRecordingWithoutVoiceEndsWithTheUnrecognisedHintAfter15Seconds() throws Exception {
        UserManager.getInstance().setNotification(true);
        MainActivity main = openFromSplash();
        connectWatch();
        startAi();
        watch.sendData(52, new byte[]{1});
        await(() -> answered(52, 1));
        // Fifteen seconds of looper time pass with no audio sent at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        await(() -> !aiTexts(3).isEmpty());
        assertEquals(main.getString(R.string.chat_unrecognized), text(aiTexts(3).get(0)));
        // Nothing reached the server as a question.
        assertTrue(server.questions().isEmpty());
    }

    @Test
    public void aFailedAiStartDisconnectsTheWatch() throws Exception {
        UserManager.getInstance().setNotification(true);
        openFromSplash();
        // Cleared after opening but before the watch connects, so the AI service start fails.
        System.clearProperty("ctc.server.url");
        connectWatch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Chat type 24 is the value reached when the start failed; the app then drops the watch
        // connection.
        await(() -> DeviceManager.getInstance().getChatType() == 24);
        await(() -> !BleManager.getInstance().isConnected(MAC));
    }
}
