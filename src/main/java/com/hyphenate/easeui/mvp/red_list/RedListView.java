/*
 * One callback for the red list presenter: onSucceed receives the server's result.
 */
package com.hyphenate.easeui.mvp.red_list;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface RedListView  extends BaseIView {
    void onSucceed(HttpResult<Object> result);

}
