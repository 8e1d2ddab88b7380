/*
 * Issues the transfer screen's four requests through the model and routes each outcome to its own
 * view callback. Every method formats the map, subscribes and registers the Disposable in
 * onSubscribe. On a result it hides the dialog and calls the matching success callback; on an
 * error it hides the dialog and passes the exception message to onError. All four share one view,
 * so a request that finishes first calls onHideDialog while another request may still be running.
 */
package com.hyphenate.easeui.mvp.transfer;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class TransferPresenter extends BasePresenter<TransferView, TransferModel> {
    public TransferPresenter(TransferView view, TransferModel model) {
        super(view, model);
    }

    /**
     * Sends the transfer request; showDialog marks its start and onSucceed receives the result.
     */
    public void transfer(Map<String, Object> map) {
        subscribe(model.transfer(format(map)), new Observer<HttpResult<Object>>() {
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
                // Only the message is passed on, and since getMessage can return null, the view
                // may receive null.
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shares showDialog with transfer but reports its result through onDsSucceed, so the view can
     * tell the two outcomes apart.
     */
    public void giveMoney(Map<String, Object> map) {
        subscribe(model.giveMoney(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
                view.showDialog();
            }

            @Override
            public void onNext(@NonNull HttpResult<Object> result) {
                view.onHideDialog();
                view.onDsSucceed(result);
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
     * Fetches group data through getGroup. The view gets no start call, and the result arrives in
     * onShowGroup.
     */
    public void group(Map<String, Object> map) {
        subscribe(model.getGroup(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull HttpResult<Object> result) {
                view.onHideDialog();
                view.onShowGroup(result);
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
     * Requests the reward ranking; showRankingDialog marks its start and onRankingSucceed receives
     * the result.
     */
    public void rewardRank (Map<String, Object> map) {
        subscribe(model.rewardRank(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
                view.showRankingDialog();
            }

            @Override
            public void onNext(@NonNull HttpResult<Object> result) {
                view.onHideDialog();
                view.onRankingSucceed(result);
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
