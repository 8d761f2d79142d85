/*
 * Shows a temperature switch and an interval value for the current device, and passes edits to
 * TemperatureSettingPresenter. initData requests a load, and showSettings applies the result to
 * the switch, the interval row's visibility and its text. Toggling the switch or picking a value
 * in the wheel dialog sends the change through the presenter. The interval row is visible only
 * while the switch is on.
 */
package com.calvoza.vastfit.ui.module.main.device.temperature;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.views.LeftRightTextView;

public class TemperatureSettingFragment extends BaseImmersiveFragment<TemperatureSettingPresenter>
        implements TemperatureSettingContract.ITemperatureSettingView, View.OnClickListener, LeftRightTextView.ChangeSwitchState {

    @BindView(R.id.lrtv_temperature_set)
    LeftRightTextView lrtvTemperatureSet;

    @BindView(R.id.lrtv_interval_time)
    LeftRightTextView lrtvIntervalTime;

    @BindView(R.id.linear_temperature_setting)
    LinearLayout linearTemperatureSetting;

    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_temperature_setting, container, false);
    }

    @Override
    public TemperatureSettingPresenter createPresenter() {
        return new TemperatureSettingPresenter(this);
    }

    @Override
    public void initViews() {
        // The cast assumes the host is DeviceActivity and throws otherwise; the activity is used
        // to open the picker.
        deviceActivity = (DeviceActivity) getActivity();
        lrtvTemperatureSet.setChangeSwitchState(this);
        linearTemperatureSetting.setOnClickListener(this);
    }

    @Override
    public void onSwitchChanged(LeftRightTextView lrtv, boolean isChecked) {
        // Unlike the emergency contact screen, every toggle is sent to the device at once, with a
        // loading dialog shown by the presenter.
        getPresenter().setSwitchState(isChecked ? 1 : 0);
        linearTemperatureSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        String content = lrtvIntervalTime.getRightText();
        // The current row text goes into the picker; the chosen value comes back in params,
        // handled by applyInterval.
        BaseDialog.showSingleWheelPicker(deviceActivity, R.string.interval_time, R.string.minute, 10, content, 10, 60,
                (dialog, params) -> {
                    applyInterval(dialog, params);
                });
    }

    private void applyInterval(Dialog dialog, String[] params) {
        // Only the first entry is used; parseInt throws NumberFormatException if it is not a whole
        // number.
        String content = params[0];
        // The row is updated before the device answers; the model's reload after the reply sets it
        // again from the database.
        lrtvIntervalTime.setRightText(content);
        getPresenter().setInterval(Integer.parseInt(content));
        dialog.dismiss();
    }

    @Override
    public void initData() {
        getPresenter().requestLoad();
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void showSettings(int switchState, int interval) {
        // A switchState of 1 shows the interval row; any other value hides it.
        lrtvTemperatureSet.setBtnRightCheckState(switchState);
        if (switchState == 1) {
            linearTemperatureSetting.setVisibility(View.VISIBLE);
        } else {
            linearTemperatureSetting.setVisibility(View.GONE);
        }
        // The interval is never 0 here, because the model replaces a stored 0 with 10.
        lrtvIntervalTime.setRightText(String.valueOf(interval));
    }
}
