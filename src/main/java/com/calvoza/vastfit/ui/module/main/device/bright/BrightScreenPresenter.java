/*
 * Sits between the fragment and the model for the bright-screen setting. It caches the
 * DeviceSetting the model hands back, so each outgoing command can reuse the part the user did not
 * change. sendEnabled keeps the stored time range, and sendTimeRange keeps the stored enabled
 * flag. Both need setDeviceSetting to have run first, which happens when the fragment calls
 * loadSetting.
 */
package com.calvoza.vastfit.ui.module.main.device.bright;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class BrightScreenPresenter extends BluetoothPresenter<BrightScreenContract.IBrightScreenView, BrightScreenModel> implements BrightScreenContract.IBrightScreenPresenter {
    private DeviceSetting deviceSetting;

    public BrightScreenPresenter(BrightScreenContract.IBrightScreenView view) {
        super(view);
    }

    public void sendEnabled(int enabled) {
        getView().showLoadingDialogRes(R.string.loading_sending);
        // A stored range of "07:30-21:00" is split and parsed into 7, 30, 21 and 0 for the
        // command.
        String[] split = deviceSetting.getBrightScreenTime().split("-");
        String[] startSplit = split[0].split(":");
        String[] endSplit = split[1].split(":");
        getModel().sendSetting(enabled,
                Integer.parseInt(startSplit[0]),
                Integer.parseInt(startSplit[1]),
                Integer.parseInt(endSplit[0]),
                Integer.parseInt(endSplit[1]));
    }


    public void sendTimeRange(String startHour, String startMinute, String endHour, String endMinute) {
        getModel().sendSetting(deviceSetting.getBrightScreen(),
                Integer.parseInt(startHour),
                Integer.parseInt(startMinute),
                Integer.parseInt(endHour),
                Integer.parseInt(endMinute));
    }


    @Override
    public void setDeviceSetting(DeviceSetting deviceSetting) {
        // A null setting is replaced by a blank one, so the cache and the view always get an
        // object.
        if (deviceSetting == null) deviceSetting = new DeviceSetting();
        this.deviceSetting = deviceSetting;
        getView().showBrightScreen(deviceSetting.getBrightScreen(), deviceSetting.getBrightScreenTime());
    }

    public void loadSetting() {
        getModel().loadSetting();
    }

    @Override
    public BrightScreenModel createModel() {
        return new BrightScreenModel(this);
    }

}
