/*
 * Robolectric tests that open each device settings page in DeviceActivity with a connected watch
 * and a local ApiServer, then change its controls. Each test checks two things: the bytes the
 * watch keeps per command, and the DeviceSetting or MessageNotice row stored for device 9. The
 * server starts once per class, and its URL goes into the vastfit.api.url system property before
 * any test runs. Each test builds a fresh Device1Rig through connected(), and tearDown releases
 * it. storedSetting and storedNotice clear the greenDAO session before querying, so each poll
 * reads the database rather than a cached entity. clickable, toggle and pickRange drive the custom
 * row views and the time-range wheel dialog.
 */
package com.calvoza.vastfit.ui.module.main.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.data.greendao.DeviceSettingDao;
import com.calvoza.vastfit.data.greendao.MessageNoticeDao;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.entity.device.MessageNotice;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.contracs.ContactsFragment;
import com.calvoza.vastfit.ui.module.main.device.bright.BrightScreenFragment;
import com.calvoza.vastfit.ui.module.main.device.notice.MessageNoticeFragment;
import com.calvoza.vastfit.ui.module.main.device.otherset.OtherSettingFragment;
import com.calvoza.vastfit.ui.module.main.device.sos.EmergencyContactsFragment;
import com.calvoza.vastfit.ui.module.main.device.temperature.TemperatureSettingFragment;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device settings screens the tab's cards open: each change reaches the watch and is stored once it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSettingsTest {

    /**
     * The id connected() binds, and the key both stored-row queries filter on.
     */
    private static final long DEVICE_ID = 9;
    private static ApiServer server;
    /**
     * Assigned only in connected(), and tearDown calls rig.tearDown() unconditionally, so every
     * test must call connected() first; each test here does.
     */
    private Device1Rig rig;

    @BeforeClass
    public static void startServer() throws Exception {
        // The property is set before any test starts, so code that reads vastfit.api.url gets this
        // local server.
        server = new ApiServer().start();
        System.setProperty("vastfit.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears the property so later test classes do not inherit this server's URL.
        System.clearProperty("vastfit.api.url");
    }

    @After
    public void tearDown() {
        rig.tearDown();
    }

    private Device1Rig connected() {
        // Logs in with an account, then binds and connects DEVICE_ID through the rig.
        rig = new Device1Rig(server).login(true).boundAndConnected(DEVICE_ID);
        return rig;
    }

    private static DeviceSetting storedSetting() {
        // Clearing the session detaches cached entities, so repeated polls see the latest row.
        // unique() returns null while no row exists, which is why the first wait of each test
        // checks for null.
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getDeviceSettingDao().queryBuilder()
                .where(DeviceSettingDao.Properties.DeviceId.eq(DEVICE_ID)).unique();
    }

    private static MessageNotice storedNotice() {
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getMessageNoticeDao().queryBuilder()
                .where(MessageNoticeDao.Properties.DeviceId.eq(DEVICE_ID)).unique();
    }

    /** The part of a row that has its own click listener (a LeftRightTextView's right text). */
    private static View clickable(View root) {
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return root.hasOnClickListeners() ? root : null;
    }

    private static void toggle(Activity screen, int rowId) {
        // Clicks the switch that Device1Rig.switchIn finds inside the given row.
        Device1Rig.switchIn(screen.findViewById(rowId)).performClick();
    }

    private static void pickRange(int startHour, int startMinute, int endHour, int endMinute) {
        // Works on the most recently shown dialog, so the time-range picker must be the latest
        // dialog. The wheel positions are taken as the hour and minute values: pickRange(7, 30,
        // 22, 0) later shows up stored as "07:30-22:00".
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.wp_start_hour)).scrollTo(startHour, false);
        ((WheelPicker) dialog.findViewById(R.id.wp_start_minute)).scrollTo(startMinute, false);
        ((WheelPicker) dialog.findViewById(R.id.wp_end_hour)).scrollTo(endHour, false);
        ((WheelPicker) dialog.findViewById(R.id.wp_end_minute)).scrollTo(endMinute, false);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void noticeSwitchesAreSentAndStoredEachInItsOwnField() {
        connected();
        Activity screen = Device1Rig.openDeviceActivity(MessageNoticeFragment.class.getSimpleName());
        toggle(screen, R.id.lrtv_call_notice);
        // The null check comes first because no notice row exists until the watch answers the
        // first change.
        Device1Rig.await(() -> storedNotice() != null && storedNotice().getCallRemind() == 1);
        toggle(screen, R.id.lrtv_sms_notice);
        Device1Rig.await(() -> storedNotice().getSmsRemind() == 1);
        // After call and SMS are on, the message reminder is still 0, which shows the SMS switch
        // did not write the message field.
        assertEquals(0, storedNotice().getMessageRemind());
        toggle(screen, R.id.lrtv_message_notice);
        Device1Rig.await(() -> storedNotice().getMessageRemind() == 1);
        RecyclerView apps = screen.findViewById(R.id.rv_notice_list);
        // The list must hold 11 apps and at least two laid-out rows, because index 1 is clicked
        // next.
        Device1Rig.await(() -> apps.getAdapter().getItemCount() == 11 && apps.getChildCount() > 1);
        Device1Rig.switchIn(apps.getChildAt(1)).performClick();   // WeChat, bit 1
        // Turning on the app at bit 1 gives a mask of 1 << 1 = 2.
        Device1Rig.await(() -> storedNotice().getMessageSwitch() == 2);

        assertArrayEquals(new byte[]{1}, rig.watch.getSetting(ProtocolAppToDevice.CMD_CALL_NOTICE));
        assertArrayEquals(new byte[]{1}, rig.watch.getSetting(ProtocolAppToDevice.CMD_SMS_NOTICE));
        // The message-notice payload starts with the reminder flag 1 and ends with the same mask 2
        // that was stored in messageSwitch.
        assertArrayEquals(new byte[]{1, 0, 0, 0, 2}, rig.watch.getSetting(ProtocolAppToDevice.CMD_MESSAGE_NOTICE));

        // the watch reports them back on sync: SMS and app messages each land in their own field
        toggle(screen, R.id.lrtv_sms_notice);
        // SMS is turned back off first, so the sync check can tell a synced 0 apart from the
        // earlier 1.
        Device1Rig.await(() -> storedNotice().getSmsRemind() == 0);
        // Sends the sync request straight through BleManager and lets time pass. It then waits for
        // at least three watch answers before reading the row again.
        com.calvoza.vastfit.ble.BleManager.getInstance().sendData(Device1Rig.MAC, ProtocolAppToDevice.buildSyncData(false));
        Device1Rig.pass(500);
        Device1Rig.await(() -> rig.watch.getAnswers().size() >= 3);
        MessageNotice synced = storedNotice();
        assertEquals(0, synced.getSmsRemind());
        assertEquals(1, synced.getMessageRemind());
        assertEquals(1, synced.getCallRemind());
        assertEquals(2, synced.getMessageSwitch());
    }

    /** The fixed heart-rate card of the tab opens the screen; the switch goes to the watch as detection kind 0. */
    @Test
    public void automaticHeartRateMonitoringIsSentAndStored() {
        connected();
        rig.openDeviceTab();
        Activity screen = rig.tapCard(R.string.heart_monitor);
        assertEquals(screen.getString(R.string.heart_monitor), Device1Rig.text(screen, R.id.tv_toolbar_title));
        Switch monitor = screen.findViewById(R.id.swi_automatic_heart);
        // When the switch starts checked, the loop expects 0 then 1; otherwise it expects 1 then
        // 0.
        for (int on : monitor.isChecked() ? new int[]{0, 1} : new int[]{1, 0}) {
            monitor.performClick();
            Device1Rig.await(() -> storedSetting() != null && storedSetting().getAutomaticHeartTest() == on);
            assertArrayEquals(new byte[]{0, (byte) on, (byte) on}, rig.watch.getSetting(ProtocolAppToDevice.CMD_DETECTION));
        }
    }

    @Test
    public void theSosNumberAndSwitchReachTheWatch() {
        connected();
        Activity screen = Device1Rig.openDeviceActivity(EmergencyContactsFragment.class.getSimpleName());
        toggle(screen, R.id.lrtv_sos_set);          // no number yet: kept on the screen only
        Device1Rig.pass(200);
        // After 200 ms no remind command has been sent, because no number exists yet.
        assertNull(rig.lastSent(ProtocolAppToDevice.CMD_REMIND));
        // clickable() reaches the row's right text, which holds the click listener, rather than
        // the row itself.
        clickable(screen.findViewById(R.id.lrtv_emergency_contracts)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_edit_content)).setText("13800138000");
        dialog.findViewById(R.id.bt_dialog_edit_ok).performClick();
        Device1Rig.await(() -> storedSetting() != null && "13800138000".equals(storedSetting().getEmergencyContact()));
        // The switch was turned on before the number existed, yet it is stored as 1 once the
        // number is saved.
        assertEquals(1, storedSetting().getSosSwitch());
        byte[] sent = rig.lastSent(ProtocolAppToDevice.CMD_REMIND).payload;
        assertEquals(1, sent[1]);
        // Payload layout as checked here: byte 1 is the switch, byte 2 the number's length (11 for
        // "13800138000"), and the number's bytes start at index 3.
        assertEquals("13800138000", new String(sent, 3, sent[2]));
        assertEquals("13800138000", ((com.calvoza.vastfit.views.LeftRightTextView) screen.findViewById(R.id.lrtv_emergency_contracts)).getRightText());
    }

    /** The phone's contacts, as the contacts provider gives them. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name"});
                c.addRow(new Object[]{"1", "Anna"});
                c.addRow(new Object[]{"2", "Bob"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"data1"});
            // Only contact 1's selection ends with "=1", so Anna gets "138 0013 8000" and Bob gets
            // both 555 numbers.
            if (selection.endsWith("=1")) {
                c.addRow(new Object[]{"138 0013 8000"});
            } else {
                c.addRow(new Object[]{"555 0101"});
                c.addRow(new Object[]{"555 0102"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Climbs the parents of a text view until it reaches the row with id linear_contact_content,
     * which handles the row's click. The text must lie inside such a row.
     */
    private static View row(View text) {
        View v = text;
        while (v.getId() != R.id.linear_contact_content) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void pickedPhoneContactsAreSentToTheWatch() {
        connected();
        // The provider and the READ_CONTACTS grant must be in place before the screen opens,
        // because the screen reads contacts while it loads.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        org.robolectric.Shadows.shadowOf(Application.getInstance()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Activity screen = Device1Rig.openDeviceActivity(ContactsFragment.class.getSimpleName());
        RecyclerView list = screen.findViewById(R.id.rv_contacts_list);
        Device1Rig.await(() -> Device1Rig.findText(list, "Bob") != null);
        row(Device1Rig.findText(list, "Anna")).performClick();
        Device1Rig.pass(100);   // the list redraws the checked row
        // The list shows numbers with their spaces removed: "555 0102" appears as "5550102".
        row(Device1Rig.findText(list, "5550102")).performClick();
        screen.findViewById(R.id.fl_toolbar_right).performClick();
        Device1Rig.await(() -> rig.lastSent(ProtocolAppToDevice.CMD_CONTACTS) != null);
        Device1Rig.await(() -> ShadowToast.getLatestToast() != null
                && Device1Rig.findText(ShadowToast.getLatestToast().getView(), screen.getString(R.string.toast_sync_complete)) != null);
        byte[] sent = rig.lastSent(ProtocolAppToDevice.CMD_CONTACTS).payload;
        // Byte 1 of the contacts payload is the number of picked contacts, here 2.
        assertEquals(2, sent[1]);
        String text = new String(sent, java.nio.charset.StandardCharsets.UTF_8);
        // Anna's "138 0013 8000" must arrive at the watch as "13800138000".
        assertTrue(text.contains("Anna") && text.contains("13800138000") && text.contains("5550102"));
    }

    @Test
    public void raiseToWakeAndItsHoursAreSentAndStored() {
        connected();
        Activity screen = Device1Rig.openDeviceActivity(BrightScreenFragment.class.getSimpleName());
        screen.findViewById(R.id.swi_bright_screen).performClick();
        Device1Rig.await(() -> storedSetting() != null && storedSetting().getBrightScreen() == 1);
        screen.findViewById(R.id.lrtv_bright_screen_time).performClick();
        pickRange(7, 30, 22, 0);
        Device1Rig.await(() -> "07:30-22:00".equals(storedSetting().getBrightScreenTime()));
        assertArrayEquals(new byte[]{1, 7, 30, 22, 0}, rig.watch.getSetting(ProtocolAppToDevice.CMD_BRIGHT_SCREEN));
    }

    @Test
    public void temperatureMeasurementAndItsIntervalAreSentAndStored() {
        connected();
        Activity screen = Device1Rig.openDeviceActivity(TemperatureSettingFragment.class.getSimpleName());
        assertEquals("10", ((com.calvoza.vastfit.views.LeftRightTextView) screen.findViewById(R.id.lrtv_interval_time)).getRightText());
        toggle(screen, R.id.lrtv_temperature_set);
        Device1Rig.await(() -> storedSetting() != null && storedSetting().getTemperatureSwitch() == 1);
        screen.findViewById(R.id.linear_temperature_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.wp_content)).scrollTo(2, false);   // 10, 20, 30 …
        dialog.findViewById(R.id.tv_confirm).performClick();
        Device1Rig.await(() -> storedSetting().getTemperatureInterval() == 30);
        assertArrayEquals(new byte[]{1, 1, 30}, rig.watch.getSetting(ProtocolAppToDevice.CMD_DETECTION + 1000));
    }

    @Test
    public void otherSettingsAreSentAndStored() {
        connected();
        Activity screen = Device1Rig.openDeviceActivity(OtherSettingFragment.class.getSimpleName());
        screen.findViewById(R.id.swi_compliance_reminder).performClick();
        Device1Rig.await(() -> storedSetting() != null && storedSetting().getComplianceReminder() == 1);
        assertArrayEquals(new byte[]{1}, rig.watch.getSetting(ProtocolAppToDevice.CMD_COMPLIANCE));
        screen.findViewById(R.id.swi_time_format).performClick();
        Device1Rig.await(() -> rig.watch.getSetting(ProtocolAppToDevice.CMD_TIME_FORMAT) != null);
        // The time-format byte must be 0 when the switch is checked after the click, and 1 when it
        // is not.
        assertEquals(((Switch) screen.findViewById(R.id.swi_time_format)).isChecked() ? 0 : 1,
                rig.watch.getSetting(ProtocolAppToDevice.CMD_TIME_FORMAT)[0]);
        screen.findViewById(R.id.swi_automatic_heart_test).performClick();
        Device1Rig.await(() -> storedSetting().getAutomaticHeartTest() == 1);
        screen.findViewById(R.id.swi_not_disturb_mode).performClick();
        Device1Rig.await(() -> storedSetting().getNotDisturbMode() == 1);
        // The do-not-disturb time row only becomes visible once the mode is on, and it must be
        // visible before its hours can be picked.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_not_disturb_mode_time).getVisibility());
        screen.findViewById(R.id.lrtv_not_disturb_mode_time).performClick();
        pickRange(22, 0, 7, 30);
        Device1Rig.await(() -> "22:00-07:30".equals(storedSetting().getNotDisturbTime()));
        // The range 22:00 to 07:30 crosses midnight and is sent in the given order, after the two
        // leading flag bytes.
        assertArrayEquals(new byte[]{1, 1, 22, 0, 7, 30}, rig.watch.getSetting(ProtocolAppToDevice.CMD_NOT_DISTURB));
    }

    /** Music control: the chosen player is kept where the Application reads it for the watch's music keys. */
    @Test
    public void theChosenMusicPlayerIsKeptForTheWatchKeys() {
        connected();
        Activity screen = Device1Rig.openDeviceActivity(OtherSettingFragment.class.getSimpleName());
        screen.findViewById(R.id.lrtv_music_control).performClick();
        Device1Rig.idle();
        RecyclerView players = screen.findViewById(R.id.rv_music_control);
        Device1Rig.await(() -> Device1Rig.findText(players, "Spotify") != null);
        assertEquals(screen.getString(R.string.music_player_none), Device1Rig.text(screen, R.id.tv_music_app_name));
        View spotify = Device1Rig.findText(players, "Spotify");
        // Climbs from the "Spotify" text to the RecyclerView's direct child, which is the item
        // view that handles the click.
        while (spotify.getParent() != players) {
            spotify = (View) spotify.getParent();
        }
        spotify.performClick();
        Device1Rig.idle();
        assertEquals("com.spotify.music", DeviceManager.getInstance().getMusicDefault());
        assertEquals("com.spotify.music", com.calvoza.vastfit.utils.PrefUtil.getString(Application.getInstance(), "MUSIC_DEFAULT", ""));
        assertEquals("Spotify", Device1Rig.text(screen, R.id.tv_music_app_name));
    }
}
