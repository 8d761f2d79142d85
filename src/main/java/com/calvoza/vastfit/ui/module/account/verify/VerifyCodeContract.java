package com.calvoza.vastfit.ui.module.account.verify;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * 验证页面契约类
 */
public interface VerifyCodeContract {
    interface IVerifyCodeModel {
        void registerByPhone(String appIMEi, String area, String areaCode, String code, String password, String phone);

        void registerByEmail(String appIMEi, String code, String email, String password);

        void sendVerifyCode(String account, int type, String phone, int status);
    }

    interface IVerifyCodeView extends BaseContract.IBaseView {
        void showLoading();

        void hideLoading();

        void showCodeSent();

        void showCountdown(int second);

        void resetCountdown();
    }

    interface IVerifyCodePresenter extends BaseContract.IBasePresenter {
        void sendVerifyCode();

        void onCountdownTick(int second);

        void startCountdown();
    }
}
