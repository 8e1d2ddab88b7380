/*
 * Fills the holder's view fields by id from the source view and clears them again on unbind;
 * ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.UserHeadPicView;

public class BaseMessViewHolder_ViewBinding implements Unbinder {
  private BaseMessViewHolder target;

  @UiThread
  public BaseMessViewHolder_ViewBinding(BaseMessViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent from the layout or the view has another type, an
    // exception names the field from the quoted description. Each holder's layout must therefore
    // contain all seven ids.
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
    // Clearing target first makes a second unbind throw IllegalStateException; after a successful
    // unbind all seven view fields of the holder are null.
    BaseMessViewHolder target = this.target;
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
