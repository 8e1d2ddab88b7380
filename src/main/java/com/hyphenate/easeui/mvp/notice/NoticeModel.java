/*
 * Single network call: getGGDetails forwards the request map to the API service's getGGDetails
 * method and returns its Observable unchanged.
 */
package com.hyphenate.easeui.mvp.notice;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class NoticeModel extends BaseModel {
    public Observable<HttpResult<Object>> getGGDetails(Map<String, Object> json) {
        return retrofitUtils.ApiService().getGGDetails(json);
    }
}
