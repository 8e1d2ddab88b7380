/*
 * Finds the required editText view by id and assigns it to GroupFindMessAcivity's field, and
 * unbind clears that field again. No listeners are attached.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;

public class GroupFindMessAcivity_ViewBinding implements Unbinder {
  private GroupFindMessAcivity target;

  @UiThread
  public GroupFindMessAcivity_ViewBinding(GroupFindMessAcivity target) {
    // Searches from the window's decor view, so the id may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupFindMessAcivity_ViewBinding(GroupFindMessAcivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFindMessAcivity target = this.target;
    // Nulling target first makes any later unbind throw, so the field is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
