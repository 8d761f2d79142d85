/*
 * Ties together the find-password screen's model, view and presenter. The view shows the code-sent
 * state, the resend countdown and the step to a new password, and the presenter receives the
 * results of sending a code and of verifying the account.
 */
package com.calvoza.vastfit.ui.module.account.password;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * 找回密码页面契约类
 */
public interface FindPasswordContract {
    interface IFindPasswordModel {
        void sendVerifyCode(String account, int accountType, String areaCode, int authType);

        void forgetPassword(String account, int accountType, String areaCode, String code);
    }

    interface IFindPasswordView extends BaseContract.IBaseView {
        void showCodeSent(int accountType);

        void showCountdown(int second);

        void resetCountdown();

        void showConfirmPassword(String accessToken);
    }

    interface IFindPasswordPresenter extends BaseContract.IBasePresenter {
        void onCodeSent(int accountType);

        void onCodeFailed();

        void onAccountVerified(String accessToken);
    }
}
