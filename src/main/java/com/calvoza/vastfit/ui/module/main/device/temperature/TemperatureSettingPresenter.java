/*
 * Holds the temperature setting for the view and routes edits through TemperatureSettingModel.
 * onIntervalLoaded must run before setSwitchState or setInterval, since both change deviceSetting,
 * which stays null until the first load; each edit shows a sending dialog and sends the whole
 * setting.
 */
package com.calvoza.vastfit.ui.module.main.device.temperature;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class TemperatureSettingPresenter
        extends BluetoothPresenter<TemperatureSettingContract.ITemperatureSettingView, TemperatureSettingModel>
        implements TemperatureSettingContract.ITemperatureSettingPresenter {
    private DeviceSetting deviceSetting;

    public TemperatureSettingPresenter(TemperatureSettingContract.ITemperatureSettingView view) {
        super(view);
    }

    public void setSwitchState(int switchState) {
        deviceSetting.setTemperatureSwitch(switchState);
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().saveSetting(deviceSetting);
    }

    public void setInterval(int interval) {
        deviceSetting.setTemperatureInterval(interval);
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().saveSetting(deviceSetting);
    }

    @Override
    public void onIntervalLoaded(DeviceSetting setting) {
        // The model never passes null here, since it builds a new setting when no row is stored.
        deviceSetting = setting;
        getView().showSettings(setting.getTemperatureSwitch(), setting.getTemperatureInterval());
    }

    public void requestLoad() {
        getModel().loadSetting();
    }

    @Override
    public TemperatureSettingModel createModel() {
        return new TemperatureSettingModel(this);
    }
}
