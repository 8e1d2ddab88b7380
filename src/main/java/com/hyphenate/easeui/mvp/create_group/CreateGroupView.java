/*
 * View contract for group creation, adding a loading-dialog hook and a success callback with the
 * raw HttpResult to BaseIView.
 */
package com.hyphenate.easeui.mvp.create_group;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface CreateGroupView extends BaseIView {

    void showDialog();

    void onSucceed(HttpResult<Object> entity);
}
