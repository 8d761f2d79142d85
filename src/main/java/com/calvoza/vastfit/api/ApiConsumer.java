/*
 * Rx consumer that passes a response's data to result only when its code is 0; any other code is
 * dropped without a callback.
 */
package com.calvoza.vastfit.api;

import com.calvoza.vastfit.entity.ResponseContent;

import io.reactivex.functions.Consumer;

public abstract class ApiConsumer<T> implements Consumer<ResponseContent<T>> {


    @Override
    public void accept(ResponseContent<T> tResponseContent) throws Exception {
        // 0 表示请求成功
        if (tResponseContent.getCode() == 0) {
            result(tResponseContent.getData());
        }
    }

    public abstract void result(T data)throws Exception;
}
