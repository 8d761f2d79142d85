/*
 * Sets the roles of the mine screen. The presenter takes user info, head image and version data
 * through its handle methods and pushes values to show on the view, which MineFragment implements.
 * IMineModel declares nothing.
 */
package com.calvoza.vastfit.ui.module.main.mine;

import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface MineContract {

    interface IMineView extends BaseContract.IBaseView {
        void showUserInfo(String nickName, String result);

        void showHeadImage(String url);

        void showVersionInfo(AppVersionInfo versionInfo);
    }

    interface IMinePresenter extends BaseContract.IBasePresenter {
        void handleUserInfo(UserInfo data);

        void handleHeadImage(String data);

        void handleVersionInfo(AppVersionInfo data);
    }

    interface IMineModel {

    }
}
