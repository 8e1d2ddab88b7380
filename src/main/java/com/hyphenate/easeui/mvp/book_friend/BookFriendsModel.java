/*
 * Holds two remote calls. getMailListUser fetches with the given map, and addFriends sends the map
 * to ApiService().addData, the same call AddFriendsModel.addFriends makes. Both return Observables
 * that are not yet subscribed.
 */
package com.hyphenate.easeui.mvp.book_friend;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class BookFriendsModel extends BaseModel {

    public Observable<HttpResult<Object>> getMailListUser(Map<String, Object> params) {
        return retrofitUtils.ApiService().getMailListUser(params);
    }

    public Observable<HttpResult<Object>> addFriends(Map<String, Object> map) {
        return retrofitUtils.ApiService().addData(map);
    }
}
