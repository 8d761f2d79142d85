/*
 * Robolectric tests for MainActivity's Mine tab and the MineActivity pages its rows open, run
 * against the server held by an AccountsRun and, in some tests, a WatchStandIn linked through
 * BleManager. setUp registers an account, logs in through the Retrofit BaseApi and writes the
 * token, user id, account and hashed password into UserManager, then empties the profile, target
 * and unit tables. Each test opens the tab with mineTab, or a page with page, and drives it
 * through click, pick and confirm. It then checks views, toasts, server records, database rows, or
 * the commands the watch received. tearDown drains the main looper, drops the watch link if one
 * was made and stops the run.
 */
package com.calvoza.vastfit.ui.module.main.mine;

import static com.calvoza.vastfit.ui.module.account.AccountsRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.api.BaseApi;
import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.module.account.AccountsRun;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.utils.MD5Utils;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import org.robolectric.RuntimeEnvironment;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab of MainActivity for a logged-in user: the profile name, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineFragmentTest {

    /**
     * Created fresh for each test and stopped in tearDown; its server is seeded and later read
     * back, for accounts, profiles, targets, feedback and the offered app version.
     */
    private AccountsRun run;
    /**
     * Lets a test seed server state directly, such as a profile name or a daily target, before any
     * screen is built, so the UI has to fetch it.
     */
    private BaseApi api;

    @Before
    public void setUp() throws Exception {
        run = new AccountsRun();
        UserManager.getInstance().setFirstLaunch(false);
        // The password is registered as its MD5 hash, the same form the login body below sends, so
        // the login matches.
        run.server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        // Built on the Application's own Retrofit instance, so these seeding calls go through the
        // same client setup the screens use.
        api = Application.getInstance().getRetrofit().create(BaseApi.class);
        // logged in as the login screen leaves it
        AccessInfo access = api.login(json("{\"account\":\"runner@example.com\",\"password\":\""
                + MD5Utils.md5("abc123") + "\",\"clientType\":\"2\"}")).blockingFirst().getData();
        // The token and user id come from the login response; every later server call and database
        // load in these tests is keyed on them.
        UserManager.getInstance().setAccessToken(access.getAccessToken());
        UserManager.getInstance().setUserId(access.getUserId());
        // The account is an email address but is kept in the phone field; the logout test expects
        // it to survive logout while the token and password are emptied.
        UserManager.getInstance().setPhone("runner@example.com");
        UserManager.getInstance().setPassword(MD5Utils.md5("abc123"));
        // the database helper outlives a test: no profile row of an earlier test
        GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().deleteAll();
        GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao().deleteAll();
        GreenDaoManager.getInstance().getDaoSession().getUnitSettingDao().deleteAll();
        // clear() empties the DaoSession's identity cache, so a later load cannot return an entity
        // cached before the deleteAll calls above.
        GreenDaoManager.getInstance().getDaoSession().clear();
    }

    @After
    public void tearDown() {
        // Runs posted main-thread work first, so nothing still queued touches the watch or the
        // server after they stop.
        shadowOf(Looper.getMainLooper()).idle();
        // watch is only set by connectWatch, so tests that never linked a watch skip the
        // disconnect.
        if (watch != null) {
            BleManager.getInstance().disconnect(MAC);
        }
        run.stop();
    }

    /**
     * Shared by connectWatch and by the tests that register device 19 without connecting.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:19";
    /**
     * Null unless connectWatch ran in this test.
     */
    private WatchStandIn watch;

    /** A bound watch, connected (the Applications of earlier tests stop answering it). */
    private void connectWatch() throws Exception {
        // Runs before anything else, so events of this test's connection reach only the current
        // Application.
        TestHost.dropSubscribers(TestHost::earlierApplication);
        WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
        // The device is registered as bound before connect is called, and the watch is powered on
        // before the phone tries to reach it.
        DeviceManager.getInstance().setDeviceInfo(19, "VF-Watch", MAC, true);
        watch = new WatchStandIn(MAC, "VF-Watch");
        watch.powerOn();
        BleManager.getInstance().connect(MAC);
        // Polls until the watch reports the link, so a test never sends to a half-open connection.
        AccountsRun.await(() -> watch.isConnected());
    }

    /**
     * Counts the messages the watch got with this command code; the target test waits for exactly
     * one 111 after a single edit, and the unit test expects zero 121 before a tap.
     */
    private long received(int command) {
        return watch.getReceived().stream().filter(m -> m.command == command).count();
    }

    /**
     * Holds the controller of the last page opened, so tests can pause and resume it, press back,
     * or reach its fragments.
     */
    private org.robolectric.android.controller.ActivityController<MineActivity> mineController;

    /** Taps a row of the Mine tab and opens the MineActivity page it starts. */
    private View page(int row) {
        MainActivity main = mineTab();
        // click looks the row up by id under the tab's content view.
        click(main.findViewById(android.R.id.content), row);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails at once if the row started anything other than MineActivity.
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on unchanged, so the page gets the same extras the row put
        // in it.
        mineController = Robolectric.buildActivity(MineActivity.class, next).setup();
        MineActivity mine = mineController.get();
        // Drained so the page's posted work, such as loading its data, runs before the caller
        // reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return mine.findViewById(android.R.id.content);
    }

    /** Confirms the topmost confirm dialog. */
    private static void confirm() {
        // Takes the last shown dialog that has a confirm button, because other prompts may also be
        // open; get() throws if none is found.
        Dialog confirm = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_dialog_confirm) != null)
                .reduce((a, b) -> b).get();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the value side of a LeftRightTextView row, such as "8000" on the step row.
     */
    private static String right(View page, int id) {
        return ((LeftRightTextView) page.findViewById(id)).getRightText();
    }

    /** Taps a row, turns its wheel to the position and confirms. */
    private static void pick(View page, int row, int position) {
        click(page, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.wp_content)).scrollTo(position, false);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Drained so the confirm's result, such as a server save, is queued before the caller
        // waits on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RequestBody json(String text) {
        // Wraps a JSON string as a request body for the BaseApi calls that seed the server.
        return RequestBody.create(MediaType.parse("application/json"), text);
    }

    private MainActivity mineTab() {
        // Builds a new MainActivity on every call; the click on the Mine radio button and the
        // drain make the tab's fragment show before views are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theProfileNameShowsOnTheTab() throws Exception {
        // The name is saved on the server before the tab exists, so it can only appear on the tab
        // by being fetched.
        api.keepUserInfo(UserManager.getInstance().getAccessToken(), json("{\"name\":\"Runner\"}")).blockingFirst();
        MainActivity main = mineTab();
        TextView name = main.findViewById(R.id.tv_mine_name);
        AccountsRun.await(() -> "Runner".equals(name.getText().toString()));
    }

    @Test
    public void theServersPlaceholderNameShowsAsTheAppName() throws Exception {
        // The server holds the name "HFit"; the test expects the app's own name string both in the
        // stored row and on the tab.
        api.keepUserInfo(UserManager.getInstance().getAccessToken(), json("{\"name\":\"HFit\"}")).blockingFirst();
        MainActivity main = mineTab();
        TextView name = main.findViewById(R.id.tv_mine_name);
        // fetched, kept under the app's name and shown so
        AccountsRun.await(() -> {
            // The row may still be null while the fetch is under way, so the check guards against
            // null before comparing.
            UserInfo row = GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().load(UserManager.getInstance().getUserId());
            return row != null && main.getString(R.string.app_name).equals(row.getName());
        });
        // Read once without waiting, because the stored row already matches by this point.
        assertEquals(main.getString(R.string.app_name), name.getText().toString());
    }

    @Test
    public void logOutAfterConfirming() throws Exception {
        MainActivity main = mineTab();
        click(main.findViewById(android.R.id.content), R.id.mbtn_login_out);
        // the logout question (MainActivity may have its own prompts open too)
        Dialog confirm = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_dialog_confirm) != null)
                .reduce((a, b) -> b).get();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();

        // Walks the application's started-activity queue, skipping anything else MainActivity
        // started, until the SplashActivity intent.
        Intent splash = shadowOf(Application.getInstance()).getNextStartedActivity();
        while (splash != null && !splash.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            splash = shadowOf(Application.getInstance()).getNextStartedActivity();
        }
        // The force_quit default is true, so this assertion fails when the extra is missing, not
        // only when it is true.
        assertTrue(splash.getBooleanExtra("login", false));
        assertFalse(splash.getBooleanExtra("force_quit", true));
        // Token and password are emptied while the account stays, so the login screen can offer it
        // again.
        assertEquals("", UserManager.getInstance().getAccessToken());
        assertEquals("", UserManager.getInstance().getPassword());
        assertEquals("runner@example.com", UserManager.getInstance().getPhone());
    }

    @Test
    public void checkForAnUpdateByTap() throws Exception {
        // The server offers V1.0.0 in the last field; the tap must report no new version.
        run.server.setAppVersion(new AppVersionInfo(1L, 0, "fixes", 3, "", "V1.0.0", 2, "VastFit", "V1.0.0"));
        MainActivity main = mineTab();
        View tab = main.findViewById(android.R.id.content);
        // no newer version: the tap says so
        AccountsRun.clearToasts();
        click(tab, R.id.tv_check_update);
        AccountsRun.await(() -> main.getString(R.string.no_new_version).equals(AccountsRun.toast()));
        // With nothing newer, the version row on the tab stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_check_version).getVisibility());

        // a forced new version: shown on the row and in MainActivity's update prompt, without cancel
        run.server.setAppVersion(new AppVersionInfo(2L, 0, "new watch faces", 1, "", "V1.0.0", 2, "VastFit", "V9.9.9"));
        click(tab, R.id.tv_check_update);
        TextView version = tab.findViewById(R.id.tv_check_version);
        AccountsRun.await(() -> "V9.9.9".equals(version.getText().toString()));
        // The update prompt is told apart from other dialogs by its OK button, and the last
        // matching one is taken.
        Dialog prompt = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.btn_app_update_ok) != null)
                .reduce((a, b) -> b).get();
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_app_update_cancel).getVisibility());
    }

    @Test
    public void changeTheAvatarFromTheAlbum() throws Exception {
        long userId = UserManager.getInstance().getUserId();
        // A local profile named Local exists before the tab opens; the server only gets that name
        // through the row's save after the upload.
        UserInfo local = new UserInfo();
        local.setUserId(userId);
        local.setName("Local");
        GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(local);
        // Granted up front, so the album tap starts the picker request read next instead of asking
        // for permission.
        shadowOf(Application.getInstance()).grantPermissions(PermissionsUtil.getStoragePermissions());
        MainActivity main = mineTab();
        click(main.findViewById(android.R.id.content), R.id.circle_head);
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_edit_user_head_photo_album);
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        // The album picker is started with request code 4.
        assertEquals(4, album.requestCode);

        // a camera photo in shared storage (DCIM), where the album picks it from
        File picture = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/album.png");
        // Creates DCIM under shared storage if it is missing, then writes a 40 by 20 PNG there.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picture back as the album's result; the drain lets MainActivity react by
        // starting the crop.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // UCropActivity runs for real on the crop intent, and its own result code and result
        // intent are fed back to MainActivity.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // uploaded, kept in the row, and the row's save reached the server after the upload
        AccountsRun.await(() -> "Local".equals(run.server.userInfo(userId).getName()));
        // The server's head path is read after the name check and must equal the row's, so the row
        // holds the uploaded image's path.
        String url = run.server.userInfo(userId).getHeadPath();
        assertEquals(url, GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().load(userId).getHeadPath());
    }

    @Test
    public void dailyTargetsLoadAndAnEditReachesTheServerTheDatabaseAndTheWatch() throws Exception {
        // Linked first, because a target edit is also sent to the watch.
        connectWatch();
        long userId = UserManager.getInstance().getUserId();
        // The server gets 8000 steps and 100 calories before the page opens; the page must fetch
        // them.
        api.keepTargetInfo(UserManager.getInstance().getAccessToken(), json("{\"stepNumber\":8000,\"sportCalories\":100}")).blockingFirst();
        View page = page(R.id.tv_day_target);
        // Waits on the step row, which only changes after the fetch; the calorie row is then read
        // once and checked to start with 200.
        AccountsRun.await(() -> right(page, R.id.lrtv_daily_daily_steps_target).startsWith("8000"));
        assertTrue(right(page, R.id.lrtv_daily_calorie_target).startsWith("200"));

        // Wheel index 3 is the 5000 steps that the checks below expect on the server, the page and
        // in the database.
        pick(page, R.id.lrtv_daily_daily_steps_target, 3);
        // Waits for both the server save and exactly one 111 command at the watch.
        AccountsRun.await(() -> run.server.target(userId).getStepNumber() == 5000 && received(111) == 1);
        assertTrue(right(page, R.id.lrtv_daily_daily_steps_target).startsWith("5000"));
        // unique() expects a single target row; setUp deleted any left from earlier tests.
        assertEquals(5000, GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao().queryBuilder().unique().getStepNumber());
    }

    @Test
    public void aUnitChangeIsStoredAndSentAndOpeningSendsNothing() throws Exception {
        connectWatch();
        View page = page(R.id.tv_setting);
        // Opens the unit choice; km is the checked default.
        click(page, R.id.lrtv_unit_setting);
        android.widget.RadioButton km = page.findViewById(R.id.rb_km);
        assertTrue(km.isChecked());
        // Waits 300 ms and drains, so any send from merely opening the setting would have reached
        // the watch before the zero check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, received(121));

        page.findViewById(R.id.rb_miles).performClick();
        AccountsRun.await(() -> received(121) == 1);
        // The first 121 message sent; its payload byte 1 carries 16 for miles, the same value
        // later stored as the distance unit.
        WatchCodec.Message sent = watch.getReceived().stream().filter(m -> m.command == 121).findFirst().get();
        assertEquals(16, sent.payload[1]);
        // stored once the watch has accepted it
        AccountsRun.await(() -> {
            com.calvoza.vastfit.entity.device.UnitSetting stored = GreenDaoManager.getInstance().getDaoSession().getUnitSettingDao().queryBuilder().unique();
            return stored != null && stored.getDistanceUnit() == 16;
        });
    }

    @Test
    public void deleteTheAccountWithItsPasswordAfterAWrongOne() throws Exception {
        // Login type true, unlike the tourist test's false, leads to the password step before
        // deletion.
        UserManager.getInstance().setLoginType(true);
        // An alarm for the bound device 19 is inserted, so the deletion's wipe of local device
        // data can be checked at the end.
        DeviceManager.getInstance().setDeviceInfo(19, "VF-Watch", MAC, true);
        com.calvoza.vastfit.entity.device.AlarmInfo alarm = new com.calvoza.vastfit.entity.device.AlarmInfo();
        alarm.setDeviceId(19);
        GreenDaoManager.getInstance().getDaoSession().getAlarmInfoDao().insert(alarm);
        View page = page(R.id.tv_setting);
        click(page, R.id.lrtv_user_rights);
        click(page, R.id.linear_clear_account);
        // The first OK moves from the clear-account choice to the password step.
        click(page, R.id.bt_user_rights_ok);

        // A wrong password is confirmed; the error toast follows, and the account must still exist
        // on the server.
        AccountsRun.type(page, R.id.et_user_rights_password, "wrong1");
        click(page, R.id.bt_user_rights_ok);
        confirm();
        AccountsRun.await(() -> page.getContext().getString(R.string.toast_password_error).equals(AccountsRun.toast()));
        assertTrue(run.server.userId("runner@example.com") != null);

        // The right plain password is typed; the page handles the hashing, since the server holds
        // only the MD5 form.
        AccountsRun.type(page, R.id.et_user_rights_password, "abc123");
        click(page, R.id.bt_user_rights_ok);
        confirm();
        // The success view appears only after the server has deleted the account.
        AccountsRun.await(() -> page.findViewById(R.id.tv_user_rights_success).getVisibility() == View.VISIBLE);
        assertEquals(null, run.server.userId("runner@example.com"));
        // Local alarms are gone as well, not only the server account.
        assertEquals(0, GreenDaoManager.getInstance().getDaoSession().getAlarmInfoDao().count());
        // A further OK on the success view logs out: SplashActivity starts and the token is
        // emptied.
        click(page, R.id.bt_user_rights_ok);
        Intent splash = shadowOf(Application.getInstance()).getNextStartedActivity();
        while (!splash.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            splash = shadowOf(Application.getInstance()).getNextStartedActivity();
        }
        assertEquals("", UserManager.getInstance().getAccessToken());
    }

    /** Taps submit and waits for the toast of the given message. */
    private static void submitShows(View page, int message) throws InterruptedException {
        // Cleared before each tap, so the wait matches only the toast caused by this submit.
        AccountsRun.clearToasts();
        click(page, R.id.bt_feedback_submit);
        AccountsRun.await(() -> page.getContext().getString(message).equals(AccountsRun.toast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked picture is decoded for its slot
    public void feedbackChecksEachFieldThenSubmitsTextMailAndPicture() throws Exception {
        // The feedback page is reached from the help page's toolbar button.
        View page = page(R.id.tv_use_explain);
        MineActivity mine = (MineActivity) page.getContext();
        click(page, R.id.fl_toolbar_right);
        // Checks run in this order: empty text, text too short ("Too short"), no picture, then no
        // email, then a bad email.
        submitShows(page, R.string.toast_input_feedback);
        AccountsRun.type(page, R.id.et_feedback_content, "Too short");
        submitShows(page, R.string.toast_feedback_length);
        AccountsRun.type(page, R.id.et_feedback_content, "The watch loses its link at night");
        submitShows(page, R.string.toast_select_feedback_image);

        // Granted so that tapping the first image slot starts a picker request rather than a
        // permission prompt.
        shadowOf(Application.getInstance()).grantPermissions(PermissionsUtil.getCameraPermissions());
        androidx.recyclerview.widget.RecyclerView images = page.findViewById(R.id.rv_feedback_image);
        // The first slot of the image list is the one tapped to add a picture.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_feedback_image).performClick();
        ShadowActivity.IntentForResult album = shadowOf(mine).getNextStartedActivityForResult();
        File picture = new File(mine.getFilesDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG in the app's files directory is returned as the picked picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(mine).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        // With text and picture in place, the empty email is the next field checked.
        submitShows(page, R.string.input_email);
        AccountsRun.type(page, R.id.et_feedback_email, "runner@");
        submitShows(page, R.string.toast_email_error);

        AccountsRun.type(page, R.id.et_feedback_email, "runner@example.com");
        submitShows(page, R.string.toast_submit_success);
        // Exactly one feedback reached the server, with the text, the mail and a file of the
        // picture's byte length.
        assertEquals(1, run.server.feedback().size());
        ApiServer.Feedback sent = run.server.feedback().get(0);
        assertEquals("The watch loses its link at night", sent.description);
        assertEquals("runner@example.com", sent.mail);
        assertEquals(picture.length(), sent.files.get(0).length);
    }

    @Test
    public void accountSecurityShowsTheAccount() throws Exception {
        View page = page(R.id.tv_setting);
        click(page, R.id.lrtv_account_security);
        // The account security row shows the logged-in account, the email address kept in the
        // phone field.
        assertEquals("runner@example.com", right(page, R.id.lrtv_phone));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndThePrivacyPolicy() throws Exception {
        View page = page(R.id.tv_app_about);
        // The About page shows the same version name that Utils reports for the app.
        assertEquals(com.calvoza.vastfit.utils.Utils.getAppVersionName(page.getContext()),
                ((TextView) page.findViewById(R.id.tv_app_version)).getText().toString());
        click(page, R.id.lrtv_user_agreement);
        // The agreement opens in a WebView; the shadow records the last URL it was asked to load.
        assertEquals("https://docs.example/data/app/user/user_en.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_user_agreement)).getLastLoadedUrl());
        // Back returns to the About page so the privacy row can be tapped.
        mineController.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(page, R.id.lrtv_privacy_policy);
        android.webkit.WebView privacy = null;
        // The privacy page reuses the agreement WebView id, so the visible fragments are searched
        // for it; the last visible match is the one checked.
        for (androidx.fragment.app.Fragment f : mineController.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.wv_user_agreement) != null) {
                privacy = f.getView().findViewById(R.id.wv_user_agreement);
            }
        }
        assertEquals("https://docs.example/data/app/privacy/privacy_en.html", shadowOf(privacy).getLastLoadedUrl());
    }

    @Test
    public void usageHelpListsTheTopicsShowsOneAndGoesBack() throws Exception {
        View page = page(R.id.tv_use_explain);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rv_use_explain);
        String[] titles = page.getResources().getStringArray(R.array.UseExplainTitle);
        // The help list has one item per entry of the UseExplainTitle array.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        // Tapping item 1 shows entry 1 of both the title and the content arrays.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(titles[1], ((TextView) page.findViewById(R.id.tv_use_explain_title)).getText().toString());
        assertEquals(page.getResources().getStringArray(R.array.UseExplainContent)[1],
                ((TextView) page.findViewById(R.id.tv_use_explain_content)).getText().toString());
        // The back key is delivered through onKeyUp; it must return to the list and hide the
        // single topic.
        mineController.get().onKeyUp(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_use_explain_list).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linear_use_explain_item).getVisibility());
    }

    @Test
    public void permissionManagerShowsSixGroupsAsksOnTapAndOffersSettingsWhenNeverAskedAgain() throws Exception {
        // Only the camera is granted before the page opens, so row 2 reads authorized and row 4
        // unauthorized.
        shadowOf(Application.getInstance()).grantPermissions(android.Manifest.permission.CAMERA);
        View page = page(R.id.tv_setting);
        click(page, R.id.lrtv_permission_manager);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rv_permission_manager);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(page.getContext().getString(R.string.authorized), state(list, 2));
        assertEquals(page.getContext().getString(R.string.unauthorized), state(list, 4));

        // contacts: asked and granted
        MineActivity mine = mineController.get();
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The shadow records the request made by the tap, and its first permission must be
        // READ_CONTACTS.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(mine).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(Application.getInstance()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // The grant is recorded first and then reported through onRequestPermissionsResult with 0,
        // PackageManager.PERMISSION_GRANTED.
        mine.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getContext().getString(R.string.authorized), state(list, 4));

        // call log: refused for good, the settings dialog
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        asked = shadowOf(mine).getLastRequestedPermission();
        // Reported as -1, PackageManager.PERMISSION_DENIED; the page then opens its settings
        // dialog.
        mine.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(mine).getNextStartedActivityForResult();
        // The dialog's positive button opens the app's detail settings with request code 3.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
        assertEquals(3, opened.requestCode);

        // phone state granted elsewhere: read on resume
        shadowOf(Application.getInstance()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Granted outside the page; a pause and resume must be enough for row 5 to read
        // authorized.
        mineController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getContext().getString(R.string.authorized), state(list, 5));
    }

    private static String state(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Measures and lays the list out at 1080 by 4000 first, so the holder for the position is
        // bound; findViewHolderForAdapterPosition returns null for rows not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_permission_state)).getText().toString();
    }

    @Test
    public void personInfoUnderImperialUnitsShowsFeetAndPoundsAndSavesKilograms() throws Exception {
        // Device 19 is bound and a unit row is stored for it, which puts the page in imperial
        // units: the weight row's label is pounds and the height shows in feet and inches.
        DeviceManager.getInstance().setDeviceInfo(19, "VF-Watch", MAC, true);
        GreenDaoManager.getInstance().getDaoSession().getUnitSettingDao().insertOrReplace(
                new com.calvoza.vastfit.entity.device.UnitSetting(19, 1, 16, 0));
        long userId = UserManager.getInstance().getUserId();
        View page = page(R.id.iv_edt_info);
        // Waits for the fetched profile to show 132 lb, then reads the height once as 5'7''.
        AccountsRun.await(() -> "132".equals(right(page, R.id.lrtv_weight)));
        assertEquals("5'7''", right(page, R.id.lrtv_height));
        assertEquals(page.getContext().getString(R.string.weight_pound),
                ((LeftRightTextView) page.findViewById(R.id.lrtv_weight)).getLeftText());

        // the pound wheel runs 55..450: 152 lb (68.9 kg) is kept as 69 kg
        pick(page, R.id.lrtv_weight, 152 - 55);
        AccountsRun.await(() -> "69".equals(run.server.userInfo(userId).getWeight()));
        // shown again as the 152 lb picked (69 kg = 152.1 lb, rounded), not less
        AccountsRun.await(() -> "152".equals(right(page, R.id.lrtv_weight)));

        // 6 ft 0 in is kept as 182 cm, shown again as 6'0'', not 5'12''
        click(page, R.id.lrtv_height);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The feet and inches wheels use the hour and minute picker ids; their indexes are looked
        // up by value rather than assumed.
        WheelPicker feet = dialog.findViewById(R.id.wp_select_hour);
        feet.scrollTo(feet.getData().indexOf("6"), false);
        WheelPicker inches = dialog.findViewById(R.id.wp_select_minute);
        inches.scrollTo(inches.getData().indexOf("0"), false);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // 6 ft 0 in is 72 in, 182.88 cm, kept on the server as 182.
        AccountsRun.await(() -> "182".equals(run.server.userInfo(userId).getHeight()));
        AccountsRun.await(() -> "6'0''".equals(right(page, R.id.lrtv_height)));
    }

    @Test
    public void aTouristClearsDataLocallyOnly() throws Exception {
        // Login type false makes this user a tourist, so clearing data takes the local-only path.
        UserManager.getInstance().setLoginType(false);
        long userId = UserManager.getInstance().getUserId();
        // The server holds "Kept" and the local row "Local", so it can be told which side was
        // cleared.
        api.keepUserInfo(UserManager.getInstance().getAccessToken(), json("{\"name\":\"Kept\"}")).blockingFirst();
        UserInfo local = new UserInfo();
        local.setUserId(userId);
        local.setName("Local");
        GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(local);
        View page = page(R.id.tv_setting);
        click(page, R.id.lrtv_user_rights);
        click(page, R.id.linear_clear_data);
        click(page, R.id.bt_user_rights_ok);
        confirm();
        // no password asked, nothing sent: the row is gone, the server keeps the profile, logged out
        assertEquals(null, GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().load(userId));
        assertEquals("Kept", run.server.userInfo(userId).getName());
        // Logging out after the clear starts SplashActivity, found by walking the started-activity
        // queue.
        Intent splash = shadowOf(Application.getInstance()).getNextStartedActivity();
        while (!splash.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            splash = shadowOf(Application.getInstance()).getNextStartedActivity();
        }
    }
}
