/*
 * Hosts a single contacts fragment set up for picking, and adds no views, listeners, requests or
 * presenter of its own.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.hyphenate.easeui.AddressBookFragment;
import com.hyphenate.easeui.R;
import com.dralebex.common.base.BaseFragmentActivity;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

/**
 * Picks a contact: hosts AddressBookFragment in picker mode (status 1), which returns the tapped
 * AddressBookEntity under "DATA" with RESULT_OK.
 */
public class BookActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AddressBookFragment fragment = new AddressBookFragment();
        // The arguments are attached before showFragment, so the fragment already sees status 1
        // when it is created.
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        fragment.setArguments(bundle);
        showFragment(R.id.fl_content, fragment, "book");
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

    /**
     * Returns null because the activity sends no requests of its own and needs no presenter.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Left empty, so the screen reacts to no radio group.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
