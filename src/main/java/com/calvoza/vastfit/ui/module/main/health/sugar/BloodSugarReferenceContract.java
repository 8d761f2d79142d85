/*
 * Declares empty view, presenter and model interfaces for the reference screen; the view and
 * presenter extend the base contracts.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface BloodSugarReferenceContract {

    interface IBloodSugarReferenceView extends BaseContract.IBaseView {
    }

    interface IBloodSugarReferencePresenter extends BaseContract.IBasePresenter {

    }

    interface IBloodSugarReferenceModel {

    }
}
