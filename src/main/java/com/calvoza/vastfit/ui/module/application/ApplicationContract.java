/*
 * Pairs the alarm model type with a presenter that only inherits the base presenter methods.
 */
package com.calvoza.vastfit.ui.module.application;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface ApplicationContract {
    interface IApplicationModel{
    }
    interface IApplicationPresenter extends BaseContract.IBasePresenter {

    }
}
