/*
 * Empty contracts for the about page; the view and the presenter only inherit the base contracts.
 */
package com.calvoza.vastfit.ui.module.main.mine.about;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface AppAboutContract {
    interface IAppAboutModel{

    }

    interface IAppAboutView extends BaseContract.IBaseView{

    }

    interface  IAppAboutPresenter extends BaseContract.IBasePresenter{

    }
}
