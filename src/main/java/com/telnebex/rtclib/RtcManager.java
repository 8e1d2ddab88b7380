/*
 * Static entry point over the XHClient SDK. initRtc has to run first, because it stores the
 * Application that createMettingSync passes to getMeetingManager. loginRtc records the user id in
 * MLOC.userId only on success, and loginOut clears it. createMettingSync reports the new meeting
 * as JSON with id, creator and name; createMetting wraps it and posts the id on EventBus.
 * joinMetting opens VideoMeeting2Activity with the id, name and creator as extras. Results arrive
 * through callbacks, not return values.
 */
package com.telnebex.rtclib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.api.XHConstants;
import com.starrtc.starrtcsdk.api.XHMeetingItem;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.telnebex.rtclib.demo.MLOC;
import com.telnebex.rtclib.demo.videomeeting.VideoMeeting2Activity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频会议入口
 */
public class RtcManager {

    /**
     * Null until initRtc runs.
     */
    private static Application application;

    public interface onCreateMettingLisenter {
        void onCreate(JSONObject jsonObject);

        void onError(String errMsg);
    }

    public static void initRtc(Application app) {
        application = app;
        XHClient.getInstance().init(app);
    }

    public static void loginRtc(final String userId) {
        XHClient.getInstance().login(userId, new IXHResultCallback() {
            @Override
            public void success(Object data) {
                // A failed login only logs and leaves any earlier userId in place.
                MLOC.userId = userId;
            }

            @Override
            public void failed(String errMsg) {
                MLOC.d("RtcManager", "login failed " + errMsg);
            }
        });
    }

    public static void loginOut() {
        XHClient.getInstance().logout();
        // Cleared right after logout is requested; no result is awaited.
        MLOC.userId = null;
    }

    /**
     * 创建会议，成功后在EventBus上发送RtcParam(0, 会议ID)
     */
    public static void createMetting(String meetingName, String hostId) {
        createMettingSync(meetingName, hostId, new onCreateMettingLisenter() {
            @Override
            public void onCreate(JSONObject jsonObject) {
                // optString returns "" when the key is absent; put with a null id leaves the key
                // out, so the event carries "".
                EventBus.getDefault().post(new RtcParam(0, jsonObject.optString("id")));
            }

            @Override
            public void onError(String errMsg) {
                MLOC.d("RtcManager", "createMetting failed " + errMsg);
            }
        });
    }

    /**
     * 创建会议，成功后回调 {"id":…,"creator":…,"name":…}
     */
    public static void createMettingSync(final String meetingName, final String hostId, final onCreateMettingLisenter lisenter) {
        XHMeetingItem meeting = new XHMeetingItem();
        meeting.setMeetingName(meetingName);
        meeting.setMeetingType(XHConstants.XHMeetingType.XHMeetingTypeGlobalPublic);
        XHClient.getInstance().getMeetingManager(application).createMeeting(meeting, new IXHResultCallback() {
            @Override
            public void success(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // data is whatever the SDK passes to success; a null value leaves "id" out of
                    // the object.
                    jsonObject.put("id", data);
                    jsonObject.put("creator", hostId);
                    jsonObject.put("name", meetingName);
                    lisenter.onCreate(jsonObject);
                } catch (JSONException e) {
                    // A JSON error is reported through onError, like a failure from the SDK.
                    lisenter.onError(e.getMessage());
                }
            }

            @Override
            public void failed(String errMsg) {
                lisenter.onError(errMsg);
            }
        });
    }

    public static void joinMetting(Activity activity, String meetingId, String meetingName, String createrId) {
        // The three extras are read by the meeting activity under its own key constants.
        Intent intent = new Intent(activity, VideoMeeting2Activity.class);
        intent.putExtra(VideoMeeting2Activity.MEETING_ID, meetingId);
        intent.putExtra(VideoMeeting2Activity.MEETING_NAME, meetingName);
        intent.putExtra(VideoMeeting2Activity.MEETING_CREATER, createrId);
        activity.startActivity(intent);
    }
}
