/*
 * Callbacks GroupPresenter uses: showDialog when the group request is subscribed and onSucceed
 * with its raw HttpResult.
 */
package com.hyphenate.easeui.mvp.group;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface GroupView extends BaseIView {

    void showDialog();

    void onSucceed(HttpResult<Object> entity);
}
