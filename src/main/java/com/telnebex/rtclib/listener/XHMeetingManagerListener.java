/*
 * Implements the SDK's meeting listener by forwarding each callback to AEvent.notifyListener under
 * a fixed event ID, so any IEventListener registered for that ID receives it. Join and leave carry
 * a JSON object with the meeting and user IDs. Both error callbacks pass success false with the
 * error string, and the rest pass true with the SDK's value or null.
 */
package com.telnebex.rtclib.listener;

import com.starrtc.starrtcsdk.apiInterface.IXHMeetingManagerListener;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;
import com.telnebex.rtclib.utils.AEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把会议回调转成 AEVENT_MEETING_* 事件
 */
public class XHMeetingManagerListener implements IXHMeetingManagerListener {

    /**
     * Builds the join and leave payload; if a put fails, the trace is printed and the object is
     * returned with whatever was added.
     */
    private static JSONObject user(String meetingID, String userID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meetingID", meetingID);
            jsonObject.put("userID", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onJoined(String meetingID, String userID) {
        AEvent.notifyListener("AEVENT_MEETING_ADD_UPLOADER", true, user(meetingID, userID));
    }

    @Override
    public void onLeft(String meetingID, String userID) {
        AEvent.notifyListener("AEVENT_MEETING_REMOVE_UPLOADER", true, user(meetingID, userID));
    }

    @Override
    public void onMeetingError(String meetingID, String error) {
        // The payload is the raw error string, not JSON.
        AEvent.notifyListener("AEVENT_MEETING_ERROR", false, error);
    }

    @Override
    public void onMembersUpdated(int membersNumber) {
        // The count is boxed to an Integer for the Object parameter.
        AEvent.notifyListener("AEVENT_MEETING_GET_ONLINE_NUMBER", true, membersNumber);
    }

    @Override
    public void onSelfKicked() {
        // No payload; listeners receive null.
        AEvent.notifyListener("AEVENT_MEETING_SELF_KICKED", true, null);
    }

    @Override
    public void onSelfMuted(int seconds) {
        // The mute length in seconds travels as an Integer payload.
        AEvent.notifyListener("AEVENT_MEETING_SELF_BANNED", true, seconds);
    }

    @Override
    public void onReceivedMessage(String meetingID, XHIMMessage message) {
        AEvent.notifyListener("AEVENT_MEETING_REV_MSG", true, message);
    }

    @Override
    public void onReceivePrivateMessage(XHIMMessage message) {
        AEvent.notifyListener("AEVENT_MEETING_REV_PRIVATE_MSG", true, message);
    }

    @Override
    public void onPushStreamError(String error) {
        AEvent.notifyListener("AEVENT_MEETING_PUSH_STREAM_ERROR", false, error);
    }
}
