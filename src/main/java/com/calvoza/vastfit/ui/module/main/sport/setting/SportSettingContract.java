/*
 * Groups the presenter, model and view interfaces for the sport settings screen; none adds members
 * beyond the base contract it extends.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface SportSettingContract {
    //Presenter的操作接口
    interface ISportSettingPresenter extends BaseContract.IBasePresenter {

    }

    //Model的操作接口
    interface ISportSettingModel {

    }

    //View的操作接口
    interface ISportSettingView extends BaseContract.IBaseView {

    }
}
