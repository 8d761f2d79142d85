/*
 * Drives the verification-code step of account sign-up by pairing a view with a VerifyCodeModel:
 * requestCode shows a loading dialog and asks the model to send a code, and the model reports back
 * through onCodeSent, onCodeRequestFailed or onRegistered. A resend countdown runs on the main
 * thread, and its subscription is kept in one field that stopCountDown and onDestroy both dispose.
 */
package com.calvoza.vastfit.ui.module.account.verify;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.api.BaseObserver;
import com.calvoza.vastfit.ui.base.contract.BaseContract;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.IVerifyCodeView, VerifyCodeModel> implements VerifyCodeContract.IVerifyCodePresenter {
    /**
     * Countdown length in seconds, 180, which is both the first value shown and the tick number
     * that ends the countdown.
     */
    private final static int COUNT_DOWN_TIME = 60*3;

    /**
     * Set in onSubscribe so the tick handler, stopCountDown and onDestroy can all cancel the same
     * timer.
     */
    private Disposable countDownTimeDisposable;
    public VerifyCodePresenter(VerifyCodeContract.IVerifyCodeView view) {
        super(view);
    }

    void requestCode(String account, int accountType, String areaCode, int authType) {
        // Dismissed later by onRegistered() or onCodeSent.
        getView().showLoadingDialogRes(R.string.get_code);
        getModel().sendVerifyCode(account, accountType, areaCode, authType);
    }

    @Override
    public void onCodeRequestFailed() {
        stopCountDown();
    }

    @Override
    public void onRegistered() {
        getView().dismissLoadingDialog();
        getView().openPersonInfo();
    }

    @Override
    public VerifyCodeModel createModel() {
        return new VerifyCodeModel(this);
    }

    /**
     * Each call starts a new timer and overwrites the stored subscription, so the field always
     * refers to the latest countdown.
     */
    public void startCountDown() {
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any tick arrives, so accept can dispose the timer from
                        // inside its own callback.
                        countDownTimeDisposable = d;
                    }

                    @Override
                    public void accept(Long o) {
                        // interval emits 0, 1, 2, and so on, one per second. Tick 0 shows 180 and
                        // tick 179 shows 1, and tick 180 stops the timer and resets the view.
                        int numOfCount = o.intValue();
                        if (numOfCount == COUNT_DOWN_TIME) {
                            countDownTimeDisposable.dispose();
                            getView().resetCountdown();
                        } else {
                            getView().showCountdown(COUNT_DOWN_TIME - numOfCount);
                        }
                    }
                });

    }

    public void stopCountDown() {
        // Null only before the first countdown; the field is never cleared, so later calls still
        // enable the send button.
        if(countDownTimeDisposable!=null){
            countDownTimeDisposable.dispose();
            getView().enableSendButton();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps a running timer from calling the view after the presenter is torn
        // down.
        super.onDestroy();
        if(countDownTimeDisposable!=null) {
            countDownTimeDisposable.dispose();
        }
    }
    @Override
    public void onCodeSent(int accountType) {
        // Account type 1 gets the plain toast, and any other value gets the error-style toast.
        if (accountType == 1){
            getView().showToastRes(R.string.verification_code_send);
        } else {
            getView().showErrorToastRes(R.string.code_email_success);
        }
        getView().dismissLoadingDialog();
        getView().showCodeSent();
    }

    /**
     * Only forwards to the model; success comes back through onRegistered.
     */
    public void registerByEmail(String appDeviceId, String code, String email, String password) {
        getModel().registerByEmail(appDeviceId, code, email, password);
    }

    public void registerByPhone(String appDeviceId, String areaName, String areaCode, String code, String password, String phone) {
        getModel().registerByPhone(appDeviceId, areaName, areaCode, code, password, phone);
    }

    // Only numbers with the +86 area code are checked for format
    boolean isValidPhone(String areaCode, String phone) {
        // areaCode must be non-null because equals is called on it.
        if (areaCode.equals("+86")){
            return Utils.isPhoneNumber(phone);
        }
        return true;
    }


}
