/*
 * Sits between the fragment and ConfirmPasswordModel. It forwards change requests to the model,
 * relays the model's success callback to the view, and answers the fragment's validity and match
 * checks synchronously.
 */
package com.calvoza.vastfit.ui.module.account.password.changepsw;

import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.utils.Utils;

public class ConfirmPasswordPresenter extends BasePresenter<ConfirmPasswordContract.IConfirmPasswordView, ConfirmPasswordModel> implements ConfirmPasswordContract.IConfirmPasswordPresenter {
    public ConfirmPasswordPresenter(ConfirmPasswordContract.IConfirmPasswordView view) {
        super(view);
    }

    @Override
    public void onPasswordChanged() {
        getView().onPasswordUpdateSuccess();
    }

    @Override
    public ConfirmPasswordModel createModel() {
        return new ConfirmPasswordModel(this);
    }

    public void changePassword(String accessToken, String psw2) {
        getModel().changePassword(accessToken,psw2);
    }

    public boolean isPasswordValid(String psw1) {
       return Utils.isValidPassword(psw1);
    }

    /**
     * Exact, case-sensitive String.equals; psw1 must not be null, while a null psw2 gives false.
     */
    public boolean isPasswordMatch(String psw1, String psw2) {
        return psw1.equals(psw2);
    }
}
