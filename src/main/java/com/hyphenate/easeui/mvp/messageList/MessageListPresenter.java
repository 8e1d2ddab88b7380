/*
 * Runs the message list screen's request. getAd passes the map through format, subscribes to the
 * model's advertisement Observable and sends each callback on to the view. The view's dialog is
 * shown once the Disposable is registered, and it is hidden on either a result or an error before
 * that outcome is delivered.
 */
package com.hyphenate.easeui.mvp.messageList;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class MessageListPresenter extends BasePresenter<MessageListView, MessageListModel> {
    public MessageListPresenter(MessageListView view, MessageListModel model) {
        super(view, model);
    }

    public void getAd(Map<String, Object> map) {
        subscribe(model.getDate(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
                view.showDialog();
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

            // Completion needs no work here, because onNext or onError has already hidden the
            // dialog.
            @Override
            public void onComplete() {
            }
        });
    }
}
