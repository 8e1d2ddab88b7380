/*
 * Callbacks for ChatPresenter, each loading dialog paired with a success callback. The two
 * onSucceedPrice overloads keep the plain price request apart from the one that echoes type and
 * gid back.
 */
package com.hyphenate.easeui.mvp.chat;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface ChatView extends BaseIView {

    void showFileDailog();

    void onSucceed(int position,HttpResult<Object> result);

    void showRedDialog();

    void onRedSucceed(HttpResult<Object> result,String rid);

    void shoGroupDetailsDialog();

    void onSucceedPrice(HttpResult<Object> result);

    void onSucceedPrice(HttpResult<Object> result,String type,String gid);

    void onSucceedDetails(HttpResult<Object> result);
}
