/*
 * Presenter between the profile screen's view and MineModel. It chooses between the cached profile
 * and a server fetch, starts version checks and avatar uploads, and passes model results on to the
 * view. It also has two standalone helpers: one reads the installed app's version name and one
 * compares dotted version strings.
 */
package com.braviza.vastfit.ui.module.main.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.braviza.vastfit.R;
import com.braviza.vastfit.entity.AppVersionInfo;
import com.braviza.vastfit.entity.user.UserInfo;
import com.braviza.vastfit.ui.base.presenter.BasePresenter;
import com.braviza.vastfit.utils.Utils;

public class MinePresenter extends BasePresenter<MineContract.IMineView, MineModel> implements MineContract.IMinePresenter {

  private String headPath;

  MinePresenter(MineContract.IMineView view) {
    super(view);
  }

  @Override
  protected MineModel initModel() {
    return new MineModel(this);
  }

  /**
   *
   * @param isRefresh 是否强制请求后台，false：优先显示本地的用户信息
   */
  void getUserInfo(boolean isRefresh) {

    // A forced refresh always goes to the server; on failure the model still falls back to the
    // cached row.
    if (isRefresh) {
      getModel().getPersonInfo();
    } else {
      UserInfo userInfo = getModel().queryUserInfo();
      // 本地没有用户信息时请求后台；否则直接展示本地的个人信息
      if (userInfo == null) {
        getModel().getPersonInfo();
      } else {
        onGetPersonInfoResult(userInfo);
      }
    }
  }

  /**
   * 获取个人信息成功后显示个人信息
   * @param userInfo
   */
  @Override
  public void onGetPersonInfoResult(UserInfo userInfo) {
    // The model's error path can pass null when nothing is cached; the view is then left as it is.
    if (userInfo == null)return;

    getView().getPersonInfoSuccess(userInfo.getName(), userInfo.getHeadPath());
  }

  /**
   * 检查更新版本
   */
  void checkAppVersion(Context context) {
    String app_name = context.getString(R.string.app_name);
    // For a version name "1.2.3" this sends "V1.2.3".
    String app_version = "V" + Utils.getVersionName(context);
    getModel().checkAppVersion(app_name, app_version);
  }

  @Override
  public void onAppVersionInfoResult(AppVersionInfo info) {
    getView().dismissLoading();
    getView().showAppVersionInfo(info);
  }

  @Override
  public void uploadImageResult(String fileUrl) {
    getView().showUploadImageSuccess(fileUrl);
  }

  @Override
  public void onRequestFail(int code, boolean isLogout) {
    // Base handling runs first, then the view gets the same code and logout flag.
    super.onRequestFail(code, isLogout);
    getView().onApiRequestFail(code, isLogout);
  }

  /**
   * 将裁剪后的文件上传到服务器保存
   * @param headPath
   */
  void uploadHead(String headPath) {
    this.headPath = headPath;
    UserInfo userInfo = getModel().queryUserInfo();
    // Without a cached profile no upload starts: a profile fetch runs instead, and the upload must
    // be requested again afterwards.
    if (userInfo == null) {
      getModel().getPersonInfo();
      return;
    }
    getModel().upHeadPortrait(headPath);

  }

  /**
   * getAppVersion：获取当前本地apk的版本
   *
   * @param mContext
   * @return
   */
  public String getAppVersion(Context mContext) {
    //获取packagemanager的实例
    PackageManager packageManager = mContext.getPackageManager();
    //getPackageName()是当前应用的包名
    PackageInfo packInfo = null;
    try {
      packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    String version = packInfo.versionName;
    return version;
  }

  /**
   * isUpdate :判断 version 是否比 compareVersion 高
   *
   * @param version 要判断的版本号
   * @param compareVersion 用来比较的版本号
   * @return
   */
  public boolean isUpdate(String version, String compareVersion) {
    // An empty version never counts as newer; nothing is split.
    if ("".equals(version)) return false;
    String[] array = version.split("\\.");
    String[] data = compareVersion.split("\\.");

    // Parts missing from the shorter string count as 0, so "1.2" against "1.2.0" compares equal
    // and gives false.
    int maxLength = (array.length > data.length) ? array.length : data.length;

    for (int i = 0; i < maxLength; i++) {

      if ((array.length == i) && (data.length == i)) {
        return false;
      }

      int code;
      int compareCode;
      try {
        // Parts are compared as numbers, not text: "1.10" against "1.9" gives 1 = 1, then 10 > 9,
        // so true. A non-numeric part such as "V1" makes the method return false.
        code = i < array.length ? Integer.parseInt(array[i]) : 0;
        compareCode = i < data.length ? Integer.parseInt(data[i]) : 0;
      } catch (NumberFormatException e) {
        return false;
      }
      if (code > compareCode) {
        return true;
      }
      if (code < compareCode) {
        return false;
      }
    }
    // Every part was equal, so the version is not newer.
    return false;
  }
}
