/*
 * Base fragment that builds its presenter in onCreate, attaches itself as the lifecycle provider
 * and detaches the presenter in onDestroy before the superclass teardown.
 */
package com.telnebex.module_retrofit;

import android.os.Bundle;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * fragment基类
 */
public abstract class MvpFragment<P extends BasePresenter> extends RxFragment {
    private P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) presenter = initPresenter();
        if (presenter != null) presenter.attachActivity(this);
    }

    public abstract P initPresenter();

    /**
     * The field is private, so subclasses reach the presenter only through this getter.
     */
    public P getPresenter() {
        return presenter;
    }


    @Override
    public void onDestroy() {
        if (presenter != null)  presenter.detattch();
        super.onDestroy();
    }
}
