/*
 * Names the model, view and presenter roles of the settings screen, adding nothing to the base
 * contracts.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface SettingContract {

    interface ISettingModel {
    }

    interface ISettingView extends BaseContract.IBaseView {
    }

    interface ISettingPresenter extends BaseContract.IBasePresenter {
    }
}
