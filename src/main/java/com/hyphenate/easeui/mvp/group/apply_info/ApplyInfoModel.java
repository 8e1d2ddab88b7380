/*
 * Model for group applications: each method passes its map unchanged to the ApiService method of
 * the same name and returns that Observable.
 */
package com.hyphenate.easeui.mvp.group.apply_info;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class ApplyInfoModel extends BaseModel {
    public Observable<HttpResult<Object>> groupApplyData(Map<String, Object> map) {
        return retrofitUtils.ApiService().groupApplyData(map);
    }

    public Observable<HttpResult<Object>> groupApplyUp(Map<String, Object> map) {
        return retrofitUtils.ApiService().groupApplyUp(map);
    }
}
