/*
 * Ties the menstrual cycle screen's roles together: the presenter is handed loaded cycle info, and
 * the view is told whether the feature is switched on.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual;

import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface MenstrualCycleContract {

    interface IMenstrualCycleModel{

    }


    interface IMenstrualCyclePresenter extends BaseContract.IBasePresenter {
        void loadCycleInfo(MenstrualCycleInfo cycleInfo);
    }


    interface IMenstrualCycleView extends BaseContract.IBaseView {
        void setMenstrualEnabled(int enabled);
    }
}
