// Stand-in for the StarRTC SDK (RTC server and devices): meetings live in this process; a caller can make
// other members join, leave, send a message, kick or fail a meeting with the static methods below.
package com.starrtc.starrtcsdk.api;

import com.starrtc.starrtcsdk.apiInterface.IXHMeetingManagerListener;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;
import com.starrtc.starrtcsdk.core.player.StarPlayer;
import com.starrtc.starrtcsdk.core.pusher.XHCameraRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XHMeetingManager {

    private static class Meeting {
        XHMeetingItem item;
        List<String> members = new ArrayList<>();
        List<XHIMMessage> messages = new ArrayList<>();
        // managers of this process that are in the meeting
        List<XHMeetingManager> joined = new ArrayList<>();
    }

    private static final Map<String, Meeting> MEETINGS = new HashMap<>();
    private static int lastId = 100000;

    /** Rows kept by saveToList: {userId, type, id, data}. */
    public static final List<String[]> SAVED_LIST = new ArrayList<>();

    private final List<IXHMeetingManagerListener> listeners = new ArrayList<>();
    private final Map<String, StarPlayer> players = new HashMap<>();
    private XHConstants.XHRtcMediaTypeEnum rtcMediaType;
    private XHCameraRecorder recorder;
    private boolean audioEnable = true;
    private boolean videoEnable = true;
    private String userId;
    private String meetingId;

    XHMeetingManager() {
    }

    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum rtcMediaType) {
        this.rtcMediaType = rtcMediaType;
    }

    public void setRecorder(XHCameraRecorder recorder) {
        // The recorder is only stored in this stub: no camera is opened and nothing is pushed,
        // whereas the SDK publishes the local camera to the meeting through it.
        this.recorder = recorder;
    }

    public void addListener(IXHMeetingManagerListener listener) {
        listeners.add(listener);
    }

    public void createMeeting(XHMeetingItem item, IXHResultCallback callback) {
        String user = XHClient.getInstance().getUserId();
        if (user == null) {
            callback.failed("未登录");
            return;
        }
        Meeting meeting = new Meeting();
        meeting.item = item;
        String id = String.valueOf(++lastId);
        MEETINGS.put(id, meeting);
        callback.success(id);
    }

    public void joinMeeting(String id, IXHResultCallback callback) {
        String user = XHClient.getInstance().getUserId();
        Meeting meeting = MEETINGS.get(id);
        if (user == null) {
            callback.failed("未登录");
        } else if (meeting == null) {
            callback.failed("会议不存在");
        } else if (meetingId != null) {
            callback.failed("已在会议中");
        } else {
            userId = user;
            meetingId = id;
            if (!meeting.members.contains(user)) {
                meeting.members.add(user);
            }
            callback.success(id);
            // this member sees every uploader (itself included), the others see it come
            for (String member : new ArrayList<>(meeting.members)) {
                for (IXHMeetingManagerListener l : new ArrayList<>(listeners)) {
                    l.onJoined(id, member);
                }
            }
            for (XHMeetingManager other : new ArrayList<>(meeting.joined)) {
                for (IXHMeetingManagerListener l : new ArrayList<>(other.listeners)) {
                    l.onJoined(id, user);
                }
            }
            meeting.joined.add(this);
            membersUpdated(meeting);
        }
    }

    public void leaveMeeting(String id, IXHResultCallback callback) {
        if (meetingId == null || !meetingId.equals(id)) {
            callback.failed("不在会议中");
            return;
        }
        drop(id);
        memberLeave(id, userId);
        callback.success(id);
    }

    public void sendMessage(String text, IXHResultCallback callback) {
        if (meetingId == null) {
            callback.failed("不在会议中");
            return;
        }
        XHIMMessage message = memberSendMessage(meetingId, userId, text);
        callback.success(message);
    }

    public void setAudioEnable(boolean enable) {
        // Only the flag changes in this stub and no audio is muted or sent, whereas the SDK stops
        // or resumes sending the local microphone.
        audioEnable = enable;
    }

    public void setVideoEnable(boolean enable) {
        videoEnable = enable;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    /** Where userId's video would be drawn. */
    public void attachPlayerView(String userId, StarPlayer player, boolean isBig) {
        // isBig is ignored and nothing is ever drawn into the player in this stub, whereas the SDK
        // renders that member's stream there.
        players.put(userId, player);
    }

    public void saveToList(String userId, int type, String id, String data, IXHResultCallback callback) {
        SAVED_LIST.add(new String[]{userId, String.valueOf(type), id, data});
        if (callback != null) {
            callback.success(id);
        }
    }

    private void drop(String id) {
        MEETINGS.get(id).joined.remove(this);
        meetingId = null;
        players.clear();
    }

    private static void membersUpdated(Meeting meeting) {
        for (XHMeetingManager m : new ArrayList<>(meeting.joined)) {
            for (IXHMeetingManagerListener l : new ArrayList<>(m.listeners)) {
                l.onMembersUpdated(meeting.members.size());
            }
        }
    }

    /* What the server does for other members: each returns false when there is no such meeting. */

    public static boolean memberJoin(String meetingId, String userId) {
        Meeting meeting = MEETINGS.get(meetingId);
        if (meeting == null || meeting.members.contains(userId)) {
            return false;
        }
        meeting.members.add(userId);
        for (XHMeetingManager m : new ArrayList<>(meeting.joined)) {
            for (IXHMeetingManagerListener l : new ArrayList<>(m.listeners)) {
                l.onJoined(meetingId, userId);
            }
        }
        membersUpdated(meeting);
        return true;
    }

    public static boolean memberLeave(String meetingId, String userId) {
        Meeting meeting = MEETINGS.get(meetingId);
        if (meeting == null || !meeting.members.remove(userId)) {
            return false;
        }
        for (XHMeetingManager m : new ArrayList<>(meeting.joined)) {
            for (IXHMeetingManagerListener l : new ArrayList<>(m.listeners)) {
                l.onLeft(meetingId, userId);
            }
        }
        membersUpdated(meeting);
        return true;
    }

    /** Delivers text from fromId to the other members; returns the message, or null. */
    public static XHIMMessage memberSendMessage(String meetingId, String fromId, String text) {
        Meeting meeting = MEETINGS.get(meetingId);
        if (meeting == null) {
            return null;
        }
        XHIMMessage message = new XHIMMessage(fromId, meetingId, text);
        meeting.messages.add(message);
        for (XHMeetingManager m : new ArrayList<>(meeting.joined)) {
            if (!fromId.equals(m.userId)) {
                for (IXHMeetingManagerListener l : new ArrayList<>(m.listeners)) {
                    l.onReceivedMessage(meetingId, message);
                }
            }
        }
        return message;
    }

    /** Puts userId out of the meeting: its own screen is told it was kicked, the others see it leave. */
    public static boolean kickMember(String meetingId, String userId) {
        Meeting meeting = MEETINGS.get(meetingId);
        if (meeting == null || !meeting.members.contains(userId)) {
            return false;
        }
        for (XHMeetingManager m : new ArrayList<>(meeting.joined)) {
            if (userId.equals(m.userId)) {
                m.drop(meetingId);
                for (IXHMeetingManagerListener l : new ArrayList<>(m.listeners)) {
                    l.onSelfKicked();
                }
            }
        }
        return memberLeave(meetingId, userId);
    }

    /** Ends the meeting with an error for everyone in it. */
    public static boolean meetingError(String meetingId, String error) {
        Meeting meeting = MEETINGS.remove(meetingId);
        if (meeting == null) {
            return false;
        }
        for (XHMeetingManager m : new ArrayList<>(meeting.joined)) {
            m.meetingId = null;
            for (IXHMeetingManagerListener l : new ArrayList<>(m.listeners)) {
                l.onMeetingError(meetingId, error);
            }
        }
        return true;
    }

    public static List<String> getMembers(String meetingId) {
        Meeting meeting = MEETINGS.get(meetingId);
        return meeting == null ? null : new ArrayList<>(meeting.members);
    }

    public static List<XHIMMessage> getMessages(String meetingId) {
        Meeting meeting = MEETINGS.get(meetingId);
        return meeting == null ? null : new ArrayList<>(meeting.messages);
    }
}
