/*
 * Callbacks for ApplyInfoPresenter: onSucceed for the list query, and showUpdateDialog plus
 * onUpdateSucceed for status updates, which echo the caller's position and state.
 */
package com.hyphenate.easeui.mvp.group.apply_info;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface ApplyInfoView extends BaseIView {

    void onSucceed(HttpResult<Object> entity);

    void showUpdateDialog();

    void onUpdateSucceed(HttpResult<Object> entity,int position,int state);
}
