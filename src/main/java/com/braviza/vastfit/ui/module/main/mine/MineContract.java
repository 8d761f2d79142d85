/*
 * Groups the model, presenter and view interfaces of the profile screen in MVP style. Model
 * methods return void, so any result must reach the presenter through its result callbacks, and
 * the view interface takes the display side, with nickname and head URL already split out of
 * UserInfo.
 */
package com.braviza.vastfit.ui.module.main.mine;

import com.braviza.vastfit.entity.AppVersionInfo;
import com.braviza.vastfit.entity.user.UserInfo;
import com.braviza.vastfit.ui.base.contract.BaseContract;

public interface MineContract {

    interface IMineModel {

        void getPersonInfo();

        void checkAppVersion(String version, String model);

        void upHeadPortrait(String fileName);
    }

    interface IMinePresenter extends BaseContract.IBasePresenter{

        void onGetPersonInfoResult(UserInfo userInfo);

        void onAppVersionInfoResult(AppVersionInfo info);

        void uploadImageResult(String imageUrl);

    }

    interface IMineView extends BaseContract.IBaseView{

        void getPersonInfoSuccess(String nickName, String headUrl);

        void showAppVersionInfo(AppVersionInfo info);

        void showUploadImageSuccess(String imageUrl);

    }
}
