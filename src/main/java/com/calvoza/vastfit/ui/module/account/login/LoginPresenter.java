/*
 * Sits between LoginFragment and LoginModel. Each request shows a loading dialog and starts the
 * model call, and each success callback hides the dialog and tells the view where to navigate.
 */
package com.calvoza.vastfit.ui.module.account.login;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginContract.ILoginView, LoginModel> implements LoginContract.ILoginPresenter {
    public LoginPresenter(LoginContract.ILoginView mView) {
        super(mView);
    }

    @Override
    public LoginModel createModel() {
        return new LoginModel(this);
    }

    /**
     * 用户登录
     */
    public void login(String phone, String password) {
        // The dialog is hidden again in onLoginSuccess; errors are reported through
        // onStatusUpdated from the model.
        getView().showLoadingDialogRes(R.string.login_loading);
        getModel().login(phone, password);
    }

    public void skipLogin(String imei) {
        getView().showLoadingDialogRes(R.string.login_loading);
        getModel().skipLogin(imei);
    }

    @Override
    public void onSkipLogin() {
        getView().dismissLoadingDialog();
        getView().navigateToMainAsTourist();
    }

    @Override
    public void onLoginSuccess() {
        getView().dismissLoadingDialog();
        getView().navigateToMainAsUser();
    }
}
