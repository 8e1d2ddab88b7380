/*
 * Callbacks for the red-envelope presenter: showDialog when sending starts, and onSucceed with the
 * server's result.
 */
package com.hyphenate.easeui.mvp.red_envelope;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface RedEnvelopeView extends BaseIView {

    void onSucceed(HttpResult<Object> result);
    void showDialog();
}
