// Stand-in for the StarRTC SDK (RTC server and devices): only the members this app calls.
package com.starrtc.starrtcsdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;

public class XHClient {
    private static final XHClient INSTANCE = new XHClient();

    private Context context;
    private String userId;

    public static XHClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void login(String userId, IXHResultCallback callback) {
        if (context == null) {
            callback.failed("SDK未初始化");
        } else if (TextUtils.isEmpty(userId)) {
            callback.failed("用户ID为空");
        } else {
            this.userId = userId;
            callback.success(userId);
        }
    }

    public void logout() {
        userId = null;
    }

    /** The logged-in user, or null. */
    public String getUserId() {
        return userId;
    }

    /** A new manager for each call, as each screen keeps its own listeners. */
    public XHMeetingManager getMeetingManager(Context context) {
        return new XHMeetingManager();
    }
}
