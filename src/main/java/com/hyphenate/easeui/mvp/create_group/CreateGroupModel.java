/*
 * Model for group creation: appData passes the caller's map unchanged to the ApiService appData
 * call and returns its Observable.
 */
package com.hyphenate.easeui.mvp.create_group;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class CreateGroupModel extends BaseModel {
    public Observable<HttpResult<Object>> appData(Map<String, Object> map) {
        return retrofitUtils.ApiService().appData(map);
    }
}
