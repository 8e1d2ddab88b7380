/*
 * Static state and helpers shared by the RTC code: the logged-in user id, two flags, a debug-log
 * wrapper and a short toast.
 */
package com.telnebex.rtclib.demo;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class MLOC {
    /** 当前登录的RTC用户 */
    public static String userId;
    /** true: 会议列表经 InterfaceUrls 保存, false: 经SDK保存 */
    public static boolean AEventCenterEnable = false;
    /**
     * Starts true; nothing in this class changes it.
     */
    public static boolean canPickupVoip = true;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
