/*
 * Drives the group management screen: each method formats its map with the inherited format, sends
 * one request through GroupManagementModel, registers the subscription with addDisposable and
 * reports the outcome to GroupManagementView. The member-changing calls take a list position that
 * is not put into the request. Instead it is handed back in the success callback, so the view can
 * update the matching row once the server confirms.
 */
package com.hyphenate.easeui.mvp.group_management;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class GroupManagementPresenter extends BasePresenter<GroupManagementView, GroupManagementModel> {

    public GroupManagementPresenter(GroupManagementView view, GroupManagementModel model) {
        super(view, model);
    }

    /**
     * Loads the member list without opening a dialog, yet still calls onHideDialog on success and
     * on failure, so any dialog the view showed before the call gets closed.
     */
    public void groupMember(Map<String, Object> params) {
        subscribe(model.glData(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onLoadMemberSucceed(result);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * position is passed back unchanged to onOperatingSucceed; for example, acting on the member
     * at row 3 reports back with 3.
     */
    public void forbiddenWord(Map<String, Object> params, final int position) {
        subscribe(model.forbiddenWord(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showOperatingDialog();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onOperatingSucceed(result, position);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same shape as forbiddenWord, but with the delete dialog and onDelMemberSucceed; position is
     * echoed back the same way.
     */
    public void deleteUser(Map<String, Object> params, final int position) {
        subscribe(model.deleteUser(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showDelMemberDialog();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onDelMemberSucceed(result, position);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Takes no position, so onAddMemberSucceed receives only the result.
     */
    public void groupInvite(Map<String, Object> params) {
        subscribe(model.groupInvite(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showAddMemberDialog();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onAddMemberSucceed(result);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * isAdd only chooses which dialog opens: showAddAdminDialog for true and showDelAdminDialog
     * for false. Both outcomes report through onUpdateAdminSucceed, so the view must track for
     * itself whether it asked to add or remove an admin.
     */
    public void operationManagement(Map<String, Object> params, final int position, final boolean isAdd) {
        subscribe(model.operationManagement(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                if (isAdd) {
                    view.showAddAdminDialog();
                } else {
                    view.showDelAdminDialog();
                }
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onUpdateAdminSucceed(result, position);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
