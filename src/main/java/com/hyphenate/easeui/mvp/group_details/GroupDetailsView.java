/*
 * Callbacks that GroupDetailsPresenter invokes: the four show methods open a progress dialog when
 * a request starts, and the four on methods deliver results. onHideDialog and onError are not
 * declared here and come through BaseIView.
 */
package com.hyphenate.easeui.mvp.group_details;

import com.dralebex.module_entitys.FileInfo;
import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface GroupDetailsView extends BaseIView {

    void showDetailsDialog();

    void shoGroupDetailsDialog();

    void showExitDialog();

    void showUpdatePicDialog();

    void onSucceed(HttpResult<Object> result);

    void onExitSucceed(HttpResult<Object> result);

    void onSucceedDetails(HttpResult<Object> result);

    void onUpdatePicSucceed(HttpResult<Object> result, FileInfo fileInfo);
}
