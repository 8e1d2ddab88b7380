/*
 * Receives the address book result, while the hide and error callbacks the presenter also calls
 * come from BaseIView.
 */
package com.hyphenate.easeui.mvp.address_book;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface AddressBookView extends BaseIView {

    void onSucceed(HttpResult<Object> result);
}
