/*
 * Loads, saves and pushes the signed-in user's profile for the person-info screen, reporting
 * results back to the presenter. Profile and head-image requests run on a new thread and deliver
 * results on the main thread, where the model writes the returned data into the local greenDAO
 * tables before calling the presenter. When a server call reports an error code, queryUserInfo
 * supplies the last locally stored profile instead. A saved profile is also encoded into a
 * user-info packet and sent over Bluetooth when a device is connected, and device answers arrive
 * as events on the main thread.
 */
package com.calvoza.vastfit.ui.module.account.verify.personinfo;

import android.text.TextUtils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.api.ApiConsumer;
import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.greendao.TargetInfoDao;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.data.greendao.UserInfoDao;
import com.calvoza.vastfit.entity.ResponseContent;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.JsonUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class PersonInfoModel extends BluetoothModel<PersonInfoContract.IPersonInfoPresenter>
        implements PersonInfoContract.IPersonInfoModel {
    /**
     * Captured at construction; each network method re-reads the token before its request, so a
     * refreshed token is picked up.
     */
    private String accessToken;
    /**
     * Read once at construction and used as the key for both the user row and the target row.
     */
    private long userId;
    private UserInfoDao userInfoDao;
    private String useName;
    /**
     * Read once at construction; fetchUserInfo uses it to find the unit setting row.
     */
    private long deviceId;

    public PersonInfoModel(PersonInfoContract.IPersonInfoPresenter presenter) {
        super(presenter);
        accessToken= UserManager.getInstance().getAccessToken();
        userId = UserManager.getInstance().getUserId();
        userInfoDao = daoSession.getUserInfoDao();
        deviceId = DeviceManager.getInstance().getDeviceId();
        useName= Application.getInstance().getApplicationContext().getString(R.string.app_name);
    }


    /**
     * Only answers with command 102 are logged, together with their success flag; every other
     * device answer is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getCommand() == 102)
            Logger.d("发送用户信息:" + event.isSuccess());
    }

    /**
     * Hands the presenter the stored unit setting, possibly null, before the request starts, so
     * the unit getters have a value by the time the profile arrives.
     */
    public void fetchUserInfo() {
        accessToken = UserManager.getInstance().getAccessToken();
        AbstractDao unitSettingDao = daoSession.getUnitSettingDao();
        WhereCondition deviceIdCondition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() returns null when no row matches and throws when more than one does.
        UnitSetting unitSetting = (UnitSetting) unitSettingDao.queryBuilder().where(deviceIdCondition).unique();
        getPresenter().saveUnitSetting(unitSetting);
        baseApi.getUserInfo(accessToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfo>(this) {
                    @Override
                    public void saveResult(UserInfo userInfo) {
                        // An empty server name, or one equal to HFit, is replaced by the app name
                        // before the profile is stored.
                        if(TextUtils.isEmpty(userInfo.getName())||userInfo.getName().equals("HFit")){
                            userInfo.setName(useName);
                        }
                        userInfoDao.insertOrReplace(userInfo);

                        AbstractDao targetInfoDao = daoSession.getTargetInfoDao();
                        WhereCondition userIdCondition = TargetInfoDao.Properties.UserId.eq(userId);
                        TargetInfo targetInfo = (TargetInfo) targetInfoDao.queryBuilder().where(userIdCondition).unique();
                        // An existing target row keeps its own step number; only a new row takes
                        // targetSteps from the server, and Integer.valueOf throws if that string
                        // is not numeric.
                        if(targetInfo==null){
                            targetInfo = new TargetInfo();
                            targetInfo.setStepNumber(Integer.valueOf(userInfo.getTargetSteps()));
                        }
                        // The user id is set in both cases so the row stays keyed to the current
                        // user.
                        targetInfo.setUserId(userId);
                        targetInfoDao.insertOrReplace(targetInfo);
                        getPresenter().saveUserInfo(userInfo);
                    }

                    @Override
                    public void errorCode(int code) {
                        // On an error code the presenter still gets a profile, the locally stored
                        // one, which is null if nothing was saved before.
                        super.errorCode(code);
                        UserInfo userInfo = queryUserInfo();
                        getPresenter().saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * Posts the whole profile as JSON; the local table is updated only after the server accepts
     * it, so a rejected save leaves the stored profile unchanged.
     */
    public void saveUserInfo(final UserInfo userInfo) {
        accessToken = UserManager.getInstance().getAccessToken();
        final String content=JsonUtils.toJson(userInfo);
        baseApi.keepUserInfo(accessToken,createJsonBody(content))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this){

                    @Override
                    public void errorCode(int code) {
                        super.errorCode(code);
                        UserInfo userInfo = queryUserInfo();
                        getPresenter().saveUserInfo(userInfo);
                    }

                    @Override
                    public void saveResult(Object o) {
                        // loadUserInfo redisplays the profile the presenter already holds, not the
                        // userInfo passed here.
                        getPresenter().loadUserInfo();
                        userInfoDao.insertOrReplace(userInfo);
                        // The packet goes out only while a device is connected; otherwise nothing
                        // is sent to the device.
                        if(isDeviceConnected()){
                            sendUserInfoToDevice(userInfo);
                        }
                    }
                });
    }

    private UserInfo queryUserInfo() {
        // Clearing the session's identity scope makes the query read the row from the database
        // instead of returning a cached entity that may hold unsaved edits.
        daoSession.clear();
        WhereCondition userIdCondition = UserInfoDao.Properties.UserId.eq(userId);
        return userInfoDao.queryBuilder().where(userIdCondition).unique();
    }

    /**
     * Age is the current year minus the birth year stored in getAge; weight is cut at its decimal
     * point, so "72.5" becomes 72 with no rounding. Every field is parsed as an integer, so a null
     * or non-numeric value throws before anything is sent.
     */
    public final void sendUserInfoToDevice(UserInfo userInfo) {
        String birthYear=userInfo.getAge();
        String currentDateYear=DateUtils.getCurrentDate("yyyy");
        int age = Integer.parseInt(currentDateYear) - Integer.valueOf(birthYear);

        String decimalStr=userInfo.getWeight();
        String inStr=".";
        int i=decimalStr.indexOf(inStr);
        if(i!=-1){
            decimalStr=decimalStr.substring(0,i);
        }

        byte[] content= ProtocolAppToDevice.buildUserInfo(Integer.parseInt(userInfo.getGender()), Integer.valueOf(userInfo.getHeight()), age, Integer.valueOf(decimalStr),Integer.valueOf(userInfo.getStepLength()),0);
        bleManager.sendData(getConnectedDevice(),content);
    }



    /**
     * Uploads the image file as the multipart part named file. The first stage reports the
     * returned fileUrl to the presenter, then handleUploadResult on a new thread stores it and
     * re-posts the profile, and a successful save ends with onViewReady on the main thread.
     */
    public void uploadHeadImg(String headImgPath) {
        accessToken = UserManager.getInstance().getAccessToken();
        File file = new File(headImgPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("form-data"), file);
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        baseApi.uploadHeaderImg(accessToken,multipartFile).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ApiConsumer<Map<String, String>>() {
                    @Override
                    public void result(Map<String, String> map) {
                        String nickName=map.get("fileUrl");
                        getPresenter().saveNickname(nickName);
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(responseContent -> handleUploadResult(responseContent))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>(this){
                    @Override
                    public void saveResult(String s) {
                        getPresenter().onViewReady();
                    }
                });
    }

    /**
     * For code 0 it reads fileUrl from the response data, writes it as the head path of the local
     * profile (creating one for userId if none exists) only when it differs from the stored path,
     * and returns the keepUserInfo request. Any other code becomes a single ResponseContent with
     * the same code and message, so the downstream observer sees the failure.
     */
    public final ObservableSource handleUploadResult(ResponseContent responseContent) throws Exception {
        if(responseContent.getCode()==0){
            Map<String,String> map=(Map<String, String>) responseContent.getData();
            String nickName=map.get("fileUrl");

            UserInfo userInfo = queryUserInfo();
            if(userInfo==null){
                userInfo=new UserInfo();
                userInfo.setUserId(userId);
            }

            String oldNickName=userInfo.getHeadPath();
            if(!TextUtils.isEmpty(oldNickName)&&oldNickName.equals(nickName)){

            }else {
                userInfo.setHeadPath(nickName);
                userInfoDao.insertOrReplace(userInfo);
            }

            String content=JsonUtils.toJson(userInfo);
            // The JSON is built after the head path update, so the server receives the new URL.
            return baseApi.keepUserInfo(accessToken,createJsonBody(content));

        }
        return Observable.just(new ResponseContent(responseContent.getCode(), responseContent.getMsg()));
    }
}
