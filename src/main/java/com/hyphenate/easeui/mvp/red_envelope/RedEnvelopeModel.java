/*
 * Single network call: sendRed forwards the request map to the API service's saveSend method and
 * returns the resulting Observable.
 */
package com.hyphenate.easeui.mvp.red_envelope;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class RedEnvelopeModel extends BaseModel {
    public Observable<HttpResult<Object>> sendRed(Map<String, Object> json) {
        return retrofitUtils.ApiService().saveSend(json);
    }
}
