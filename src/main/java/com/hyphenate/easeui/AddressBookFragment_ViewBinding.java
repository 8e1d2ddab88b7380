/*
 * Finds the fragment's search box, list, index bar, side-bar hint and title bar by id in the
 * source view, failing at once if any is missing or has the wrong type, and nulls those fields on
 * unbind.
 */
package com.hyphenate.easeui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralebex.common.widgets.BaseTitleBar;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  @UiThread
  public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
    this.target = target;

    target.editAddressBook = Utils.findRequiredViewAsType(source, R.id.edit_address_book, "field 'editAddressBook'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBax, "field 'mIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_sideBar_hint, "field 'tvSideBarHint'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment target = this.target;
    // target is cleared on the first unbind, so a repeated call throws rather than running twice;
    // the binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAddressBook = null;
    target.recycler = null;
    target.mIndexBar = null;
    target.tvSideBarHint = null;
    target.titleBar = null;
  }
}
