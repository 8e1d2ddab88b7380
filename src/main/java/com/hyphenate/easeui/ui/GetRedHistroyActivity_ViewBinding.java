/*
 * Binds the title bar, list and refresh layout of a GetRedHistroyActivity to its fields by
 * resource id, and nulls them on unbind. Each lookup throws if a view is missing or of the wrong
 * class, so activity_recycler must contain all three ids. The one-argument constructor searches
 * from the window's decor view.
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

public class GetRedHistroyActivity_ViewBinding implements Unbinder {
  private GetRedHistroyActivity target;

  @UiThread
  public GetRedHistroyActivity_ViewBinding(GetRedHistroyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetRedHistroyActivity_ViewBinding(GetRedHistroyActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MySwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRedHistroyActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refresh = null;
  }
}
