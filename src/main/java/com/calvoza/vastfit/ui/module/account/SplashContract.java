package com.calvoza.vastfit.ui.module.account;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * 启动界面 MVP 契约
 *
 * <p>定义 Model、View、Presenter 三层之间的接口，
 * 遵循 com.calvoza.vastfit.ui.base.contract 中的三层接口规范。</p>
 */
public interface SplashContract {

    /**
     * 视图层接口
     *
     * <p>Activity 实现此接口，只负责 UI 展示和用户交互。</p>
     */
    interface ISplashView extends BaseContract.IBaseView {
    }

    /**
     * Presenter 层接口
     *
     * <p>协调 View 与 Model，执行业务逻辑。</p>
     */
    interface ISplashPresenter extends BaseContract.IBasePresenter {
    }

    /**
     * Model 层接口
     */
    interface ISplashModel {
    }
}
