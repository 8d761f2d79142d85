/*
 * Generic Rx observer that hands each emitted value to accept. It registers its subscription with
 * the owner it was built with, either a model or a presenter, and ignores errors and completion.
 */
package com.calvoza.vastfit.api;

import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    private BaseModel baseModel;
    private BasePresenter basePresenter;

    public BaseObserver(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public BaseObserver(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (basePresenter != null) {
            basePresenter.getSubscriptionManager().addSubscription(d);
        }
        if (baseModel != null) {
            baseModel.getSubscriptionManager().addSubscription(d);
        }
    }

    /**
     * Nothing is handled here: a failed stream ends without reaching accept, and a subclass has to
     * override this method to react.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T value) {
        accept(value);
    }

    public abstract void accept(T value);
}
