/*
 * Runs the reset-password screen. It sends the view's requests to the model, shows a loading
 * dialog while each one is pending, and turns the model's answers into view updates. Once a code
 * is sent, it runs a 180-second resend countdown on the main thread. The countdown's Disposable is
 * the only state kept here, and stopCountDown releases it and resets the view.
 */
package com.calvoza.vastfit.ui.module.account.password;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.api.BaseObserver;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.utils.Utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class FindPasswordPresenter extends BasePresenter<FindPasswordContract.IFindPasswordView, FindPasswordModel> implements FindPasswordContract.IFindPasswordPresenter {
    /**
     * 验证码类型：1 注册，2 重置密码
     */
    public static final int AUTH_TYPE_RESET = 2;
    /**
     * Seconds: 60*3 = 180, as on the register page.
     */
    private static final int COUNT_DOWN_TIME = 60 * 3;

    private Disposable countDownTimeDisposable;

    public FindPasswordPresenter(FindPasswordContract.IFindPasswordView view) {
        super(view);
    }

    @Override
    public FindPasswordModel createModel() {
        return new FindPasswordModel(this);
    }

    /**
     * The code is always requested with the reset type 2, not the register type 1.
     */
    public void requestCode(String account, int accountType, String areaCode) {
        getView().showLoadingDialogRes(R.string.get_code);
        getModel().sendVerifyCode(account, accountType, areaCode, AUTH_TYPE_RESET);
    }

    public void verifyAccount(String account, int accountType, String areaCode, String code) {
        getView().showLoadingDialogRes(R.string.loading);
        getModel().forgetPassword(account, accountType, areaCode, code);
    }

    @Override
    public void onCodeSent(int accountType) {
        getView().dismissLoadingDialog();
        getView().showCodeSent(accountType);
        // The countdown starts only once the server has accepted the request.
        startCountDown();
    }

    @Override
    public void onCodeFailed() {
        stopCountDown();
    }

    @Override
    public void onAccountVerified(String accessToken) {
        getView().dismissLoadingDialog();
        getView().showConfirmPassword(accessToken);
    }

    /**
     * Any countdown already running is stopped first, so there is never more than one timer at a
     * time.
     */
    public void startCountDown() {
        stopCountDown();
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept so stopCountDown and onDestroy can cancel the
                        // timer.
                        countDownTimeDisposable = d;
                    }

                    @Override
                    public void accept(Long o) {
                        // interval emits 0 one second in, then 1, 2 and so on. Tick 0 shows 180
                        // and tick 179 shows 1. Tick 180 stops the timer and resets the view,
                        // about 181 seconds after the start.
                        int numOfCount = o.intValue();
                        if (numOfCount == COUNT_DOWN_TIME) {
                            stopCountDown();
                        } else if (hasView()) {
                            getView().showCountdown(COUNT_DOWN_TIME - numOfCount);
                        }
                    }
                });
    }

    public void stopCountDown() {
        // The view is reset only if a countdown was actually running. Nulling the field makes a
        // second call do nothing.
        if (countDownTimeDisposable != null) {
            countDownTimeDisposable.dispose();
            countDownTimeDisposable = null;
            if (hasView()) {
                getView().resetCountdown();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimeDisposable != null) {
            // The timer is disposed without resetting the view, since the page is closing.
            countDownTimeDisposable.dispose();
        }
    }

    // Only numbers with the +86 area code are checked for format, as on the register page
    public boolean isValidPhone(String areaCode, String phone) {
        // areaCode must not be null. Any area code other than exactly "+86" is accepted without a
        // check.
        if (areaCode.equals("+86")) {
            return Utils.isPhoneNumber(phone);
        }
        return true;
    }
}
