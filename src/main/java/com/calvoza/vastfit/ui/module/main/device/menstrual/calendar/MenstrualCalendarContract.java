/*
 * Declares the presenter, model and view roles for the period-calendar screen, all empty
 * extensions of the shared base contract.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.calendar;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface MenstrualCalendarContract {

    interface IFemaleHealthPresenter extends BaseContract.IBasePresenter {

    }

    interface IFemaleHealthModel {

    }

    interface IFemaleHealthView extends BaseContract.IBaseView {

    }

}
