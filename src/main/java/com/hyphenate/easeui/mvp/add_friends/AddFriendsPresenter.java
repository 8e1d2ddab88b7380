/*
 * Drives the add-friend screen. Each public method passes its map through format, gets an
 * Observable from AddFriendsModel and subscribes an observer through subscribe. The observer hands
 * its Disposable to addDisposable as soon as the subscription starts and shows a loading dialog.
 * On either a result or an error it first calls onHideDialog and then reports to the view.
 * onComplete does nothing, so the view hears only from onNext or onError.
 */
package com.hyphenate.easeui.mvp.add_friends;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AddFriendsPresenter extends BasePresenter<AddFriendsView,AddFriendsModel> {


    public AddFriendsPresenter(AddFriendsView view, AddFriendsModel model) {
        super(view, model);
    }

    public void addFriends(Map<String, Object> paramMap){
        subscribe(model.addFriends(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                // The dialog is shown from onSubscribe, before any result can arrive, so both
                // onNext and onError below hide it before reporting.
                view.showDialog();
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                view.onSucceed(ResponseBody);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                // Only the exception's message reaches the view, and getMessage may return null
                // for an exception built without one.
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void groupApply(Map<String, Object> paramMap){
        subscribe(model.groupApply(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showDialog();
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                view.onSucceed(ResponseBody);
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

    public void userGruopAppData(Map<String,Object> paramMap){
        subscribe(model.userGruopAppData(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                // Unlike the other two calls, the group search shows searchGroupDialog and reports
                // through searchSucceed, though it still hides with the shared onHideDialog.
                view.searchGroupDialog();
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                view.searchSucceed(ResponseBody);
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
