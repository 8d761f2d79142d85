/*
 * Checks that ActivityManager sends command 12 when the app's one activity goes to the background
 * (state 0) and comes back (state 1). BackgroundLink collects the payloads it receives for each
 * command number. SplashActivity's lifecycle drives the stops and restarts. While any of the three
 * flags for sporting, dial download or hardware upload is set, nothing is sent. tearDown clears
 * all three flags, destroys the activity and stops the link, so each test starts from a clean
 * state.
 */
package com.calvoza.vastfit.manager;

import static com.calvoza.vastfit.service.BackgroundLink.await;
import static com.calvoza.vastfit.service.BackgroundLink.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvoza.vastfit.service.BackgroundLink;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.application.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The app's foreground/background state told to the watch (command 12) by ActivityManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStateToWatchTest {

    private BackgroundLink link;
    /**
     * The only activity in these tests, so its stop and restart are the app's own background and
     * foreground moves.
     */
    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        link = BackgroundLink.start(false);
        // the one ActivityManager lives on from test to test: start from no activity
        ActivityManager manager = ActivityManager.getInstance();
        // Zero activities and not in the background matches the state before SplashActivity is
        // built below.
        ReflectionHelpers.setField(manager, "activityNumber", 0);
        ReflectionHelpers.setField(manager, "isBackstage", false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @After
    public void tearDown() {
        ActivityManager.getInstance().setSporting(false);
        ActivityManager.getInstance().setDownloadDial(false);
        ActivityManager.getInstance().setHardwareUploading(false);
        // Destroyed here so that its activity count does not carry into the next test.
        splash.destroy();
        link.stop();
    }

    private int lastState() {
        // Reads the first value of the newest command-12 payload: 0 after a stop and 1 after a
        // resume, as the tests assert.
        return link.received(12).get(link.received(12).size() - 1)[0];
    }

    @Test
    public void theAppGoingToTheBackgroundAndBackIsTold() throws Exception {
        // Pausing and stopping the only activity sends the background state; await waits until
        // that first payload arrives.
        splash.pause().stop();
        await(() -> link.received(12).size() == 1);
        assertEquals(0, lastState());
        // Restarting and resuming sends the foreground state as a second payload.
        splash.restart().resume();
        await(() -> link.received(12).size() == 2);
        assertEquals(1, lastState());
        splash.pause().stop();
    }

    @Test
    public void nothingIsToldWhileSportingDownloadingADialOrUpdating() throws Exception {
        // Each flag is set for a full background-and-back round trip, and cleared before the next
        // flag is tried.
        ActivityManager.getInstance().setDownloadDial(true);
        splash.pause().stop();
        splash.restart().resume();
        ActivityManager.getInstance().setDownloadDial(false);
        ActivityManager.getInstance().setHardwareUploading(true);
        splash.pause().stop();
        splash.restart().resume();
        ActivityManager.getInstance().setHardwareUploading(false);
        ActivityManager.getInstance().setSporting(true);
        splash.pause().stop();
        splash.restart().resume();
        settle();
        // None of the three flagged round trips sent command 12.
        assertTrue(link.received(12).isEmpty());

        // back from a sport the flag is dropped: the next background is told again
        splash.pause().stop();
        await(() -> link.received(12).size() == 1);
        assertEquals(0, lastState());
    }
}
