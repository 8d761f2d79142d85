package com.calvoza.vastfit.ui.module.account.verify;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * 验证页面契约类
 */
public interface VerifyCodeContract {
    interface IVerifyCodeModel {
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
