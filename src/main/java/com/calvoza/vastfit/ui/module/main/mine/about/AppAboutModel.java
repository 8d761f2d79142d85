/*
 * Model for the about page; it adds nothing to BaseModel beyond taking its presenter.
 */
package com.calvoza.vastfit.ui.module.main.mine.about;

import com.calvoza.vastfit.ui.base.model.BaseModel;

public class AppAboutModel extends BaseModel<AppAboutContract.IAppAboutPresenter>
 implements AppAboutContract.IAppAboutModel {
    public AppAboutModel(AppAboutContract.IAppAboutPresenter presenter) {
        super(presenter);
    }
}
