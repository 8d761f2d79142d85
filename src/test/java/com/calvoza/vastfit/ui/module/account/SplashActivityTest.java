/*
 * Runs the real launch path: launch resolves the manifest's launcher intent, loads that class by
 * name and sets it up, and the tests advance the main looper clock past the splash delay. They
 * cover first launch with the consent dialog, agreeing and disagreeing, a stored token leading to
 * MainActivity, and the splash ad counter kept in UserManager. setUp starts ApiServer and points
 * Retrofit at it; tearDown stops it.
 */
package com.calvoza.vastfit.ui.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.module.account.login.LoginFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start as Android makes it: the manifest's launcher, the 3 s delay, then the login screen
 * (with the first-launch consent) or the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start();
        Application.getInstance().initRetrofit(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher activity the manifest names, started with the launcher's intent. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws Exception {
        // getLaunchIntentForPackage finds the MAIN/LAUNCHER activity of the merged manifest, so
        // the test follows what the manifest declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        // Unchecked because the class is loaded by name at run time; the tests cast the result to
        // SplashActivity, which fails if the manifest names another activity.
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    private static void waitSplash() {
        // Exactly the 3000 ms delay; the stored-login test checks the boundary by stopping at 2900
        // and then adding 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    @Test
    public void firstLaunchShowsTheConsentAgreeingLeavesTheLoginScreen() throws Exception {
        SplashActivity splash = (SplashActivity) launch().get();
        // Before the delay no fragment is placed in fragment_splash.
        assertNull(splash.getSupportFragmentManager().findFragmentById(R.id.fragment_splash));
        waitSplash();

        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.fragment_splash) instanceof LoginFragment);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_dialog_agreement_right).performClick();
        assertFalse(consent.isShowing());
        // Agreeing records the consent and leaves the app on the login form with no further
        // activity started.
        assertFalse(UserManager.getInstance().isFirstLaunch());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void disagreeingLeavesTheApp() throws Exception {
        SplashActivity splash = (SplashActivity) launch().get();
        waitSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agreement_left).performClick();
        // Disagreeing finishes the activity and leaves the first-launch flag set.
        assertTrue(splash.isFinishing());
        assertTrue(UserManager.getInstance().isFirstLaunch());
    }

    @Test
    public void aStoredLoginGoesToTheMainTabsAfterTheDelay() throws Exception {
        UserManager.getInstance().setFirstLaunch(false);
        UserManager.getInstance().setAccessToken("token-1");
        SplashActivity splash = (SplashActivity) launch().get();
        // At 2900 ms, just short of the delay, nothing has started; the next 100 ms reach 3000 and
        // the MainActivity start appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash ad counter reads 1 after this launch.
        assertEquals(1, UserManager.getInstance().getSplashAd());
    }

    @Test
    public void fromTheFifthLaunchTheSplashAdIsAskedForAndNoAdGoesStraightOn() throws Exception {
        UserManager.getInstance().setFirstLaunch(false);
        // Launches 1 to 4 each raise the counter to the launch number: 1, 2, 3, 4.
        for (int launch = 1; launch <= 4; launch++) {
            launch();
            waitSplash();
            assertEquals(launch, UserManager.getInstance().getSplashAd());
        }
        SplashActivity splash = (SplashActivity) launch().get();
        // Only an idle, no 3 s wait, yet the login fragment is already showing.
        shadowOf(Looper.getMainLooper()).idle();
        // the ads stand-in has no ad: the login screen comes without the delay, the counter stays
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.fragment_splash) instanceof LoginFragment);
        // 4, not 5: this launch is not counted.
        assertEquals(4, UserManager.getInstance().getSplashAd());
    }
}
