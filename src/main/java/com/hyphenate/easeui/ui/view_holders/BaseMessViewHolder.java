/*
 * Binds the parts every chat message row shares: a time label, a sender avatar, a nickname and a
 * ViewStub that each subclass fills with its own body layout in its constructor. The constructor
 * binds the views through ButterKnife and caches the current user's info once; showContent later
 * uses it for the user's own avatar. Callers set setShowGroupNickname before showContent, because
 * showContent reads the flag when it sets nickname visibility. setTime and isShowTime control the
 * time label on their own.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.FriendInfoActivity;
import com.dralebex.common.db.FriendsHelper;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.dralebex.module_sql.infos.FriendInfo;
import com.dralebex.module_sql.infos.MemberInfo;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.UserInfo;

import java.util.List;

public class BaseMessViewHolder extends BaseViewHolder {
    @BindView(R.id.item_time)
    TextView itemTime;
    @BindView(R.id.item_head_pic)
    UserHeadPicView itemHeadPic;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.viewStub)
    ViewStub viewStub;
    /**
     * Holds the message from the latest showContent call; the avatar click listener built there
     * reads the final parameter of the same name, not this field.
     */
    private MessageInfo messageInfo;
    @BindView(R.id.item_progress)
    RelativeLayout itemProgress;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.btn_status)
    RelativeLayout btnStatus;
    private UserInfo userInfo;
    private boolean isShowGroupNickname;

    public BaseMessViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Fetched once when the holder is created and reused by every later showContent call for
        // the sent-message avatar.
        userInfo = UserInfoHelper.getInstance().getUserInfo();
    }

    public void setShowGroupNickname(boolean showGroupNickname) {
        isShowGroupNickname = showGroupNickname;
    }

    public void setTime(String time) {
        itemTime.setText(time);
    }

    public void isShowTime(boolean show) {
        if (show)
            itemTime.setVisibility(View.VISIBLE);
        else
            itemTime.setVisibility(View.GONE);
    }


    /**
     * Position parity picks the branch: position 4 gives 4 % 2 == 0 and takes the received path,
     * while position 5 takes the sent path and only loads the current user's avatar. On the
     * received path the nickname and avatar are first taken from the message itself. They are then
     * overwritten from local friend or group-member data when a match is found.
     */
    public void showContent(int position, final MessageInfo messageInfo, String targetId) {
        this.messageInfo = messageInfo;
//        偶数是收到的消息   奇数是发送的消息
        if (position % 2 == 0) {
            tvNickname.setVisibility(isShowGroupNickname ? View.VISIBLE : View.GONE);
            tvNickname.setText(messageInfo.getSendName());
            itemHeadPic.loadUrl(messageInfo.getSendPortraitUri());
            // Any other conversation type falls to the member-list lookup keyed by targetId.
            boolean isPrivate = messageInfo.getConversationType().equals("PRIVATE") ? true : false;
            try {
                if (isPrivate) {
                    FriendInfo friendInfo = FriendsHelper.getInstance().getFriendInfo(messageInfo.getSendId());
                    tvNickname.setText(friendInfo.getFriendId().getNickname());
                    itemHeadPic.loadUrl(friendInfo.getFriendId().getHeadImg());
                } else {
                    List<MemberInfo> members = GroupInfoHelper.getInstance().loadAllMember(targetId);
                    // A null member list, or no member whose user id equals the sender id, keeps
                    // the message's own name and avatar; the loop stops at the first match.
                    if (members != null) {
                        for (int i = 0; i < members.size(); i++) {
                            MemberInfo info = members.get(i);
                            if (info.getAppUser().getId().equals(messageInfo.getSendId())) {
                                tvNickname.setText(info.getNickname());
                                itemHeadPic.loadUrl(info.getAppUser().getHeadImg());
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            itemHeadPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile screen gets the sender's id, portrait and name as carried by the
                    // message, not the friend or member values looked up above, plus an empty
                    // fourth argument.
                    AddressBookEntity entity = new AddressBookEntity(messageInfo.getSendId(), messageInfo.getSendPortraitUri(), messageInfo.getSendName(), "");
                    Intent intent = new Intent(view.getContext(), FriendInfoActivity.class);
                    intent.putExtra("DATA", entity);
                    view.getContext().startActivity(intent);
                }
            });
        } else {
            itemHeadPic.loadUrl(userInfo.getHeadImg());
        }
    }
}
