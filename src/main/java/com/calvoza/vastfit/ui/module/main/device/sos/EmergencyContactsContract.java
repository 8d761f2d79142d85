/*
 * Declares the presenter, model and view roles of the emergency contact screen, where a loaded
 * device setting reaches the presenter and the view gets back an integer switch state and a
 * contact string.
 */
package com.calvoza.vastfit.ui.module.main.device.sos;

import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface EmergencyContactsContract {
    interface IEmergencyContactsPresenter extends BaseContract.IBasePresenter {
        void onContactsLoaded(DeviceSetting setting);
    }

    interface IEmergencyContactsModel {
    }

    interface IEmergencyContactsView extends BaseContract.IBaseView {
        /**
         * The fragment treats a switchState of 1 as on and any other value as off.
         */
        void showContacts(int switchState, String contacts);
    }
}
