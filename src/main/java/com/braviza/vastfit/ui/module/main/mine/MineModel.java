/*
 * Data layer for the profile screen, reporting every result back to the presenter supplied by
 * BaseModel. It fetches the user's profile from the server and caches it in the local user table,
 * keeps one daily step target row per user, checks the app version, and uploads a new avatar
 * before saving the updated profile. Each request runs on a new thread and delivers its callbacks
 * on the main thread. userId and the upload's access token are read once, at construction.
 */
package com.braviza.vastfit.ui.module.main.mine;

import android.text.TextUtils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.api.ApiConsumer;
import com.braviza.vastfit.api.ApiObserver;
import com.braviza.vastfit.data.greendao.TargetInfoDao;
import com.braviza.vastfit.data.greendao.UserInfoDao;
import com.braviza.vastfit.entity.AppVersionInfo;
import com.braviza.vastfit.entity.ResponseContent;
import com.braviza.vastfit.entity.device.TargetInfo;
import com.braviza.vastfit.entity.user.UserInfo;
import com.braviza.vastfit.manager.UserManager;
import com.braviza.vastfit.ui.base.model.BaseModel;
import com.braviza.vastfit.ui.module.application.VastfitApplication;
import com.braviza.vastfit.utils.JsonUtils;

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

public class MineModel extends BaseModel<MineContract.IMinePresenter> implements MineContract.IMineModel {

  /**
   * Captured once from UserManager; both cached profile lookups and step target rows are keyed by
   * it.
   */
  private long userId;
  /**
   * The app's name from resources, used as the display name when the server returns an empty one.
   */
  private String useName;
  /**
   * Only upHeadPortrait uses this copy; getPersonInfo and checkAppVersion read the token again on
   * each call.
   */
  private String accessToken;
  private UserInfoDao userInfoDao;
  private TargetInfoDao targetInfoDao;

  MineModel(MineContract.IMinePresenter presenter) {
    super(presenter);
    userId = UserManager.getInstance().getUserId();
    // daoSession comes from the base class.
    userInfoDao = daoSession.getUserInfoDao();
    targetInfoDao = daoSession.getTargetInfoDao();

    useName = VastfitApplication.getAppInstance().getApplicationContext().getString(R.string.app_name);
    accessToken = UserManager.getInstance().getAccessToken();
  }

