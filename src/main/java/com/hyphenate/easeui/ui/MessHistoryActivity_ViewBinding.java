/*
 * Binds the three views that MessHistoryActivity marks with @BindView by looking them up under a
 * root view, and sets them back to null on unbind. The one-argument constructor uses the window
 * decor view as root, so the content view must already be set.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.MySwipeRefreshView;

public class MessHistoryActivity_ViewBinding implements Unbinder {
  private MessHistoryActivity target;

  @UiThread
  public MessHistoryActivity_ViewBinding(MessHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessHistoryActivity_ViewBinding(MessHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MySwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessHistoryActivity target = this.target;
    // target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refresh = null;
  }
}
