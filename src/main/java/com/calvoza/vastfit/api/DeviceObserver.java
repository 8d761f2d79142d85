/*
 * Rx observer for device API responses. It saves the data when the code is 0, otherwise it calls
 * errorCode, using -1 for transport failures. Unlike ApiObserver, errorCode does nothing by
 * default, and a model, if one is given, is used only to register the subscription.
 */
package com.calvoza.vastfit.api;

import com.calvoza.vastfit.entity.ResponseContent;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Content: 直接保存结果集，默认不处理错误码，子类可重写 errorCode
 */
public abstract class DeviceObserver<T> implements Observer<ResponseContent<T>> {

    private BaseModel baseModel;

    public DeviceObserver(){}

    public DeviceObserver(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public abstract void saveResult(T t);

    /**
     * Receives the server's non-zero code, or -1 from onError; the default leaves both unreported,
     * so override it to react.
     */
    public void errorCode(int ec){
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
