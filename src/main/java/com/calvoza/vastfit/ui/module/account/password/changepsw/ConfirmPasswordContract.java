/*
 * Declares view, presenter and model roles for password confirmation: the view and presenter each
 * add one success callback; the model adds nothing.
 */
package com.calvoza.vastfit.ui.module.account.password.changepsw;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface ConfirmPasswordContract {
    interface IConfirmPasswordModel {

    }

    interface IConfirmPasswordView extends BaseContract.IBaseView {
        void onPasswordUpdateSuccess();
    }

    interface IConfirmPasswordPresenter extends BaseContract.IBasePresenter {
        void onPasswordChanged();
    }
}
