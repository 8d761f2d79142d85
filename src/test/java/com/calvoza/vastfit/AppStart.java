/*
 * main runs the nested Run class through JUnitCore only to get into Robolectric's sandbox, prints
 * any failure traces and exits with 0 or 1. Run's class setup starts an ApiServer and publishes
 * its URLs as system properties before the single test method seeds an account, powers on a
 * WatchStandIn and walks the screens in a fixed order. run advances the main looper and passes
 * in-app activity starts to open, which updates current and controller; tap and find search all
 * window roots read from WindowManagerGlobal, and show prints and saves what current displays.
 */
package com.calvoza.vastfit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.MD5Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"): runs the app under Robolectric outside the test suite.
 * It starts the API server and watch stand-ins, points the app at the server, launches the
 * manifest's launcher activity (so the real Application starts) and lets the app go its way, with
 * the taps a first-time user makes: agree to the terms, log in with the account the server
 * stand-in holds, visit the four tabs. Each screen reached is printed as a view tree and saved as
 * target/start/NN-name.png (NATIVE graphics).
 *
 * mvn -B -o -q test-compile exec:java -Dexec.mainClass=com.calvoza.vastfit.AppStart -Dexec.classpathScope=test
 */
public class AppStart {

    /**
     * The account is registered with the server at the start of the test and typed into the login
     * form; the server receives MD5Utils.md5 of PASSWORD, not the plain text.
     */
    static final String ACCOUNT = "runner@example.com";
    static final String PASSWORD = "abc123";
    static final String WATCH_MAC = "AA:BB:CC:DD:EE:01";

