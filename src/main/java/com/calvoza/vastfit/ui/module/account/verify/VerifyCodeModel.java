/*
 * Sends verification-code and registration requests for the verify page and reports the results to
 * its presenter. Both register methods MD5-hash the password and post it as JSON. On a response
 * code of 0 they chain a login with the same account and hash; any other code is passed on as a
 * new ResponseContent with that code and message. Requests run on a new thread and results arrive
 * on the main thread. There, a success stores the account, token, user id and hashed password in
 * UserManager before onRegistered, and an error goes to onStatusUpdated.
 */
package com.calvoza.vastfit.ui.module.account.verify;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.entity.ResponseContent;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeModel extends BaseModel<VerifyCodeContract.IVerifyCodePresenter> implements VerifyCodeContract.IVerifyCodeModel {

    public VerifyCodeModel(VerifyCodeContract.IVerifyCodePresenter presenter) {
        super(presenter);
    }

    /**
     * 使用手机号注册
     */
    @Override
    public void registerByPhone(String appIMEi, String area, String areaCode, String code, String password, String phone) {

        // The hash, not the typed password, is sent on register and on the follow-up login, and it
        // is what UserManager keeps.
        String psw = MD5Utils.md5(password);
        Map<String, Object> map = new HashMap<>();
        map.put("appDeviceId", appIMEi);
        map.put("area", area);
        map.put("areaCode", areaCode);
        map.put("code", code);
        map.put("password", psw);
        map.put("phone", phone);

        String json = JsonUtils.toJson(map);
        // concatMap waits for the register response before building the login request from it.
        baseApi
                .registerByPhone(createJsonBody(json))
                .concatMap(responseContent -> loginAfterPhoneRegister(phone, psw, responseContent))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    public void saveResult(AccessInfo accessInfo) {
                        UserManager.getInstance().setPhone(phone);
                        UserManager.getInstance().setAccessToken(accessInfo.getAccessToken());
                        UserManager.getInstance().setUserId(accessInfo.getUserId());
                        UserManager.getInstance().setPassword(psw);
                        getPresenter().onRegistered();
                    }

                    @Override
                    public void errorCode(int code) {
                        // Errors from either the register step or the login step end here.
                        getPresenter().onStatusUpdated(code, true);
                    }
                });
    }

    /**
     * 使用邮箱注册
     */
    @Override
    public void registerByEmail(String appIMEi, String code, String email, String password) {
        String psw = MD5Utils.md5(password);

        Map<String, Object> map = new HashMap<>();
        map.put("appDeviceId", appIMEi);
        map.put("email", email);
        map.put("password", psw);
        map.put("code", code);
        String json = JsonUtils.toJson(map);

        baseApi
                .registerByEmail(createJsonBody(json))
                .concatMap(responseContent -> loginAfterEmailRegister(email, psw, responseContent))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    public void saveResult(AccessInfo accessInfo) {
                        // The email is saved through setPhone, the same account slot the phone
                        // flow fills.
                        UserManager.getInstance().setPhone(email);
                        UserManager.getInstance().setAccessToken(accessInfo.getAccessToken());
                        UserManager.getInstance().setUserId(accessInfo.getUserId());
                        UserManager.getInstance().setPassword(psw);
                        getPresenter().onRegistered();
                    }

                    @Override
                    public void errorCode(int code) {
                        getPresenter().onStatusUpdated(code, true);
                    }
                });
    }

    @Override

    public void sendVerifyCode(String account, int accountType, String areaCode, int authType) {

        //去掉区号中的+
        areaCode = areaCode.replace("+", "");

        baseApi.getVerifyCode(account, accountType, areaCode, authType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void saveResult(Object o) {
                        // The account type is passed back, so the presenter knows which kind of
                        // account the code went to.
                        getPresenter().onCodeSent(accountType);
                    }

                    @Override
                    public void errorCode(int code) {
                        // On failure the presenter gets the status code first and then
                        // onCodeRequestFailed.
                        getPresenter().onStatusUpdated(code, true);
                        getPresenter().onCodeRequestFailed();
                    }
                });
    }

    public final ObservableSource loginAfterEmailRegister(String email, String psw, ResponseContent responseContent) throws Exception {
        //注册成功后直接登录
        if (responseContent.getCode() == 0) {
            Map<String, Object> loginBody = new HashMap<>();
            loginBody.put("account", email);
            loginBody.put("password", psw);
            loginBody.put("clientType", "2");

            String value = JsonUtils.toJson(loginBody);
            return baseApi
                    .login(createJsonBody(value));
        } else {
            return Observable.just(new ResponseContent(responseContent.getCode(), responseContent.getMsg()));

        }
    }

    public final ObservableSource loginAfterPhoneRegister(String phone, String psw, ResponseContent responseContent) throws Exception {
        //注册成功后直接登录
        if (responseContent.getCode() == 0) {
            Map<String, Object> loginBody = new HashMap<>();
            loginBody.put("account", phone);
            loginBody.put("password", psw);
            loginBody.put("clientType", "2");

            String value = JsonUtils.toJson(loginBody);
            return baseApi
                    .login(createJsonBody(value));
        } else {
            return Observable.just(new ResponseContent(responseContent.getCode(), responseContent.getMsg()));
        }
    }
}
