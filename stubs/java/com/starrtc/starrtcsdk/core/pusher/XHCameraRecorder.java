// Stand-in for the StarRTC SDK (RTC server and devices): the camera recorder handed to the meeting manager.
package com.starrtc.starrtcsdk.core.pusher;

public class XHCameraRecorder {
}
