/*
 * Passes fragment actions to the model and keeps the last DeviceSetting the model loaded, so
 * partial updates can reuse stored values. Each do-not-disturb and hand-rise command needs both a
 * switch value and a time window. The int overloads take a new switch value and reuse the stored
 * time, while the string overloads take new times and reuse the stored switch. setOtherData must
 * have run before either kind of call.
 */
package com.braviza.vastfit.ui.module.main.device.otherset;

import com.braviza.vastfit.entity.device.DeviceSetting;
import com.braviza.vastfit.ui.base.presenter.BluetoothPresenter;

/**
 * 其他设置
 */
public class OtherSettingPresenter extends BluetoothPresenter<OtherSettingContract.IOtherSettingView, OtherSettingModel>
        implements OtherSettingContract.IOtherSettingPresenter {

    /**
     * Set only by setOtherData and null until the first load.
     */
    private DeviceSetting deviceSetting;

    OtherSettingPresenter(OtherSettingContract.IOtherSettingView view) {
        super(view);
    }

    @Override
    protected OtherSettingModel initModel() {
        return new OtherSettingModel(this);
    }

    void getOtherData() {
        getModel().queryOtherData();
    }

    void setTimeFormat(int timeMode) {
        getModel().sendTimeFormat(timeMode);
    }

    void setTargetRemind(int remind) {
        getModel().sendTargetRemind(remind);
    }

    void setHeartCheck(int heartAuto) {
        getModel().sendHeartCheck(heartAuto);
    }

    void setNotDisturb(int mode) {
        // The stored text must be HH:MM-HH:MM, and "22:00-07:30" parses to 22, 0, 7, 30. A missing
        // dash or a non-numeric part throws.
        String notDisturbTime = deviceSetting.getNotDisturbTime();
        String[] timet = notDisturbTime.split("-");
        String[] st = timet[0].split(":");
        String[] et = timet[1].split(":");
        int startHour = Integer.parseInt(st[0]);
        int startMin = Integer.parseInt(st[1]);
        int endHour = Integer.parseInt(et[0]);
        int endMin = Integer.parseInt(et[1]);
        getModel().sendDisturbMode(mode, startHour, startMin, endHour, endMin);
    }

    void setNotDisturb(String startHour, String startMin, String endHour, String endMin) {
        // Picker strings such as "07" and "05" parse to 7 and 5. The model zero-pads them again
        // when it rebuilds the stored text.
        getModel().sendDisturbMode(deviceSetting.getNotDisturbSwitch(), Integer.parseInt(startHour),
                Integer.parseInt(startMin), Integer.parseInt(endHour), Integer.parseInt(endMin));
    }

    void setHandRise(int mode) {
        String notDisturbTime = deviceSetting.getHandRiseTime();
        String[] timet = notDisturbTime.split("-");
        String[] st = timet[0].split(":");
        String[] et = timet[1].split(":");
        int startHour = Integer.parseInt(st[0]);
        int startMin = Integer.parseInt(st[1]);
        int endHour = Integer.parseInt(et[0]);
        int endMin = Integer.parseInt(et[1]);
        getModel().sendHandRise(mode, startHour, startMin, endHour, endMin);
    }

    void setHandRise(String startHour, String startMin, String endHour, String endMin) {
        getModel().sendHandRise(deviceSetting.getHandRiseSwitch(), Integer.parseInt(startHour),
                Integer.parseInt(startMin), Integer.parseInt(endHour), Integer.parseInt(endMin));
    }

    @Override
    public void setOtherData(DeviceSetting deviceSetting) {
        // A null argument becomes a default object, so the view never receives null.
        if (deviceSetting == null)
            deviceSetting = new DeviceSetting();
        this.deviceSetting = deviceSetting;
        getView().showOtherData(deviceSetting);
    }

}
