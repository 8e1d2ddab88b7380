/*
 * Connects ApplyInfoGroupActivity's title bar and application list to their views by id, and nulls
 * those fields when unbound.
 */
package com.hyphenate.easeui.ui.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.BaseTitleBar;

public class ApplyInfoGroupActivity_ViewBinding implements Unbinder {
  private ApplyInfoGroupActivity target;

  @UiThread
  public ApplyInfoGroupActivity_ViewBinding(ApplyInfoGroupActivity target) {
    // Looks the views up under the window's decor view, so the layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyInfoGroupActivity_ViewBinding(ApplyInfoGroupActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyInfoGroupActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
  }
}
