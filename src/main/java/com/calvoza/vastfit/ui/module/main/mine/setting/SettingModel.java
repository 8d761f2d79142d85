/*
 * Model for the settings screen; it only hands its presenter to BaseModel and holds no data.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting;

import com.calvoza.vastfit.ui.base.model.BaseModel;

public class SettingModel extends BaseModel<SettingContract.ISettingPresenter> implements SettingContract.ISettingModel {

    public SettingModel(SettingContract.ISettingPresenter presenter) {
        super(presenter);
    }
}
