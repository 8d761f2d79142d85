/*
 * Sends the two login requests to the backend and stores the returned session. login posts the
 * account with an MD5-hashed password, and skipLogin posts only a device id. Each request runs on
 * a new thread and delivers its result on the main thread. There, success saves the token and user
 * id in UserManager before calling the presenter back, and an error code goes to the presenter's
 * onRequestFail.
 */
package com.braviza.vastfit.ui.module.account.login;

import com.braviza.vastfit.api.ApiObserver;
import com.braviza.vastfit.entity.user.AccessInfo;
import com.braviza.vastfit.manager.UserManager;
import com.braviza.vastfit.ui.base.model.BaseModel;
import com.braviza.vastfit.utils.JsonUtils;
import com.braviza.vastfit.utils.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BaseModel<LoginContract.ILoginPresenter> implements LoginContract.ILoginModel {
    LoginModel(LoginContract.ILoginPresenter presenter) {
        super(presenter);
    }

    @Override
    public void login(String account, String password) {
        // The password is hashed once here, and that same hash is both sent and later saved.
        String psw = MD5Utils.stringToMD5(password);
        // Map keys become the JSON field names of the request body.
        Map<String,Object> map = new HashMap<>();
        map.put("account",account);
        map.put("password",psw);
        map.put("clientType","2");
        String jsonData = JsonUtils.mapToJson(map);
        baseApi.login(getBody(jsonData))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo accessInfo) {
                        // Session values are saved before loginSuccessResult so the next screen
                        // finds them; the saved account is what LoginFragment.initData prefills.
                        UserManager.getInstance().setAccessToken(accessInfo.getToken());
                        UserManager.getInstance().setUserId(accessInfo.getUserId());
                        UserManager.getInstance().setAccount(account);
                        UserManager.getInstance().setPassword(psw);
                        getPresenter().loginSuccessResult();
                    }

                    @Override
                    protected void errorCode(int code) {
                        getPresenter().onRequestFail(code,true);
                    }


                });

    }

    @Override
    public void skipLogin(String appImei) {
        Map<String,Object> map = new HashMap<>();
        map.put("appDeviceId",appImei);
        String jsonData = JsonUtils.mapToJson(map);
        baseApi.skipLogin(getBody(jsonData))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo accessInfo) {
                        // Skip login saves only the token and user id; the stored account and
                        // password keep their previous values.
                        UserManager.getInstance().setAccessToken(accessInfo.getToken());
                        UserManager.getInstance().setUserId(accessInfo.getUserId());
                        getPresenter().skipLoginSuccessResult();
                    }

                    @Override
                    protected void errorCode(int code) {
                        getPresenter().onRequestFail(code,true);
                    }
                });
    }

}
