/*
 * Assigns and clears the seven view fields of a BaseMessViewHolder: the constructor looks up each
 * view by id under the given root and stores it in the holder, and unbind sets them all back to
 * null so the holder drops its view references. Each binding can be unbound only once.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralebex.common.widgets.UserHeadPicView;
import com.telnebex.H5EABA2DC.R;

public class BaseMessViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BaseMessViewHolder target;

  @UiThread
  public BaseMessViewHolder_ViewBinding(BaseMessViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or has
    // another type, so every row layout must contain all seven ids.
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemHeadPic = Utils.findRequiredViewAsType(source, R.id.item_head_pic, "field 'itemHeadPic'", UserHeadPicView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.itemProgress = Utils.findRequiredViewAsType(source, R.id.item_progress, "field 'itemProgress'", RelativeLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.btnStatus = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'btnStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMessViewHolder target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTime = null;
    target.itemHeadPic = null;
    target.tvNickname = null;
    target.viewStub = null;
    target.itemProgress = null;
    target.ivStatus = null;
    target.btnStatus = null;
  }
}
