/*
 * Declares the model, view and presenter roles for the user-rights screen: the presenter receives
 * clear-data, clear-account and wrong-password outcomes, and the view shows the two successes.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.rights;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface UserRightsContract {

    interface IUserRightsModel {
    }

    interface IUserRightsView extends BaseContract.IBaseView{

        void showClearDataSuccess();

        void showClearAccountSuccess();
    }

    interface IUserRightsPresenter extends BaseContract.IBasePresenter {

        void onClearDataSuccess();

        void onClearAccountSuccess();

        void onPasswordError();
    }
}
