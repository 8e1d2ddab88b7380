/*
 * An activity whose lifecycle hooks are all empty. getLayoutId returns 0 and initPresenter returns
 * null, so BaseActivity gets neither a layout nor a presenter from it.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;

import com.dralebex.common.base.BaseActivity;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

public class GroupApplyUpActivity extends BaseActivity{


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void show() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void execute() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
