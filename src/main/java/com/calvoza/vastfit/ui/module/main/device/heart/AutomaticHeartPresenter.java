/*
 * Passes the heart-rate setting between the view and the model, and keeps the setting instance
 * that the model loaded.
 */
package com.calvoza.vastfit.ui.module.main.device.heart;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class AutomaticHeartPresenter extends BluetoothPresenter<AutomaticHeartContract.IAutomaticHeartView, AutomaticHeartModel> implements AutomaticHeartContract.IAutomaticHeartPresenter {

    /**
     * Same object the model holds, so the value set in updateHeartSetting is what the model saves
     * when the device confirms. It is null until setDeviceSetting runs, so updateHeartSetting
     * needs that call first.
     */
    private DeviceSetting deviceSetting;

    AutomaticHeartPresenter(AutomaticHeartContract.IAutomaticHeartView view) {
        super(view);
    }

    @Override
    public AutomaticHeartModel createModel() {
        return new AutomaticHeartModel(this);
    }

    void getHeartSetting() {
        getModel().queryDeviceSetting();
    }

    @Override
    public void setDeviceSetting(DeviceSetting deviceSetting) {
        // A missing record is shown with a new DeviceSetting's default value.
        if (deviceSetting == null){
            deviceSetting = new DeviceSetting();
        }
        this.deviceSetting = deviceSetting;
        getView().showHeartSetting(deviceSetting.getAutomaticHeartTest());
    }

    void updateHeartSetting(int value) {
        deviceSetting.setAutomaticHeartTest(value);
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().sendCmdHeartSetting(value);
    }
}
