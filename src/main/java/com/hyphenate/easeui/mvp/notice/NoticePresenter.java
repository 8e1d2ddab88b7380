/*
 * Loads notice details. getGGDetails formats the map, subscribes to the model's Observable and
 * reports to the view. onShowDialog is called once the Disposable is registered, and the dialog is
 * hidden before either onSucceed or onError receives the outcome.
 */
package com.hyphenate.easeui.mvp.notice;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class NoticePresenter extends BasePresenter<NoticeView, NoticeModel> {
    public NoticePresenter(NoticeView view, NoticeModel model) {
        super(view, model);
    }
    public void getGGDetails(Map<String, Object> map) {
        subscribe(model.getGGDetails(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
                view.onShowDialog();
            }

            @Override
            public void onNext(@NonNull HttpResult<Object> result) {
                view.onHideDialog();
                view.onSucceed(result);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                view.onHideDialog();
                // Only the exception's message reaches the view, and Throwable.getMessage may be
                // null.
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
