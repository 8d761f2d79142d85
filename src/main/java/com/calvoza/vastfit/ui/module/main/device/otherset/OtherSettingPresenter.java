/*
 * Passes the fragment's requests to OtherSettingModel and keeps the last DeviceSetting that the
 * model delivered through onSettingLoaded before forwarding it to the view. The do-not-disturb
 * methods read that cached setting, so loadSetting must have delivered one first.
 * setNotDisturbMode keeps the stored time window and changes only the on/off flag.
 * setNotDisturbTime keeps the flag and changes the window.
 */
package com.calvoza.vastfit.ui.module.main.device.otherset;

import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class OtherSettingPresenter extends BluetoothPresenter<OtherSettingContract.IOtherSettingView,
        OtherSettingModel> implements OtherSettingContract.IOtherSettingPresenter {
    private DeviceSetting deviceSetting;

    public OtherSettingPresenter(OtherSettingContract.IOtherSettingView view) {
        super(view);
    }

    @Override
    public OtherSettingModel createModel() {
        return new OtherSettingModel(this);
    }

    public void loadSetting() {
        getModel().loadDeviceSetting();
    }

    public void setTimeFormat(int format) {
        getModel().setTimeFormat(format);
    }

    public void setComplianceReminder(int open) {
        getModel().setComplianceReminder(open);
    }

    public void setAutomaticHeartTest(int open) {
        getModel().setAutomaticHeartTest(open);
    }

    public void setNotDisturbMode(int open) {
        // Parses the stored "HH:MM-HH:MM" text; for example, "23:00-06:30" gives 23, 0, 6, 30.
        // Text without "-" or ":" throws, and a non-number throws NumberFormatException.
        String notDisturbTime = deviceSetting.getNotDisturbTime();
        String[] times = notDisturbTime.split("-");
        String[] firstTime = times[0].split(":");
        String[] secondTime = times[1].split(":");
        getModel().setNotDisturbSchedule(open, Integer.parseInt(firstTime[0]), Integer.parseInt(firstTime[1])
                , Integer.parseInt(secondTime[0]), Integer.parseInt(secondTime[1]));
    }

    public void setNotDisturbTime(String firstHour, String firstMinute
            , String secondHour, String secondMinute) {

        // The four picker strings must be decimal numbers, or parseInt throws.
        getModel().setNotDisturbSchedule(deviceSetting.getNotDisturbMode(), Integer.parseInt(firstHour), Integer.parseInt(firstMinute)
                , Integer.parseInt(secondHour), Integer.parseInt(secondMinute));
    }

    @Override
    public void onSettingLoaded(DeviceSetting deviceSetting) {
        // A null setting is replaced with a new DeviceSetting, so neither the cached field nor the
        // view gets null.
        if (deviceSetting == null) {
            deviceSetting = new DeviceSetting();
            this.deviceSetting = deviceSetting;
        } else {
            this.deviceSetting = deviceSetting;
        }

        getView().showDeviceSetting(deviceSetting);
    }
}
