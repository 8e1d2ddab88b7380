/*
 * Callbacks for the notice presenter: onShowDialog when a request starts, and onSucceed with its
 * result.
 */
package com.hyphenate.easeui.mvp.notice;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface NoticeView extends BaseIView {
    void onSucceed(HttpResult<Object> result);
    void onShowDialog();
}
