/*
 * Shows the device's other settings (time format, goal reminder, automatic heart check and
 * do-not-disturb) as switches and a time row, and turns user taps into presenter calls. On start
 * it asks the presenter to load the stored settings, which come back through showOtherData to set
 * each widget. A switch tap reads the new switch state and sends only the setting that was tapped.
 * The time row opens a picker seeded from its current text, and the music row opens a nested
 * fragment.
 */
package com.braviza.vastfit.ui.module.main.device.otherset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vastfit.R;
import com.braviza.vastfit.dialog.BaseDialog;
import com.braviza.vastfit.entity.device.DeviceSetting;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.main.device.DeviceActivity;
import com.braviza.vastfit.ui.module.main.device.otherset.musiccontrol.MusicControlFragment;
import com.braviza.vastfit.views.LeftRightTextView;

/**
 * 其他设置
 */
public class OtherSettingFragment extends BaseImmersiveFragment<OtherSettingPresenter> implements OtherSettingContract.IOtherSettingView {

    @BindView(R.id.ll_not_disturb_mode_time)
    LinearLayout llNotDisturbModeTime;
    @BindView(R.id.lrtv_not_disturb_mode_time)
    LeftRightTextView lrtvNotDisturbModeTime;
    @BindView(R.id.swi_time_format)
    Switch swiTimeFormat;
    @BindView(R.id.swi_compliance_reminder)
    Switch swiComplianceReminder;
    @BindView(R.id.swi_automatic_heart_test)
    Switch swiAutomaticHeartTest;
    @BindView(R.id.swi_not_disturb_mode)
    Switch swiNotDisturbMode;

    /**
     * Host activity, cast in initUI. It supplies the container id used when the music control
     * fragment is added, so this fragment must sit inside a DeviceActivity or the cast throws.
     */
    private DeviceActivity deviceActivity;

    @Override
    @NonNull
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_other_setting, container, false);
    }

    @Override
    protected void initUI() {
        deviceActivity = (DeviceActivity) getActivity();
    }

    @Override
    protected OtherSettingPresenter initPresenter() {
        return new OtherSettingPresenter(this);
    }

    @Override
    protected void initData() {
        // Triggers the database read. The presenter must hold the loaded DeviceSetting before any
        // setNotDisturb call, because those calls read stored values from it.
        getPresenter().getOtherData();
    }

    @OnClick({R.id.lrtv_not_disturb_mode_time, R.id.lrtv_music_control})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.lrtv_music_control) {
            // The music row skips the time picker entirely.
            readyGoAdd(deviceActivity.getFragmentId(), this, new MusicControlFragment());
            return;
        }
        // The row text must have the form HH:MM-HH:MM. For "22:00-07:30" the splits give sh = [22,
        // 00] and eh = [07, 30], which seed the picker. Any other shape makes the index lookups
        // below throw.
        String time = "00:00-00:00";
        if (view.getId() == R.id.lrtv_not_disturb_mode_time) {
            time = lrtvNotDisturbModeTime.getRightText();
        }
        String[] startTime = time.split("-");
        String[] sh = startTime[0].split(":");
        String[] eh = startTime[1].split(":");
        BaseDialog.showSelectTimePicker4Dialog(getContext(), sh[0], sh[1], eh[0], eh[1],
                (dialog, times) -> {
                    // Only the do-not-disturb row sends the picked times. The presenter keeps the
                    // stored switch value and parses the four strings into hour and minute
                    // numbers.
                    switch (view.getId()) {
                        case R.id.lrtv_not_disturb_mode_time:
                            getPresenter().setNotDisturb(times[0], times[1], times[2], times[3]);
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                });
    }

    @OnClick({R.id.swi_time_format, R.id.swi_compliance_reminder,
            R.id.swi_automatic_heart_test, R.id.swi_not_disturb_mode})
    void viewClick(View view) {
        // A Switch has already toggled when its click listener runs, so these are the new states.
        // Time format is inverted: checked sends 0 and unchecked sends 1, which matches
        // showOtherData unchecking the switch for a stored 1.
        int timeFormat = !swiTimeFormat.isChecked() ? 1 : 0;
        int complianceReminder = swiComplianceReminder.isChecked() ? 1 : 0;
        int automaticHeartTest = swiAutomaticHeartTest.isChecked() ? 1 : 0;
        int notDisturbMode = swiNotDisturbMode.isChecked() ? 1 : 0;
        // All four values are read on each click, but only the value for the tapped switch is
        // sent.
        switch (view.getId()) {
            case R.id.swi_time_format:
                getPresenter().setTimeFormat(timeFormat);
                break;
            case R.id.swi_compliance_reminder:
                getPresenter().setTargetRemind(complianceReminder);
                break;
            case R.id.swi_automatic_heart_test:
                getPresenter().setHeartCheck(automaticHeartTest);
                break;
            case R.id.swi_not_disturb_mode:
                getPresenter().setNotDisturb(notDisturbMode);
                // The time row stays visible only while do-not-disturb is on.
                llNotDisturbModeTime.setVisibility(swiNotDisturbMode.isChecked() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showOtherData(DeviceSetting deviceSetting) {
        // setChecked does not fire click listeners, so filling in the widgets here never re-enters
        // viewClick or sends commands.
        lrtvNotDisturbModeTime.setRightText(deviceSetting.getNotDisturbTime());
        if (deviceSetting.getTimeFormat() == 1) {
            swiTimeFormat.setChecked(false);
        } else {
            swiTimeFormat.setChecked(true);
        }
        if (deviceSetting.getTargetRemind() == 1) {
            swiComplianceReminder.setChecked(true);
        } else {
            swiComplianceReminder.setChecked(false);
        }
        if (deviceSetting.getHeartAutoSwitch() == 1) {
            swiAutomaticHeartTest.setChecked(true);
        } else {
            swiAutomaticHeartTest.setChecked(false);
        }
        if (deviceSetting.getNotDisturbSwitch() == 1) {
            swiNotDisturbMode.setChecked(true);
            llNotDisturbModeTime.setVisibility(View.VISIBLE);
        } else {
            swiNotDisturbMode.setChecked(false);
            llNotDisturbModeTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().close();
    }
}
