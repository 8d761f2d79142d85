/*
 * Presenter for the about page: createModel pairs it with a new AppAboutModel, and the fragment
 * builds it through createPresenter.
 */
package com.calvoza.vastfit.ui.module.main.mine.about;

import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

public class AppAboutPresenter extends BasePresenter<AppAboutContract.IAppAboutView,AppAboutModel>
 implements AppAboutContract.IAppAboutPresenter {
    public AppAboutPresenter(AppAboutContract.IAppAboutView view) {
        super(view);
    }

    @Override
    public AppAboutModel createModel() {
        return new AppAboutModel(this);
    }
}
