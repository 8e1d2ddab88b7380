/*
 * Base activity that builds its presenter once through the subclass's initPresenter and attaches
 * itself as the presenter's lifecycle provider. In onDestroy it detaches the presenter before the
 * superclass teardown.
 */
package com.telnebex.module_retrofit;

import android.os.Bundle;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity基类
 */
public abstract class MvpActivity<P extends BasePresenter> extends RxAppCompatActivity {
    protected P presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) presenter = initPresenter();
        // Attaching supplies the lifecycle that BasePresenter.subscribe binds requests to.
        if (presenter != null) presenter.attachActivity(this);
    }

    public abstract P initPresenter();

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.detattch();
        super.onDestroy();
    }

}
