/*
 * Base model that takes the RetrofitUtils singleton when it is constructed.
 */
package com.telnebex.module_retrofit.mvp.model;

import com.telnebex.module_retrofit.retrofit.RetrofitUtils;

public class BaseModel {
    protected RetrofitUtils retrofitUtils;

    public BaseModel() {
        retrofitUtils = RetrofitUtils.getSingleton();
    }
}
