package com.calvoza.vastfit.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.utils.HandlerManager;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The background slice's start: a logged-in user, the watch stand-in connected, and the
 * notification listener bound as the system binds it once notification access is granted.
 */
public final class BackgroundLink {

    public static final String MAC = "AA:BB:CC:DD:EE:16";
    public static final long DEVICE_ID = 16;

    public final Application app = (Application) RuntimeEnvironment.getApplication();
    public final BleManager bleManager = BleManager.getInstance();
    public final WatchStandIn watch = new WatchStandIn(MAC, "VF-Watch");
    public NewsNotificationListenerService service;

    /**
     * Subscribers of earlier tests (their Application, service, screens left open) would answer
     * the watch too, and their screens' message handlers show dialogs on windows long gone.
     */
    private static void dropEarlierSubscribers() throws Exception {
        TestHost.dropSubscribers(subscriber -> subscriber != Application.getInstance());
        HandlerManager.getInstance().init();
        NewsNotificationListenerService.newsNotificationListenerService = null;
    }

    public static BackgroundLink start(boolean bindListener) throws Exception {
        dropEarlierSubscribers();
        BackgroundLink link = new BackgroundLink();
        WatchStandIn.phoneBluetoothOn(link.app);
        UserManager.getInstance().setAccessToken("token-16");
        DeviceManager.getInstance().setDeviceInfo(DEVICE_ID, "VF-Watch", MAC, true);
        // the one database lives on from test to test: no switches of an earlier one
        GreenDaoManager.getInstance().getDaoSession().getMessageNoticeDao().deleteByKey(DEVICE_ID);
        link.watch.powerOn();
        link.bleManager.connect(MAC);
        idle();
        assertTrue(link.bleManager.isConnected(MAC));
        if (bindListener) {
            link.bindListener();
        }
        return link;
    }

    /** Access granted in the settings, then the system binds the listener and connects it. */
    public void bindListener() {
        ComponentName component = new ComponentName(app, NewsNotificationListenerService.class);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", component.flattenToString());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationListenerAccessGranted(component, true);
        Intent intent = new Intent(NotificationListenerService.SERVICE_INTERFACE).setComponent(component);
        service = Robolectric.buildService(NewsNotificationListenerService.class, intent).create().bind().get();
        service.onListenerConnected();
    }

    /** Unlinks the watch and lets this test's listener go, so it does not reconnect in later tests. */
    public void stop() {
        if (service != null && EventBus.getDefault().isRegistered(service)) {
            EventBus.getDefault().unregister(service);
        }
        NewsNotificationListenerService.newsNotificationListenerService = null;
        bleManager.disconnect(MAC);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Watch data is handled on EventBus's background thread: run the main looper until done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    /** Lets the watch work through what it got, for a "nothing arrives" check. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            idle();
        }
    }

    public boolean answered(int command) {
        for (WatchCodec.Message answer : watch.getAnswers()) {
            if (answer.command == command && answer.answerCode() == 1) {
                return true;
            }
        }
        return false;
    }

    /** The payloads of the app's messages of one command, in order. */
    public List<byte[]> received(int command) {
        List<byte[]> payloads = new ArrayList<>();
        for (WatchCodec.Message message : watch.getReceived()) {
            if (message.command == command) {
                payloads.add(message.payload);
            }
        }
        return payloads;
    }
}
