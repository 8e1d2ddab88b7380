// Stand-in for the StarRTC SDK (RTC server and devices): only the members this app calls.
package com.starrtc.starrtcsdk.api;

public class XHConstants {
    public enum XHMeetingType {
        XHMeetingTypeGlobalPublic
    }

    public enum XHRtcMediaTypeEnum {
        STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO
    }
}
