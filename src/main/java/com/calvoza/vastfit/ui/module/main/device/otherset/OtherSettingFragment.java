/*
 * Shows and edits the device's other settings: time format, compliance reminder, automatic heart
 * test, and do-not-disturb mode with its time window. initData asks the presenter to load the
 * stored setting, which comes back through showDeviceSetting and sets the switches. A click on any
 * switch reads all four switches into 0/1 flags but sends only the clicked one to the presenter.
 * Tapping the time row opens a range picker filled from the row's "HH:MM-HH:MM" text. Tapping the
 * music control row replaces this fragment with MusicControlFragment in the activity's container.
 */
package com.calvoza.vastfit.ui.module.main.device.otherset;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol.MusicControlFragment;
import com.calvoza.vastfit.views.LeftRightTextView;

public class OtherSettingFragment extends BaseImmersiveFragment<OtherSettingPresenter>
        implements OtherSettingContract.IOtherSettingView {

    @BindView(R.id.lrtv_not_disturb_mode_time)
    LeftRightTextView lrtvNotDisturbModeTime;

    @BindView(R.id.swi_time_format)
    Switch swiTimeFormat;
    @BindView(R.id.ll_not_disturb_mode_time)
    LinearLayout llNotDisturbModeTime;
    private DeviceActivity deviceActivity;

    @BindView(R.id.swi_compliance_reminder)
    Switch swiComplianceReminder;
    @BindView(R.id.swi_automatic_heart_test)
    Switch swiAutomaticHeartTest;
    @BindView(R.id.swi_not_disturb_mode)
    Switch swiNotDisturbMode;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showDeviceSetting(DeviceSetting setting) {
        lrtvNotDisturbModeTime.setRightText(setting.getNotDisturbTime());

        // 1 : 开关关闭
        if (setting.getTimeFormat() == 1) {
            swiTimeFormat.setChecked(false);
        } else {
            swiTimeFormat.setChecked(true);
        }

        if (setting.getComplianceReminder() == 1) {
            swiComplianceReminder.setChecked(true);
        } else {
            swiComplianceReminder.setChecked(false);
        }

        // 1 : on
        if (setting.getAutomaticHeartTest() == 1) {
            swiAutomaticHeartTest.setChecked(true);
        } else {
            swiAutomaticHeartTest.setChecked(false);
        }

        // 免打扰模式
        if (setting.getNotDisturbMode() == 1) {
            swiNotDisturbMode.setChecked(true);
            llNotDisturbModeTime.setVisibility(View.VISIBLE);
        } else {
            swiNotDisturbMode.setChecked(false);
            llNotDisturbModeTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // 加载设备当前设置
        getPresenter().loadSetting();
    }

    @Override
    public void initViews() {
        // The cast requires the host to be a DeviceActivity. onViewClicked reads its container id
        // from this activity.
        deviceActivity = (DeviceActivity) getActivity();

    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_other_setting, container, false);
    }


    @Override
    public OtherSettingPresenter createPresenter() {
        return new OtherSettingPresenter(this);
    }


    @OnClick({R.id.lrtv_music_control, R.id.lrtv_not_disturb_mode_time})
    public void onViewClicked(final View view) {
        if (view.getId() == R.id.lrtv_music_control) {
            switchFragment(deviceActivity.getFragmentId(), this, new MusicControlFragment());
            return;
        }

        // This fallback is used only when a click other than the time row reaches this point. The
        // time row replaces it with its own text.
        String notDisturbMode = "00:00-00:00";
        if (view.getId() == R.id.lrtv_not_disturb_mode_time) {
            notDisturbMode = lrtvNotDisturbModeTime.getRightText();
        }
        // For example, "22:00-07:30" gives times ["22:00","07:30"], firstTime ["22","00"] and
        // secondTime ["07","30"]. Text without "-" or ":" makes the index lookups throw.
        String[] times = notDisturbMode.split("-");
        String[] firstTime = times[0].split(":");
        String[] secondTime = times[1].split(":");
        BaseDialog.showDayTimeRangePicker(getContext(), firstTime[0],
                firstTime[1], secondTime[0], secondTime[1], (Dialog dialog, String[] which) -> {
                    if (view.getId() == R.id.lrtv_not_disturb_mode_time) {
                        getPresenter().setNotDisturbTime(which[0], which[1], which[2], which[3]);
                    }

                    dialog.dismiss();
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the fragment's own teardown.
        getPresenter().onDestroy();
    }

    @OnClick({R.id.swi_time_format, R.id.swi_compliance_reminder, R.id.swi_automatic_heart_test
            , R.id.swi_not_disturb_mode})
    public void viewClick(View view) {
        // A checked time-format switch maps to 0 and an unchecked one to 1, matching
        // showDeviceSetting. The other three switches map checked to 1.
        int format = 0;
        if (!swiTimeFormat.isChecked()) {
            format = 1;
        }
        int compliance = 0; // 0 关， 1 开
        if (swiComplianceReminder.isChecked()) {
            compliance = 1;
        }
        int automatic = 0; // 0 关， 1 开
        if (swiAutomaticHeartTest.isChecked()) {
            automatic = 1;
        }
        int notDisturbMode = 0; // 0 关， 1 开
        if (swiNotDisturbMode.isChecked()) {
            notDisturbMode = 1;
        }
        // A Switch toggles before its click listener runs, so isChecked already gives the new
        // state here.
        switch (view.getId()) {
            case R.id.swi_time_format:
                getPresenter().setTimeFormat(format);
                break;
            case R.id.swi_compliance_reminder:
                getPresenter().setComplianceReminder(compliance);
                break;
            case R.id.swi_automatic_heart_test:
                getPresenter().setAutomaticHeartTest(automatic);
                break;
            case R.id.swi_not_disturb_mode:
                getPresenter().setNotDisturbMode(notDisturbMode);
                // The time row is shown or hidden at once, before the device answers. A failed
                // answer reloads the stored setting and resets it.
                llNotDisturbModeTime.setVisibility(swiNotDisturbMode.isChecked() ? View.VISIBLE : View.GONE);
                break;
        }
    }

}
