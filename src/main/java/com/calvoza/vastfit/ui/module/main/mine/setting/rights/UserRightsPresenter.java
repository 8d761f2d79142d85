/*
 * Connects the user-rights view and model. Each request shows a loading dialog before the model is
 * called. Each success or wrong-password callback dismisses that dialog before updating the view.
 * Other server error codes are sent by the model to onStatusUpdated.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.rights;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

public class UserRightsPresenter extends BasePresenter<UserRightsContract.IUserRightsView, UserRightsModel> implements UserRightsContract.IUserRightsPresenter {

    public UserRightsPresenter(UserRightsContract.IUserRightsView view) {
        super(view);
    }

    @Override
    public UserRightsModel createModel() {
        return new UserRightsModel(this);
    }

    public void clearAccount(String password) {
        // Shows the loading dialog before the model call, because the non-login path calls back
        // synchronously and would otherwise dismiss a dialog that had not yet been shown.
        getView().showLoadingDialogRes(R.string.loading);
        getModel().clearAccount(password);
    }

    public void clearUserData(String password) {
        getView().showLoadingDialogRes(R.string.loading);
        getModel().clearUserData(password);
    }

    @Override
    public void onClearDataSuccess() {
        getView().dismissLoadingDialog();
        getView().showClearDataSuccess();
    }

    @Override
    public void onClearAccountSuccess() {
        getView().dismissLoadingDialog();
        getView().showClearAccountSuccess();
    }

    @Override
    public void onPasswordError() {
        getView().dismissLoadingDialog();
        getView().showToastRes(R.string.toast_password_error);
    }
}
