/*
 * Keeps an ordered list of ViewPosition tiles, one per remote meeting participant, and binds each
 * tile into a RecyclerView item with its video player, user label, overlay and button state. The
 * activity adds tiles with addData, removes them with removeData, and changes per-user flags with
 * enableVideo and enableAudio. Each lookup scans the list by user id and uses the last match.
 * Every change is followed by the matching notify call so the list redraws.
 */
package com.telnebex.rtclib.demo.videomeeting;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnebex.rtclib.R;
import com.telnebex.rtclib.demo.MLOC;
import com.starrtc.starrtcsdk.api.XHMeetingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人视频会议列表适配器
 */
public class VideoMeeting2Adapter extends RecyclerView.Adapter<VideoMeeting2Adapter.ViewHolder> {

    private List<ViewPosition> mVideoBeans;
    XHMeetingManager mMeetingManager;

    public VideoMeeting2Adapter(List<ViewPosition> data, XHMeetingManager meetingManager) {
        // A list that is passed in is used as is, so the caller and the adapter share the same
        // list object.
        this.mVideoBeans = data == null ? new ArrayList<>() : data;
        this.mMeetingManager = meetingManager;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videomeeting2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ViewPosition item = mVideoBeans.get(position);
        // A view can have only one parent. Clear the recycled container before adding this item's
        // player, and take the player out of another holder's container (a rebind after a removal
        // moves it to a new holder).
        holder.mContentView.removeAllViews();
        if (item.getVideoPlayer().getParent() != null) {
            ((ViewGroup) item.getVideoPlayer().getParent()).removeView(item.getVideoPlayer());
        }
        // The label shows the tile's user id next to the local user id from MLOC.
        String userId = MLOC.userId;
        holder.mContentView.addView(item.getVideoPlayer());
        holder.mUserId.setText("用户:" + item.getUserId() + " 用户2:" + userId);
        // When showVideo is true the mHideVideo overlay is visible; the mic and camera selections
        // mirror the two flags.
        holder.mHideVideo.setVisibility(item.isShowVideo() ? View.VISIBLE : View.GONE);
        holder.mic_btn.setSelected(item.isShowAudio());
        holder.camera_btn.setSelected(item.isShowVideo());

    }


    @Override
    public int getItemCount() {
        return mVideoBeans != null ? mVideoBeans.size() : 0;
    }

    /**
     * Returns the last tile with this id, or null when nothing matches, so callers that
     * dereference the result need the id to be present.
     */
    public ViewPosition getUserData(String userId) {
        ViewPosition resultData = null;

        for (int i = 0; i < getItemCount(); i++) {
            ViewPosition user = mVideoBeans.get(i);
            if (user.getUserId().equals(userId)) {
                resultData = user;
            }
        }

        return resultData;
    }

    /**
     * Null is ignored. The tile is appended at the end; if the list now has exactly one item,
     * compatibilityDataSizeChanged also triggers a full refresh.
     */
    public void addData(ViewPosition data) {
        if (data == null) {
            return;
        }
        mVideoBeans.add(data);
        notifyItemInserted(mVideoBeans.size() - 1);
        compatibilityDataSizeChanged(1);
    }

    /**
     * Removes the last tile with the id, and an unknown id returns quietly. Items from that
     * position on are rebound so their positions refresh; for example, removing index 1 of 4
     * rebinds the 2 items now at 1 and 2. A list left empty gets a full refresh.
     */
    public void removeData(String userId) {
        int deleteUserOldPosition = -1;
        try {
            for (int i = 0; i < getItemCount(); i++) {
                ViewPosition user = mVideoBeans.get(i);
                if (user.getUserId().equals(userId)) {
                    deleteUserOldPosition = i;
                }
            }

            if (deleteUserOldPosition == -1) {
                return;
            }

            if (deleteUserOldPosition >= mVideoBeans.size()) {
                return;
            }
            mVideoBeans.remove(deleteUserOldPosition);
            notifyItemRemoved(deleteUserOldPosition);
            compatibilityDataSizeChanged(0);
            notifyItemRangeChanged(deleteUserOldPosition, mVideoBeans.size() - deleteUserOldPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the tile's showVideo flag and rebinds that item. The payload is R.id.mHideVideo, and
     * because only the two-argument onBindViewHolder is overridden, the whole item is rebound.
     */
    public void enableVideo(String userId, boolean show) {

        int userPosition = -1;

        for (int i = 0; i < getItemCount(); i++) {
            ViewPosition user = mVideoBeans.get(i);
            if (user.getUserId().equals(userId)) {
                userPosition = i;
            }
        }

        if (userPosition == -1) {
            return;
        }

        if (userPosition >= mVideoBeans.size()) {
            return;
        }

        mVideoBeans.get(userPosition).setShowVideo(show);
        notifyItemChanged(userPosition, R.id.mHideVideo);
    }

    /**
     * Uses the same lookup as enableVideo but sets showAudio, and passes the same payload.
     */
    public void enableAudio(String userId, boolean show) {

        int userPosition = -1;

        for (int i = 0; i < getItemCount(); i++) {
            ViewPosition user = mVideoBeans.get(i);
            if (user.getUserId().equals(userId)) {
                userPosition = i;
            }
        }

        if (userPosition == -1) {
            return;
        }

        if (userPosition >= mVideoBeans.size()) {
            return;
        }

        mVideoBeans.get(userPosition).setShowAudio(show);
        notifyItemChanged(userPosition, R.id.mHideVideo);
    }

    /**
     * 兼容 notifyDataSetChanged
     */
    protected void compatibilityDataSizeChanged(int i) {
        int dataSize = mVideoBeans.size();
        if (dataSize == i) {
            notifyDataSetChanged();
        }
    }

    /**
     * Caches an item's views; mContentView is the container that holds the player.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mContentView;
        public TextView mUserId;
        public int mPosition;
        public RelativeLayout mHideVideo;
        public ImageView mic_btn;
        public ImageView camera_btn;

        ViewHolder(View view) {
            super(view);
            mContentView = view.findViewById(R.id.mContentView);
            mUserId = view.findViewById(R.id.mUserId);
            mHideVideo = view.findViewById(R.id.mHideVideo);
            mic_btn = view.findViewById(R.id.mic_btn);
            camera_btn = view.findViewById(R.id.camera_btn);
            view.setTag(this);
        }
    }
}
