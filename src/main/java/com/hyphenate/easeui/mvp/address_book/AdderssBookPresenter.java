/*
 * Loads the address book list. getList formats the map, requests it from
 * AddressBookModel.addressBook, and forwards either the result or the error message to
 * AddressBookView.
 */
package com.hyphenate.easeui.mvp.address_book;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AdderssBookPresenter extends BasePresenter<AddressBookView, AddressBookModel> {

    public AdderssBookPresenter(AddressBookView view, AddressBookModel model) {
        super(view, model);
    }

    public void getList(Map<String, Object> paramMap){
        subscribe(model.addressBook(format(paramMap)),new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // No dialog is shown on subscribe here, yet onNext and onError still call
                // onHideDialog, so the view gets a hide without a matching show from this
                // presenter.
                addDisposable(d);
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
}
