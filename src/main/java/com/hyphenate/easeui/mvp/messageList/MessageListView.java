/*
 * Callbacks the message list presenter calls: showDialog when a request starts, and onSucceed with
 * its result.
 */
package com.hyphenate.easeui.mvp.messageList;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface MessageListView extends BaseIView {
    void showDialog();
    void onSucceed(HttpResult<Object> result);
}
