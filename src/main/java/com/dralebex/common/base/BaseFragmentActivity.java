/*
 * Adds tab-style fragment switching to BaseActivity. showFragment keeps one fragment visible in a
 * container, hiding the previous one instead of removing it, and remembers the visible one in
 * mFragment. Concrete subclasses must supply onCheckedChanged for the RadioGroup listener declared
 * here.
 */
package com.dralebex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

public abstract class BaseFragmentActivity<P extends BasePresenter> extends BaseActivity<P> implements RadioGroup.OnCheckedChangeListener {

    protected Intent intent;


    public FragmentManager fragmentManager = null;

    public FragmentTransaction transaction = null;

    public Fragment mFragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate because that call runs init and the other hooks, which may
        // already use fragmentManager.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        super.onCreate(savedInstanceState);
    }

    public void showFragment(int contain, Fragment toFragment, String tag) {
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        if (toFragment == null)
            return;

        // Example: a first call with A adds A; then B hides A and adds B; then A hides B and shows
        // A again. Calling again with the current fragment commits nothing.
        if (mFragment == null) {
            if (!toFragment.isAdded()) {
                transaction.add(contain, toFragment, tag);
                transaction.commit();
            } else {
                transaction.show(toFragment);
                transaction.commit();
            }
            mFragment = toFragment;
        } else if (mFragment != toFragment) {
            if (toFragment.isAdded()) {
                transaction.hide(mFragment).show(toFragment);
            } else {
                transaction.hide(mFragment).add(contain, toFragment, tag);
            }
            transaction.commit();
            mFragment = toFragment;
        }
    }

}
