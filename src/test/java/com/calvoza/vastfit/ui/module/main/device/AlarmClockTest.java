package com.calvoza.vastfit.ui.module.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.api.BaseApi;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.alarmclock.AlarmClockFragment;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The alarm list and the add/edit/delete page, against the watch and the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmClockTest {

    /**
     * Not final: each test sets its own id (12, then 13), so alarms one test leaves on the shared
     * server are not read by the other; serverAlarm reads it too.
     */
    private static long DEVICE_ID = 12;
    private static ApiServer server;
    private Device1Rig rig;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, so its stored alarms outlive each test; hence the
        // per-test device ids.
        server = new ApiServer().start();
        System.setProperty("vastfit.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("vastfit.api.url");
    }

    @After
    public void tearDown() {
        // Stops scanning and disconnects the watch, so the next test's rig starts without a live
        // link.
        rig.tearDown();
    }

    /** An alarm kept on the server, as another phone of the user stored it. */
    private static void serverAlarm(int hour, int minute, int state) {
        // Stored through the app's own Retrofit API with the rig's access token, so it must run
        // after login. weekRepeat 2 | 8 = 10 is shown as "Mon Wed" below, and the Sunday-only
        // alarm added later stores 1: bit 0 is Sunday, bit 1 Monday and bit 3 Wednesday.
        AlarmInfo alarm = new AlarmInfo();
        alarm.setDeviceId(DEVICE_ID);
        alarm.setName("Gym");
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setWeekRepeat(2 | 8);
        alarm.setState(state);
        Application.getInstance().getRetrofit().create(BaseApi.class).addAlarmClock(UserManager.getInstance().getAccessToken(),
                RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(alarm))).blockingFirst();
    }

    /**
     * Counts the alarms in the last CMD_ALARM the watch got: each alarm takes 5 payload bytes, so
     * 10 bytes means 2 alarms; -1 means none was sent yet.
     */
    private int alarmsSent() {
        return rig.lastSent(ProtocolAppToDevice.CMD_ALARM) == null ? -1 : rig.lastSent(ProtocolAppToDevice.CMD_ALARM).payload.length / 5;
    }

    @Test
    public void theServersAlarmsAreListedAndSentAndTheSwitchReachesBoth() {
        DEVICE_ID = 12;
        // Logs in with an account and connects device 12 before the server alarm is stored with
        // the new token.
        rig = new Device1Rig(server).login(true).boundAndConnected(DEVICE_ID);
        serverAlarm(7, 5, 1);
        Activity screen = Device1Rig.openDeviceActivity(AlarmClockFragment.class.getSimpleName());
        // Opening the page makes the app fetch the server's alarms and send them to the watch; the
        // wait covers the network and Bluetooth threads.
        Device1Rig.await(() -> alarmsSent() == 1);
        RecyclerView list = screen.findViewById(R.id.rv_alarm_list);
        Device1Rig.await(() -> list.getChildCount() == 1);
        assertEquals("07:05", Device1Rig.text(screen, R.id.tv_alarm_time));
        assertEquals("Mon Wed", Device1Rig.text(screen, R.id.tv_alarm_repeat));
        // Within an alarm's 5 bytes, byte 1 is its hour, byte 2 its minute and byte 4 its state,
        // as the later checks at offsets 7 (5 + 2) and 9 (5 + 4) for the second alarm show.
        assertEquals(7, rig.lastSent(ProtocolAppToDevice.CMD_ALARM).payload[1]);

        // Turning the switch off must reach both sides: state 0 on the server and byte 4 of the
        // first alarm on the watch.
        screen.findViewById(R.id.swi_alarm_switch).performClick();

        Device1Rig.idle();    // off
        Device1Rig.await(() -> server.alarms(DEVICE_ID).get(0).getState() == 0);
        Device1Rig.await(() -> rig.lastSent(ProtocolAppToDevice.CMD_ALARM).payload[4] == 0);
    }

    @Test
    public void anAlarmIsAddedEditedAndDeleted() {
        DEVICE_ID = 13;
        // A new device id keeps this test's server list to the single alarm stored next.
        rig = new Device1Rig(server).login(true).boundAndConnected(DEVICE_ID);
        serverAlarm(7, 5, 1);
        Activity screen = Device1Rig.openDeviceActivity(AlarmClockFragment.class.getSimpleName());
        Device1Rig.await(() -> alarmsSent() == 1);

        // add 06:30 on Sundays, named
        screen.findViewById(R.id.btn_add_alarm).performClick();
        Device1Rig.idle();
        ((WheelPicker) screen.findViewById(R.id.wp_alarm_hour)).scrollTo(6, false);
        ((WheelPicker) screen.findViewById(R.id.wp_alarm_minute)).scrollTo(30, false);
        screen.findViewById(R.id.lrtv_alarm_name).performClick();
        Device1Rig.idle();
        // The name row opens an edit dialog, and the latest dialog is that one.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_dialog_edit_content)).setText("Run");
        name.findViewById(R.id.bt_dialog_edit_ok).performClick();
        Device1Rig.idle();
        screen.findViewById(R.id.lrtv_alarm_repeat).performClick();
        Device1Rig.idle();
        Dialog week = ShadowDialog.getLatestDialog();

        // Only Sunday is ticked, which stores weekRepeat 1.
        week.findViewById(R.id.cb_sunday).performClick();

        Device1Rig.idle();
        week.findViewById(R.id.tv_confirm).performClick();
        Device1Rig.idle();
        // The toolbar's right button saves: the server gets a second alarm and the watch a
        // two-alarm list.
        screen.findViewById(R.id.fl_toolbar_right).performClick();
        Device1Rig.idle();
        Device1Rig.await(() -> server.alarms(DEVICE_ID).size() == 2);
        Device1Rig.await(() -> alarmsSent() == 2);
        // The new alarm is second on the server, after the 07:05 one.
        AlarmInfo added = server.alarms(DEVICE_ID).get(1);
        assertEquals(6, added.getHour());
        assertEquals(30, added.getMinute());
        assertEquals(1, added.getWeekRepeat());
        assertEquals("Run", added.getName());
        assertEquals(1, added.getState());
        // Byte 9 is the second alarm's state (5 + 4); new alarms are on.
        assertEquals(1, rig.lastSent(ProtocolAppToDevice.CMD_ALARM).payload[9]);
        RecyclerView list = screen.findViewById(R.id.rv_alarm_list);
        Device1Rig.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        // Its row's switch shows checked for state 1.
        assertTrue(((android.widget.Switch) list.getChildAt(1).findViewById(R.id.swi_alarm_switch)).isChecked());

        // the same time and days again: refused with its message
        screen.findViewById(R.id.btn_add_alarm).performClick();
        Device1Rig.idle();
        ((WheelPicker) screen.findViewById(R.id.wp_alarm_hour)).scrollTo(7, false);
        ((WheelPicker) screen.findViewById(R.id.wp_alarm_minute)).scrollTo(5, false);
        // Monday and Wednesday with 07:05 match the first alarm exactly, so the save below is
        // refused with a toast and the server keeps 2 alarms.
        screen.findViewById(R.id.lrtv_alarm_repeat).performClick();
        Device1Rig.idle();
        week = ShadowDialog.getLatestDialog();
        week.findViewById(R.id.cb_monday).performClick();
        Device1Rig.idle();
        week.findViewById(R.id.cb_wednesday).performClick();
        Device1Rig.idle();
        week.findViewById(R.id.tv_confirm).performClick();
        Device1Rig.idle();
        screen.findViewById(R.id.fl_toolbar_right).performClick();
        Device1Rig.idle();
        assertNotNull(ShadowToast.getLatestToast());
        // The toast's view is searched for the existing-alarm message.
        assertNotNull(Device1Rig.findText(ShadowToast.getLatestToast().getView(), screen.getString(R.string.toast_alarm_clock_existed)));
        assertEquals(2, server.alarms(DEVICE_ID).size());
        // Back leaves the refused add page for the list.
        screen.onBackPressed();
        Device1Rig.idle();

        // edit the added one to 06:45, then delete it
        Device1Rig.await(() -> list.getChildCount() == 2);
        // Tapping a row opens the same page for editing, now with a delete button; only the minute
        // changes, so the alarm becomes 06:45.
        list.getChildAt(1).performClick();
        Device1Rig.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_delete_alarm).getVisibility());
        ((WheelPicker) screen.findViewById(R.id.wp_alarm_minute)).scrollTo(45, false);
        screen.findViewById(R.id.fl_toolbar_right).performClick();
        Device1Rig.idle();
        Device1Rig.await(() -> server.alarms(DEVICE_ID).get(1).getMinute() == 45);
        // Offset 7 is the second alarm's minute (5 + 2).
        Device1Rig.await(() -> rig.lastSent(ProtocolAppToDevice.CMD_ALARM).payload[7] == 45);
        Device1Rig.await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Device1Rig.idle();
        // Deleting removes the alarm on the server and from the watch's list, and leaves the 7
        // o'clock alarm in place.
        screen.findViewById(R.id.btn_delete_alarm).performClick();
        Device1Rig.idle();
        Device1Rig.await(() -> server.alarms(DEVICE_ID).size() == 1);
        Device1Rig.await(() -> alarmsSent() == 1);
        assertTrue(server.alarms(DEVICE_ID).get(0).getHour() == 7);
    }
}
