/*
 * Binds chat messages to RecyclerView rows in two stages. getItemViewType turns each message's
 * object name and direction into a view type. onCreateViewHolder maps that type to a send or
 * receive layout and to a holder class for the message kind. convert then fills the shared frame
 * through BaseMessViewHolder and the body through a branch for that kind. The group-nickname flag
 * and uid are held by the adapter and handed to every bound row, so callers set them before or
 * alongside the data.
 */
package com.hyphenate.easeui.adapters;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.view_holders.BaseMessViewHolder;
import com.hyphenate.easeui.ui.view_holders.CardViewHolder;
import com.hyphenate.easeui.ui.view_holders.FileViewHolder;
import com.hyphenate.easeui.ui.view_holders.ImgViewHolder;
import com.hyphenate.easeui.ui.view_holders.MapViewHolder;
import com.hyphenate.easeui.ui.view_holders.OtherViewHolder;
import com.hyphenate.easeui.ui.view_holders.RedViewHolder;
import com.hyphenate.easeui.ui.view_holders.RewardViewHolder;
import com.hyphenate.easeui.ui.view_holders.SystemViewHolder;
import com.hyphenate.easeui.ui.view_holders.TransferViewHolder;
import com.hyphenate.easeui.ui.view_holders.TxtViewHolder;
import com.hyphenate.easeui.ui.view_holders.VideoViewHolder;
import com.hyphenate.easeui.ui.view_holders.VoiceViewHolder;
import com.dralebex.common.Constants;
import com.dralebex.common.utils.TimeUtils;
import com.dralebex.module_sql.infos.ContentBean;
import com.dralebex.module_sql.infos.MessageInfo;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {
    private String time = "";
    /**
     * Passed to each BaseMessViewHolder on bind; change it only through setShowGroupNickname so
     * that visible rows are rebound.
     */
    private boolean isShowGroupNickname = false;
    /**
     * Handed to showContent for every row; it stays null until setUid runs.
     */
    private String uid;

    public MessageAdapter(@Nullable List<MessageInfo> data) {
        super(data);
    }

    public void setShowGroupNickname(boolean showGroupNickname) {
        isShowGroupNickname = showGroupNickname;
        // Rebinds every row so messages already on screen pick up the new flag; without this, only
        // rows bound later would change.
        notifyDataSetChanged();
    }

    public void setUid(String uid) {
        // Unlike the nickname setter, this does not refresh, so rows already bound keep the old
        // uid until they are rebound.
        this.uid = uid;
    }

    @Override
    public int getItemViewType(int position) {
        // Object name picks the pair in Constants, direct 1 (received) the even type. Unknown
        // names map to -1: the receive layout with an OtherViewHolder, which convert leaves unbound.
        MessageInfo info = getData().get(position);
        // The 0/1 offset reaches the SENT_* cases in onCreateViewHolder only when each SENT_*
        // constant equals its RECV_* partner plus one. For example, an outgoing image yields
        // MESSAGE_TYPE_RECV_IMAGE + 1, which must equal MESSAGE_TYPE_SENT_IMAGE. Any direct value
        // other than MESS_RECEIVER counts as sent.
        int sent = info.getDirect() == Constants.MESS_RECEIVER ? 0 : 1;
        // A switch on a String throws NullPointerException when the object name is null, so every
        // message needs one set.
        switch (info.getObjectName()) {
                case "1":
                    return Constants.MESSAGE_TYPE_RECV_TXT + sent;
                case "2":
                    return Constants.MESSAGE_TYPE_RECV_IMAGE + sent;
                case Constants.LBSMsg:
                    return Constants.MESSAGE_TYPE_RECV_LOCATION + sent;
                case "3":
                    return Constants.MESSAGE_TYPE_RECV_VOICE + sent;
                case Constants.SightMsg:
                    return Constants.MESSAGE_TYPE_RECV_VIDEO + sent;
                case "4":
                    return Constants.MESSAGE_TYPE_RECV_FILE + sent;
                case Constants.RedMsg:
                    return Constants.MESSAGE_TYPE_RECV_RED + sent;
                case Constants.TradeMsg:
                    return Constants.MESSAGE_TYPE_RECV_TRADE + sent;
                case Constants.CardMsg:
                    return Constants.MESSAGE_TYPE_RECV_CARDMSG + sent;
                case Constants.GrpReward:
                    return Constants.MESSAGE_TYPE_RECV_REWARD + sent;
                case Constants.RedEnd:
                    return Constants.MESSAGE_TYPE_RECV_RED_REWARD + sent;
                case Constants.SupNtf:
                    return Constants.MESSAGE_TYPE_RECV_GQ + sent;
                default:
                    return -1;

        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case Constants.MESSAGE_TYPE_RECV_TXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                // Text and voice holders also receive viewType; the other holders get only the
                // view.
                return new TxtViewHolder(view, viewType);
            case Constants.MESSAGE_TYPE_SENT_TXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new TxtViewHolder(view, viewType);
            case Constants.MESSAGE_TYPE_RECV_IMAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new ImgViewHolder(view);
            case Constants.MESSAGE_TYPE_SENT_IMAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new ImgViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_LOCATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new MapViewHolder(view);
            case Constants.MESSAGE_TYPE_SENT_LOCATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new MapViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_VOICE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new VoiceViewHolder(view, viewType);
            case Constants.MESSAGE_TYPE_SENT_VOICE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new VoiceViewHolder(view, viewType);
            case Constants.MESSAGE_TYPE_RECV_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new VideoViewHolder(view);
            case Constants.MESSAGE_TYPE_SENT_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new VideoViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_FILE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new FileViewHolder(view);
            case Constants.MESSAGE_TYPE_SENT_FILE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new FileViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_RED:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new RedViewHolder(view);
            case Constants.MESSAGE_TYPE_SENT_RED:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new RedViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_TRADE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new TransferViewHolder(view);
            case Constants.MESSAGE_TYPE_SENT_TRADE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new TransferViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_CARDMSG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new CardViewHolder(view);
            case Constants.MESSAGE_TYPE_SENT_CARDMSG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new CardViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_REWARD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                return new RewardViewHolder(view);
            case Constants.MESSAGE_TYPE_SENT_REWARD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_send_mess, parent, false);
                return new RewardViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_RED_REWARD:
            case Constants.MESSAGE_TYPE_SENT_RED_REWARD:
                // Both directions of this kind share the mess_banned layout with a
                // SystemViewHolder, so direction makes no difference to how the row looks.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mess_banned, parent, false);
                return new SystemViewHolder(view);
            case Constants.MESSAGE_TYPE_RECV_GQ:
            case Constants.MESSAGE_TYPE_SENT_GQ:
                // An empty View with a plain BaseViewHolder: the message takes a row but shows
                // nothing. This holder matches none of the instanceof checks in convert, so
                // nothing is bound to it.
                view = new View(parent.getContext());
                return new BaseViewHolder(view);
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_receive_mess, parent, false);
                    return new OtherViewHolder(view);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        // The content is dereferenced in every branch below except OtherViewHolder, so it must be
        // non-null for all other holder kinds.
        ContentBean bean = item.getContent();
        // getSendTime is in seconds. Multiplying by the long 1000L gives milliseconds for Date and
        // keeps the product in long arithmetic, so 90 seconds becomes 90000 ms and large values do
        // not overflow int.
        String time = TimeUtils.getTimeStringAutoShort2(new Date(item.getSendTime() * 1000L), true);
        if (helper instanceof BaseMessViewHolder) {//base
            BaseMessViewHolder holder = (BaseMessViewHolder) helper;
            holder.setTime(time);
            // Every row shows its time; nothing here compares neighbouring messages to hide
            // repeated times.
            holder.isShowTime(true);
            holder.setShowGroupNickname(isShowGroupNickname);
            // showContent gets the view type fixed when the holder was created, not one recomputed
            // from item, along with the uid held by the adapter.
            holder.showContent(helper.getItemViewType(), item, uid);
        }
        // The else-if chain binds exactly one body per row. FileViewHolder and CardViewHolder have
        // no branch, so those rows receive only the shared binding above, and only if their
        // holders extend BaseMessViewHolder.
        if (helper instanceof TxtViewHolder) {//文本
            TxtViewHolder txtViewHolder = (TxtViewHolder) helper;
            txtViewHolder.setText(bean.getText());
        } else if (helper instanceof ImgViewHolder) {
            ImgViewHolder imgViewHolder = (ImgViewHolder) helper;
            imgViewHolder.loadUrl(bean.getImageURL());
        } else if (helper instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) helper;
            // Video rows pass both the image URL and the file reference from the content.
            videoViewHolder.loadUrl(bean.getImageURL(), bean.getFile());
        } else if (helper instanceof RedViewHolder) {
            RedViewHolder redViewHolder = (RedViewHolder) helper;
            redViewHolder.setContent(bean.getRedId(), bean.getRedMoney(), bean.getRedNums(), bean.getText());
        } else if (helper instanceof MapViewHolder) {
            MapViewHolder mapViewHolder = (MapViewHolder) helper;
            // The location text, the preview image URL and the coordinates all come from the same
            // content bean.
            mapViewHolder.setContent(bean.getText(), bean.getImageURL(), bean.getLat(), bean.getLng());
        } else if (helper instanceof OtherViewHolder) {
            //无需绑定内容
        } else if (helper instanceof VoiceViewHolder) {
            VoiceViewHolder viewHolder = (VoiceViewHolder) helper;
            // Voice rows bind the file together with its length of time.
            viewHolder.setText(bean.getFile(), bean.getLengthOfTime());
        } else if (helper instanceof TransferViewHolder) {//转账
            TransferViewHolder viewHolder = (TransferViewHolder) helper;
            // The transfer and reward holders take the whole content bean and read the fields they
            // need themselves.
            viewHolder.setContent(bean);
        } else if (helper instanceof RewardViewHolder) {//打赏
            RewardViewHolder viewHolder = (RewardViewHolder) helper;
            viewHolder.setContent(bean);
        } else if (helper instanceof SystemViewHolder) {//系统消息
            SystemViewHolder viewHolder = (SystemViewHolder) helper;
            // System rows show only the content text.
            viewHolder.setText(bean.getText());
        }
    }


}
