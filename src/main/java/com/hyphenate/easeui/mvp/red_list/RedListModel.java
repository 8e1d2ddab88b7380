/*
 * Single network call: redList forwards the request map to the API service's receiveRedList method
 * and returns its Observable unchanged.
 */
package com.hyphenate.easeui.mvp.red_list;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class RedListModel extends BaseModel {
    public Observable<HttpResult<Object>> redList(Map<String, Object> json) {
        return retrofitUtils.ApiService().receiveRedList(json);
    }
}
