/*
 * Base presenter that keeps its view behind a weak reference and builds its model once, in the
 * constructor. Contract callbacks reach the view only while it is still alive. onDestroy cancels
 * the model's pending subscriptions.
 */
package com.calvoza.vastfit.ui.base.presenter;

import com.calvoza.vastfit.manager.SubscriptionManager;
import com.calvoza.vastfit.ui.base.contract.BaseContract;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseContract.IBaseView, M extends BaseModel> implements BaseContract.IBasePresenter {

    private WeakReference<V> mView;

    private M mModel;

    public BasePresenter(V baseView) {
        mView = new WeakReference<>(baseView);
        // createModel runs inside this constructor, before any subclass field initialisers, so
        // implementations must not read subclass fields.
        mModel = createModel();
    }


    public abstract M createModel();


    @Override
    public void onViewReady() {
        // When the view has been collected, the callback is dropped silently.
        if (hasView()) {
            getView().onRequestCompleted();
        }
    }


    @Override
    public void onStatusUpdated(int type, boolean showToast) {
        if (hasView()) {
            getView().updateStatus(type, showToast);
        }
    }


    public void cancelModelSubscriptions() {
        if (hasModel()) {
            getModel().cancelSubscriptions();
        }
    }

    public void onDestroy() {
       cancelModelSubscriptions();
    }


    public M getModel() {
        return mModel;
    }

    public SubscriptionManager getSubscriptionManager() {
        return getModel().getSubscriptionManager();
    }


    public V getView() {
        return mView.get();
    }


    public boolean hasModel() {
        return mModel != null;
    }


    public boolean hasView() {
        return mView.get() != null;
    }
}
