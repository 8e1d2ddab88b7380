/*
 * Base presenter holding a view, a model and a lifecycle provider that is attached later.
 * subscribe runs a request on the IO scheduler, binds it to that lifecycle and delivers on the
 * main thread. Each HttpResult passes through HttpResultFunc, which lets only state 1 through and
 * turns any other state into an ApiException for the observer's onError. attachActivity must come
 * before subscribe, because subscribe dereferences mLifecycle. format and getBodyList build
 * request parameters and multipart parts.
 */
package com.telnebex.module_retrofit.mvp.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dralebex.module_entitys.EventMessage;
import com.telnebex.module_retrofit.mvp.model.BaseModel;
import com.telnebex.module_retrofit.mvp.view.BaseIView;
import com.telnebex.module_retrofit.retrofit.ApiException;
import com.telnebex.module_retrofit.retrofit.HttpResult;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class BasePresenter<V extends BaseIView, M extends BaseModel> {
    private Reference<LifecycleProvider> mActivityRef;
    protected LifecycleProvider mLifecycle;
    private Reference<V> viewRef;
    protected V view;
    protected M model;
    protected CompositeDisposable disposables;

    public BasePresenter(V view, M model) {
        this.model = model;
        viewRef = new WeakReference<>(view);
        // The weak reference is copied into a strong field at once, so the view stays reachable
        // until detattch clears both.
        this.view = viewRef.get();
        if (disposables == null) disposables = new CompositeDisposable();
    }


    public void attachActivity(LifecycleProvider context) {
        mActivityRef = new WeakReference<>(context);
        mLifecycle = mActivityRef.get();
    }

    /**
     * 解除引用 释放资源
     */
    public void detattch() {
        //取消view引用
        if (view != null) {
            // Only the view check guards viewRef. After detattch, subclasses see a null view.
            viewRef.clear();
            viewRef = null;
            view = null;
        }
        // A second detattch call does nothing, since both checks then see null.
        if (mLifecycle != null) {
            mActivityRef.clear();
            mActivityRef = null;
            mLifecycle = null;
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> void subscribe(Observable<HttpResult<T>> observable, Observer<HttpResult<T>> observer) {
        // map comes after observeOn, so the state check and any EventBus post run on the main
        // thread. A null mLifecycle throws NullPointerException here.
        observable
                .subscribeOn(Schedulers.io())
                .compose(mLifecycle.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .map(new HttpResultFunc<T>())
                .subscribe(observer);
    }

    private class HttpResultFunc<T> implements Function<HttpResult<T>, HttpResult<T>> {
        @Override
        public HttpResult<T> apply(HttpResult<T> httpResult) throws Exception {
            // State 1 returns the result unchanged. State 3000 first posts an UNUSUAL EventMessage
            // on the default EventBus and then throws. Any other state, for example 0, throws an
            // ApiException with the server message.
            switch (httpResult.getState()) {
                case 1://请求成功

                    return httpResult;

                case 3000://通知订阅者后抛出异常

                    EventMessage eventMessage=new EventMessage(EventMessage.UNUSUAL,"");
                    EventBus.getDefault().post(eventMessage);
                    throw new ApiException(httpResult.getMsg());
                default:
                    throw new ApiException(httpResult.getMsg());
            }
        }

    }

    public void onCancel() {
        // clear disposes every added disposable and leaves the container usable for later
        // additions.
        if (disposables != null && disposables.size() != 0) {
            disposables.clear();
        }
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 必要参数 params 处理 替换 换行符（值里的空格保留）
     */
    public Map<String, Object> format(Map<String, Object> map) {
        //将对象换行处理
        String params = JSON.toJSONString(map).replace("\n", "");
        Log.i("TAG", params);
        // The JSON is built before clearing, and the caller's map is changed in place: {a=1}
        // becomes {params={"a":1}}.
        map.clear();
        map.put("params", params);
        return map;
    }

    public List<MultipartBody.Part> getBodyList(File... files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Each existing file becomes a part named "files" under its own name. Missing files are
        // logged and skipped, so the list can be shorter than the input or empty.
        for (File file : files) {
            if (file.exists()) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
                parts.add(part);
            } else {
                Log.i("TAG", "文件出错");
            }
        }
        return parts;
    }


}
