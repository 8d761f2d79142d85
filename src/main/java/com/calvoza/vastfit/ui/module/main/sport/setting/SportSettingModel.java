/*
 * Supplies the sport settings model: it passes the presenter to the base model and adds no members
 * of its own.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting;

import com.calvoza.vastfit.ui.base.model.BaseModel;

public class SportSettingModel extends BaseModel<SportSettingContract.ISportSettingPresenter> implements SportSettingContract.ISportSettingModel {
    public SportSettingModel(SportSettingContract.ISportSettingPresenter presenter) {
        super(presenter);
    }
}
