// Stand-in for the StarRTC SDK (RTC server and devices): only the members this app calls.
package com.starrtc.starrtcsdk.api;

public class XHMeetingItem {
    private String meetingName;
    private XHConstants.XHMeetingType meetingType;

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setMeetingType(XHConstants.XHMeetingType meetingType) {
        this.meetingType = meetingType;
    }
}
