/*
 * Runs the two requests of BookFriendsModel for BookFriendsView, each with its own loading and
 * success callbacks but a shared onHideDialog and onError. Each method formats the map and
 * subscribes. In onSubscribe it registers the Disposable through addDisposable and shows its
 * dialog. onNext and onError hide the dialog before reporting, and onComplete is empty.
 */
package com.hyphenate.easeui.mvp.book_friend;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class BookFriendsPresenter extends BasePresenter<BookFriendsView,BookFriendsModel> {

    public BookFriendsPresenter(BookFriendsView view, BookFriendsModel model) {
        super(view, model);
    }

    public void postBook(Map<String, Object> paramMap){
        subscribe(model.getMailListUser(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                // postBook pairs the onShow dialog with the onSucceed result.
                view.onShow();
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

    public void addFriends(Map<String, Object> paramMap){
        subscribe(model.addFriends(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                // addFriends uses its own pair, onShowAddDialog and onAddSucceed, so an add result
                // stays apart from the list result even though both hide through the same
                // onHideDialog.
                view.onShowAddDialog();
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                view.onAddSucceed(ResponseBody);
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
