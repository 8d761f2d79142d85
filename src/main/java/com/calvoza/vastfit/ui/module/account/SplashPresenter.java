package com.calvoza.vastfit.ui.module.account;

import android.text.TextUtils;

import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

/**
 * 启动界面 Presenter
 *
 * <p>协调 Model 与 View，处理业务逻辑。</p>
 */
public class SplashPresenter extends BasePresenter<SplashContract.ISplashView, BaseModel>
        implements SplashContract.ISplashPresenter {

    public SplashPresenter(SplashContract.ISplashView iSplashView) {
        super(iSplashView);
    }

    /**
     * 创建 Model（当前 Splash 阶段无需 Model，返回 null）
     *
     * @return null
     */
    @Override
    public BaseModel createModel() {
        // No model is created, so code in this presenter must not rely on one.
        return null;
    }

    /**
     * 检查用户是否已登录（AccessToken 非空即为已登录）
     *
     * @return true 已登录，false 未登录
     */
    public boolean isLoggedIn() {
        // Only the token's presence is checked. Null or "" means logged out, and any other value
        // counts as logged in.
        return !TextUtils.isEmpty(UserManager.getInstance().getAccessToken());
    }
}
