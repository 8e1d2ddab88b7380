/*
 * Holds four remote calls used by the chat screen: a multipart file upload and three map-based
 * requests, saveReceive, getSellOfferPrice and userData. Each passes its argument unchanged to the
 * ApiService() method of the same name and returns the Observable without subscribing.
 */
package com.hyphenate.easeui.mvp.chat;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public class ChatModel extends BaseModel {

    /**
     * The part list is built by the caller, and ChatPresenter.fileUpload builds it with
     * getBodyList.
     */
    public Observable<HttpResult<Object>> fileUpload(@Part List<MultipartBody.Part> partList) {
        return retrofitUtils.ApiService().fileUpload(partList);
    }

    public Observable<HttpResult<Object>> saveReceive(Map<String, Object> map) {
        return retrofitUtils.ApiService().saveReceive(map);
    }

    public Observable<HttpResult<Object>> getSellOfferPrice(Map<String, Object> map) {
        return retrofitUtils.ApiService().getSellOfferPrice(map);
    }

    public Observable<HttpResult<Object>> userData(Map<String, Object> map) {
        return retrofitUtils.ApiService().userData(map);
    }
}
