package com.telnebex.rtclib;

/**
 * EventBus event: type 0 = meeting created, 1 = meeting left.
 */
public class RtcParam {
    public int type;
    public String meetingId;

    public RtcParam(int type, String meetingId) {
        this.type = type;
        this.meetingId = meetingId;
    }
}
