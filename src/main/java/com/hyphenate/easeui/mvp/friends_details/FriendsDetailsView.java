/*
 * Callbacks for FriendsDetailsPresenter in pairs: a show...Dialog method called when a request is
 * subscribed and a success callback receiving the raw HttpResult. Hiding the dialog and errors use
 * the inherited onHideDialog and onError.
 */
package com.hyphenate.easeui.mvp.friends_details;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface FriendsDetailsView extends BaseIView {
    void showDelDialog();

    void delSucceed(HttpResult<Object> entity);

    void showAddDialog();

    void onAddSucceed(HttpResult<Object> entity);

    void showCircleDialog();

    void onCircleSucceed(HttpResult<Object> entity);

    void showSelectDialog();

    void onSelectSucceed(HttpResult<Object> entity);
}
