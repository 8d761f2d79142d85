package com.calvoza.vastfit.ui.module.main.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.api.BaseApi;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.entity.ResponseContent;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.utils.MD5Utils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The device slice's test rig: a logged-in (or tourist) user on the API server stand-in, a watch
 * stand-in, MainActivity on its device tab, and the screens the tab's cards open.
 */
final class Device1Rig {

    static final String MAC = "AA:BB:CC:DD:EE:41";
    static final String NAME = "VF-Watch";

    final ApiServer server;
    final WatchStandIn watch;
    long userId;
    MainActivity main;

    Device1Rig(ApiServer server) {
        this.server = server;
        dropEarlierApplications();
        WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
        // what the tab's bind button asks for besides Bluetooth and location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CHANGE_WIFI_STATE,
                android.Manifest.permission.ACTIVITY_RECOGNITION, android.Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        DeviceManager.getInstance().reset();
        UserManager.getInstance().setNotification(true);
        watch = new WatchStandIn(MAC, NAME);
    }

    /** Each test starts a new Application; those of earlier tests must not answer the watch too. */
    private static void dropEarlierApplications() {
        try {
            TestHost.armClicks();
            TestHost.dropSubscribers(TestHost::earlierApplication);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in as the app does (account) or as a tourist; the session goes where the app keeps it. */
    Device1Rig login(boolean account) {
        BaseApi api = Application.getInstance().getRetrofit().create(BaseApi.class);
        Map<String, Object> params = new HashMap<>();
        String body;
        ResponseContent<AccessInfo> answer;
        if (account) {
            server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
            params.put("account", "runner@example.com");
            params.put("password", MD5Utils.md5("abc123"));
            params.put("clientType", "2");
            body = com.calvoza.vastfit.utils.JsonUtils.toJson(params);
            answer = api.login(RequestBody.create(MediaType.parse("application/json"), body)).blockingFirst();
            UserManager.getInstance().setPhone("runner@example.com");
            UserManager.getInstance().setPassword(MD5Utils.md5("abc123"));
        } else {
            params.put("appDeviceId", "phone-1");
            body = com.calvoza.vastfit.utils.JsonUtils.toJson(params);
            answer = api.skipLogin(RequestBody.create(MediaType.parse("application/json"), body)).blockingFirst();
        }
        userId = answer.getData().getUserId();
        UserManager.getInstance().setAccessToken(answer.getData().getAccessToken());
        UserManager.getInstance().setUserId(userId);
        UserManager.getInstance().setLoginType(account);
        return this;
    }

    /** A watch bound earlier (kept in DeviceManager), switched on and connected. */
    Device1Rig boundAndConnected(long deviceId) {
        DeviceManager.getInstance().setDeviceInfo(deviceId, NAME, MAC, true);
        watch.powerOn();
        BleManager.getInstance().connect(MAC);
        await(watch::isConnected);
        return this;
    }

    void tearDown() {
        BleManager.getInstance().stopScan();
        BleManager.getInstance().disconnect(MAC);
        idle();
    }

    /** MainActivity opened and its device tab chosen. */
    MainActivity openDeviceTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_device).performClick();
        idle();
        return main;
    }

    /** Taps the card with this label on the device tab and opens the screen it starts. */
    Activity tapCard(int label) {
        View card = cardView(label);
        assertNotNull("no card " + main.getString(label), card);
        card.performClick();
        idle();
        return start(nextScreen(main));
    }

    /** The next screen an activity started (permission requests passed over). */
    static Intent nextScreen(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertNotNull(intent);
        return intent;
    }

    /** The next screen an activity started for a result. */
    static Intent nextScreenForResult(Activity from) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && next.intent.getComponent() == null);
        assertNotNull(next);
        return next.intent;
    }

    View cardView(int label) {
        return findText(main.findViewById(R.id.rv_device_set_list), main.getString(label));
    }

    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** DeviceActivity as a card or the tab opens it, with "fragment_name". */
    static DeviceActivity openDeviceActivity(String fragmentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        intent.putExtras(bundle);
        return (DeviceActivity) start(intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on by this much (its delayed jobs come due). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The app works on Rx/EventBus threads and the main looper: run the looper until done. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            pass(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    /** The last message the watch got under this command, or null. */
    WatchCodec.Message lastSent(int command) {
        WatchCodec.Message last = null;
        for (WatchCodec.Message m : watch.getReceived()) {
            if (m.command == command) {
                last = m;
            }
        }
        return last;
    }

    int sentCount(int command) {
        int n = 0;
        for (WatchCodec.Message m : watch.getReceived()) {
            n += m.command == command ? 1 : 0;
        }
        return n;
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The switch inside a row view (LeftRightTextView keeps its own). */
    static Switch switchIn(View root) {
        if (root instanceof Switch) {
            return (Switch) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Switch found = switchIn(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
