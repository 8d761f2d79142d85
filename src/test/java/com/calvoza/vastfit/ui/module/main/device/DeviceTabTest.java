/*
 * Robolectric tests of the device tab on the main screen and of the BleScanningFragment page. They
 * cover how the bound watch's name, connection, battery and feature cards are shown, and how
 * binding, unbinding, finding and activating the watch reach the watch and the ApiServer. The
 * server starts once, and both vastfit.api.url and ctc.server.url point to it. Each test builds
 * its own Device1Rig, logged in with or without an account, and tearDown releases it when one is
 * set. Watch effects are checked through rig.lastSent and isConnected, server effects through
 * server.devices and server.alarms, and phone state through DeviceManager.
 */
package com.calvoza.vastfit.ui.module.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.GPSBean;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.entity.health.WeatherDetails;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.bluetooth.BleScanningFragment;
import com.calvoza.vastfit.utils.JsonUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** The device tab: the bound watch, binding, removing and finding it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTabTest {

    private static ApiServer server;
    /**
     * Null until a test builds it. The removal test tears down each rig itself and leaves this
     * null, so tearDown does not run a second time.
     */
    private Device1Rig rig;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer().start();
        System.setProperty("vastfit.api.url", server.url());
        System.setProperty("ctc.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("vastfit.api.url");
    }

    @After
    public void tearDown() {
        if (rig != null) {
            rig.tearDown();
        }
    }

    private boolean shows(int label) {
        // True when the rig finds a card with the given label on the tab.
        return rig.cardView(label) != null;
    }

    @Test
    public void theTabShowsTheWatchItsBatteryAndTheCardsItsFlagsAllowThenSyncsAndSendsWeatherAndPlace() {
        rig = new Device1Rig(server).login(true);
        WeatherDetails today = new WeatherDetails();
        today.setDayCode("01");
        today.setMaxTemp("21");
        today.setMinTemp("12");
        WeatherBean weather = new WeatherBean();
        weather.setCode("00");
        weather.setDetails(Collections.singletonList(today));
        // Weather and GPS are stored as JSON in DeviceManager before the tab opens, so they are
        // ready to send once the watch is connected.
        DeviceManager.getInstance().setWeather(JsonUtils.toJson(weather));
        DeviceManager.getInstance().setGps(JsonUtils.toJson(new GPSBean(113.9, 22.5)));
        rig.watch.setFunctionFlags(0x0A00 | 0x0080);   // SOS, contacts, temperature; no wallet, no menstrual
        // The device is recorded as bound before the tab opens, so the tab tries to connect it by
        // itself.
        DeviceManager.getInstance().setDeviceInfo(7, Device1Rig.NAME, Device1Rig.MAC, true);
        rig.watch.powerOn();

        Activity main = rig.openDeviceTab();      // the tab connects the bound watch itself
        Device1Rig.await(rig.watch::isConnected);
        Device1Rig.pass(3500);                    // sync after 2 s, weather and GPS after 3 s
        Device1Rig.await(() -> rig.lastSent(ProtocolAppToDevice.CMD_GPS) != null);
        assertEquals(Device1Rig.NAME, Device1Rig.text(main, R.id.tv_device_name));
        assertEquals(main.getString(R.string.connected), Device1Rig.text(main, R.id.tv_device_is_connect));
        assertNotNull(rig.lastSent(ProtocolAppToDevice.CMD_SYNC));
        assertNotNull(rig.lastSent(ProtocolAppToDevice.CMD_WEATHER));
        boolean syncDialog = false;
        // Every shown dialog is searched rather than only the latest, because another dialog may
        // have opened after the sync hint.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            syncDialog |= Device1Rig.findText(dialog.getWindow().getDecorView(), main.getString(R.string.synchro_data_hint)) != null;
        }
        assertTrue(syncDialog);
        // The bind button is hidden while a watch is bound.
        assertEquals(View.GONE, main.findViewById(R.id.tv_bind).getVisibility());

        // the battery the watch reported on sync, then a new one it sends by itself
        Device1Rig.await(() -> "80%".equals(Device1Rig.text(main, R.id.tv_battery_power_value)));
        rig.watch.sendBattery(55);
        Device1Rig.await(() -> "55%".equals(Device1Rig.text(main, R.id.tv_battery_power_value)));
        // The battery level the watch sends is stored in DeviceManager as well as shown on the
        // tab.
        assertEquals(55, DeviceManager.getInstance().getBatteryPower());

        Device1Rig.await(() -> shows(R.string.sos_set));
        assertTrue(shows(R.string.contacts));
        assertTrue(shows(R.string.tem_set));
        assertTrue(shows(R.string.bright_screen));
        assertTrue(shows(R.string.other_set));
        assertTrue(shows(R.string.heart_monitor));
        assertFalse(shows(R.string.wallet));
        assertFalse(shows(R.string.menstrual_cycle));
        assertTrue(rig.watch.isConnected());
    }

    @Test
    public void aCardNeedsAConnectedWatch() {
        rig = new Device1Rig(server).login(true);
        DeviceManager.getInstance().setDeviceInfo(7, Device1Rig.NAME, Device1Rig.MAC, true);
        Activity main = rig.openDeviceTab();     // the watch is off: the tab tries, and stays unconnected
        rig.cardView(R.string.watch_alarm_clock).performClick();
        Device1Rig.idle();
        Intent next;
        // Started intents without a component are skipped. Only one naming a screen would count,
        // so a null result means the card opened nothing.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertNull(next);
        assertFalse(main.getString(R.string.connected).equals(Device1Rig.text(main, R.id.tv_device_is_connect)));
    }

    @Test
    public void findWatchSendsTheFindCommand() {
        rig = new Device1Rig(server).login(true).boundAndConnected(7);
        rig.openDeviceTab();
        rig.cardView(R.string.find_watch).performClick();
        Device1Rig.await(() -> rig.lastSent(ProtocolAppToDevice.CMD_FIND_DEVICE) != null);
        assertEquals(1, rig.lastSent(ProtocolAppToDevice.CMD_FIND_DEVICE).payload[0]);
    }

    /** tv_bind → the radar scan → the found watch tapped → bound on the server, connected, back on the tab. */
    @Test
    public void aScannedWatchIsBoundOnTheServerConnectedAndShownOnTheTab() {
        rig = new Device1Rig(server).login(true);
        Activity main = rig.openDeviceTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_bind).getVisibility());
        main.findViewById(R.id.tv_bind).performClick();
        Device1Rig.idle();
        Intent request = Device1Rig.nextScreenForResult(main);
        // The bind button requests DeviceActivity for a result, with the scan page named in
        // "fragment_name".
        assertEquals(BleScanningFragment.class.getSimpleName(), request.getStringExtra("fragment_name"));
        DeviceActivity scan = (DeviceActivity) Device1Rig.start(request);

        rig.watch.powerOn();
        // The scan page lists the watch under its name with a "VF_" prefix, and that prefixed name
        // is what ends up stored.
        Device1Rig.await(() -> Device1Rig.text(scan, R.id.tv_deviceName1).equals("VF_" + Device1Rig.NAME));
        assertTrue(scan.findViewById(R.id.tv_deviceName1).isShown());
        scan.findViewById(R.id.tv_deviceName1).performClick();
        Device1Rig.await(scan::isFinishing);
        Device1Rig.await(rig.watch::isConnected);

        assertEquals(1, server.devices(rig.userId).size());
        assertEquals(Device1Rig.MAC, server.devices(rig.userId).get(0).getMacAddress());
        assertEquals("VF_" + Device1Rig.NAME, DeviceManager.getInstance().getDeviceName());
        assertEquals(server.devices(rig.userId).get(0).getId(), DeviceManager.getInstance().getDeviceId());

        // Passes the scan page's result intent back to the main screen as RESULT_OK, so the tab
        // gets the new watch the way a finished scan would deliver it.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Device1Rig.await(() -> main.getString(R.string.connected).equals(Device1Rig.text(main, R.id.tv_device_is_connect)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_remove_device).getVisibility());
        assertEquals("VF_" + Device1Rig.NAME, Device1Rig.text(main, R.id.tv_device_name));
    }

    @Test
    public void withoutAnAccountTheWatchIsBoundOnThePhoneOnly() {
        rig = new Device1Rig(server).login(false);
        DeviceActivity scan = Device1Rig.openDeviceActivity(BleScanningFragment.class.getSimpleName());
        rig.watch.powerOn();
        Device1Rig.await(() -> scan.findViewById(R.id.tv_deviceName1).isShown());
        scan.findViewById(R.id.tv_deviceName1).performClick();
        Device1Rig.await(rig.watch::isConnected);
        assertTrue(server.devices(rig.userId).isEmpty());
        assertEquals(0, DeviceManager.getInstance().getDeviceId());
        assertEquals(Device1Rig.MAC, DeviceManager.getInstance().getDeviceMac());
    }

    /** A logged-in user on the scan screen's full list (its toolbar button), the switched-on watch listed. */
    private androidx.recyclerview.widget.RecyclerView fullList() {
        rig = new Device1Rig(server).login(true);
        DeviceActivity scan = Device1Rig.openDeviceActivity(BleScanningFragment.class.getSimpleName());
        scan.findViewById(R.id.fl_toolbar_right).performClick();
        Device1Rig.idle();
        rig.watch.powerOn();
        androidx.recyclerview.widget.RecyclerView list = scan.findViewById(R.id.rv_ble_device_list);
        Device1Rig.await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void theFullListBindsTheTappedWatch() {
        androidx.recyclerview.widget.RecyclerView list = fullList();
        rig.watch.powerOn();  // the same watch reported again: still one row
        Device1Rig.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The row's MAC text must end with the watch's MAC.
        assertTrue(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_ble_content_mac)).getText().toString()
                .endsWith(Device1Rig.MAC));
        assertTrue(list.getChildAt(0).isShown());
        list.getChildAt(0).performClick();
        Device1Rig.await(rig.watch::isConnected);
        assertEquals(1, server.devices(rig.userId).size());
        assertEquals(server.devices(rig.userId).get(0).getName(), DeviceManager.getInstance().getDeviceName());
    }

    /** The main screen locates the phone: the newly bound watch is activated there, once. */
    @Test
    public void aNewlyBoundWatchIsActivatedWhereThePhoneIs() {
        fullList().getChildAt(0).performClick();
        Device1Rig.await(rig.watch::isConnected);
        assertFalse(DeviceManager.getInstance().isActive());
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLongitude(113.9);
        fix.setLatitude(22.5);
        fix.setTime(System.currentTimeMillis());
        // The fix is injected before the tab opens, so the location is already known when
        // activation happens.
        shadowOf((android.location.LocationManager) Application.getInstance().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(fix);

        rig.openDeviceTab();
        Device1Rig.await(() -> server.devices(rig.userId).get(0).getActive() == 1);
        assertTrue(DeviceManager.getInstance().isActive());
    }

    @Test
    public void withBluetoothOffTheScanScreenSaysSoAndCloses() {
        rig = new Device1Rig(server).login(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceActivity scan = Device1Rig.openDeviceActivity(BleScanningFragment.class.getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Device1Rig.findText(dialog.getWindow().getDecorView(), scan.getString(R.string.dialog_not_support_ble)));
        Device1Rig.findText(dialog.getWindow().getDecorView(), scan.getString(R.string.confirm)).performClick();
        Device1Rig.idle();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withoutLocationPermissionTheScanAsksForIt() {
        rig = new Device1Rig(server).login(true);
        shadowOf(Application.getInstance()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceActivity scan = Device1Rig.openDeviceActivity(BleScanningFragment.class.getSimpleName());
        assertFalse(com.calvoza.vastfit.ble.BleManager.getInstance().isScanning());
        assertTrue(Arrays.asList(shadowOf(scan).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /** The button that says so unbinds and clears the watch's data on the server; the other unbinds only. */
    @Test
    public void removingTheWatchUnbindsItOnTheServerDisconnectsAndShowsBindAgain() {
        for (boolean clear : new boolean[]{true, false}) {
            rig = new Device1Rig(server).login(true);
            rig.watch.powerOn();
            DeviceActivity scan = Device1Rig.openDeviceActivity(BleScanningFragment.class.getSimpleName());
            Device1Rig.await(() -> scan.findViewById(R.id.tv_deviceName1).isShown());
            scan.findViewById(R.id.tv_deviceName1).performClick();
            Device1Rig.await(rig.watch::isConnected);
            long deviceId = DeviceManager.getInstance().getDeviceId();
            com.calvoza.vastfit.entity.device.AlarmInfo alarm = new com.calvoza.vastfit.entity.device.AlarmInfo();
            alarm.setDeviceId(deviceId);
            alarm.setHour(7);
            // The alarm is created before the tab opens, so the removal has data on the server to
            // delete or keep.
            server_addAlarm(alarm);

            Activity main = rig.openDeviceTab();
            assertTrue(main.findViewById(R.id.btn_remove_device).isShown());
            main.findViewById(R.id.btn_remove_device).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View button = Device1Rig.findText(dialog.getWindow().getDecorView(), clear ? "Remove and delete data" : "Remove, keep data");
            assertTrue(button.isShown());
            button.performClick();
            Device1Rig.await(() -> !rig.watch.isConnected());
            Device1Rig.await(() -> main.findViewById(R.id.tv_bind).getVisibility() == View.VISIBLE);
            assertTrue(server.devices(rig.userId).isEmpty());
            assertEquals(clear, server.alarms(deviceId).isEmpty());
            assertEquals("", DeviceManager.getInstance().getDeviceMac());
            // Torn down inside the loop because each pass replaces the rig.
            rig.tearDown();
        }
        rig = null;
    }

    /**
     * Calls the app's own BaseApi through its Retrofit with the stored access token. blockingFirst
     * waits for the reply, so the alarm exists on the server before the test continues.
     */
    private void server_addAlarm(com.calvoza.vastfit.entity.device.AlarmInfo alarm) {
        com.calvoza.vastfit.api.BaseApi api = Application.getInstance().getRetrofit().create(com.calvoza.vastfit.api.BaseApi.class);
        api.addAlarmClock(com.calvoza.vastfit.manager.UserManager.getInstance().getAccessToken(),
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), JsonUtils.toJson(alarm))).blockingFirst();
    }
}
