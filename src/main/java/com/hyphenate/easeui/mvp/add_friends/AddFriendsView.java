/*
 * Callbacks the add-friend presenter calls: showDialog and onSucceed for friend and group
 * requests, searchGroupDialog and searchSucceed for the group search.
 */
package com.hyphenate.easeui.mvp.add_friends;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface AddFriendsView extends BaseIView {
    void showDialog();

    void onSucceed(HttpResult<Object> result);

    void searchGroupDialog();

    void searchSucceed(HttpResult<Object> result);
}
