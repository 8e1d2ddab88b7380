/*
 * Wraps the group-management network calls: each method hands its parameter map unchanged to the
 * same-named call on the inherited retrofitUtils API service. It returns that Observable for
 * GroupManagementPresenter to subscribe to. glData is the same member-list call that
 * GroupDetailsModel makes.
 */
package com.hyphenate.easeui.mvp.group_management;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class GroupManagementModel extends BaseModel {

    public Observable<HttpResult<Object>> glData(Map<String, Object> params) {
        return retrofitUtils.ApiService().glData(params);
    }

    public Observable<HttpResult<Object>> forbiddenWord(Map<String, Object> params) {
        return retrofitUtils.ApiService().forbiddenWord(params);
    }

    public Observable<HttpResult<Object>> deleteUser(Map<String, Object> params) {
        return retrofitUtils.ApiService().deleteUser(params);
    }

    public Observable<HttpResult<Object>> groupInvite(Map<String, Object> params) {
        return retrofitUtils.ApiService().groupInvite(params);
    }

    public Observable<HttpResult<Object>> operationManagement(Map<String, Object> params) {
        return retrofitUtils.ApiService().operationManagement(params);
    }
}
