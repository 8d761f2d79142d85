/*
 * Declares the login screen's roles: a view that opens the main screen as guest or user, a
 * presenter told of each outcome, and an empty model.
 */
package com.calvoza.vastfit.ui.module.account.login;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * 登录页的 view、presenter、model 契约
 */

public interface LoginContract {

    interface ILoginModel {
    }

    interface ILoginView extends BaseContract.IBaseView {
        void navigateToMainAsTourist();

        void navigateToMainAsUser();
    }

    interface ILoginPresenter extends BaseContract.IBasePresenter {
        void onSkipLogin();

        void onLoginSuccess();
    }
}
