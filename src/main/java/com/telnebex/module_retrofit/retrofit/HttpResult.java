/*
 * Generic envelope for an API response: a state code, a message and a payload whose type the
 * caller picks through T.
 */
package com.telnebex.module_retrofit.retrofit;

/**
 * 接口返回 {state, msg, data}，state 1 为成功
 */
public class HttpResult<T> {
    private int state;
    private String msg;
    /**
     * Typed by T, so each service method declares its own payload class.
     */
    private T data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
