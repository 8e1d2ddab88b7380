/*
 * Sends a red envelope request. sendRedEnvelope formats the map, subscribes to the model's
 * saveSend Observable and reports each step to the view. showDialog follows registration of the
 * Disposable. onHideDialog runs before onSucceed or onError, so the dialog is gone by the time the
 * outcome is shown.
 */
package com.hyphenate.easeui.mvp.red_envelope;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class RedEnvelopePresenter extends BasePresenter<RedEnvelopeView, RedEnvelopeModel> {

    public RedEnvelopePresenter(RedEnvelopeView view, RedEnvelopeModel model) {
        super(view, model);
    }

    public void sendRedEnvelope(Map<String, Object> map) {
        subscribe(model.sendRed(format(map)), new Observer<HttpResult<Object>>() {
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

            // No completion work is needed, since onNext or onError has already hidden the dialog.
            @Override
            public void onComplete() {
            }
        });
    }
}
