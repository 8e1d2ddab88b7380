/*
 * Drives the group details screen: each public method sends one request through GroupDetailsModel,
 * first passing any map argument through the inherited format, then registers the subscription
 * with addDisposable and reports back to GroupDetailsView. The usual pattern opens a progress
 * dialog on subscribe and closes it before delivering either the result or the error message.
 * fileUpload and upHeadImg form a two-step chain: the uploaded file's reference feeds a second
 * request that sets the group image.
 */
package com.hyphenate.easeui.mvp.group_details;

import com.alibaba.fastjson.JSON;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.module_entitys.FileInfo;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GroupDetailsPresenter extends BasePresenter<GroupDetailsView, GroupDetailsModel> {

    public GroupDetailsPresenter(GroupDetailsView view, GroupDetailsModel model) {
        super(view, model);
    }

    /**
     * isShow only decides whether a dialog is opened. onNext and onError call onHideDialog either
     * way, so a silent refresh still hides any dialog the view has open.
     */
    public void groupMember(Map<String, Object> params, final boolean isShow) {
        subscribe(model.glData(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                if (isShow) {
                    view.showDetailsDialog();
                }
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onSucceed(result);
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

    public void exitGroup(Map<String, Object> params) {
        subscribe(model.exitGroup(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showExitDialog();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onExitSucceed(result);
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

    public void userData(Map<String, Object> params) {
        subscribe(model.userData(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.shoGroupDetailsDialog();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onSucceedDetails(result);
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
     * Uses the same dialog and the same onSucceedDetails callback as userData, so a view that
     * calls both cannot tell from the callback which request a result came from.
     */
    public void appUpdate(Map<String, Object> params) {
        subscribe(model.appUpdate(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.shoGroupDetailsDialog();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onSucceedDetails(result);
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
     * Opens no dialog of its own; it is called from fileUpload's onNext, after the upload dialog
     * has already been hidden. fileInfo is only carried through to onUpdatePicSucceed, so the view
     * gets the uploaded file together with the server reply.
     */
    public void upHeadImg(final FileInfo fileInfo, Map<String, Object> params) {
        subscribe(model.upHeadImg(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                view.onUpdatePicSucceed(result, fileInfo);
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
     * Files go through the inherited getBodyList instead of format, because the model call takes
     * multipart parts rather than a parameter map.
     */
    public void fileUpload(final String gid, File... files) {
        subscribe(model.fileUpload(getBodyList(files)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showUpdatePicDialog();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                view.onHideDialog();
                // result.getData() is typed Object, so it is serialized back to JSON and parsed
                // again to turn it into a FileInfo.
                FileInfo fileInfo = JSON.parseObject(JSON.toJSONString(result.getData()), FileInfo.class);
                // A fresh map is passed to signParams, and id and img are added to the map it
                // returns; that map then goes through format inside upHeadImg.
                Map<String, Object> params = HttpSignUtils.signParams(new HashMap<String, Object>());
                params.put("id", gid);
                params.put("img", fileInfo.getFile());
                // Starts the second request from inside the first one's onNext, so the group image
                // is updated only after the upload succeeds. A failed upload ends in onError, and
                // upHeadImg never runs.
                upHeadImg(fileInfo, params);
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
     * Opens no dialog and hides none; only a failure reaches the view, through onError.
     */
    public void groupMembersUpGM(Map<String, Object> params) {
        subscribe(model.groupMembersUpGM(format(params)), new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Object> userInfoHttpResult) {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