  /**
   * 请求接口获取用户信息
   */
  @Override
  public void getPersonInfo() {
    // Because observeOn switches to the main thread, the database writes in saveResult also run on
    // the main thread.
    baseApi.getUserInfo(UserManager.getInstance().getAccessToken()).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiObserver<UserInfo>(this) {
          @Override
          protected void saveResult(UserInfo result) {

            // The fallback name is set before caching, so both the stored row and the view get the
            // app name instead of an empty one.
            if (TextUtils.isEmpty(result.getName())) {
              result.setName(useName);
            }
            userInfoDao.insertOrReplace(result);
            // The server's step target overwrites this user's local target row on every successful
            // fetch.
            updateTargetStep(Integer.valueOf(result.getTargetSteps()));

            getPresenter().onGetPersonInfoResult(result);
          }

          @Override
          protected void errorCode(int errorCode) {
            // On failure the cached row is shown instead. It may be null, which the presenter
            // ignores. A step target of 10000 is stored only when none exists yet.
            super.errorCode(errorCode);

            UserInfo userInfo = queryUserInfo();
            getPresenter().onGetPersonInfoResult(userInfo);

            if (targetInfoDao.queryBuilder().where(TargetInfoDao.Properties.UserId.eq(userId)).unique() == null) {
              updateTargetStep(10000);
            }
          }
        });
  }

  /**
   * 检查app 的版本
   *
   * @param app_name
   * @param app_version
   */
  @Override
  public void checkAppVersion(String app_name, String app_version) {
    baseApi.checkAppVersion(UserManager.getInstance().getAccessToken(), app_name, app_version, 2)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiObserver<AppVersionInfo>(this) {
          @Override
          protected void saveResult(AppVersionInfo result) {
            getPresenter().onAppVersionInfoResult(result);
          }

          @Override
          protected void errorCode(int errorCode) {
            // Only code 4001 is reported with isLogout true; any other code goes through as a
            // plain failure. Unlike getPersonInfo, super.errorCode is not called here.
            if (errorCode == 4001) {
              getPresenter().onRequestFail(errorCode, true);
            } else {
              getPresenter().onRequestFail(errorCode, false);
            }
          }
        });
  }

  /**
   * 将用户的每日目标步数保存到本地数据库中
   *
   * @param targetStep
   */
  private void updateTargetStep(int targetStep) {
    // Upsert for this user's target; greenDAO's unique() returns null when no row matches and
    // throws if more than one does.
    WhereCondition whereCondition = TargetInfoDao.Properties.UserId.eq(userId);
    TargetInfo target = targetInfoDao.queryBuilder().where(whereCondition).unique();
    // A new row carries only userId and the step count; an existing row keeps its key, so
    // insertOrReplace overwrites it in place.
    if (target == null) {
      target = new TargetInfo();
      target.setUserId(userId);
    }

    target.setStepNumber(targetStep);
    targetInfoDao.insertOrReplace(target);
  }

  /**
   * 查询本地保存的用户信息
   *
   * @return 用户信息
   */
  UserInfo queryUserInfo() {
    // Returns null when no profile has been cached for this user.
    WhereCondition condition = UserInfoDao.Properties.UserId.eq(userId);
    return userInfoDao.queryBuilder().where(condition).unique();
  }

  /**
   * 上传头像图片到服务器，并保存新的用户信息
   */
  @Override
  public void upHeadPortrait(String headPath) {
    //file item (post)
    File file = new File(headPath);

    RequestBody csFile = RequestBody.create(MediaType.parse("form-data"), file);
    // The whole file is sent as a multipart part named "file", with the file's own name as the
    // filename.
    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), csFile);

    // Chain: upload the image, tell the presenter the new URL on the main thread, then move to a
    // new thread, store the URL locally, post the full profile, and report the final result on the
    // main thread.
    baseApi.uploadHeaderImg(accessToken, body).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new ApiConsumer<Map<String, String>>() {
          @Override
          public void result(Map<String, String> entity) {
            String fileUrl = entity.get("fileUrl");
            getPresenter().uploadImageResult(fileUrl);
          }
        })
        .observeOn(Schedulers.newThread())
        .flatMap(new Function<ResponseContent<Map<String, String>>, ObservableSource<ResponseContent<String>>>() {
          @Override
          public ObservableSource<ResponseContent<String>> apply(ResponseContent<Map<String, String>> content) throws Exception {
            // Code 0 is the only value treated as a successful upload.
            if (content.getCode() == 0) {
              String fileUrl = content.getData().get("fileUrl");

              UserInfo userInfo = queryUserInfo();
              // With no cached profile, a new row is built holding just userId and the new head
              // path, and that row is what gets posted.
              if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.setUserId(userId);
              }

              String headPath = userInfo.getHeadPath();
              // The local row is written only when the URL changed, but the profile is posted to
              // the server either way.
              if (TextUtils.isEmpty(headPath) || !headPath.equals(fileUrl)){
                userInfo.setHeadPath(fileUrl);
                userInfoDao.insertOrReplace(userInfo);
              }
              String print = JsonUtils.classToJson(userInfo);
              return baseApi.keepUserInfo(accessToken, getBody(print));
            } else {
              // Passes the server's code and message on as a ResponseContent<String>, so the chain
              // keeps one type and the final observer receives the failure.
              return Observable.just(new ResponseContent<String>(content.getCode(), content.getMsg()));
            }
          }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiObserver<String>(this) {
          // Success is reported only after the profile save call returns, not after the image
          // upload alone.
          @Override
          protected void saveResult(String result) {
            getPresenter().onRequestSuccess();
          }
        });
  }
}
