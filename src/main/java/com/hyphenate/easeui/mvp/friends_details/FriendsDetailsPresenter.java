/*
 * Runs the friend details screen's four requests: delete a contact, add a friend, a friend-circle
 * query and a user info lookup. Each public method passes the map through format, gets the
 * matching Observable from FriendsDetailsModel and subscribes an Observer with one pattern. It
 * registers the Disposable and shows a request-specific dialog. On a value it hides the dialog and
 * hands the HttpResult to the matching success callback, and on error it hides the dialog and
 * passes the message to view.onError. The four calls share only the view, the model and the base
 * presenter's disposable tracking.
 */
package com.hyphenate.easeui.mvp.friends_details;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class FriendsDetailsPresenter extends BasePresenter<FriendsDetailsView,FriendsDetailsModel> {


    public FriendsDetailsPresenter(FriendsDetailsView view, FriendsDetailsModel model) {
        super(view, model);
    }

    /**
     * 删除联系人
     *
     * @param map
     */
    public void httpDel(Map<String, Object> map) {
        subscribe(model.delFri(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                // The dialog appears once the subscription starts, after the Disposable has been
                // handed to addDisposable.
                view.showDelDialog();
            }

            @Override
            public void onNext(HttpResult<Object> value) {
                // onHideDialog runs before delSucceed, so the view gets its result with the dialog
                // already dismissed; the HttpResult is passed on as is, and checking its status is
                // left to the view.
                view.onHideDialog();
                view.delSucceed(value);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                // Only the throwable's message reaches the view, and getMessage returns null for
                // exceptions built without a message.
                view.onError(e.getMessage());
            }

            // Nothing happens on completion; dialog cleanup is done only in onNext or onError.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 添加好友
     *
     * @param map
     */
    public void addFriends(Map<String, Object> map) {
        // Same flow as httpDel, using showAddDialog and onAddSucceed.
        subscribe(model.addFriends(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showAddDialog();
            }

            @Override
            public void onNext(HttpResult<Object> value) {
                view.onHideDialog();
                view.onAddSucceed(value);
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
     * 朋友圈添加查询
     *
     * @param map
     */
    public void selectData(Map<String, Object> map) {
        // Friend-circle query with the same flow, using showCircleDialog and onCircleSucceed.
        subscribe(model.circleFriendsDate(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showCircleDialog();
            }

            @Override
            public void onNext(HttpResult<Object> value) {
                view.onHideDialog();
                view.onCircleSucceed(value);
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
     * Fetches user info with the same flow, using showSelectDialog and onSelectSucceed.
     */
    public void getUserInfo(Map<String, Object> map) {
        subscribe(model.getUserInfo(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showSelectDialog();
            }

            @Override
            public void onNext(HttpResult<Object> value) {
                view.onHideDialog();
                view.onSelectSucceed(value);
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
