/*
 * Generic reply envelope that holds a status code, a message and a payload of type T. The
 * two-argument constructor leaves data null, and the empty constructor leaves code at 0.
 */
package com.calvoza.vastfit.entity;

public class ResponseContent<T> {

    private T data;

    private int code;

    private String msg;

    public ResponseContent() {
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseContent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
