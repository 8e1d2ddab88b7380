/*
 * Runs the chat screen's requests through ChatModel and reports to ChatView. Every method follows
 * one pattern: the request is subscribed through subscribe, and onSubscribe hands the Disposable
 * to addDisposable and may show a dialog. Then onNext or onError calls onHideDialog before passing
 * on the result or the exception's message. Extra arguments such as position, rid, type and gid
 * are not sent with the request. Instead the anonymous observer captures them and hands them back
 * with the result, so the view can tie each reply to what started it.
 */
package com.hyphenate.easeui.mvp.chat;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

public class ChatPresenter extends BasePresenter<ChatView, ChatModel> {

    public ChatPresenter(ChatView view, ChatModel model) {
        super(view, model);
    }

    /**
     * file is varargs, so it may hold one file, several files or none. All of them go through
     * getBodyList into a single upload, and its result is reported with the one position given.
     */
    public void fileUpload(int position,File... file) {
        subscribe(model.fileUpload(getBodyList(file)), new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showFileDailog();
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                // position is the value passed to fileUpload, fixed when this observer was created
                // and returned unchanged.
                view.onSucceed(position,ResponseBody);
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
     * rid is not part of the request map; it comes back beside the result through onRedSucceed.
     */
    public void saveReceive(Map<String, Object> paramMap,String rid) {
        subscribe(model.saveReceive(format(paramMap)), new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showRedDialog();
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                view.onRedSucceed(ResponseBody,rid);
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
     * type and gid are echoed back through the three-argument onSucceedPrice, and
     * shoGroupDetailsDialog is shown while the request runs.
     */
    public void getSellOfferPrice(Map<String, Object> paramMap,String type ,String gid){
        subscribe(model.getSellOfferPrice(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.shoGroupDetailsDialog();
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                view.onSucceedPrice(ResponseBody,type,gid);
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
     * Shows no dialog on subscribe and reports through the one-argument onSucceedPrice.
     */
    public void getSellOfferPrice(Map<String, Object> paramMap){
        subscribe(model.getSellOfferPrice(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                view.onSucceedPrice(ResponseBody);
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
     * userData shows no dialog of its own, but onNext and onError still call onHideDialog, and the
     * result goes to onSucceedDetails.
     */
    public void userData(Map<String, Object> paramMap){
        subscribe(model.userData(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Object> ResponseBody) {
                view.onHideDialog();
                view.onSucceedDetails(ResponseBody);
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
