/*
 * Rx observer for API responses. A code of 0 passes the data to saveResult, any other code goes to
 * errorCode, and a transport failure is reported as -1. When a BaseModel is given, the
 * subscription is registered with the model's manager, and errorCode forwards the code to the
 * presenter's onStatusUpdated with true.
 */
package com.calvoza.vastfit.api;

import com.calvoza.vastfit.entity.ResponseContent;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Content: 保存请求结果，出错时把错误码交给 presenter
 */
public abstract class ApiObserver<T> implements Observer<ResponseContent<T>> {

    private BaseModel baseModel;

    /**
     * With no model, nothing is registered and errorCode does nothing unless a subclass overrides
     * it.
     */
    public ApiObserver(){}

    public ApiObserver(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public abstract void saveResult(T t);
    public void errorCode(int ec){
        if (baseModel != null) {
            baseModel.getPresenter().onStatusUpdated(ec,true);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (baseModel != null) {
            baseModel.getSubscriptionManager().addSubscription(d);
        }
    }

    @Override
    public void onNext(ResponseContent<T> vResponseContent) {
        int code = vResponseContent.getCode();
        // 0 表示请求成功
        if (code == 0) {
            saveResult(vResponseContent.getData());
            return;
        }
        errorCode(code);
    }

    @Override
    public void onError(Throwable e) {
        Logger.d("OkHttpClient错误信息"+e.getMessage());
        errorCode(-1);
    }

    @Override
    public void onComplete() {

    }
}
