/*
 * Binds the header's red-dot image and its new-friends and group rows onto
 * AddressBookFragment.ViewHolder by id, failing at once if any view is missing or has the wrong
 * type, and clears those fields again on unbind.
 */
package com.hyphenate.easeui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddressBookFragment$ViewHolder_ViewBinding implements Unbinder {
  private AddressBookFragment.ViewHolder target;

  @UiThread
  public AddressBookFragment$ViewHolder_ViewBinding(AddressBookFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.ivRedCircle = Utils.findRequiredViewAsType(source, R.id.iv_red_circle, "field 'ivRedCircle'", ImageView.class);
    target.btnNewFriends = Utils.findRequiredViewAsType(source, R.id.btn_new_friends, "field 'btnNewFriends'", RelativeLayout.class);
    target.btnGroup = Utils.findRequiredViewAsType(source, R.id.btn_group, "field 'btnGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently clearing
    // nothing; each binding can be released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRedCircle = null;
    target.btnNewFriends = null;
    target.btnGroup = null;
  }
}
