/*
 * Holds the emergency contact setting for the view and routes edits through
 * EmergencyContactsModel. onContactsLoaded must run before setSwitchState or setContactNumber,
 * since both change deviceSetting, which stays null until the first load.
 */
package com.calvoza.vastfit.ui.module.main.device.sos;

import android.text.TextUtils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class EmergencyContactsPresenter
        extends BluetoothPresenter<EmergencyContactsContract.IEmergencyContactsView, EmergencyContactsModel>
        implements EmergencyContactsContract.IEmergencyContactsPresenter {
    private DeviceSetting deviceSetting;

    public EmergencyContactsPresenter(EmergencyContactsContract.IEmergencyContactsView view) {
        super(view);
    }

    public void setSwitchState(int switchState) {
        // The switch value is stored even when nothing is sent, so a later contact save sends it
        // along.
        deviceSetting.setSosSwitch(switchState);
        // With no contact number the method returns before the loading dialog, so no command goes
        // to the device.
        if (TextUtils.isEmpty(deviceSetting.getEmergencyContact())) {
            return;
        }
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().saveSetting(deviceSetting);
    }

    public void setContactNumber(String contractNumber) {
        deviceSetting.setEmergencyContact(contractNumber);
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().saveSetting(deviceSetting);
    }

    @Override
    public void onContactsLoaded(DeviceSetting setting) {
        // With no stored row a new setting is used, so later edits have an object to change.
        if (setting == null) {
            setting = new DeviceSetting();
        }
        deviceSetting = setting;
        getView().showContacts(setting.getSosSwitch(), setting.getEmergencyContact());
    }

    public void requestLoad() {
        getModel().loadSetting();
    }

    @Override
    public EmergencyContactsModel createModel() {
        return new EmergencyContactsModel(this);
    }
}
