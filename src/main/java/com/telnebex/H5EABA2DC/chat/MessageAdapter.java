/*
 * Shows stored chat messages in a RecyclerView, picking a row layout and holder from each
 * message's kind and direction. getItemViewType turns type plus direction into a view-type number.
 * onCreateViewHolder inflates the receive layout for even numbers 0–18 and the send layout for odd
 * numbers 1–19, then wraps the view in the matching holder. convert fills in the shared parts
 * (time label, nickname flag, avatars) and then the content for that kind. Whether group nicknames
 * show, and the friend's avatar and nickname, are adapter-wide state set by the owning view.
 */
package com.telnebex.H5EABA2DC.chat;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralebex.common.Constants;
import com.dralebex.common.utils.TimeUtils;
import com.dralebex.module_sql.infos.veteran.DbMessage;
import com.telnebex.H5EABA2DC.R;
import com.telnebex.H5EABA2DC.chat.view_holders.BaseMessViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.CardViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.FileViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.ImgViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.MapViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.OtherViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.RedViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.RewardViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.SystemViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.TransferViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.TxtViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.VideoViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.VoiceViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 聊天adapter
 */
public class MessageAdapter extends BaseQuickAdapter<DbMessage, BaseViewHolder> {

    /**
     * Read for every row in convert, so changing it needs a rebind of the visible rows.
     */
    private boolean isShowGroupNickname = false; //默认不显示群聊昵称
    private String nickName;//群聊昵称
    private String friendPic;//好友头像
    private String myHeadPic;//我的头像
    private String time = "";
    private String uid;

    public MessageAdapter(@Nullable List<DbMessage> data) {
        super(data);
    }

    /**
     * notifyDataSetChanged rebinds the visible rows with the new flag. setFriendInfo does not
     * notify, so its values reach only rows bound after the call.
     */
    public void setShowGroupNickname(boolean isShowGroupNickname) {
        this.isShowGroupNickname = isShowGroupNickname;
        notifyDataSetChanged();
    }

