/*
 * Looks up ChatRoomActivity's views by id, assigns them to its fields and attaches the tv_unread
 * tap handler. unbind later clears those fields and removes the handler.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.weigets.EaseChatInputMenu;
import com.hyphenate.easeui.weigets.MessageList;
import com.hyphenate.easeui.weigets.VoiceRecorderView;
import com.dralebex.common.widgets.BaseTitleBar;

/**
 * Binds ChatRoomActivity's views and routes taps on tv_unread to onUnread().
 */
public class ChatRoomActivity_ViewBinding implements Unbinder {
  private ChatRoomActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewTvUnread;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has another
    // type, so the layout and the field types must agree.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.messageList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'messageList'", MessageList.class);
    // tv_unread is found first as a plain View because it needs both a field and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_unread, "field 'tvUnread' and method 'onUnread'");
    target.tvUnread = Utils.castView(view, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    viewTvUnread = view;
    // The debouncing listener drops taps that arrive in quick succession, so onUnread does not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnread();
      }
    });
    target.inputMenu = Utils.findRequiredViewAsType(source, R.id.input_menu, "field 'inputMenu'", EaseChatInputMenu.class);
    target.btnIssue = Utils.findRequiredViewAsType(source, R.id.btn_issue, "field 'btnIssue'", ImageView.class);
    target.voiceRecorder = Utils.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorder'", VoiceRecorderView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", BaseTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.messageList = null;
    target.tvUnread = null;
    target.inputMenu = null;
    target.btnIssue = null;
    target.voiceRecorder = null;
    target.titleBar = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewTvUnread.setOnClickListener(null);
    viewTvUnread = null;
  }
}
