/*
 * Declares the view, presenter and model roles of the sedentary reminder screen: the presenter
 * receives the loaded reminder and the view displays it.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.sitnotice;

import com.calvoza.vastfit.entity.device.SedentaryRemind;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface SitNoticeContract {

    interface ISitNoticeView extends BaseContract.IBaseView{
        void showRemind(SedentaryRemind remind);
    }

    interface ISitNoticePresenter extends BaseContract.IBasePresenter{
        void onRemindLoaded(SedentaryRemind remind);
    }

    interface ISitNoticeModel {

    }

}
