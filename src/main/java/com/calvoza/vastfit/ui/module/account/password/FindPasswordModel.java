/*
 * Asks the server for a password-reset verification code and then checks the account and that
 * code, with each answer going back to the presenter on the main thread. Both requests remove
 * every "+" from the area code before sending it. sendVerifyCode must succeed first, because
 * forgetPassword needs the code the user received. A successful check gives the presenter an
 * access token, and any failure gives it the error code.
 */
package com.calvoza.vastfit.ui.module.account.password;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FindPasswordModel extends BaseModel<FindPasswordContract.IFindPasswordPresenter> implements FindPasswordContract.IFindPasswordModel {

    public FindPasswordModel(FindPasswordContract.IFindPasswordPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取重置密码的验证码
     */
    @Override
    public void sendVerifyCode(String account, int accountType, String areaCode, int authType) {
        //去掉区号中的+
        String code = areaCode.replace("+", "");
        // The request runs on a new thread and its result comes back on the main thread, so the
        // presenter callbacks can update views. The area code is sent as the stripped copy, for
        // example "+86" becomes "86". areaCode must not be null.
        baseApi.getVerifyCode(account, accountType, code, authType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void saveResult(Object o) {
                        getPresenter().onCodeSent(accountType);
                    }

                    @Override
                    public void errorCode(int code) {
                        // On failure the status is reported first, and then onCodeFailed stops any
                        // countdown that is still running.
                        getPresenter().onStatusUpdated(code, true);
                        getPresenter().onCodeFailed();
                    }
                });
    }

    /**
     * 校验账号与验证码，成功后返回修改密码用的token
     */
    @Override
    public void forgetPassword(String account, int accountType, String areaCode, String code) {
        // The body is a JSON object with four fields. accountType goes in as a number and the area
        // code has its "+" removed, as in sendVerifyCode.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("accountType", accountType);
        map.put("areaCode", areaCode.replace("+", ""));
        map.put("code", code);
        baseApi.forgetPassword(createJsonBody(JsonUtils.toJson(map)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    public void saveResult(AccessInfo accessInfo) {
                        // The token from the response is what the presenter hands to the
                        // confirm-password step.
                        getPresenter().onAccountVerified(accessInfo.getAccessToken());
                    }

                    @Override
                    public void errorCode(int code) {
                        getPresenter().onStatusUpdated(code, true);
                    }
                });
    }
}
