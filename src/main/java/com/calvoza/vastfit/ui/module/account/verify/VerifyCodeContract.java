/*
 * Declares three interfaces. The model has registration by phone or email and code sending. The
 * view extends the base view with send-button, countdown and navigation callbacks. The presenter
 * extends the base presenter with result callbacks.
 */
package com.calvoza.vastfit.ui.module.account.verify;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * 验证页面契约类
 */
public interface VerifyCodeContract {
    interface IVerifyCodeModel {
        void registerByPhone(String appIMEi, String area, String areaCode, String code, String password, String phone);

        void registerByEmail(String appIMEi, String code, String email, String password);

        /**
         * accountType and authType are plain ints; this contract defines no allowed values for
         * them.
         */
        void sendVerifyCode(String account, int accountType, String areaCode, int authType);
    }

    interface IVerifyCodeView extends BaseContract.IBaseView {
        void enableSendButton();

        void openPersonInfo();

        void showCodeSent();

        void showCountdown(int second);

        void resetCountdown();
    }

    interface IVerifyCodePresenter extends BaseContract.IBasePresenter {
        void onRegistered();

        void onCodeSent(int accountType);

        void onCodeRequestFailed();
    }
}
