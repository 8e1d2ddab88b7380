/*
 * Runs the new-friends requests against the model and reports back to the view. Both methods
 * format the map, subscribe and register the Disposable. Results go to onSucceed or
 * onUpdateSucceed, and errors go to onError with the exception message; the dialog is hidden first
 * in every case. updateNewFriends carries position and state through untouched, so the view gets
 * them back together with the result.
 */
package com.hyphenate.easeui.mvp.new_friends;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class NewFriendsPresenter extends BasePresenter<NewFriendsView, NewFriendsModel> {
    public NewFriendsPresenter(NewFriendsView view, NewFriendsModel model) {
        super(view, model);
    }

    public void selectNewFriends(Map<String, Object> map) {
        subscribe(model.seleAllData(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull HttpResult<Object> result) {
                view.onHideDialog();
                view.onSucceed(result);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                view.onHideDialog();
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * position and state are not added to the request. The anonymous Observer captures them, and
     * they come back unchanged in onUpdateSucceed.
     */
    public void updateNewFriends(Map<String, Object> map, int position, int state) {
        subscribe(model.updateNewFriend(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
                // The update dialog is shown only here, right after the subscription is
                // registered.
                view.showUpdateDialog();
            }

            @Override
            public void onNext(@NonNull HttpResult<Object> result) {
                view.onHideDialog();
                view.onUpdateSucceed(result, position, state);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                view.onHideDialog();
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
