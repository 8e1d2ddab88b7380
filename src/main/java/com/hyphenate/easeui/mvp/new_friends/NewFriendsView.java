/*
 * Callbacks for the new-friends presenter: onSucceed for loading the list, and showUpdateDialog
 * and onUpdateSucceed for an update, which echoes position and state.
 */
package com.hyphenate.easeui.mvp.new_friends;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface NewFriendsView extends BaseIView {
    void onSucceed(HttpResult<Object> result);
    void showUpdateDialog();
    void onUpdateSucceed(HttpResult<Object> result,int position, int state);
}
