/*
 * Wraps the group-details network calls: each method passes its argument unchanged to the
 * same-named call on the inherited retrofitUtils API service (exitGroup maps to exitG). It returns
 * the resulting Observable without subscribing, so a presenter decides when the request runs.
 */
package com.hyphenate.easeui.mvp.group_details;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public class GroupDetailsModel extends BaseModel {

    public Observable<HttpResult<Object>> glData(Map<String, Object> params) {
        return retrofitUtils.ApiService().glData(params);
    }

    public Observable<HttpResult<Object>> exitGroup(Map<String, Object> params) {
        return retrofitUtils.ApiService().exitG(params);
    }

    public Observable<HttpResult<Object>> userData(Map<String, Object> params) {
        return retrofitUtils.ApiService().userData(params);
    }

    public Observable<HttpResult<Object>> appUpdate(Map<String, Object> params) {
        return retrofitUtils.ApiService().appUpdate(params);
    }

    public Observable<HttpResult<Object>> upHeadImg(Map<String, Object> params) {
        return retrofitUtils.ApiService().upHeadImg(params);
    }

    /**
     * Takes multipart parts that are already built, not a parameter map;
     * GroupDetailsPresenter.fileUpload builds this list from files before calling.
     */
    public Observable<HttpResult<Object>> fileUpload(@Part List<MultipartBody.Part> parts) {
        return retrofitUtils.ApiService().fileUpload(parts);
    }

    public Observable<HttpResult<Object>> groupMembersUpGM(Map<String, Object> params) {
        return retrofitUtils.ApiService().groupMembersUpGM(params);
    }
}
