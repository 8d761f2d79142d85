/*
 * Base for data models owned by a presenter. It holds a weak link back to the presenter, plus a
 * Retrofit-built BaseApi client and the shared database session, both fetched from singletons in
 * the constructor. It also keeps a SubscriptionManager, which cancelSubscriptions clears.
 */
package com.calvoza.vastfit.ui.base.model;

import com.calvoza.vastfit.api.BaseApi;
import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.SubscriptionManager;
import com.calvoza.vastfit.ui.base.contract.BaseContract;
import com.calvoza.vastfit.ui.module.application.Application;

import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseModel<T extends BaseContract.IBasePresenter> {
    private WeakReference<T> mPresenter;

    protected BaseApi baseApi;

    protected DaoSession daoSession;

    private SubscriptionManager subscriptionManager;

    public BaseModel(T presenter) {
        mPresenter = new WeakReference<>(presenter);// 避免内存泄露
        subscriptionManager = new SubscriptionManager();// 任务管理器
        baseApi = Application.getInstance().getRetrofit().create(BaseApi.class);
        daoSession = GreenDaoManager.getInstance().getDaoSession();
    }


    public T getPresenter() {
        // Returns null once the presenter has been garbage-collected, so callers must check the
        // result before use.
        return mPresenter.get();
    }

    public SubscriptionManager getSubscriptionManager() {
        return subscriptionManager;
    }

    public void cancelSubscriptions() {
        subscriptionManager.clearSubscriptions();
    }

    public RequestBody createJsonBody(String json) {
        // Wraps the JSON string as a request body typed application/json for Retrofit calls.
        return RequestBody.create(MediaType.parse("application/json"), json);
    }
}
