/*
 * Collects RxJava Disposables in one CompositeDisposable, so clearSubscriptions disposes all
 * outstanding ones at once. The container still accepts new additions afterwards.
 */
package com.calvoza.vastfit.manager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SubscriptionManager {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 给compositeDisposable添加请求
     */
    public void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * 回收未处理掉的请求
     */
    public void clearSubscriptions() {
        compositeDisposable.clear();
    }

}
