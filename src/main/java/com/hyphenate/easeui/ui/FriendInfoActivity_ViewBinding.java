/*
 * Looks up the friend-profile views of a FriendInfoActivity by resource id and writes them into
 * the activity's fields, then nulls those fields again on unbind. The one-argument constructor
 * passes the window's decor view to the two-argument one as the search root, so the activity's
 * content view must already be set. The stored target is the only state: unbind clears it first
 * and throws if it is already null, so each binding can be unbound once.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.UserHeadPicView;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  private FriendInfoActivity target;

  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted field name is used in that error message.
    target.userHeadView = Utils.findRequiredViewAsType(source, R.id.user_head_view, "field 'userHeadView'", UserHeadPicView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", LinearLayout.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", LinearLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", TextView.class);
    target.friendsCircle = Utils.findRequiredViewAsType(source, R.id.friends_circle, "field 'friendsCircle'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // This view is bound as an ImageView, so the activity's tvSix field must be declared with a
    // type that accepts one.
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInfoActivity target = this.target;
    // The target is copied to a local and this.target is nulled before the fields are cleared. A
    // second call therefore fails this check instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadView = null;
    target.tvNickname = null;
    target.tvPhoneNumber = null;
    target.recycler = null;
    target.btnSend = null;
    target.btnDel = null;
    target.btnAdd = null;
    target.friendsCircle = null;
    target.tvAddress = null;
    target.tvCompany = null;
    target.tvSix = null;
  }
}
