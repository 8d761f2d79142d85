/*
 * Shows four reminder switches for the menstrual cycle and sends each toggle to the presenter. On
 * start it asks the presenter to load the stored cycle record, and the presenter answers through
 * showReminderSettings, which sets each switch from its record flag. A toggle becomes a 1 or 0
 * passed to one presenter setter, which edits the cached record and sends it to the device. Once
 * the device answers, the record is loaded again and the switches are set again from it.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.mode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.views.LeftRightTextView;

public class RemindersModeFragment extends BaseImmersiveFragment<RemindersModePresenter>
        implements RemindersModeContract.IRemindersModeView, LeftRightTextView.ChangeSwitchState {
    @BindView(R.id.lrtv_cycle_reminders)
    LeftRightTextView lrtvCycleReminders;
    @BindView(R.id.lrtv_ovulation_reminder)
    LeftRightTextView lrtvOvulationReminder;
    @BindView(R.id.lrtv_ovulation_peak_reminder)
    LeftRightTextView lrtvOvulationPeakReminder;
    @BindView(R.id.lrtv_ovulation_end_reminder)
    LeftRightTextView lrtvOvulationEndReminder;
    private DeviceActivity deviceActivity;

    @Override
    public void showReminderSettings(MenstrualCycleInfo menstrualCycleInfo) {
        // Each switch mirrors one int flag of the record, so after each device reply the switches
        // show what the database holds.
        lrtvCycleReminders.setBtnRightCheckState(menstrualCycleInfo.getCycleReminders());
        lrtvOvulationReminder.setBtnRightCheckState(menstrualCycleInfo.getOvulationReminder());
        lrtvOvulationPeakReminder.setBtnRightCheckState(menstrualCycleInfo.getOvulationPeakReminder());
        lrtvOvulationEndReminder.setBtnRightCheckState(menstrualCycleInfo.getOvulationEndReminder());
        dismissLoadingDialog();
    }

    @Override
    public void onSwitchChanged(LeftRightTextView view, boolean isChecked) {
        // One listener serves all four switches, so the view id picks the setter: a checked switch
        // sends 1 and an unchecked one sends 0. An id outside the four is ignored.
        int id = view.getId();
        if (id == R.id.lrtv_cycle_reminders) {
            getPresenter().setCycleReminderEnabled(isChecked ? 1 : 0);
        } else if (id == R.id.lrtv_ovulation_reminder) {
            getPresenter().setOvulationReminderEnabled(isChecked ? 1 : 0);
        } else if (id == R.id.lrtv_ovulation_peak_reminder) {
            getPresenter().setOvulationPeakReminderEnabled(isChecked ? 1 : 0);
        } else if (id == R.id.lrtv_ovulation_end_reminder) {
            getPresenter().setOvulationEndReminderEnabled(isChecked ? 1 : 0);
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        getPresenter().requestCycleInfo();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_menstrual_mode, container, false);
    }

    @Override
    public void initViews() {
        // The host must be a DeviceActivity, because the cast fails otherwise; it supplies the
        // toolbar title.
        deviceActivity = (DeviceActivity) getActivity();
        deviceActivity.setToolbarTitleRes(R.string.reminders_mode);
        lrtvCycleReminders.setChangeSwitchState(this);
        lrtvOvulationReminder.setChangeSwitchState(this);
        lrtvOvulationPeakReminder.setChangeSwitchState(this);
        lrtvOvulationEndReminder.setChangeSwitchState(this);
    }

    @Override
    public RemindersModePresenter createPresenter() {
        return new RemindersModePresenter(this);
    }
}
