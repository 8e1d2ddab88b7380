// Stand-in for the StarRTC SDK (RTC server and devices): only the members this app calls.
package com.starrtc.starrtcsdk.core.im.message;

public class XHIMMessage {
    public String fromId;
    public String targetId;
    public String contentData;

    public XHIMMessage(String fromId, String targetId, String contentData) {
        this.fromId = fromId;
        this.targetId = targetId;
        this.contentData = contentData;
    }
}
