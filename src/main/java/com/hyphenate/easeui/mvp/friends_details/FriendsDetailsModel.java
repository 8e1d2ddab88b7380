/*
 * Network layer for the friend details screen. Each method passes its parameter map straight to
 * one ApiService endpoint and returns the resulting Observable for the presenter to subscribe to.
 */
package com.hyphenate.easeui.mvp.friends_details;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class FriendsDetailsModel extends BaseModel {
    public Observable<HttpResult<Object>> delFri(Map<String, Object> map) {
        return retrofitUtils.ApiService().delFri(map);
    }

    /**
     * Named addFriends here but backed by the ApiService addData call.
     */
    public Observable<HttpResult<Object>> addFriends(Map<String, Object> map) {
        return retrofitUtils.ApiService().addData(map);
    }

    public Observable<HttpResult<Object>> circleFriendsDate(Map<String, Object> map) {
        return retrofitUtils.ApiService().circleFriendsDate(map);
    }

    public Observable<HttpResult<Object>> getUserInfo(Map<String, Object> map) {
        return retrofitUtils.ApiService().getUserInfo(map);
    }
}
