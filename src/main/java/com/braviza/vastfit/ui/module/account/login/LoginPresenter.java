/*
 * Mediates between LoginFragment and LoginModel. login and skipLogin show a loading indicator on
 * the view and start the matching model request. The model's success callbacks dismiss loading and
 * send the view to the home page or the verify-code page. getTelephony reads the device line
 * number and returns it with a middle stretch masked.
 */
package com.braviza.vastfit.ui.module.account.login;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.braviza.vastfit.R;
import com.braviza.vastfit.ui.base.presenter.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginContract.ILoginView, LoginModel> implements LoginContract.ILoginPresenter {

    LoginPresenter(LoginContract.ILoginView iLoginView) {
        super(iLoginView);
    }

    @Override
    protected LoginModel initModel() {
        return new LoginModel(this);
    }



    void login(String account, String password) {
        // Loading stays up until a success callback dismisses it.
        getView().showLoading(R.string.login_loading);
        getModel().login(account, password);
    }

    void skipLogin(String appImei) {
        getView().showLoading(R.string.login_loading);
        getModel().skipLogin(appImei);
    }

    @Override
    public void loginSuccessResult() {
        // Loading is dismissed before the view opens MainActivity.
        getView().dismissLoading();
        getView().jumpHomePage();
    }

    @Override
    public void loginFailedResult() {

    }

    @Override
    public void skipLoginSuccessResult() {
        // After skip login the view goes to the verify-code page rather than home.
        getView().dismissLoading();
        getView().jumpPersonalPage();
    }

    @Override
    public void skipLoginFailedResult() {

    }

    public String getTelephony(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null unless at least one of READ_SMS, READ_PHONE_NUMBERS or READ_PHONE_STATE is
        // granted, and also when no line number is available.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String number = tm.getLine1Number();
        if (number == null) {
            return null;
        }
        // Array entries 0 to 6 are copied, entries 7 to 11 become '*', and later entries are
        // copied; with one entry per character, a 13-character number keeps its first seven and
        // last one characters with five stars between.
        String[] arr = number.split("");
        StringBuilder stringBuilder = new StringBuilder();
        if (arr.length > 0) {
            for (int i = 0; i < arr.length ; i++) {
                if (i <= 6 ) {
                    stringBuilder.append(arr[i]);
                } else if (i <= 11) {
                    stringBuilder.append("*");
                } else {
                    stringBuilder.append(arr[i]);
                }
            }
            // The masked form is both logged and returned.
            Log.d("手机号码",stringBuilder.toString());
        }
        return stringBuilder.toString();
    }

}
