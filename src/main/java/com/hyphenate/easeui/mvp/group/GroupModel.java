/*
 * Model for the group list: getGroup passes the map to the ApiService appData call, the same
 * endpoint CreateGroupModel.appData uses.
 */
package com.hyphenate.easeui.mvp.group;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class GroupModel extends BaseModel {
    public Observable<HttpResult<Object>> getGroup(Map<String, Object> map) {
        return retrofitUtils.ApiService().appData(map);
    }
}
