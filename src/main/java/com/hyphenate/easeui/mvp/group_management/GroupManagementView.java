/*
 * Callbacks that GroupManagementPresenter invokes: the show methods open a progress dialog when a
 * request starts, and the on methods deliver results, three of them with the list position the
 * presenter was given. onHideDialog and onError come through BaseIView.
 */
package com.hyphenate.easeui.mvp.group_management;

import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

public interface GroupManagementView extends BaseIView {

    void showMemberDialog();

    void showOperatingDialog();

    void showDelMemberDialog();

    void showAddMemberDialog();

    void showAddAdminDialog();

    void showDelAdminDialog();

    void onLoadMemberSucceed(HttpResult<Object> result);

    void onOperatingSucceed(HttpResult<Object> result, int position);

    void onDelMemberSucceed(HttpResult<Object> result, int position);

    void onAddMemberSucceed(HttpResult<Object> result);

    void onUpdateAdminSucceed(HttpResult<Object> result, int position);
}
