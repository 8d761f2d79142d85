/*
 * Shared harness for the account tests. The constructor starts ApiServer and points the app's
 * Retrofit at its URL, launch drives SplashActivity through its delay, and the await helpers pump
 * the main looper until a condition holds, failing after 30 seconds. Tests construct it first,
 * then call launch, then interact through click and type, and call stop at the end to remove the
 * computation scheduler hook and shut the server. The controller field holds the last launched
 * splash, which current, awaitFragment and awaitStarted all read, so those need launch to have
 * run.
 */
package com.calvoza.vastfit.ui.module.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.FragmentUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;


import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The account slice's runs: the server stand-in, the app started from its launcher, waits on the main looper. */
public final class AccountsRun {

    /**
     * Started in the constructor; tests add accounts and read sent codes and stored hashes through
     * it.
     */
    public final ApiServer server;
    public ActivityController<SplashActivity> controller;

    public AccountsRun() throws Exception {
        TestHost.armClicks();
        server = new ApiServer().start();
        // Comes after start, since the server's URL is only known once it runs.
        Application.getInstance().initRetrofit(server.url());
    }

    /** Launcher start: the splash's 3 s pass, then the login screen (or the main tabs). */
    public SplashActivity launch(Intent intent) {
        // A null intent builds the activity with the default intent.
        controller = intent == null ? Robolectric.buildActivity(SplashActivity.class)
                : Robolectric.buildActivity(SplashActivity.class, intent);
        controller.setup();
        // 3100 ms is 100 ms past the 3 s splash delay, so the posted navigation has already run
        // when the activity is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return controller.get();
    }

    /** The countdowns' clock (Observable.interval runs on the computation scheduler). */
    public TestScheduler clock() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler lookup now returns this clock, so intervals move only when
        // the test advances it; stop clears the hook.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return clock;
    }

    /** Runs the main looper until done holds (requests run on their own threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 30 s of wall time; each pass idles the main looper so
        // callbacks posted by background requests get to run.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check after the loop, so a timeout fails the assertion instead of
        // returning quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    public Fragment current() {
        return FragmentUtil.getCurrentFragment(controller.get());
    }

    public <T extends Fragment> T awaitFragment(Class<T> type) throws InterruptedException {
        try {
            await(() -> type.isInstance(current()));
        } catch (AssertionError e) {
            // On timeout the error is rethrown with the showing fragment, the fragment list and
            // the last toast, to show where the flow stopped.
            throw new AssertionError("showing " + current() + " of " + controller.get().getSupportFragmentManager().getFragments() + ", last toast " + toast(), e);
        }
        return type.cast(current());
    }

    /** The activity the app started next, or null. */
    public Intent awaitStarted(String className) throws InterruptedException {
        // One-element array lets the lambda hand the matching intent out.
        Intent[] found = new Intent[1];
        await(() -> {
            // peek leaves the intent queued, so a later getNextStartedActivity still sees it.
            Intent next = shadowOf(controller.get()).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(className)) {
                found[0] = next;
                return true;
            }
            return false;
        });
        return found[0];
    }

    public static String toast() {
        // Idles first so a toast posted to the main looper has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // A toast with its own layout carries its text in tv_toast_content; with no view or no
        // such child, the shadow's plain toast text is returned.
        TextView text = view == null ? null : view.findViewById(R.id.tv_toast_content);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    public static void clearToasts() {
        ShadowToast.reset();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        // Fails with the id when the view is absent, before performClick is reached.
        assertTrue("view " + id + " shown", v != null);
        v.performClick();
        // Idles so work posted by the click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        server.stop();
    }
}
