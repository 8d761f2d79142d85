/*
 * Declares empty view, presenter and model roles for the health habit page on top of the shared
 * base contract.
 */
package com.calvoza.vastfit.ui.module.main.health.habit;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface HealthHabitContract {
    interface IHealthHabitView extends BaseContract.IBaseView {

    }

    interface IHealthHabitPresenter extends BaseContract.IBasePresenter {

    }

    interface IHealthHabitModel {

    }
}
