/*
 * Keeps the "mine" screen's user data in step between the backend API and the local greenDAO
 * store, and reports results to the presenter. Each network call subscribes on a new thread and
 * delivers on the main thread. Fetching user info saves the server copy, sets the step target from
 * it and passes it on; on failure it falls back to the stored record. Uploading a head image posts
 * the file, shows the returned URL, stores it locally and then sends the whole user record back to
 * the server.
 */
package com.calvoza.vastfit.ui.module.main.mine;

import android.text.TextUtils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.api.ApiConsumer;
import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.greendao.TargetInfoDao;
import com.calvoza.vastfit.data.greendao.UserInfoDao;
import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.entity.ResponseContent;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Model for the "mine" screen. The user id and display name are read once at construction; the
 * cached token is read again at the start of each head image upload.
 */
public class MineModel extends BaseModel<MineContract.IMinePresenter>
        implements MineContract.IMineModel {
    /**
     * Key for every local user and target lookup, and the id written into any user or target
     * record this class creates.
     */
    private long userId ;
    private UserInfoDao userInfoDao;
    private TargetInfoDao targetInfoDao;
    /**
     * Name put into a fetched user record whose name is empty or equals the specific literal
     * checked in fetchUserInfo.
     */
    private String useName ;
    /**
     * Used by both requests of uploadHeadImg, including the keepUserInfo call inside its flatMap;
     * the other calls read the token fresh from UserManager instead.
     */
    private String accessToken ;
    public MineModel(MineContract.IMinePresenter presenter) {
        super(presenter);
        userId = UserManager.getInstance().getUserId();
        userInfoDao = daoSession.getUserInfoDao();
        targetInfoDao = daoSession.getTargetInfoDao();
        useName = Application.getInstance().getApplicationContext().getString(R.string.app_name);
        accessToken = UserManager.getInstance().getAccessToken();
    }


    /**
     * Sends the app name, a "V"-prefixed version string and the constant 2, and passes a
     * successful result to handleVersionInfo.
     */
    public void checkAppVersion(String name,String versionName) {
        baseApi.checkAppVersion(UserManager.getInstance().getAccessToken(),name,versionName
                ,2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AppVersionInfo>(this) {
                    @Override
                    public void saveResult(AppVersionInfo appVersionInfo) {
                        getPresenter().handleVersionInfo(appVersionInfo);
                    }

                    @Override
                    public void errorCode(int errorCode) {
                        // Error code 4001 is dropped silently. Every other code goes to
                        // onStatusUpdated with showToast set to true.
                        if(errorCode != 4001){
                            getPresenter().onStatusUpdated(errorCode,true);
                        }
                    }
                });
    }

    /**
     * Server-first load: a success replaces the local record, and a failure falls back to whatever
     * is stored.
     */
    public void fetchUserInfo() {
        baseApi.getUserInfo(UserManager.getInstance().getAccessToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfo>(this) {
                    @Override
                    public void saveResult(UserInfo userInfo) {
                        // For example, an empty name becomes the app name, while any other
                        // non-empty name is kept.
                        if(TextUtils.isEmpty(userInfo.getName()) || userInfo.getName().equals("HFit")){
                            userInfo.setName(useName);
                        }
                        // Stored so that later loadUserInfo calls, such as those from
                        // refreshUserInfo or uploadHead, find a record without a network call.
                        userInfoDao.insertOrReplace(userInfo);
                        // Integer.valueOf throws NumberFormatException if getTargetSteps() is not a decimal
                        // integer, and the presenter is then never called.
                        updateTargetInfo(Integer.valueOf(userInfo.getTargetSteps()));
                        // The presenter shows the data and then starts any head upload that was
                        // waiting for this record.
                        getPresenter().handleUserInfo(userInfo);
                    }

                    @Override
                    public void errorCode(int errorCode) {
                        super.errorCode(errorCode);
                        // May be null when nothing is stored; handleUserInfo then returns without
                        // touching the view.
                        UserInfo userInfo = loadUserInfo();
                        getPresenter().handleUserInfo(userInfo);
                        // Writes the 10000-step default only when this user has no target record,
                        // so a target saved earlier survives a failed fetch.
                        if (targetInfoDao.queryBuilder().where(TargetInfoDao.Properties.UserId.eq(userId)).unique() == null) {
                            updateTargetInfo(10000);
                        }
                    }
                });
    }

    /**
     * Runs the query synchronously on the calling thread; greenDAO's unique() gives null when no
     * row matches and throws if more than one row does.
     */
    public UserInfo loadUserInfo() {
        WhereCondition queryWhere = UserInfoDao
                .Properties.UserId.eq(userId);
        UserInfo userInfo = userInfoDao.queryBuilder()
                .where(queryWhere).unique();
        return userInfo;
    }

    public void uploadHeadImg(String path) {
        // Reloaded here so the upload and the later keepUserInfo call both use the current token.
        accessToken = UserManager.getInstance().getAccessToken();
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("form-data"), file);
        // Sends the file under form field "file", named after the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
        baseApi.uploadHeaderImg(accessToken,body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ApiConsumer<Map<String ,String>>(){
                    @Override
                    public void result(Map<String, String> bean) {
                        // Passes the returned URL to the presenter on the main thread, before the
                        // local record is updated.
                        String fileUrl = bean.get("fileUrl");
                        getPresenter().handleHeadImage(fileUrl);
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<ResponseContent, ObservableSource<ResponseContent<Object>>>() {
                    @Override
                    public ObservableSource<ResponseContent<Object>> apply(ResponseContent responseContent) throws Exception {
                        // Only code 0 leads to the local save and the server sync; any other code
                        // becomes a new ResponseContent with the same code and message, so the
                        // final observer still gets the failure.
                        if(responseContent.getCode() == 0){
                            Map<String ,String> map = (Map<String, String>) responseContent.getData();
                            String fileUrl = map.get("fileUrl");
                            UserInfo userInfo = loadUserInfo();
                            // Without a stored record, a new one holding only the user id and the
                            // head path is saved and sent to the server.
                            if(userInfo == null){
                                userInfo = new UserInfo();
                                userInfo.setUserId(userId);
                            }
                            // The local write is skipped only when the stored path is non-empty
                            // and equal to the new URL; for example, a null old path with any new
                            // URL is written.
                            String oldFileUrl = userInfo.getHeadPath();
                            //当地址变化时，更新数据
                            if(!TextUtils.isEmpty(oldFileUrl) && oldFileUrl.equals(fileUrl)){
                                //do nothing
                            }else{
                                userInfo.setHeadPath(fileUrl);
                                userInfoDao.insertOrReplace(userInfo);
                            }
                            // The record is serialized and sent whether or not the local write
                            // happened.
                            String json = JsonUtils.toJson(userInfo);
                            return baseApi.keepUserInfo(accessToken,createJsonBody(json));
                        }
                        return Observable.just(new ResponseContent(responseContent.getCode(),responseContent.getMsg()));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void saveResult(Object s) {
                        // Reached only after keepUserInfo succeeds.
                        getPresenter().onViewReady();
                    }
                });
    }

    /**
     * Upserts the single target record for userId and overwrites only its step number. For
     * example, with an existing record and target 8000, the step number becomes 8000 and the other
     * fields are kept.
     */
    public final void updateTargetInfo(int target){
        WhereCondition targetVerify = TargetInfoDao.Properties.UserId.eq(userId);
        TargetInfo targetInfo = targetInfoDao.queryBuilder()
                .where(targetVerify).unique();
        if(targetInfo == null){
            targetInfo = new TargetInfo();
            targetInfo.setUserId(userId);
        }
        targetInfo.setStepNumber(target);
        targetInfoDao.insertOrReplace(targetInfo);
    }
}
