/*
 * Finds the six views of the price popup's holder inside a source view and stores each one on the
 * holder, then clears them again on unbind. The constructor and unbind share the target field, so
 * unbind works at most once.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;

public class ChatRoomActivity$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomActivity.ViewHolder target;

  @UiThread
  public ChatRoomActivity$ViewHolder_ViewBinding(ChatRoomActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is not found in the source
    // view.
    target.itemText1 = Utils.findRequiredViewAsType(source, R.id.item_text_1, "field 'itemText1'", TextView.class);
    target.itemPrice1 = Utils.findRequiredViewAsType(source, R.id.item_price_1, "field 'itemPrice1'", TextView.class);
    target.btnPrice1 = Utils.findRequiredViewAsType(source, R.id.btn_price_1, "field 'btnPrice1'", RelativeLayout.class);
    target.itemText2 = Utils.findRequiredViewAsType(source, R.id.item_text_2, "field 'itemText2'", TextView.class);
    target.itemPrice2 = Utils.findRequiredViewAsType(source, R.id.item_price_2, "field 'itemPrice2'", TextView.class);
    target.btnPrice2 = Utils.findRequiredViewAsType(source, R.id.btn_price_2, "field 'btnPrice2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity.ViewHolder target = this.target;
    // Clearing target first means a second unbind call throws here and does not null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText1 = null;
    target.itemPrice1 = null;
    target.btnPrice1 = null;
    target.itemText2 = null;
    target.itemPrice2 = null;
    target.btnPrice2 = null;
  }
}
