package com.braviza.vastfit.ui.module.main.device.heart;

import com.braviza.vastfit.R;
import com.braviza.vastfit.entity.device.DeviceSetting;
import com.braviza.vastfit.ui.base.presenter.BluetoothPresenter;

public class AutomaticHeartPresenter extends BluetoothPresenter<AutomaticHeartContract.IAutomaticHeartView, AutomaticHeartModel> implements AutomaticHeartContract.IAutomaticHeartPresenter {

    private DeviceSetting deviceSetting;

    AutomaticHeartPresenter(AutomaticHeartContract.IAutomaticHeartView view) {
        super(view);
    }

    @Override
    protected AutomaticHeartModel initModel() {
        return new AutomaticHeartModel(this);
    }

    void getHeartSetting() {
        getModel().queryDeviceSetting();
    }

    @Override
    public void setDeviceSetting(DeviceSetting deviceSetting) {
        // Replaces a null with a new record, so deviceSetting is never null once shown.
        if (deviceSetting == null){
            deviceSetting = new DeviceSetting();
        }
        this.deviceSetting = deviceSetting;
        getView().showHeartSetting(deviceSetting.getHeartAutoSwitch());
    }

    /**
     * Needs setDeviceSetting to have run first. This changes the record shared with the model,
     * which saves that same instance when the device confirms.
     */
    void updateHeartSetting(int value) {
        deviceSetting.setHeartAutoSwitch(value);
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdHeartSetting(value);
    }
}
