/*
 * Callbacks for the two BookFriendsPresenter requests: onShow and onSucceed for the list,
 * onShowAddDialog and onAddSucceed for adding a friend.
 */
package com.hyphenate.easeui.mvp.book_friend;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface BookFriendsView extends BaseIView {

    void onSucceed(HttpResult<Object> result);

    void onShow();

    void onShowAddDialog();

    void onAddSucceed(HttpResult<Object> result);
}
