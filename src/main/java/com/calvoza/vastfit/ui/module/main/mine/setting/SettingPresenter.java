/*
 * Presenter for the settings screen: it passes the view to BasePresenter and, through createModel,
 * supplies a SettingModel bound back to itself.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting;

import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingContract.ISettingView,SettingModel> implements SettingContract.ISettingPresenter {
    public SettingPresenter(SettingContract.ISettingView iBaseView) {
        super(iBaseView);
    }

    @Override
    public SettingModel createModel() {
        return new SettingModel(this);
    }

}
