/*
 * Declares the contacts screen's roles. The presenter receives the loaded contact list and the
 * view displays it, while the model interface adds no methods.
 */
package com.calvoza.vastfit.ui.module.main.device.contracs;

import com.calvoza.vastfit.entity.device.ContactPersonInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface ContactsContract {
    public interface IContractsModel {
    }

    public interface IContractsPresenter extends BaseContract.IBasePresenter {
        void onContactsLoaded(List<ContactPersonInfo> contacts);
    }

    public interface IContractsView extends BaseContract.IBaseView {
        void showContacts(List<ContactPersonInfo> contacts);
    }
}
