/*
 * Shows MemberInfo rows in a RecyclerView through BaseQuickAdapter, using the item_member layout
 * by default or a layout the caller chooses, and binds each row's head image and nickname.
 */
package com.hyphenate.easeui.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.MemberInfo;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {
    public MemberAdapter(@Nullable List<MemberInfo> data) {
        super(R.layout.item_member, data);
    }

    public MemberAdapter(int layoutResId, @Nullable List<MemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        UserHeadPicView head = helper.getView(R.id.item_head_view);
        // Each field is set in its own try block, so a missing app user or a failed image load
        // does not stop the nickname from being set; exceptions are dropped without notice.
        try {
            head.loadUrl(item.getAppUser().getHeadImg());
        } catch (Exception e) {
        }
        try {
            helper.setText(R.id.item_text, item.getNickname());
        } catch (Exception e) {
        }
    }
}
