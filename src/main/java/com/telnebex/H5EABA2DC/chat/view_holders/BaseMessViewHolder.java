/*
 * Shared base for chat message rows: it binds the common row views (time, avatar, nickname, status
 * controls and a ViewStub) with ButterKnife, and each subclass fills the ViewStub with its own
 * message layout right after calling this constructor. The adapter should call
 * setShowGroupNickname before showContent, because showContent reads that flag.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dralebex.common.widgets.UserHeadPicView;
import com.telnebex.H5EABA2DC.R;

public class BaseMessViewHolder  extends BaseViewHolder {

    @BindView(R.id.item_time)
    TextView itemTime;
    @BindView(R.id.item_head_pic)
    UserHeadPicView itemHeadPic;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.viewStub)
    ViewStub viewStub;
    @BindView(R.id.item_progress)
    RelativeLayout itemProgress;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.btn_status)
    RelativeLayout btnStatus;

    /**
     * Read only by showContent; it stays false until setShowGroupNickname is called, so nicknames
     * are hidden by default.
     */
    private boolean isShowGroupNickname;//是否显示群组名称

    public BaseMessViewHolder(View view) {
        super(view);
        // Must run before a subclass touches viewStub, because the bound fields are null until
        // this call.
        ButterKnife.bind(this,view);
    }

    public void setShowGroupNickname(boolean showGroupNickname) {
        isShowGroupNickname = showGroupNickname;
    }

    public void setTime(String time) {
        itemTime.setText(time);
    }

    public void isShowTime(boolean isShow) {
        itemTime.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    public void showContent(int itemViewType,String userName,String user_head_pic,String my_head_pic) {
        Log.i("TAG", "itemViewType="+itemViewType);
        try {
            // Even view types show the nickname when the flag allows it and load user_head_pic;
            // odd types only load my_head_pic and leave the nickname view as the layout has it.
            // For example, type 4 takes the first branch and type 3 the second.
            if (itemViewType%2 == 0) {
                tvNickname.setVisibility(isShowGroupNickname? View.VISIBLE:View.GONE);
                tvNickname.setText(userName);
                itemHeadPic.loadUrl(user_head_pic);
            } else {
                itemHeadPic.loadUrl(my_head_pic);
            }
        }catch (Exception e) {
            Log.i("TAG", "item 图片 加载出错"+user_head_pic);
        }
    }
}
