/*
 * Checks, under Robolectric, that the sport settings page writes its switches into DeviceManager,
 * and that a freshly built start page reads the screen-light switch back as the keep-screen-on
 * window flag. It also walks the run-permission rows. Each row either starts a system settings
 * screen or starts RunPermissionActivity with a named fragment. The self-start and power guides
 * are checked to depend on the reported maker. The guide checks overwrite Build.MANUFACTURER
 * through reflection, and the value is put back after each test so later tests see the real one.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.RunSettingFragment;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.process.RunPermissionActivity;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.process.RunPermissionPowerFragment;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.process.RunPermissionSelfFragment;
import com.calvoza.vastfit.ui.module.main.sport.start.StartSportGaoDeFragment;
import com.calvoza.vastfit.utils.FragmentUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sport settings stored where the sport page reads them; the run-permission rows and the makers'
 * guides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportSettingTest {

    /**
     * Captured when the instance is built, before any test overwrites the static field, so
     * tearDown can restore it.
     */
    private final String maker = Build.MANUFACTURER;

    @After
    public void tearDown() {
        // Without this, a maker set by guideImages would still be in place for the next test run
        // in the same JVM.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
    }

    /**
     * Runs the tasks queued on the main looper, so work that a click posts has finished before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every page built here carries sport_type 5. The host reads fragment_name, given as a
     * fragment's simple class name, to choose the fragment it shows.
     */
    private static Intent page(Class<?> host, String fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
        intent.putExtra("fragment_name", fragment);
        intent.putExtra("sport_type", 5);
        return intent;
    }

    /**
     * Each row is a compound view. Only its right-hand button (btn_lrtv_right) flips the stored
     * value, so the click goes to that child and not to the row itself.
     */
    private static void toggle(SportActivity activity, int row) {
        activity.findViewById(row).findViewById(R.id.btn_lrtv_right).performClick();
        idle();
    }

    /**
     * A new start page is built on each call, so the flag reflects whatever setting is stored at
     * that moment, not the state of a page built earlier. The result is true only when the
     * FLAG_KEEP_SCREEN_ON bit is set in the window attributes.
     */
    private static boolean keepsScreenOn() {
        SportActivity sport = Robolectric.buildActivity(SportActivity.class,
                page(SportActivity.class, StartSportGaoDeFragment.class.getSimpleName())).setup().get();
        return (sport.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /**
     * Takes a started activity's intent off the application's record. Each call consumes one, so
     * every click that starts a page is read back once.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void switchesAreStoredAndTheSportPageFollowsThem() {
        SportActivity settings = Robolectric.buildActivity(SportActivity.class,
                page(SportActivity.class, SportSettingFragment.class.getSimpleName())).setup().get();
        // Voice starts at 0 here. Each toggle flips a value between 0 and 1, so toggling twice
        // returns it to 0.
        assertEquals(0, DeviceManager.getInstance().getSportVoice());
        toggle(settings, R.id.lrtv_sport_voice);
        toggle(settings, R.id.lrtv_sport_auto_pause);
        assertEquals(1, DeviceManager.getInstance().getSportVoice());
        assertEquals(1, DeviceManager.getInstance().getSportAutoPause());
        // Voice and auto-pause being on does not add the keep-screen-on flag; only the
        // screen-light switch does.
        assertEquals(false, keepsScreenOn());

        toggle(settings, R.id.lrtv_screen_light_up);
        assertEquals(1, DeviceManager.getInstance().getScreenLight());
        assertEquals(true, keepsScreenOn());
        // Turning screen light off again must also clear the flag on the next page built.
        toggle(settings, R.id.lrtv_screen_light_up);
        toggle(settings, R.id.lrtv_sport_voice);
        assertEquals(0, DeviceManager.getInstance().getScreenLight());
        assertEquals(0, DeviceManager.getInstance().getSportVoice());
        assertEquals(false, keepsScreenOn());
    }

    @Test
    public void eachRunPermissionRowOpensItsPage() {
        SportActivity activity = Robolectric.buildActivity(SportActivity.class,
                page(SportActivity.class, SportSettingFragment.class.getSimpleName())).setup().get();
        // The run-permissions row replaces the settings fragment inside the same SportActivity
        // instead of starting a new activity.
        activity.findViewById(R.id.ll_run_permissions).performClick();
        idle();
        assertTrue(FragmentUtil.getCurrentFragment(activity) instanceof RunSettingFragment);
        // a phone of no listed maker: no guide, the system pages
        assertEquals(View.GONE, activity.findViewById(R.id.rl_self_start).getVisibility());
        activity.findViewById(R.id.tv_unlimited_setting).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted().getAction());
        activity.findViewById(R.id.tv_show_upper_layer_setting).performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        activity.findViewById(R.id.tv_allowed_inform_setting).performClick();
        idle();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted().getAction());
        activity.findViewById(R.id.tv_gps_setting).performClick();
        idle();
        // The GPS row first shows a confirm dialog. Location settings start only once its confirm
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        activity.findViewById(R.id.tv_self_setting).performClick();
        idle();
        // Self-start has no system screen to open, so it opens the app's own guide page with
        // RunPermissionSelfFragment named in the extra.
        Intent self = nextStarted();
        assertEquals(RunPermissionActivity.class.getName(), self.getComponent().getClassName());
        assertEquals(RunPermissionSelfFragment.class.getSimpleName(), self.getStringExtra("fragment_name"));
    }

    /**
     * The maker must be set before the activity is built, because the guide is read when the
     * fragment is created. The open-button click starts a settings page, which the caller reads
     * back with nextStarted. The return value is the number of guide images in the list.
     */
    private static int guideImages(String maker) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        RunPermissionActivity guide = Robolectric.buildActivity(RunPermissionActivity.class,
                page(RunPermissionActivity.class, RunPermissionSelfFragment.class.getSimpleName())).setup().get();
        RecyclerView images = guide.findViewById(R.id.rv_run_permission);
        guide.findViewById(R.id.btn_run_permission_open).performClick();
        return images.getAdapter().getItemCount();
    }

    @Test
    public void guidesGoByMaker() {
        // Xiaomi gets five images, and its open button targets the com.miui.securitycenter
        // package.
        assertEquals(5, guideImages("Xiaomi"));
        assertEquals("com.miui.securitycenter", nextStarted().getComponent().getPackageName());
        // OPPO gets four images and HUAWEI five.
        assertEquals(4, guideImages("OPPO"));
        assertEquals(5, guideImages("HUAWEI"));
        // a maker without a guide gets none, and the app's own details page
        assertEquals(0, guideImages("samsung"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        // on Xiaomi the unlimited row opens the in-app power guide
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        SportActivity activity = Robolectric.buildActivity(SportActivity.class,
                page(SportActivity.class, SportSettingFragment.class.getSimpleName())).setup().get();
        activity.findViewById(R.id.ll_run_permissions).performClick();
        idle();
        // On Xiaomi the self-start guide is shown inline on the run-settings page with the same
        // five images, whereas it was GONE for an unlisted maker earlier.
        RecyclerView selfStart = activity.findViewById(R.id.rv_self_start);
        assertEquals(5, selfStart.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_unlimited_setting).performClick();
        // The power guide is reached through an intent, not a system action. Building
        // RunPermissionActivity from that same intent shows that the extra alone decides which
        // fragment appears.
        Intent power = nextStarted();
        assertEquals(RunPermissionPowerFragment.class.getSimpleName(), power.getStringExtra("fragment_name"));
        RunPermissionActivity powerGuide = Robolectric.buildActivity(RunPermissionActivity.class, power).setup().get();
        assertTrue(FragmentUtil.getCurrentFragment(powerGuide) instanceof RunPermissionPowerFragment);
    }
}
