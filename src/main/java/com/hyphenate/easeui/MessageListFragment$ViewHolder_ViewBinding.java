/*
 * Binds the eight header views of MessageListFragment.ViewHolder by id from a given root view, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * if the id is absent under the root or the view has another type. The constructor fills every
 * field before the holder's own constructor goes on to use them.
 */
package com.hyphenate.easeui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralebex.common.widgets.UserHeadPicView;

public class MessageListFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by the first unbind, which is how a second unbind is detected.
   */
  private MessageListFragment.ViewHolder target;

  @UiThread
  public MessageListFragment$ViewHolder_ViewBinding(MessageListFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.btnGroup = Utils.findRequiredViewAsType(source, R.id.btn_group, "field 'btnGroup'", RelativeLayout.class);
    target.itemHeadPic = Utils.findRequiredViewAsType(source, R.id.item_head_pic, "field 'itemHeadPic'", UserHeadPicView.class);
    target.itemNumber = Utils.findRequiredViewAsType(source, R.id.item_number, "field 'itemNumber'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.btnNews = Utils.findRequiredViewAsType(source, R.id.btn_news, "field 'btnNews'", RelativeLayout.class);
    target.btnNewFriends = Utils.findRequiredViewAsType(source, R.id.btnNewFriends, "field 'btnNewFriends'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment.ViewHolder target = this.target;
    // unbind works once per binding; a repeated call fails here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGroup = null;
    target.itemHeadPic = null;
    target.itemNumber = null;
    target.itemTitle = null;
    target.itemTime = null;
    target.itemContent = null;
    target.btnNews = null;
    target.btnNewFriends = null;
  }
}
