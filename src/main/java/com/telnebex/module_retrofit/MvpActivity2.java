/*
 * Base activity on a plain AppCompatActivity that builds its presenter through initPresenter and
 * detaches it in onDestroy. It never calls attachActivity, so the presenter gets no lifecycle
 * provider from it.
 */
package com.telnebex.module_retrofit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

public abstract class MvpActivity2<P extends BasePresenter> extends AppCompatActivity {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building only when null keeps a presenter that was assigned before onCreate.
        if (presenter == null) {
            presenter = initPresenter();
        }
    }

    public abstract P initPresenter();

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detattch();
        }
        super.onDestroy();
    }
}
