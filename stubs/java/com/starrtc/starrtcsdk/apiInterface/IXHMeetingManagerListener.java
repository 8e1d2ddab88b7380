// Stand-in for the StarRTC SDK (RTC server and devices): the meeting callbacks the app listens to.
package com.starrtc.starrtcsdk.apiInterface;

import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;

public interface IXHMeetingManagerListener {
    void onJoined(String meetingID, String userID);

    void onLeft(String meetingID, String userID);

    void onMeetingError(String meetingID, String error);

    void onMembersUpdated(int membersNumber);

    void onSelfKicked();

    void onSelfMuted(int seconds);

    void onReceivedMessage(String meetingID, XHIMMessage message);

    void onReceivePrivateMessage(XHIMMessage message);

    void onPushStreamError(String error);
}
