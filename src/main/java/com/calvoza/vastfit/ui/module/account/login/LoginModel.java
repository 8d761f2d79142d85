/*
 * Sends the two login requests for the login screen and stores the returned credentials. login
 * hashes the password with MD5 and posts the account, the hash and a fixed client type; skipLogin
 * posts a device id to get a guest account. Both requests run on a new thread and deliver results
 * on the main thread. On success, the access token and user id go into UserManager and the
 * presenter is called back; an error code goes to the presenter's onStatusUpdated.
 */
package com.calvoza.vastfit.ui.module.account.login;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录接口：账号登录、游客登录
 */

public class LoginModel extends BaseModel<LoginContract.ILoginPresenter> implements LoginContract.ILoginModel {

    public LoginModel(LoginContract.ILoginPresenter presenter) {
        super(presenter);
    }

    /**
     * 用户登录
     *
     * @param phone          account
     * @param password       password
     */
    public void login(final String phone, final String password) {
        // The hash, not the typed password, is what gets sent and what is stored in UserManager
        // after success.
        String psw=MD5Utils.md5(password);
        Map<String, Object> map = new HashMap<>();
        // The map is serialised to JSON and sent as the request body; clientType is sent as the
        // string 2.
        map.put("account", phone);
        map.put("password", psw);
        map.put("clientType", "2");

        String json = JsonUtils.toJson(map);

        // Observing on the main thread lets the callbacks reach the presenter and view directly.
        baseApi.login(createJsonBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    public void saveResult(AccessInfo resultInfo) {
                        UserManager.getInstance().setAccessToken(resultInfo.getAccessToken());
                        UserManager.getInstance().setUserId(resultInfo.getUserId());
                        // Saves the entered account, which LoginFragment.initData later prefills.
                        UserManager.getInstance().setPhone(phone);
                        UserManager.getInstance().setPassword(psw);
                        getPresenter().onLoginSuccess();
                    }

                    @Override
                    public void errorCode(int code) {
                        getPresenter().onStatusUpdated(code, true);
                    }
                });
    }

    /**
     * 去登陆，生成游客账户
     *
     * @param imei
     */
    public void skipLogin(String imei) {
        Map<String, Object> map = new HashMap<>();
        map.put("appDeviceId", imei);

        String json = JsonUtils.toJson(map);

        baseApi.skipLogin(createJsonBody(json)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    public void saveResult(AccessInfo resultInfo) {
                        // A guest login saves only the token and user id; the stored account and
                        // password stay as they were.
                        UserManager.getInstance().setAccessToken(resultInfo.getAccessToken());
                        UserManager.getInstance().setUserId(resultInfo.getUserId());
                        getPresenter().onSkipLogin();
                    }

                    @Override
                    public void errorCode(int code) {
                        getPresenter().onStatusUpdated(code, true);
                    }
                });
    }
}
