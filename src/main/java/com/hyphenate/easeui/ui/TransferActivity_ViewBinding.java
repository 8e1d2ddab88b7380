/*
 * Butter Knife binding for TransferActivity. The constructor looks up each of the ten views by id
 * inside a source view, which defaults to the window's decor view, and stores them in the
 * activity's fields. unbind clears those fields and the target reference, so a binding can be
 * released only once.
 */
package com.hyphenate.easeui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;

public class TransferActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; null marks the binding as already cleared.
	 */
	private TransferActivity target;

	@UiThread
	public TransferActivity_ViewBinding(TransferActivity target) {
		// Searches the whole window, so it must run after the activity's layout has been set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TransferActivity_ViewBinding(TransferActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view has another type; the
		// field name string is used in that error message.
		target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", UserHeadPicView.class);
		target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
		target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
		target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
		target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
		target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
		target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'tvHint2'", TextView.class);
		target.rewardRecycler = Utils.findRequiredViewAsType(source, R.id.reward_recycler, "field 'rewardRecycler'", RecyclerView.class);
		target.layoutReward = Utils.findRequiredViewAsType(source, R.id.layout_reward, "field 'layoutReward'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TransferActivity target = this.target;
		// A second unbind call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is released first, then each view field is nulled so the activity no longer
		// holds the views.
		this.target = null;

		target.headView = null;
		target.tvNickname = null;
		target.editMoney = null;
		target.btnSure = null;
		target.editRemark = null;
		target.titleBar = null;
		target.tvHint = null;
		target.tvHint2 = null;
		target.rewardRecycler = null;
		target.layoutReward = null;
	}
}
