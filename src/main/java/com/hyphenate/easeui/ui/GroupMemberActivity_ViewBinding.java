/*
 * Fills the four view fields of GroupMemberActivity by resource id, searching either the
 * activity's decor view or a given root. Each lookup throws, naming the field, when the view is
 * missing or has another type.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.BaseTitleBar;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class GroupMemberActivity_ViewBinding implements Unbinder {
    private GroupMemberActivity target;

    @UiThread
    public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupMemberActivity_ViewBinding(GroupMemberActivity target,
                                           View source) {
        this.target = target;
        target.titleBar =  Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.mIndexBar =  Utils.findRequiredViewAsType(source, R.id.indexBax, "field 'mIndexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_sideBar_hint, "field 'tvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final GroupMemberActivity target = this.target;
        // The first unbind nulls target, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // All four fields are set back to null, so the activity holds no views after unbinding.
        target.titleBar = null;
        target.recycler = null;
        target.mIndexBar = null;
        target.tvSideBarHint = null;
    }
}
