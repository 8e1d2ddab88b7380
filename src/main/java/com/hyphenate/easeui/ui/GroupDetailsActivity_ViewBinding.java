/*
 * Binds the views of GroupDetailsActivity. The constructors look up each view by id under a root
 * view, by default the window's decor view, and store it in the matching activity field; unbind
 * clears those fields again. The field-name strings are used in the error raised when a required
 * view is missing or has the wrong type.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
    private GroupDetailsActivity target;

    @UiThread
    public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
        // Uses the activity's decor view as the root, so the layout must already be set for the
        // lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class fails here instead of
        // leaving the field null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.ivGroupPic = Utils.findRequiredViewAsType(source, R.id.iv_group_pic, "field 'ivGroupPic'", UserHeadPicView.class);
        target.ivGroupName = Utils.findRequiredViewAsType(source, R.id.iv_group_name, "field 'ivGroupName'", TextView.class);
        target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
        target.tvGroupHead = Utils.findRequiredViewAsType(source, R.id.tv_group_head, "field 'tvGroupHead'", UserHeadPicView.class);
        target.tvGroupNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_nickname, "field 'tvGroupNickname'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.switchShowNickname = Utils.findRequiredViewAsType(source, R.id.switch_show_nickname, "field 'switchShowNickname'", Switch.class);
        target.switchDisturb = Utils.findRequiredViewAsType(source, R.id.switch_disturb, "field 'switchDisturb'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupDetailsActivity target = this.target;
        // A second unbind fails because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the activity's references to its views.
        target.titleBar = null;
        target.recycler = null;
        target.ivGroupPic = null;
        target.ivGroupName = null;
        target.tvMemberNumber = null;
        target.btnExit = null;
        target.tvGroupHead = null;
        target.tvGroupNickname = null;
        target.tvGroupName = null;
        target.switchShowNickname = null;
        target.switchDisturb = null;
    }
}
