/*
 * Binds the fragment's four main views, namely list, banner, banner container and search box, by
 * id from the root view and clears them again on unbind. Each lookup throws if its id is absent or
 * has the wrong type, so the layout must contain all four.
 */
package com.hyphenate.easeui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.weigets.ConversationList;
import com.youth.banner.Banner;

public class MessageListFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; null after the first unbind.
   */
  private MessageListFragment target;

  @UiThread
  public MessageListFragment_ViewBinding(MessageListFragment target, View source) {
    this.target = target;

    target.conversationList = Utils.findRequiredViewAsType(source, R.id.conversationList, "field 'conversationList'", ConversationList.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.viewBanner = Utils.findRequiredViewAsType(source, R.id.view_banner, "field 'viewBanner'", LinearLayout.class);
    target.editConversation = Utils.findRequiredViewAsType(source, R.id.edit_conversation, "field 'editConversation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment target = this.target;
    // A second unbind throws here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationList = null;
    target.banner = null;
    target.viewBanner = null;
    target.editConversation = null;
  }
}
