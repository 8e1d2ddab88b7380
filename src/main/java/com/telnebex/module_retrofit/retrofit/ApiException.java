/*
 * Unchecked exception carrying the server message for a response whose state is not success.
 */
package com.telnebex.module_retrofit.retrofit;

/**
 * 异常状态返回异常
 */

public class ApiException extends RuntimeException {

    public ApiException(String msg) {
        super(msg);
    }

}
