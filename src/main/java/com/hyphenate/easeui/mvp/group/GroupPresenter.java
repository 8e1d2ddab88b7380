/*
 * Loads the groups list. group formats the map, subscribes to GroupModel.getGroup and shows the
 * dialog on subscribe. It hides the dialog on either outcome before reporting through onSucceed or
 * onError.
 */
package com.hyphenate.easeui.mvp.group;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class GroupPresenter extends BasePresenter<GroupView,GroupModel> {


    public GroupPresenter(GroupView view, GroupModel model) {
        super(view, model);
    }

    /**
     * 我的群组
     *
     * @param map
     */
    public void group(Map<String, Object> map) {
        subscribe(model.getGroup(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showDialog();
            }

            @Override
            public void onNext(HttpResult<Object> value) {
                // onHideDialog runs before onSucceed, so the view receives the result with the
                // dialog already dismissed.
                view.onHideDialog();
                view.onSucceed(value);
            }

            @Override
            public void onError(Throwable e) {
                view.onHideDialog();
                // Only the message text reaches the view, and it is null for exceptions created
                // without one.
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
