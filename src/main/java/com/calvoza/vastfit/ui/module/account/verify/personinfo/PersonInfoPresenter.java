/*
 * Mediates the person-info screen: it shows loading dialogs, passes load, save and upload requests
 * to PersonInfoModel, and receives results through the contract callbacks. It caches the last
 * profile the model delivered, the chosen head image path and the unit setting, and the cached
 * profile decides whether a head image upload runs at once or waits until a profile arrives.
 */
package com.calvoza.vastfit.ui.module.account.verify.personinfo;

import android.text.TextUtils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

public class PersonInfoPresenter extends BasePresenter<PersonInfoContract.IPersonInfoView, PersonInfoModel>
        implements PersonInfoContract.IPersonInfoPresenter {

    /**
     * Null until the model first delivers a non-null profile; updateHeadPath checks it to decide
     * whether to upload now.
     */
    private UserInfo userInfo;
    private String headPath;
    private UnitSetting unitSetting;

    public PersonInfoPresenter(PersonInfoContract.IPersonInfoView view) {
        super(view);
    }

    @Override
    public void saveUserInfo(UserInfo userInfo){
        // The dialog is dismissed before the null check, so a load with no stored profile still
        // ends the loading state.
        getView().dismissLoadingDialog();
        if(userInfo==null){
            return;
        }
        String nickName=userInfo.getHeadPath();
        // The upload runs only when no profile had been loaded yet and the user has picked an
        // image. This completes an upload that updateHeadPath deferred.
        if(this.userInfo==null&&!TextUtils.isEmpty(headPath)){
            getModel().uploadHeadImg(headPath);
        }
        this.userInfo=userInfo;
        getView().showUserInfo(userInfo);
    }

    public void saveUserInfo2(UserInfo userInfo){
        getView().showLoadingDialogRes(R.string.loading);
        getModel().saveUserInfo(userInfo);
    }

    @Override
    public void saveNickname(String nickName) {
        getView().showMessage(nickName);
    }

    @Override
    public void loadUserInfo() {
        getView().dismissLoadingDialog();
        getView().showUserInfo(userInfo);
        getView().showSaveSuccess();
    }

    public void loadUserInfo2(){
        getView().showLoadingDialogRes(R.string.loading);
        getModel().fetchUserInfo();
    }

    /**
     * With no profile yet it fetches one first, and saveUserInfo starts the upload once that
     * profile arrives.
     */
    public void updateHeadPath(String headPath) {
        this.headPath=headPath;
        if(userInfo==null){
            getModel().fetchUserInfo();
        }else {
            getModel().uploadHeadImg(headPath);
        }
    }

    @Override
    public PersonInfoModel createModel() {
        return new PersonInfoModel(this);
    }

    @Override
    public void saveUnitSetting(UnitSetting unitSetting){
        // A missing row becomes a default UnitSetting, so the getters below never see null once
        // this has run.
        if(unitSetting==null){
            unitSetting=new UnitSetting();
        }
        this.unitSetting=unitSetting;
    }

    /**
     * Height reads the distance unit field. Both getters need saveUnitSetting to have run first,
     * which fetchUserInfo triggers.
     */
    public int getHeightUnit(){
        return unitSetting.getDistanceUnit();
    }

    public int getWeightUnit(){
        return unitSetting.getWeightUnit();
    }
}
