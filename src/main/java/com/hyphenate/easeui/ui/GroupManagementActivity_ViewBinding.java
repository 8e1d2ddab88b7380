/*
 * Fills the five view fields of GroupManagementActivity by resource id and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view; the two-argument
 * one searches whatever root it is given.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.BaseTitleBar;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class GroupManagementActivity_ViewBinding implements Unbinder {
    private GroupManagementActivity target;

    @UiThread
    public GroupManagementActivity_ViewBinding(GroupManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupManagementActivity_ViewBinding(GroupManagementActivity target,
                                               View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the view is missing or has another
        // type.
        target.recycler =  Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.mIndexBar =  Utils.findRequiredViewAsType(source, R.id.indexBax, "field 'mIndexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_sideBar_hint, "field 'tvSideBarHint'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.edit_address_book, "field 'searchView'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final GroupManagementActivity target = this.target;
        // target is cleared by the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recycler = null;
        target.mIndexBar = null;
        target.tvSideBarHint = null;
        target.titleBar = null;
        target.searchView = null;
    }
}
