/*
 * Declares the roles of the unit settings screen: the presenter receives a stored UnitSetting, and
 * the view shows it as checked buttons.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.unit;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface UnitSettingContract {

    interface IUnitSettingView extends BaseContract.IBaseView{

        public void showUnitSetting(UnitSetting unitSetting);

    }
    /**
     * Has no members; UnitSettingModel implements it only as a marker.
     */
    interface IUnitSettingModel {
    }
    interface IUnitSettingPresenter extends BaseContract.IBasePresenter{

        public  void updateUnitSetting(UnitSetting unitSetting);

    }
}
