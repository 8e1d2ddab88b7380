/*
 * A thin model whose two methods pass a request map to the Retrofit API service and return the
 * RxJava Observable unsubscribed; addFriends calls the seleUser endpoint.
 */
package com.hyphenate.easeui.mvp;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class SearchFriendsModel extends BaseModel {
    public Observable<HttpResult<Object>> addFriends(Map<String, Object> map) {
        return retrofitUtils.ApiService().seleUser(map);
    }

    public Observable<HttpResult<Object>> userGruopAppData(Map<String, Object> map) {
        return retrofitUtils.ApiService().userGruopAppData(map);
    }
}
