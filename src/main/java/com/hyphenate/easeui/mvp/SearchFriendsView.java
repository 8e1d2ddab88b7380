/*
 * Callbacks the search presenter drives: showDialog on subscribe, and onSucceed with each raw
 * result.
 */
package com.hyphenate.easeui.mvp;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface SearchFriendsView extends BaseIView {
    void showDialog();

    void onSucceed(HttpResult<Object> httpResult);
}
