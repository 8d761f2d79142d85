/*
 * Stores the access token from a successful AccessInfo response in UserManager, and passes error
 * codes to the presenter reached through model, so model must be set before an error arrives.
 */
package com.calvoza.vastfit.ui.module.account.verify;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.manager.UserManager;

class TokenObserver extends ApiObserver<AccessInfo> {

    VerifyCodeModel model;
    @Override
    public void saveResult(AccessInfo info) {
        UserManager.getInstance().setAccessToken(info.getAccessToken());
    }

    @Override
    public void errorCode(int code) {
        model.getPresenter().onStatusUpdated(code, true);
    }
}
