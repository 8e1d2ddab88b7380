/*
 * Binds PicActivity's photoView field to the PhotoView with id photoView under the given root, and
 * sets it back to null on unbind. The single-argument constructor uses the window decor view as
 * root.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.luck.picture.lib.photoview.PhotoView;

public class PicActivity_ViewBinding implements Unbinder {
  private PicActivity target;

  @UiThread
  public PicActivity_ViewBinding(PicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicActivity_ViewBinding(PicActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicActivity target = this.target;
    // target is cleared by the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
