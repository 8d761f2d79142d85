package com.braviza.vastfit.ui.module.account.login;

import com.braviza.vastfit.ui.base.contract.BaseContract;

public interface LoginContract {

    interface ILoginView extends BaseContract.IBaseView{
        /**
         * Jump to Home page
         */
        void jumpHomePage();

        /**
         * Jump to Personal page
         */
        void jumpPersonalPage();
    }

    interface ILoginPresenter extends BaseContract.IBasePresenter{
        /**
         * login success result
         */
        void loginSuccessResult();

        /**
         * login failed result
         */
        void loginFailedResult();

        /**
         * skip login success result
         */
        void skipLoginSuccessResult();

        /**
         * skip login  failed result
         */
        void skipLoginFailedResult();
    }

    interface ILoginModel{
        /**
         * Login Request
         */
        void login(String account,String password);

        /**
         * Skip Login Request
         */
        void skipLogin(String appImei);

    }
}
