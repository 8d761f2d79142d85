/*
 * Sets out the contract for the personal-info screen: the presenter loads and saves user info, the
 * nickname and unit settings, and the view shows the loaded info, messages and save success. The
 * model interface declares no methods.
 */
package com.calvoza.vastfit.ui.module.account.verify.personinfo;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface PersonInfoContract {
    interface IPersonInfoView extends BaseContract.IBaseView{
        void showMessage(String message);

        void showUserInfo(UserInfo userInfo);

        void showSaveSuccess();
    }

    interface IPersonInfoPresenter extends BaseContract.IBasePresenter {
        void loadUserInfo();

        void saveUserInfo(UserInfo userInfo);

        void saveNickname(String nickName);

        void saveUnitSetting(UnitSetting unitSetting);
    }

    interface IPersonInfoModel{

    }
}
