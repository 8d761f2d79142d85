/*
 * Sets up a Robolectric environment in which the app is connected over BLE to a WatchStandIn. It
 * can then open DeviceActivity pages and inspect what they show and what the watch received.
 * connect must run first: it removes leftover EventBus subscribers, turns the phone's Bluetooth
 * on, records the device in DeviceManager, powers the watch on and has BleManager connect to its
 * MAC. open keeps the ActivityController that page, loadingShown and close later read, and count
 * reads the messages held by the watch field. idle and await drive the main looper, which is where
 * queued app work is delivered.
 */
package com.calvoza.vastfit.ui.module.main.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test rig of the device tab's second slice: the started app, a connected watch stand-in, DeviceActivity pages. */
public class Device2Rig {

    /**
     * connect registers this MAC and DEVICE_ID in DeviceManager and connects BleManager to the
     * MAC; close disconnects the same MAC.
     */
    public static final String MAC = "AA:BB:CC:DD:EE:21";
    public static final long DEVICE_ID = 21;

    /**
     * Null until connect runs, so count needs connect first.
     */
    public WatchStandIn watch;
    /**
     * Set only by open, so page and loadingShown need open first; close checks it for null because
     * a test may never open a page.
     */
    public ActivityController<DeviceActivity> controller;

    /**
     * The watch is powered on before BleManager.connect is called. One idle pass then runs the
     * queued main-looper work, so the isConnected assertion sees the result. Returns this so calls
     * can be chained, and fails with AssertionError if the MAC is not connected after that pass.
     */
    public Device2Rig connect() throws Exception {
        // earlier tests' Applications and pages
        TestHost.dropSubscribers(subscriber -> TestHost.earlierApplication(subscriber)
                || subscriber.getClass().getName().contains(".ui.module.main."));
        WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
        DeviceManager.getInstance().setDeviceInfo(DEVICE_ID, "VF-Watch", MAC, true);
        watch = new WatchStandIn(MAC, "VF-Watch");
        watch.powerOn();
        BleManager.getInstance().connect(MAC);
        idle();
        assertTrue(BleManager.getInstance().isConnected(MAC));
        return this;
    }

    /**
     * Moves the activity through pause, stop and destroy in lifecycle order, and only if open
     * created one. The BLE disconnect runs in every case.
     */
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BleManager.getInstance().disconnect(MAC);
    }

    /** An account on the server stand-in, logged in through its login call; the app keeps the token. */
    public String login(com.calvoza.vastfit.stubs.server.ApiServer server, String account) throws Exception {
        // The password is the MD5 of "secret-" plus the account, so every login for one account
        // uses the same password. The account is added only when the server has no user id for it,
        // so repeated logins reuse the existing account.
        String password = com.calvoza.vastfit.utils.MD5Utils.md5("secret-" + account);
        if (server.userId(account) == null) {
            server.addAccount(account, password);
        }
        // Posts the login JSON over a plain HttpURLConnection to server.url() + "app-user/login",
        // outside the app's own HTTP stack.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.url() + "app-user/login").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        String body = "{\"account\":\"" + account + "\",\"password\":\"" + password + "\",\"clientType\":\"2\"}";
        http.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // getInputStream throws an IOException on an HTTP error status, so a rejected login fails
        // the test here instead of returning.
        String reply = new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // Reads data.accessToken from the reply; a reply without that path throws while parsing.
        String token = new com.google.gson.JsonParser().parse(reply).getAsJsonObject()
                .getAsJsonObject("data").get("accessToken").getAsString();
        // Storing the token and login type true in UserManager makes the app treat the user as
        // logged in for its later server calls.
        com.calvoza.vastfit.manager.UserManager.getInstance().setAccessToken(token);
        com.calvoza.vastfit.manager.UserManager.getInstance().setLoginType(true);
        return token;
    }

    /** Starts DeviceActivity as the device tab does: extra "fragment_name" = the page's simple class name. */
    public DeviceActivity open(String fragmentName, Bundle extras) {
        // Extras are added before "fragment_name", so a "fragment_name" inside extras is
        // overwritten by the argument.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("fragment_name", fragmentName);
        // setup() drives the new activity through create, start and resume; idle then runs the
        // work those steps posted.
        controller = Robolectric.buildActivity(DeviceActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Walks the fragment list from last to first and returns the latest one that is added, not
     * hidden and has a view, or null if none qualifies. The cast is unchecked, so asking for the
     * wrong T throws ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T page() {
        java.util.List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * Runs the tasks currently queued on the main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done (watch answers and EventBus work arrive on it and on background threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    /** Whether the activity's loading dialog is up. */
    public boolean loadingShown() {
        try {
            Field field = com.calvoza.vastfit.ui.base.view.BaseActivity.class.getDeclaredField("mProgressDialog");
            field.setAccessible(true);
            android.app.Dialog dialog = (android.app.Dialog) field.get(controller.get());
            return dialog != null && dialog.isShowing();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Text of the latest toast: a plain one, or the app's ToastHelper one (a custom view with one TextView). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Only the direct children of a ViewGroup view are searched, and the first TextView found
        // wins.
        if (toast.getView() instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) toast.getView();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof android.widget.TextView) {
                    return ((android.widget.TextView) group.getChildAt(i)).getText().toString();
                }
            }
        } else if (toast.getView() instanceof android.widget.TextView) {
            return ((android.widget.TextView) toast.getView()).getText().toString();
        }
        // Used when the toast has no view, or its view holds no TextView child.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The data messages the app sent under one command id. */
    public int count(int command) {
        int n = 0;
        for (WatchCodec.Message message : watch.getReceived()) {
            if (message.command == command) {
                n++;
            }
        }
        return n;
    }
}
