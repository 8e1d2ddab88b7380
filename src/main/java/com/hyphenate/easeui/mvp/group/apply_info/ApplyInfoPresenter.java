/*
 * Handles two requests for the application screen: a list query and a status update. Both format
 * the map, subscribe to the matching ApplyInfoModel Observable and hide the dialog on a result or
 * an error. They then forward the HttpResult or the error message to the view. Only the update
 * shows a dialog on subscribe, and it carries position and state through to onUpdateSucceed.
 */
package com.hyphenate.easeui.mvp.group.apply_info;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ApplyInfoPresenter extends BasePresenter<ApplyInfoView,ApplyInfoModel> {


    public ApplyInfoPresenter(ApplyInfoView view, ApplyInfoModel model) {
        super(view, model);
    }

    /**
     * 查询列表信息
     *
     * @param map
     */
    public void groupApplyData(Map<String, Object> map) {
        subscribe(model.groupApplyData(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only the Disposable is registered here, and no dialog is shown for this query.
                addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Object> value) {
                view.onHideDialog();
                view.onSucceed(value);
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
     * 修改状态
     *
     * @param map
     */
    public void groupApplyUp(Map<String, Object> map,int position,int state) {
        // position and state are not added to the request here. The anonymous Observer captures
        // them as effectively final parameters and returns them with the result, so position 2 and
        // state 1 arrive as onUpdateSucceed(value, 2, 1).
        subscribe(model.groupApplyUp(format(map)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showUpdateDialog();
            }

            @Override
            public void onNext(HttpResult<Object> value) {
                view.onHideDialog();
                view.onUpdateSucceed(value,position,state);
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
