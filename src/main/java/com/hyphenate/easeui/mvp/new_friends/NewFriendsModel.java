/*
 * Two network calls for the new-friends screen: seleAllData and updateNewFriend each forward the
 * request map to the API service method of the same name and return its Observable.
 */
package com.hyphenate.easeui.mvp.new_friends;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class NewFriendsModel extends BaseModel {
    public Observable<HttpResult<Object>> seleAllData(Map<String, Object> json) {
        return retrofitUtils.ApiService().seleAllData(json);
    }

    public Observable<HttpResult<Object>> updateNewFriend(Map<String, Object> json) {
        return retrofitUtils.ApiService().updateNewFriend(json);
    }
}
