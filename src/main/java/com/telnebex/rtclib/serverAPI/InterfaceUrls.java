/*
 * Adds a meeting entry to the SDK's static saved list as a four-string array: user id, type as
 * decimal text, id and data.
 */
package com.telnebex.rtclib.serverAPI;

import com.starrtc.starrtcsdk.api.XHMeetingManager;

public class InterfaceUrls {

    /** 保存到会议列表 (与SDK的saveToList同一列表) */
    public static void demoSaveToList(String userId, int type, String id, String data) {
        XHMeetingManager.SAVED_LIST.add(new String[]{userId, String.valueOf(type), id, data});
    }
}
