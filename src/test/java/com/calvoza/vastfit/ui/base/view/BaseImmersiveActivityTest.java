/*
 * Tests how MainActivity answers a request status through updateStatus, against a local ApiServer.
 * Status 501 logs in again with the stored phone and password hash, and status 502 starts
 * SplashActivity with force_quit and clears the credentials. Any other status shows a toast with
 * its text. The test also checks that Back, pressed while the loading dialog is up, disposes the
 * presenter's subscriptions.
 */
package com.calvoza.vastfit.ui.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * How a screen answers a request status: 501 logs in again with the stored password, 502 logs out
 * to the splash screen, any other status shows its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseImmersiveActivityTest {

    /**
     * Each test gets a new server, and Retrofit is pointed at its URL before the activity is
     * built.
     */
    private ApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start();
        Application.getInstance().initRetrofit(server.url());
        // The server account and the stored credentials use the same hash, so the 501 login can
        // succeed. "old-token" lets the test see when a new token arrives.
        server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        UserManager.getInstance().setPhone("runner@example.com");
        UserManager.getInstance().setPassword(MD5Utils.md5("abc123"));
        UserManager.getInstance().setAccessToken("old-token");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void status501LogsInAgainOtherStatusesShowTheirTextBackCancels() throws Exception {
        // The login runs in the background, so the loop below runs the main looper for up to 5
        // seconds until the token changes.
        activity.updateStatus(501, true);
        long end = System.currentTimeMillis() + 5000;
        while (UserManager.getInstance().getAccessToken().equals("old-token") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals("old-token", UserManager.getInstance().getAccessToken());
        // Logging in again leaves the stored password hash unchanged.
        assertEquals(MD5Utils.md5("abc123"), UserManager.getInstance().getPassword());

        // any other status shows its text
        activity.updateStatus(-1, true);
        // Status -1 shows the network_error text and 1006 shows request_fail.
        assertEquals(activity.getString(R.string.network_error), toastText());
        activity.updateStatus(1006, true);
        assertEquals(activity.getString(R.string.request_fail), toastText());

        // Back while loading cancels the running requests
        activity.showLoadingDialog("loading");
        // An Observable that never completes keeps its subscription undisposed unless something
        // disposes it.
        io.reactivex.disposables.Disposable request = io.reactivex.Observable.never().subscribe();
        activity.getPresenter().getSubscriptionManager().addSubscription(request);
        // A Back key-up while loading must dispose the subscription; the assertion fails if it is
        // still live.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(request.isDisposed());
    }

    @Test
    public void status502LogsOutToTheSplashScreen() {
        activity.updateStatus(502, true);
        // Status 502 starts the splash screen with force_quit set to true.
        Intent intent = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("force_quit", false));
        // Logging out leaves the password and access token as empty strings.
        assertEquals("", UserManager.getInstance().getPassword());
        assertEquals("", UserManager.getInstance().getAccessToken());
    }

    private static String toastText() {
        // Idling first lets a toast posted to the main looper be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from tv_toast_content.
        return ((TextView) toast.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }
}
