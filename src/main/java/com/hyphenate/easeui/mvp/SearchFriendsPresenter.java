/*
 * Runs search requests from SearchFriendsModel and reports the results to SearchFriendsView. Both
 * methods pass the map through format, subscribe through the base presenter, show the dialog on
 * subscribe and hide it on either outcome. They then forward the raw HttpResult or the error
 * message. Both report success through the same onSucceed, so the view cannot tell from the
 * callback alone which request finished.
 */
package com.hyphenate.easeui.mvp;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 搜索好友
 */
public class SearchFriendsPresenter extends BasePresenter<SearchFriendsView, SearchFriendsModel> {
    public SearchFriendsPresenter(SearchFriendsView view, SearchFriendsModel model) {
        super(view, model);
    }

    public void searchFriends(Map<String, Object> map) {
        subscribe(model.addFriends(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showDialog();
            }

            @Override
            public void onNext(HttpResult<Object> objectHttpResult) {
                view.onHideDialog();
                // The result is forwarded without checking any status field inside it. The dialog
                // is already hidden at this point, which is why onComplete does nothing.
                view.onSucceed(objectHttpResult);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                // getMessage can return null, so the view may receive a null error text.
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void userGruopAppData(Map<String, Object> map) {
        subscribe(model.userGruopAppData(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showDialog();
            }

            @Override
            public void onNext(HttpResult<Object> objectHttpResult) {
                view.onHideDialog();
                view.onSucceed(objectHttpResult);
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
