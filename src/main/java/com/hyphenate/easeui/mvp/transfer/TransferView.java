/*
 * Callbacks for the transfer presenter: start signals and success callbacks for the transfer
 * requests, plus onShowGroup for group data. onHideDialog and onError come from BaseIView.
 */
package com.hyphenate.easeui.mvp.transfer;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface TransferView extends BaseIView {
    void onSucceed(HttpResult<Object> result);
    void showDialog();
    void onDsSucceed(HttpResult<Object> result);
    void showDsDialog();
    void onShowGroup(HttpResult<Object> result);
    void showRankingDialog();
    void onRankingSucceed(HttpResult<Object> result);
}