    public static void main(String[] args) {
        // Set only when absent, so a value passed with -D on the command line is kept.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("START FAILED: " + failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "start: done, screenshots in target/start" : "start: failed");
        // System.exit ends the JVM even while threads started by the app or the server are still
        // running, and the exit code reports success to the shell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, in Robolectric's sandbox (JUnit is only the way into it). */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class, qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        private static ApiServer server;
        private final File out = new File(System.getProperty("user.dir"), "target/start");
        /**
         * Incremented by each show call; gives the two-digit file prefix.
         */
        private int shot;
        /**
         * Number of toasts already reported, so show prints only a toast that appeared since the
         * previous screen.
         */
        private int toasts;
        /**
         * The foreground activity and its controller; open replaces both when the app starts
         * another of its own activities.
         */
        private Activity current;
        private ActivityController<Activity> controller;

        @BeforeClass
        public static void startServer() throws Exception {
            server = new ApiServer().start();
            // Set here, before the test method launches any activity, so the values are in place
            // when the app starts.
            System.setProperty("vastfit.api.url", server.url());
            System.setProperty("vastfit.geocode.url", server.geocodeUrl());
            // the AI chat and speech service (utils/ChatHttpUtil, the com.artillery.ctc stand-in)
            System.setProperty("vastfit.chat.url", server.url());
            System.setProperty("ctc.server.url", server.url());
            System.out.println("API server stand-in on " + server.url());
        }

        @AfterClass
        public static void stopServer() {
            server.stop();
        }

        @Test
        public void start() throws Exception {
            out.mkdirs();
            // Earlier screenshots are deleted so the folder holds only this run's files.
            for (File old : out.listFiles()) {
                old.delete();
            }
            server.addAccount(ACCOUNT, MD5Utils.md5(PASSWORD));
            WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
            WatchStandIn watch = new WatchStandIn(WATCH_MAC, "VF-Watch");
            watch.powerOn();
            System.out.println("watch stand-in " + WATCH_MAC + " advertising");

            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            System.out.println("launcher: " + launch.getComponent().getClassName());
            open(launch);
            show("splash");

            // Three seconds of app clock pass before the next screen is captured and the agreement
            // button is tapped.
            run(3000);
            show("login-consent");
            tap(R.id.tv_dialog_agreement_right);
            show("login");

            tap(R.id.tv_title_right);
            ((TextView) find(R.id.et_account_email)).setText(ACCOUNT);
            ((TextView) find(R.id.medt_input_psw)).setText(PASSWORD);
            // The credential fields were filled with setText directly rather than typed; the
            // agreement checkbox is tapped before the login button.
            tap(R.id.cb_agree);
            tap(R.id.mbtn_login);
            // Waits up to 100 steps of 50ms, five seconds of app clock, while the foreground
            // activity's simple name still starts with "Splash".
            for (int i = 0; i < 100 && current.getClass().getSimpleName().startsWith("Splash"); i++) {
                run(50);
            }
            show("main-health");

            // android.R.id.button2 is the negative button of a platform AlertDialog; when one is
            // showing it is tapped and the screen captured again.
            if (tap(android.R.id.button2)) {
                show("main-health");
            }
            // Parallel arrays: tabs[i] names the screenshot for ids[i], and the walk ends back on
            // the health tab.
            String[] tabs = {"sport", "device", "mine", "health"};
            int[] ids = {R.id.rb_main_sport, R.id.rb_main_device, R.id.rb_main_mine, R.id.rb_main_health};
            for (int i = 0; i < tabs.length; i++) {
                tap(ids[i]);
                show("main-" + tabs[i]);
            }
        }

        // ---- driving the app ----

        private void open(Intent intent) throws Exception {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> previous = controller;
            // setup() takes the new activity through create, start, resume and becoming visible.
            controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            // The previous activity is torn down only when it is finishing, so one still in the
            // back stack stays alive.
            if (previous != null && previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            }
            run(100);
        }

        /**
         * Lets the app work for ms of its clock, with real time for its network and BLE threads,
         * and follows the activities it starts inside the app.
         */
        private void run(long ms) throws Exception {
            // Each 50ms step idles the main looper by 50ms of app clock and sleeps 10ms of real
            // time; run(3000) is 60 steps, about 0.6s of sleep.
            for (long t = 0; t < ms; t += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
                // Only one started intent is taken per step; intents for this package are opened,
                // others are only logged.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    if (next.getComponent() != null && next.getComponent().getPackageName().equals(current.getPackageName())) {
                        System.out.println("-> " + next.getComponent().getShortClassName() + " " + next.getExtras());
                        open(next);
                    } else {
                        System.out.println("-> outside the app: " + next);
                    }
                }
            }
        }

        /** Taps a view of the top window that shows it; false when no window shows it. */
        private boolean tap(int id) throws Exception {
            View view = find(id);
            if (view == null) {
                return false;
            }
            // After the click, 300ms of app clock lets the app react before the caller continues.
            view.performClick();
            run(300);
            return true;
        }

        private View find(int id) {
            List<View> roots = windows();
            // Windows are searched from the last root back, so a dialog shown over the activity
            // wins; a match must also be shown.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = roots.get(i).findViewById(id);
                if (view != null && view.isShown()) {
                    return view;
                }
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        private static List<View> windows() {
            try {
                // WindowManagerGlobal's private mViews list holds the root view of every added
                // window, dialogs included; it is copied so later window changes do not affect the
                // caller's loop.
                Class<?> global = Class.forName("android.view.WindowManagerGlobal");
                Object instance = global.getMethod("getInstance").invoke(null);
                Field views = global.getDeclaredField("mViews");
                views.setAccessible(true);
                return new ArrayList<>((List<View>) views.get(instance));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        // ---- what a screen shows ----

        private void show(String name) throws Exception {
            StringBuilder tree = new StringBuilder();
            tree.append("=== screen ").append(++shot).append(": ").append(name).append(" (")
                    .append(current.getClass().getSimpleName());
            if (current instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                    // Only fragments that are visible and have the user-visible hint set are named
                    // in the header.
                    if (f.isVisible() && f.getUserVisibleHint()) {
                        tree.append(", ").append(f.getClass().getSimpleName());
                    }
                }
            }
            tree.append(")\n");
            // the activity's window and the windows opened over it (dialogs)
            View decor = current.getWindow().getDecorView();
            List<View> roots = new ArrayList<>();
            roots.add(decor);
            for (View root : windows()) {
                // Other windows count when their context unwraps to the current activity; the
                // decor view comes first so it is drawn underneath.
                if (root != decor && activityOf(root.getContext()) == current) {
                    roots.add(root);
                }
            }
            for (View root : roots) {
                if (root.isShown()) {
                    print(root, "  ", tree);
                }
            }
            // ShadowToast counts every toast shown in the run; comparing with toasts reports only
            // the newest one, and only once.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                tree.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            System.out.println(tree);

            // The bitmap takes the decor view's size and starts white.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (View root : roots) {
                // Hidden windows and windows not yet laid out are skipped.
                if (!root.isShown() || root.getWidth() == 0) {
                    continue;
                }
                if (root == decor) {
                    root.draw(canvas);
                    continue;
                }
                // a dialog: dimmed screen, the window where its gravity puts it
                canvas.drawColor(0x99000000);
                int gravity = root.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? ((WindowManager.LayoutParams) root.getLayoutParams()).gravity : Gravity.CENTER;
                // Dialogs are centered horizontally; only BOTTOM gravity moves one to the bottom
                // edge, and any other is centered vertically. Example: a 600px wide dialog on a
                // 720px bitmap gets x = 60.
                int x = (bitmap.getWidth() - root.getWidth()) / 2;
                int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                        ? bitmap.getHeight() - root.getHeight() : (bitmap.getHeight() - root.getHeight()) / 2;
                canvas.save();
                canvas.translate(x, y);
                root.draw(canvas);
                canvas.restore();
            }
            // Example: shot 3 named login gives 03-login.png.
            File file = new File(out, String.format("%02d-%s.png", shot, name));
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot " + file);
        }

        private static Activity activityOf(Context context) {
            // Unwraps wrappers such as a dialog's themed context until an Activity appears;
            // returns null when none does.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        private static void print(View view, String indent, StringBuilder tree) {
            tree.append(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    // Ids without an entry name make getResourceEntryName throw, and the numeric
                    // id is printed instead.
                    tree.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    tree.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                String text = ((TextView) view).getText().toString().replace('\n', ' ');
                // Line breaks become spaces, and text past 60 characters is cut and ends in an
                // ellipsis.
                tree.append(" \"").append(text.length() > 60 ? text.substring(0, 60) + "…" : text).append('"');
            }
            // Gone or invisible views are printed without size or children.
            if (view.getVisibility() != View.VISIBLE) {
                tree.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
                tree.append('\n');
                return;
            }
            tree.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append("]\n");
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                Rect seen = new Rect();
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    // getLocalVisibleRect returns false when none of the child is in view;
                    // children that are not VISIBLE are still printed with their state.
                    if (child.getVisibility() == View.VISIBLE && !child.getLocalVisibleRect(seen)) {
                        continue; // off the screen (the pager's other pages)
                    }
                    print(child, indent + "  ", tree);
                }
            }
        }
    }
}
