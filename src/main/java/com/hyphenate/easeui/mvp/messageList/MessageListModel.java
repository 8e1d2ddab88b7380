/*
 * Wraps one network call: getDate forwards the request map to the API service's advertisement
 * endpoint and returns that Observable unchanged.
 */
package com.hyphenate.easeui.mvp.messageList;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class MessageListModel extends BaseModel {
    public Observable<HttpResult<Object>> getDate(Map<String, Object> json) {
        return retrofitUtils.ApiService().advertisement(json);
    }
}
