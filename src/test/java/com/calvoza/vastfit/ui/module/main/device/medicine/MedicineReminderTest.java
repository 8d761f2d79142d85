/*
 * Tests medicine reminders opened as MedicineFragment, through list, add and edit pages, against a
 * connected watch from Device2Rig. Every check on the watch side counts or reads command 150,
 * which the app sends when the list opens, after a save, switch or delete, and when the watch
 * itself sends 150. stored() always clears the session before loading, so assertions see database
 * state and not cached entities. addOne only fills in the add page; the caller presses the toolbar
 * to save, which lets the duplicate-name test stop right before the save.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.Device2Rig;
import com.calvoza.vastfit.ui.module.main.device.medicine.medicinenotice.AddMedicineNoticeFragment;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Medicine reminders opened by their fragment_name: list, add, switch, delete, and the watch's request (150). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MedicineReminderTest {

    private final Device2Rig rig = new Device2Rig();

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        rig.connect();
        // Each test starts with no reminders, so the first 150 payload and the empty-list hint are
        // predictable.
        GreenDaoManager.getInstance().getDaoSession().getMedicineInfoDao().deleteAll();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private static List<MedicineInfo> stored() {
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getMedicineInfoDao().loadAll();
    }

    /**
     * Reads four bytes as a big-endian unsigned value; for example 00 01 20 48 gives 73800, which
     * is 20:30 in seconds.
     */
    private static int u32(byte[] p, int at) {
        return ((p[at] & 0xFF) << 24) | ((p[at + 1] & 0xFF) << 16) | ((p[at + 2] & 0xFF) << 8) | (p[at + 3] & 0xFF);
    }

    /**
     * Fills the add page with a name from the edit dialog, slot one at 20:30 and the interval at
     * wheel index 3, then returns the page unsaved.
     */
    private AddMedicineNoticeFragment addOne(MedicineFragment list, String name) throws Exception {
        list.getView().findViewById(R.id.btn_add_medicine).performClick();
        Device2Rig.idle();
        AddMedicineNoticeFragment add = rig.page();
        add.getView().findViewById(R.id.lrtv_medicine_name).performClick();
        Device2Rig.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_edit_content)).setText(name);
        dialog.findViewById(R.id.bt_dialog_edit_ok).performClick();
        Device2Rig.idle();
        // Calls the time callback directly with hour "20" and minute "30" and a throwaway dialog
        // instead of driving the time picker.
        add.onTimeSelected(1, new Dialog(rig.controller.get()), new String[]{"20", "30"});
        add.getView().findViewById(R.id.lrtv_medicine_interval).performClick();
        Device2Rig.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.wp_content)).scrollTo(3, false);
        picker.findViewById(R.id.tv_confirm).performClick();
        Device2Rig.idle();
        return add;
    }

    @Test
    public void aNewReminderIsStoredSentWithItsIntervalAndNoStraySlot() throws Exception {
        rig.open("MedicineFragment", null);
        // Opening the list sends 150 once, before anything has been added.
        Device2Rig.await(() -> rig.count(150) == 1);
        MedicineFragment list = rig.page();
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.tv_no_medicine).getVisibility());

        addOne(list, "Aspirin");
        rig.controller.get().findViewById(R.id.fl_toolbar_right).performClick();
        // A second 150 plus the return to the list page show that the save went through.
        Device2Rig.await(() -> rig.count(150) == 2 && rig.page() == list);
        assertEquals(1, stored().size());
        assertEquals("Aspirin", stored().get(0).getName());
        assertEquals(3, stored().get(0).getIntervalDays());
        byte[] sent = rig.watch.getSetting(150);
        // With one active reminder, byte 0 is 1, byte 1 is 1 and byte 2 holds the interval of 3;
        // after the delete test's removal, byte 0 drops to 0.
        assertEquals(1, sent[0]);
        assertEquals(1, sent[1]);
        assertEquals(3, sent[2]);
        // 20:30 is past what 16 bits of seconds hold
        assertEquals(20 * 3600 + 30 * 60, u32(sent, 7));
        // The unused time slots at offsets 11 and 19 carry 0xFF.
        assertEquals(0xFF, u32(sent, 11));
        assertEquals(0xFF, u32(sent, 19));
        RecyclerView rows = list.getView().findViewById(R.id.rv_medicine_list);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theSwitchIsAnsweredBy150AndTheWatchRequestResendsTheList() throws Exception {
        // Pre-stores an active reminder with only its first slot set to 07:00 and the others at
        // 0xFF.
        MedicineInfo info = new MedicineInfo();
        info.setDeviceId(Device2Rig.DEVICE_ID);
        info.setName("Vitamin D");
        info.setStatus(1);
        info.setTimeOne(7 * 3600);
        info.setTimeTwo(0xFF);
        info.setTimeThree(0xFF);
        info.setTimeFour(0xFF);
        GreenDaoManager.getInstance().getDaoSession().getMedicineInfoDao().insert(info);
        rig.open("MedicineFragment", null);
        Device2Rig.await(() -> rig.count(150) == 1);
        MedicineFragment list = rig.page();
        RecyclerView rows = list.getView().findViewById(R.id.rv_medicine_list);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(R.id.swi_medicine_switch).performClick();
        // Waiting for the loading indicator to close as well ensures the switch round trip has
        // finished before the database is read.
        Device2Rig.await(() -> rig.count(150) == 2 && !rig.loadingShown());
        assertEquals(0, stored().get(0).getStatus());
        assertEquals(0, rig.watch.getSetting(150)[1]);

        // A 150 message from the watch with payload {1} makes the app send the list again, the
        // third 150.
        rig.watch.sendData(150, new byte[]{1});
        Device2Rig.await(() -> rig.count(150) == 3);
    }

    @Test
    public void aSecondReminderOfTheSameNameIsRefusedAndDeleteSendsTheRest() throws Exception {
        rig.open("MedicineFragment", null);
        Device2Rig.await(() -> rig.count(150) == 1);
        MedicineFragment list = rig.page();
        addOne(list, "Aspirin");
        rig.controller.get().findViewById(R.id.fl_toolbar_right).performClick();
        Device2Rig.await(() -> rig.count(150) == 2 && rig.page() == list);
        // The same name a second time: after confirming, only one row remains and the add page
        // stays on top.
        AddMedicineNoticeFragment again = addOne(list, "Aspirin");
        rig.controller.get().findViewById(R.id.fl_toolbar_right).performClick();
        Device2Rig.idle();
        assertEquals(1, stored().size());
        assertTrue(rig.page() == again);

        // Returns to the list by popping the back stack, leaving the refused add page behind.
        rig.controller.get().getSupportFragmentManager().popBackStackImmediate();
        RecyclerView rows = list.getView().findViewById(R.id.rv_medicine_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        Device2Rig.idle();
        AddMedicineNoticeFragment edit = rig.page();
        edit.getView().findViewById(R.id.btn_delete_medicine).performClick();
        // Deleting sends the remaining list, now empty, as the third 150 and goes back to the list
        // page.
        Device2Rig.await(() -> rig.count(150) == 3 && rig.page() == list);
        assertTrue(stored().isEmpty());
        assertEquals(0, rig.watch.getSetting(150)[0]);
        assertFalse(list.isHidden());
    }
}
