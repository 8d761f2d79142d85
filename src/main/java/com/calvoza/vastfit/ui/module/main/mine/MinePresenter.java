/*
 * Links the "mine" view to MineModel. It checks the local store before going to the network, and
 * hands results from the model to the view. headPath holds an image chosen before any user record
 * existed. The next non-null handleUserInfo call consumes it, so the upload always runs after user
 * info is loaded.
 */
package com.calvoza.vastfit.ui.module.main.mine;

import android.content.Context;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.utils.Utils;

public class MinePresenter extends BasePresenter<MineContract.IMineView, MineModel>
        implements MineContract.IMinePresenter {
    /**
     * Pending upload path; null means nothing is waiting.
     */
    private String headPath;
    public MinePresenter(MineContract.IMineView view) {
        super(view);
    }

    @Override
    public MineModel createModel() {
        return new MineModel(this);
    }

    @Override
    public void handleHeadImage(String path) {
        getView().showHeadImage(path);
    }

    @Override
    public void handleVersionInfo(AppVersionInfo appVersionInfo){
        getView().dismissLoadingDialog();
        getView().showVersionInfo(appVersionInfo);
    }

    @Override
    public void onStatusUpdated(int code, boolean showToast) {
        super.onStatusUpdated(code, showToast);
    }

    @Override
    public void handleUserInfo(UserInfo userInfo) {
        // A null record leaves headPath set, so the upload waits for the next non-null record.
        if(userInfo == null){
            return;
        }
        getView().showUserInfo(userInfo.getName(),userInfo.getHeadPath());
        if(headPath != null){
            String pendingPath = headPath;
            // Cleared before uploading so that a second handleUserInfo call does not upload the
            // same image again.
            headPath = null;
            getModel().uploadHeadImg(pendingPath);
        }
    }

    public void checkVersion(Context context){
        String appName = context.getString(R.string.app_name);
        // For example, a version name of 1.2.0 is sent as V1.2.0.
        String versionName = "V"+Utils.getAppVersionName(context);
        getModel().checkAppVersion(appName,versionName);
    }

    /**
     * Uses the stored record when one exists; otherwise fetchUserInfo delivers the result later
     * through handleUserInfo.
     */
    public void refreshUserInfo(){
        UserInfo userInfo = getModel().loadUserInfo();
        if(userInfo == null){
            getModel().fetchUserInfo();
        }else{
            handleUserInfo(userInfo);
        }
    }

    /**
     * Without a local record, this fetches user info first. The image is uploaded once the
     * user info arrives.
     */
    public void uploadHead(String path){
        // Set first so that handleUserInfo can pick it up once fetchUserInfo completes.
        this.headPath = path;
        UserInfo userInfo = getModel().loadUserInfo();
        if(userInfo == null){
            getModel().fetchUserInfo();
        }else{
            // Cleared because the upload starts right away and nothing remains pending.
            this.headPath = null;
            getModel().uploadHeadImg(path);
        }

    }

}
