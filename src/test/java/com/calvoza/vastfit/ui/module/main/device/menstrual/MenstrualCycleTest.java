/*
 * Tests the menstrual cycle screen, its reminder-mode page and its calendar inside DeviceActivity
 * with a connected watch from Device2Rig. Switch changes and picker callbacks each store a
 * MenstrualCycleInfo row and send it as command 133, so tests check both the stored row and the
 * bytes the watch kept. The first test shows that turning on a reminder mode resends the whole
 * record, keeping the reminder time set earlier. The calendar test stores a start date and checks
 * the periods and ovulation windows the presenter predicts for several months.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.entity.device.MenstrualInfo;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.Device2Rig;
import com.calvoza.vastfit.ui.module.main.device.menstrual.calendar.MenstrualCalendarFragment;
import com.calvoza.vastfit.ui.module.main.device.menstrual.mode.RemindersModeFragment;
import com.calvoza.vastfit.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Menstrual cycle settings, reminder mode and calendar, opened from DeviceActivity with the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenstrualCycleTest {

    private final Device2Rig rig = new Device2Rig();

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        rig.connect();
        GreenDaoManager.getInstance().getDaoSession().getMenstrualCycleInfoDao().deleteAll();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /**
     * Clears the session and returns the single stored row, or null while nothing has been saved.
     */
    private static MenstrualCycleInfo stored() {
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getMenstrualCycleInfoDao().queryBuilder().unique();
    }

    /**
     * Clicks the switch button inside a row rather than the row itself.
     */
    private static void toggle(View row) {
        row.findViewById(R.id.btn_lrtv_right).performClick();
    }

    @Test
    public void settingsAndReminderModeAreSentStoredAndKeepTheReminderTime() throws Exception {
        rig.open("MenstrualCycleFragment", null);
        MenstrualCycleFragment page = rig.page();
        assertNull(stored());
        // The detail section stays hidden while the cycle switch is off and nothing is stored.
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_menstrual).getVisibility());

        toggle(page.getView().findViewById(R.id.lrtv_menstrual_set));
        Device2Rig.await(() -> stored() != null);
        assertEquals(1, stored().getMenstrualSwitch());
        // Turning the switch on saves a row and sends a cycle length of 28 at byte 6.
        assertEquals(28, rig.watch.getSetting(133)[6]);

        Dialog dialog = new Dialog(rig.controller.get());
        // Picker callbacks are called directly with a throwaway dialog; each one triggers its own
        // save and send.
        page.onCycleDayPicked(dialog, new String[]{"30"});
        Device2Rig.await(() -> stored().getMenstrualWeek() == 30);
        page.onReminderTimePicked(dialog, new String[]{"07", "30"});
        Device2Rig.await(() -> stored().getMenstrualHour() == 7);
        byte[] sent = rig.watch.getSetting(133);
        // Bytes 7 and 8 hold the reminder hour and minute, 7 and 30 here.
        assertEquals(7, sent[7]);
        assertEquals(30, sent[8]);

        page.getView().findViewById(R.id.lrtv_reminders_mode).performClick();
        Device2Rig.idle();
        RemindersModeFragment mode = rig.page();
        toggle(mode.getView().findViewById(R.id.lrtv_ovulation_reminder));
        Device2Rig.await(() -> stored().getOvulationReminder() == 1);
        // After the ovulation toggle the watch still has 7 and 30 at bytes 7 and 8, so changing
        // the mode did not reset the time.
        sent = rig.watch.getSetting(133);
        assertEquals(7, sent[7]);
        assertEquals(30, sent[8]);
        assertEquals(1, sent[9]);
        assertEquals(1, sent[11]);
        assertEquals(30, stored().getMenstrualMinute());
    }

    @Test
    public void reminderModeAndCalendarOpenWithNothingStored() throws Exception {
        rig.open("MenstrualCycleFragment", null);
        MenstrualCycleFragment page = rig.page();
        page.getView().findViewById(R.id.lrtv_menstrual_calendar).performClick();
        Device2Rig.idle();
        assertTrue(rig.page() instanceof MenstrualCalendarFragment);
        rig.controller.get().getSupportFragmentManager().popBackStackImmediate();
        page.getView().findViewById(R.id.lrtv_reminders_mode).performClick();
        Device2Rig.idle();
        RemindersModeFragment mode = rig.page();
        toggle(mode.getView().findViewById(R.id.lrtv_cycle_reminders));
        Device2Rig.await(() -> stored() != null);
        assertEquals(1, stored().getCycleReminders());
        // Starting with nothing stored, byte 7 holds 9, unlike the 7 picked in the previous test.
        assertEquals(9, rig.watch.getSetting(133)[7]);
    }

    @Test
    public void theCalendarPredictsPeriodsAndTheOvulationWindowOfAMonth() throws Exception {
        // The default record gives a 28-day cycle; from the stored start date, predicted periods
        // begin 28 and 56 days later and each spans five days inclusive.
        MenstrualCycleInfo info = MenstrualCyclePresenter.createDefaultCycleInfo();
        info.setMenstrualStartDate(DateUtils.parseDate("2026-03-03", "yyyy-MM-dd"));
        GreenDaoManager.getInstance().getDaoSession().getMenstrualCycleInfoDao().insertOrReplace(info);
        rig.open("MenstrualCycleFragment", null);
        MenstrualCycleFragment page = rig.page();
        page.getView().findViewById(R.id.lrtv_menstrual_calendar).performClick();
        Device2Rig.idle();
        MenstrualCalendarFragment calendar = rig.page();

        List<MenstrualInfo> april = calendar.getPresenter().getMonthMenstrual("2026-04", "yyyy-MM");
        assertEquals(2, april.size());
        assertEquals("2026-03-31", april.get(0).getStartDate());
        assertEquals("2026-04-04", april.get(0).getEndDate());
        // The first April entry carries an ovulation window of days 9 to 18; the second entry
        // reports day 0 and state 1.
        assertEquals(9, april.get(0).getOvulationStartDay());
        assertEquals(18, april.get(0).getOvulationEndDay());
        assertEquals("2026-04-28", april.get(1).getStartDate());
        assertEquals("2026-05-02", april.get(1).getEndDate());
        assertEquals(0, april.get(1).getOvulationStartDay());
        assertEquals(1, april.get(1).getState());

        List<MenstrualInfo> february = calendar.getPresenter().getMonthMenstrual("2026-02", "yyyy-MM");
        // A month before the start date returns no entries, while a much later month's last entry
        // reports state 2.
        assertTrue(february.isEmpty());
        List<MenstrualInfo> next = calendar.getPresenter().getMonthMenstrual("2027-01", "yyyy-MM");
        assertEquals(2, next.get(next.size() - 1).getState());
    }
}
