/*
 * Makes a single remote call for the address book. The parameter map goes unchanged to
 * ApiService().addressBook, and the Observable comes back unsubscribed for the presenter to
 * subscribe.
 */
package com.hyphenate.easeui.mvp.address_book;

import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public class AddressBookModel extends BaseModel {

    public Observable<HttpResult<Object>> addressBook(Map<String, Object> params) {
        return retrofitUtils.ApiService().addressBook(params);
    }
}
