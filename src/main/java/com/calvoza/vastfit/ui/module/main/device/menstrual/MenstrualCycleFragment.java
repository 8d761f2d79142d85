/*
 * Shows and edits the connected device's menstrual cycle settings through the presenter. Loading
 * starts in initData, passes through the presenter and model, and ends in setMenstrualEnabled,
 * which fills the rows from the presenter's cached record and shows or hides the detail block.
 * Each edit updates its row at once and then hands the value to the presenter, which sends the
 * whole record to the device. The device's answer triggers a reload, so the rows end up showing
 * what storage holds. The reminder mode and calendar rows open other fragments in the activity's
 * container.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.menstrual.calendar.MenstrualCalendarFragment;
import com.calvoza.vastfit.ui.module.main.device.menstrual.mode.RemindersModeFragment;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.LeftRightTextView;

public class MenstrualCycleFragment extends BaseImmersiveFragment<MenstrualCyclePresenter> implements MenstrualCycleContract.IMenstrualCycleView, LeftRightTextView.ChangeSwitchState, View.OnClickListener {

    @BindView(R.id.lrtv_menstrual_set)
    LeftRightTextView lrtvMenstrualSet;
    @BindView(R.id.ll_menstrual)
    LinearLayout llMenstrual;
    @BindView(R.id.lrtv_cycle_day)
    LeftRightTextView lrtvCycleDay;
    @BindView(R.id.lrtv_cycle_duration)
    LeftRightTextView lrtvCycleDuration;
    @BindView(R.id.lrtv_last_menstrual_period)
    LeftRightTextView lrtvLastMenstrualPeriod;
    @BindView(R.id.lrtv_reminder_time)
    LeftRightTextView lrtvReminderTime;

    /**
     * Host activity, set in initViews; it supplies the picker context and the fragment container
     * id.
     */
    private DeviceActivity deviceActivity;


    @Override
    public void onSwitchChanged(LeftRightTextView view, boolean isOn) {
        getPresenter().saveMenstrualEnabled(isOn?1:0);
        // Visibility changes before the device answers. If the send fails, the reload from storage
        // resets the switch and the block to the stored state.
        if(isOn){
            llMenstrual.setVisibility(View.VISIBLE);
        }else{
            llMenstrual.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        getPresenter().refreshData();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_menstrual_cycle, container, false);
    }

    @Override
    public void initViews() {
        // The cast requires the host to be a DeviceActivity; any other host throws
        // ClassCastException here.
        deviceActivity = (DeviceActivity) getActivity();
        lrtvMenstrualSet.setChangeSwitchState(this);
    }

    @Override
    public MenstrualCyclePresenter createPresenter() {
        return new MenstrualCyclePresenter(this);
    }

    /**
     * Also reached through the click listeners that the view binding sets on these rows.
     */
    @OnClick({R.id.lrtv_cycle_day, R.id.lrtv_cycle_duration, R.id.lrtv_last_menstrual_period,R.id.lrtv_reminders_mode,R.id.lrtv_reminder_time,R.id.lrtv_menstrual_calendar})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lrtv_cycle_day:
                String strCycleDay = lrtvCycleDay.getRightText();
                // The picker starts at the row's current text and offers 1 to 60 days; the choice
                // lands in onCycleDayPicked.
                BaseDialog.showSingleWheelPicker(deviceActivity, R.string.cycle_day, R.string.health_common_day, 1, strCycleDay,1,60, (dialog, data) -> onCycleDayPicked(dialog, data));
                break;
            case R.id.lrtv_cycle_duration:
                String strCycleDuration = lrtvCycleDuration.getRightText();
                // Same picker, limited to 1 to 15 days for the period length.
                BaseDialog.showSingleWheelPicker(deviceActivity, R.string.cycle_duration, R.string.health_common_day, 1, strCycleDuration,1,15, (dialog, data) -> onCycleDurationPicked(dialog, data));
                break;
            case R.id.lrtv_last_menstrual_period:
                BaseDialog.showMenstruationStartDialog(deviceActivity, new BaseDialog.OnMenstruationInfoListener() {
                    @Override
                    public void onDateSelected(String year, String month, String day) {
                        // The month and day arrive with the localised unit strings appended.
                        // Removing them leaves bare numbers that fit the yyyy-MM-dd pattern; for
                        // example, a day of 7 followed by the day unit becomes 7.
                        long zeroMs = DateUtils.parseDate(year + "-" + month.replace(getString(R.string.health_common_month), "") + "-" + day.replace(getString(R.string.health_common_day), ""), "yyyy-MM-dd");
                        // The row shows the picked strings as given, units included, while only
                        // the parsed millisecond value is saved.
                        lrtvLastMenstrualPeriod.setRightText(year+"/"+month+"/"+day);
                        getPresenter().saveLastPeriod(zeroMs);
                    }
                });
                break;
            case R.id.lrtv_reminders_mode:
                RemindersModeFragment remindersModeFragment = new RemindersModeFragment();
                Bundle bundle = new Bundle();
                remindersModeFragment.setArguments(bundle);
                switchFragment(deviceActivity.getFragmentId(),this,remindersModeFragment);
                break;
            case R.id.lrtv_reminder_time:
                // Needs a completed load, because the presenter's cached record is only set in its
                // loadCycleInfo.
                MenstrualCycleInfo cycleInfo = getPresenter().getCycleInfo();
                // Pads single digits to two, so hour 9 becomes 09 and 12 stays 12.
                String hour = cycleInfo.getMenstrualHour()<10?"0"+cycleInfo.getMenstrualHour():cycleInfo.getMenstrualHour()+"";
                String minutes = cycleInfo.getMenstrualMinute()<10?"0"+cycleInfo.getMenstrualMinute():cycleInfo.getMenstrualMinute()+"";
                BaseDialog.showTimePickerFromZero(getContext(), R.string.reminder_time, hour, minutes, (dialog, data) -> onReminderTimePicked(dialog, data));
                break;
            case R.id.lrtv_menstrual_calendar:
                MenstrualCalendarFragment calendarFragment = new MenstrualCalendarFragment();
                switchFragment(deviceActivity.getFragmentId(),this,calendarFragment);
                break;
        }
    }

    /**
     * Takes the first wheel value, shows it and sends it as the cycle length; parseInt needs the
     * picker to return digits only.
     */
    public final void onCycleDayPicked(Dialog dialog, String[] data) {
        String cycleDay = data[0];
        lrtvCycleDay.setRightText(cycleDay);
        getPresenter().saveCycleDay(Integer.parseInt(cycleDay));
        dialog.dismiss();
    }

    public final void onCycleDurationPicked(Dialog dialog, String[] data) {
        String cycleDuration = data[0];
        lrtvCycleDuration.setRightText(cycleDuration);
        getPresenter().saveCycleDuration(Integer.parseInt(cycleDuration));
        dialog.dismiss();
    }


    /**
     * data[0] is the hour and data[1] the minute. parseInt turns 09 into 9 for the device, while
     * the row keeps the strings as picked.
     */
    public final void onReminderTimePicked(Dialog dialog,String[] data) {
        String hour = data[0];
        String minute = data[1];
        getPresenter().saveReminderTime(Integer.parseInt(hour),Integer.parseInt(minute));
        lrtvReminderTime.setRightText(hour+":"+minute);
        dialog.dismiss();
    }

    @Override
    public void setMenstrualEnabled(int enabled) {
        lrtvMenstrualSet.setBtnRightCheckState(enabled);
        if(enabled==1){
            MenstrualCycleInfo cycleInfo = getPresenter().getCycleInfo();
            // The cycle length is kept in the menstrualWeek field and the period length in
            // menstrualDayNumber.
            lrtvCycleDay.setRightText(String.valueOf(cycleInfo.getMenstrualWeek()));
            lrtvCycleDuration.setRightText(String.valueOf(cycleInfo.getMenstrualDayNumber()));
            String time = DateUtils.formatDate(cycleInfo.getMenstrualStartDate(), "yyyy/MM/dd");
            lrtvLastMenstrualPeriod.setRightText(time);
            String hour = cycleInfo.getMenstrualHour()<10?"0"+cycleInfo.getMenstrualHour():cycleInfo.getMenstrualHour()+"";
            String minutes = cycleInfo.getMenstrualMinute()<10?"0"+cycleInfo.getMenstrualMinute():cycleInfo.getMenstrualMinute()+"";
            lrtvReminderTime.setRightText(hour+":"+minutes);
            llMenstrual.setVisibility(View.VISIBLE);
        }else{
            llMenstrual.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }
}
