/*
 * Sends the password change request. It hashes the new password with MD5Utils, puts the hash in a
 * JSON body under "password", and calls the API with the access token. The call runs on a new
 * thread, and its outcome is delivered on the Android main thread, where success or an error code
 * is passed to the presenter.
 */
package com.calvoza.vastfit.ui.module.account.password.changepsw;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ConfirmPasswordModel extends BaseModel<ConfirmPasswordContract.IConfirmPasswordPresenter> implements ConfirmPasswordContract.IConfirmPasswordModel {
    public ConfirmPasswordModel(ConfirmPasswordContract.IConfirmPasswordPresenter presenter) {
        super(presenter);
    }

    public void changePassword(String accessToken, String psw2) {
        String passwordMd5 = MD5Utils.md5(psw2);
        Map<String, Object> body = new HashMap<>();
        body.put("password", passwordMd5);
        String jsonStr = JsonUtils.toJson(body);
        baseApi.changePassword(accessToken, createJsonBody(jsonStr))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    public void saveResult(AccessInfo accessInfo) {
                        // The returned AccessInfo is not read; only completion is reported.
                        getPresenter().onPasswordChanged();
                    }

                    @Override
                    public void errorCode(int code) {
                        // Hands the server code to the presenter's shared status handler, passing
                        // true as the second argument.
                        getPresenter().onStatusUpdated(code, true);
                    }
                });
    }
}
