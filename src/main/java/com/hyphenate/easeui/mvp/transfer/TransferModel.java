/*
 * Each method forwards its map unchanged to one API service endpoint and returns that Observable.
 * The endpoint names differ from the method names for transfer, which calls saveTransferAccounts,
 * and for getGroup, which calls appData.
 */
package com.hyphenate.easeui.mvp.transfer;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class TransferModel extends BaseModel {

    public Observable<HttpResult<Object>> transfer(Map<String, Object> map) {
        return retrofitUtils.ApiService().saveTransferAccounts(map);
    }

    public Observable<HttpResult<Object>> giveMoney(Map<String, Object> map) {
        return retrofitUtils.ApiService().giveMoney(map);
    }

    public Observable<HttpResult<Object>> getGroup(Map<String ,Object> json ){
        return retrofitUtils.ApiService().appData(json);

    }

    public Observable<HttpResult<Object>> rewardRank(Map<String ,Object> map ){
        return retrofitUtils.ApiService().rewardRank(map);

    }
}
