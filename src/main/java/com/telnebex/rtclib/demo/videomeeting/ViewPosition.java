/*
 * Data holder for one member's cell in the meeting grid: the user id, the StarPlayer that renders
 * the video and the two flags. It has no behaviour of its own.
 */
package com.telnebex.rtclib.demo.videomeeting;

import com.starrtc.starrtcsdk.core.player.StarPlayer;

/**
 * 一个成员的视频格子. showVideo/showAudio 为 true 表示该成员关了视频/麦克风
 */
public class ViewPosition {
    private String userId;
    private StarPlayer videoPlayer;
    /**
     * Both flags start false until a setter runs.
     */
    private boolean showVideo;
    private boolean showAudio;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public StarPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setVideoPlayer(StarPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public boolean isShowAudio() {
        return showAudio;
    }

    public void setShowAudio(boolean showAudio) {
        this.showAudio = showAudio;
    }
}