    public void setFriendInfo(String friendPic, String nickName) {
        this.friendPic = friendPic;
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int getItemViewType(int position) {
        // Only text, image, voice and file messages get a dedicated type. Every other kind returns
        // -1, which falls to the default holder in onCreateViewHolder.
        DbMessage groupMessInfo = getData().get(position);
        switch (groupMessInfo.getMsg_type()) {
            case Constants.TxtMsg:
                // Any direction other than MESS_RECEIVER is treated as sent.
                return groupMessInfo.getDirect() == Constants.MESS_RECEIVER ? Constants.MESSAGE_TYPE_RECV_TXT : Constants.MESSAGE_TYPE_SENT_TXT;
            case Constants.ImgMsg:
                return groupMessInfo.getDirect() == Constants.MESS_RECEIVER ? Constants.MESSAGE_TYPE_RECV_IMAGE : Constants.MESSAGE_TYPE_SENT_IMAGE;
            case Constants.VcMsg:
                return groupMessInfo.getDirect() == Constants.MESS_RECEIVER ? Constants.MESSAGE_TYPE_RECV_VOICE : Constants.MESSAGE_TYPE_SENT_VOICE;
            case Constants.FileMsg:
                return groupMessInfo.getDirect() == Constants.MESS_RECEIVER ? Constants.MESSAGE_TYPE_RECV_FILE : Constants.MESSAGE_TYPE_SENT_FILE;
            default:
                return -1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases are literal numbers, so the Constants values returned by getItemViewType must
        // equal them for a message to get its intended holder.
        switch (viewType) {
            case 0: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                // The text and voice holders also get viewType; the other holders get only the
                // inflated view.
                return new TxtViewHolder(view,viewType);
            }
            case 1: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new TxtViewHolder(view,viewType);
            }
            case 2: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new ImgViewHolder(view);
            }
            case 3: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new ImgViewHolder(view);
            }
            case 4: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new MapViewHolder(view);
            }
            case 5: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new MapViewHolder(view);
            }
            case 6: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new VoiceViewHolder(view,viewType);
            }
            case 7: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new VoiceViewHolder(view,viewType);
            }
            case 8: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new VideoViewHolder(view);
            }
            case 9: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new VideoViewHolder(view);
            }
            case 10: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new FileViewHolder(view);
            }
            case 11: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new FileViewHolder(view);
            }
            case 12: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new RedViewHolder(view);
            }
            case 13: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new RedViewHolder(view);
            }
            case 14: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new TransferViewHolder(view);
            }
            case 15: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new TransferViewHolder(view);
            }
            case 16: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new CardViewHolder(view);
            }
            case 17: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new CardViewHolder(view);
            }
            case 18: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new RewardViewHolder(view);
            }
            case 19: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess,parent,false);
                return new RewardViewHolder(view);
            }
            // 20 and 21 map to one shared layout and holder, whatever the direction.
            case 20:  //收发两种都是禁言布局
            case 21: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.mess_banned,parent,false);
                return new SystemViewHolder(view);
            }
            case 22:
            case 23: //空白占位
            {
                // A bare View with no layout yields an empty placeholder row.
                return new BaseViewHolder( new View(parent.getContext()));
            }
            // Catches -1 and any unknown number, giving a receive-side row with the generic
            // holder.
            default: {
                View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess,parent,false);
                return new OtherViewHolder(view);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, DbMessage groupMessInfo) {
        String content = groupMessInfo.getContent();
        // push_time is in seconds. Multiplying by 1000L gives the milliseconds Date expects and
        // keeps the product in long arithmetic.
        Date date = new Date(groupMessInfo.getPush_time() * 1000L);
        String dateString = TimeUtils.getTimeStringAutoShort2(date, true);
        if (holder instanceof BaseMessViewHolder) {
            BaseMessViewHolder baseHolder = (BaseMessViewHolder) holder;
            baseHolder.setTime(dateString);
            // The first row has no predecessor, so it shows its time unconditionally.
            if (holder.getLayoutPosition() == 0) {
                baseHolder.isShowTime(true);//显示时间
            } else {
                DbMessage previous = getData().get(holder.getLayoutPosition() - 1);
                // Whole minutes since the previous row, truncated by integer division. For
                // example, 299 s gives 4 (time hidden) and 300 s gives 5 (time shown). A row older
                // than its predecessor gives a negative value and stays hidden.
                long diffMin = (groupMessInfo.getPush_time() - previous.getPush_time()) / 60;//相隔分钟数
                Log.i("TAG","=b=:"+(diffMin>=5));
                baseHolder.isShowTime(diffMin>=5);
            }
            baseHolder.setShowGroupNickname(isShowGroupNickname);
            // The own-avatar URL comes from the socket singleton's parsed user info, which is an
            // empty string until that singleton's init has parsed it.
            baseHolder.showContent(holder.getItemViewType(), nickName, friendPic, WebSocketUtils.getInstance().getMyHeadPic());
        }
        // Content is filled after the shared setup, chosen by holder class. Video and generic rows
        // get nothing beyond the shared parts.
        if (holder instanceof TxtViewHolder) {//文本的
            TxtViewHolder baseHolder = (TxtViewHolder) holder;
            baseHolder.setText(content);
        } else if (holder instanceof ImgViewHolder) {//图片
            ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
            imgViewHolder.loadUrl(content);
        } else if (holder instanceof VideoViewHolder) {//视频不填充内容

        } else if (holder instanceof OtherViewHolder) {//其他类型不填充内容
        } else if (holder instanceof VoiceViewHolder) {//语音
            VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
            // Voice rows also take the stored length alongside the content.
            voiceViewHolder.setText(groupMessInfo.getContent(), groupMessInfo.getLength());
        }
    }
}
