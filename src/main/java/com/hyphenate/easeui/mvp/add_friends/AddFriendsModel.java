/*
 * Wraps three remote calls for friend and group requests. Each method hands its parameter map
 * unchanged to the matching retrofitUtils.ApiService() method and returns the resulting Observable
 * without subscribing to it.
 */
package com.hyphenate.easeui.mvp.add_friends;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class AddFriendsModel extends BaseModel {

    /**
     * Sends the request through the API's addData call, which BookFriendsModel.addFriends also
     * uses.
     */
    public Observable<HttpResult<Object>> addFriends(Map<String, Object> map) {
        return retrofitUtils.ApiService().addData(map);
    }

    public Observable<HttpResult<Object>> groupApply(Map<String, Object> map) {
        return retrofitUtils.ApiService().groupApply(map);
    }

    public Observable<HttpResult<Object>> userGruopAppData(Map<String, Object> map) {
        return retrofitUtils.ApiService().userGruopAppData(map);
    }
}
