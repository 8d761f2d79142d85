/*
 * Rx mapping step that lets a subclass turn a response's data into a new response type while
 * keeping the original code and message.
 */
package com.calvoza.vastfit.api;

import com.calvoza.vastfit.entity.ResponseContent;

import io.reactivex.functions.Function;

public  abstract class ApiFunction<T,R> implements Function<ResponseContent<T>,ResponseContent<R>> {

     private ResponseContent<T> tResponseContent;

     /**
      * Valid only after apply has stored the incoming response, so call it from within result; it
      * wraps the new data with that response's code and msg.
      */
     public ResponseContent<R> getResponseContent(R data){
         ResponseContent<R> rResponseContent= new ResponseContent<>();
         rResponseContent.setCode(tResponseContent.getCode());
         rResponseContent.setMsg(tResponseContent.getMsg());
         rResponseContent.setData(data);
         return rResponseContent;
     }


    @Override
    public ResponseContent<R> apply(ResponseContent<T> tResponseContent) throws Exception {
        this.tResponseContent = tResponseContent;
        return result(tResponseContent.getData());
    }

    public abstract ResponseContent<R> result(T data) throws Exception;

}
