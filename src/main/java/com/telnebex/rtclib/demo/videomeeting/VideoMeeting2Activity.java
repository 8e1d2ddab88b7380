/*
 * Runs one multi-party video meeting screen. It reads the meeting id, name and creator from the
 * launching intent, starts the audio manager, and sets up the meeting manager for video and audio
 * with a camera recorder. It then creates the meeting or joins it. Remote publishers arrive as
 * AEvent callbacks in dispatchEvent, which add or remove player tiles in VideoMeeting2Adapter.
 * Camera and mic toggles are sent to the meeting as small JSON messages and applied to tiles
 * through updateVideoStauts, the same path incoming messages take. Leaving goes through a confirm
 * dialog, then leaveMeeting, then stopAndFinish, which stops audio, drops the event listeners and
 * closes the activity.
 */
package com.telnebex.rtclib.demo.videomeeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telnebex.rtclib.R;
import com.telnebex.rtclib.RtcParam;
import com.telnebex.rtclib.demo.BaseActivity;
import com.telnebex.rtclib.demo.MLOC;
import com.telnebex.rtclib.listener.XHMeetingManagerListener;
import com.telnebex.rtclib.serverAPI.InterfaceUrls;
import com.telnebex.rtclib.utils.AEvent;
import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.api.XHConstants;
import com.starrtc.starrtcsdk.api.XHMeetingItem;
import com.starrtc.starrtcsdk.api.XHMeetingManager;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.starrtc.starrtcsdk.core.audio.StarRTCAudioManager;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;
import com.starrtc.starrtcsdk.core.player.StarPlayer;
import com.starrtc.starrtcsdk.core.pusher.XHCameraRecorder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频会议
 */

public class VideoMeeting2Activity extends BaseActivity {

    /**
     * Intent extra keys used by launching screens. Three of the values differ from the field
     * names, so callers must use these constants rather than literal strings.
     */
    public static String MEETING_ID = "MEETING_ID";
    public static String MEETING_NAME = "CLASS_NAME";
    public static String MEETING_CREATER = "CLASS_CREATOR";
    public static String MEETING_TYPE = "CLASS_TYPE";

    /**
     * Read from the intent and compared with MLOC.userId in init, which calls equals on it, so
     * this extra must be present.
     */
    private String createrId;
    /**
     * Null when the meeting is still to be created; createNewMeeting fills it from the create
     * callback before joining, and stop later uses it to leave.
     */
    private String meetingId;
    private String meetingName;
    private XHMeetingManager meetingManager;

    /**
     * Started in onCreate and stopped only in stopAndFinish.
     */
    private StarRTCAudioManager starRTCAudioManager;

    RecyclerView mRecyclerView;
    ImageView mic_btn, camera_btn, closeLive;
    /**
     * Holds one tile per remote publisher; it starts empty and is filled from
     * AEVENT_MEETING_ADD_UPLOADER events.
     */
    VideoMeeting2Adapter videoMeeting2Adapter;
    /**
     * The local user's id, used as the sender id when this user's own toggles are applied locally.
     */
    String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_meeting_extra);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mic_btn = findViewById(R.id.mic_btn);
        camera_btn = findViewById(R.id.camera_btn);
        closeLive = findViewById(R.id.closeLive);

        meetingId = getIntent().getStringExtra(MEETING_ID);
        meetingName = getIntent().getStringExtra(MEETING_NAME);
        createrId = getIntent().getStringExtra(MEETING_CREATER);

        // 启动Audio管理器，退出时在stopAndFinish中释放
        starRTCAudioManager = StarRTCAudioManager.create(getApplicationContext());
        // The device-change callback is empty, so audio routing changes are not shown anywhere on
        // this screen.
        starRTCAudioManager.start(new StarRTCAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(StarRTCAudioManager.AudioDevice audioDevice, Set<StarRTCAudioManager.AudioDevice> availableAudioDevices) {
            }
        });

        // Registered before init starts creating or joining, so event callbacks from that request
        // reach dispatchEvent.
        addListener();

        meetingManager = XHClient.getInstance().getMeetingManager(this);
        meetingManager.setRtcMediaType(XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        // 使用新的视频推流器
        // use new video recorder
        meetingManager.setRecorder(new XHCameraRecorder());
        // 添加监听
        // add listener
        meetingManager.addListener(new XHMeetingManagerListener());

        // Passing null gives the adapter its own empty list.
        videoMeeting2Adapter = new VideoMeeting2Adapter(null, meetingManager);
        mRecyclerView.setAdapter(videoMeeting2Adapter);

        // init needs meetingManager and videoMeeting2Adapter, which are both set just above.
        init();

        // Both toggles start selected, meaning camera and microphone are on; the click handlers
        // flip this state, and it is the only record of whether each is enabled.
        mic_btn.setSelected(true);
        camera_btn.setSelected(true);
        userId = MLOC.userId;
        Log.e("userId=====", userId);

        // Each tap inverts the selected state, applies it to the local stream and announces it;
        // for example, a tap while selected turns video off and sends data "0".
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera_btn.isSelected()) {
                    camera_btn.setSelected(false);
                    meetingManager.setVideoEnable(false);
                    sendEnableVideo(userId, false);
                } else {
                    camera_btn.setSelected(true);
                    meetingManager.setVideoEnable(true);
                    sendEnableVideo(userId, true);
                }
            }
        });

        // Same pattern as the camera toggle, for audio, using message type "2".
        mic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mic_btn.isSelected()) {
                    mic_btn.setSelected(false);
                    meetingManager.setAudioEnable(false);
                    sendEnableAudio(userId, false);
                } else {
                    mic_btn.setSelected(true);
                    meetingManager.setAudioEnable(true);
                    sendEnableAudio(userId, true);
                }
            }
        });

        closeLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the confirm dialog instead of leaving directly.
                onBackPressed();
            }
        });

    }


    /* 通过IM模式发送视频静画通知 */
    void sendEnableVideo(String userId, boolean flag) {
        // Builds {"type":"1","data":"1"} when enabling and data "0" when disabling; the same
        // string is applied locally and then sent to the meeting.
        String msgBody = "{\"type\":\"1\",\"data\":\"" + (flag ? "1" : "0") + "\"}";

        // Applied locally first. If this id has no tile in the adapter, the adapter ignores the
        // update.
        updateVideoStauts(userId, msgBody);

        // Both outcomes are ignored, so the local state changes even if the broadcast fails.
        meetingManager.sendMessage(msgBody, new IXHResultCallback() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void failed(String errMsg) {
            }
        });


    }

    /* 通过IM模式发送语音静音通知 */
    void sendEnableAudio(String userId, boolean flag) {
        // Same format as the video message, with type "2" for audio.
        String msgBody = "{\"type\":\"2\",\"data\":\"" + (flag ? "1" : "0") + "\"}";

        updateVideoStauts(userId, msgBody);

        meetingManager.sendMessage(msgBody, new IXHResultCallback() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void failed(String errMsg) {
            }
        });
    }


    /**
     * The creator with no id creates a new meeting, and any user with an id joins. A non-creator
     * without an id only sees a message and stays on this screen.
     */
    private void init() {
        if (createrId.equals(MLOC.userId)) {
            if (meetingId == null) {
                createNewMeeting();
            } else {
                joinMeeting();
            }
        } else {
            if (meetingId == null) {
                MLOC.showMsg(this, "会议ID为空");
            } else {
                joinMeeting();
            }
        }
    }

    /**
     * Creates the meeting, records it in the meeting list, then joins it. The type comes from the
     * MEETING_TYPE extra as a serialized XHMeetingType.
     */
    private void createNewMeeting() {
        XHMeetingItem meeting = new XHMeetingItem();
        meeting.setMeetingName(meetingName);
        meeting.setMeetingType((XHConstants.XHMeetingType) getIntent().getSerializableExtra(MEETING_TYPE));
        meetingManager.createMeeting(meeting, new IXHResultCallback() {
            @Override
            public void success(Object data) {
                // The create result is the new meeting id, which joinMeeting and later
                // leaveMeeting use.
                meetingId = (String) data;
                try {
                    // The list entry holds id, creator and name as URL-encoded JSON.
                    JSONObject customParams = new JSONObject();
                    customParams.put("id", meetingId);
                    customParams.put("creator", MLOC.userId);
                    customParams.put("name", meetingName);
                    String customParamsStr = URLEncoder.encode(customParams.toString(), "utf-8");
                    // Saves through the demo server API when MLOC.AEventCenterEnable is set,
                    // otherwise through the SDK; list category 3 is passed either way.
                    if (MLOC.AEventCenterEnable) {
                        InterfaceUrls.demoSaveToList(MLOC.userId, 3, meetingId, customParamsStr);
                    } else {
                        meetingManager.saveToList(MLOC.userId, 3, meetingId, customParamsStr, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Reached even when building or saving the list entry threw, so the meeting is
                // still joined.
                joinMeeting();
            }

            @Override
            public void failed(final String errMsg) {
                MLOC.showMsg(VideoMeeting2Activity.this, errMsg);
                // On failure the screen closes without a leave call, because nothing was joined.
                stopAndFinish();
            }
        });
    }

    /**
     * A successful join only logs; tiles are added later from uploader events. A failed join shows
     * the error and closes the screen.
     */
    private void joinMeeting() {
        meetingManager.joinMeeting(meetingId, new IXHResultCallback() {
            @Override
            public void failed(final String errMsg) {
                MLOC.d("XHMeetingManager", "joinMeeting failed " + errMsg);
                MLOC.showMsg(VideoMeeting2Activity.this, errMsg);
                stopAndFinish();
            }

            @Override
            public void success(final Object data) {
                MLOC.d("XHMeetingManager", "startLive success " + data);
            }
        });
    }


    /**
     * 添加监听
     */
    public void addListener() {
        // Each id here has a matching removeListener entry below. The pair is called from onStop
        // and onRestart, and removal also happens in stopAndFinish.
        AEvent.addListener("AEVENT_MEETING_ADD_UPLOADER", this);
        AEvent.addListener("AEVENT_MEETING_REMOVE_UPLOADER", this);
        AEvent.addListener("AEVENT_MEETING_ERROR", this);
        AEvent.addListener("AEVENT_MEETING_GET_ONLINE_NUMBER", this);
        AEvent.addListener("AEVENT_MEETING_SELF_KICKED", this);
        AEvent.addListener("AEVENT_MEETING_SELF_BANNED", this);
        AEvent.addListener("AEVENT_MEETING_REV_MSG", this);
        AEvent.addListener("AEVENT_MEETING_REV_PRIVATE_MSG", this);
        AEvent.addListener("AEVENT_MEETING_PUSH_STREAM_ERROR", this);
    }

    /**
     * 移除监听
     */
    public void removeListener() {
        AEvent.removeListener("AEVENT_MEETING_ADD_UPLOADER", this);
        AEvent.removeListener("AEVENT_MEETING_REMOVE_UPLOADER", this);
        AEvent.removeListener("AEVENT_MEETING_ERROR", this);
        AEvent.removeListener("AEVENT_MEETING_GET_ONLINE_NUMBER", this);
        AEvent.removeListener("AEVENT_MEETING_SELF_KICKED", this);
        AEvent.removeListener("AEVENT_MEETING_SELF_BANNED", this);
        AEvent.removeListener("AEVENT_MEETING_REV_MSG", this);
        AEvent.removeListener("AEVENT_MEETING_REV_PRIVATE_MSG", this);
        AEvent.removeListener("AEVENT_MEETING_PUSH_STREAM_ERROR", this);
    }

    /**
     * Leaves the meeting and finishes from either callback. On success it also posts RtcParam(1,
     * meetingId) on the default EventBus.
     */
    private void stop() {

        meetingManager.leaveMeeting(meetingId, new IXHResultCallback() {
            @Override
            public void success(Object data) {
                EventBus.getDefault().post(new RtcParam(1, meetingId));
                stopAndFinish();
            }

            @Override
            public void failed(String errMsg) {
                MLOC.showMsg(VideoMeeting2Activity.this, errMsg);
                stopAndFinish();
            }
        });

        // Runs right after the leave request is sent, before either callback fires.
        if (mRecyclerView != null) {
            mRecyclerView = null;
        }

    }

    /**
     * Stops audio, drops the AEvent listeners and finishes. It is reached from leave, create or
     * join failure, a meeting error and being kicked.
     */
    private void stopAndFinish() {
        /****** 停止Audio管理器 stop the audio manager ********/
        if (starRTCAudioManager != null) {
            starRTCAudioManager.stop();
        }
        removeListener();
        finish();

    }

    /**
     * Wraps a new StarPlayer for the publisher in a ViewPosition, adds it to the adapter, then
     * hands that player to the meeting manager.
     */
    private void addPlayer(String userId) {
        ViewPosition mViewPosition = new ViewPosition();

        StarPlayer mPlayer = new StarPlayer(VideoMeeting2Activity.this);
        mViewPosition.setUserId(userId);
        mPlayer.setZOrderMediaOverlay(true);
        mViewPosition.setVideoPlayer(mPlayer);

        videoMeeting2Adapter.addData(mViewPosition);
        // The first tile (item count 1 after adding) is attached with true and later ones with
        // false; for example, with two publishers the second gets false.
        if (videoMeeting2Adapter.getItemCount() == 1) {
            meetingManager.attachPlayerView(userId, videoMeeting2Adapter.getUserData(userId).getVideoPlayer(), true);
        } else {
            meetingManager.attachPlayerView(userId, videoMeeting2Adapter.getUserData(userId).getVideoPlayer(), false);
        }


    }

    /**
     * Removing an id that has no tile does nothing in the adapter.
     */
    private void deletePlayer(String userId) {
        if (videoMeeting2Adapter != null && videoMeeting2Adapter.getItemCount() > 0) {
            videoMeeting2Adapter.removeData(userId);
        }
    }

    /**
     * Type "1" drives enableVideo and type "2" drives enableAudio. The flag is inverted: data "0"
     * (off) passes true and "1" (on) passes false, and for video true makes the tile's mHideVideo
     * overlay visible.
     */
    private void updateVideoStauts(String userId, String msg) {

        // msg格式: {"type":"1","data":"1"}  type 1:视频开关 2:语音开关, data 1:开启 0:关闭
        Log.e("message=====", msg);

        // Any other type or data value changes nothing. Malformed JSON or a missing key is logged
        // and ignored.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String type = jsonObject.getString("type");
            String data = jsonObject.getString("data");
            Log.e("message=====", "type:" + type + "====" + data);

            if (type.equals("1")) {
                if (data.equals("0")) {
                    videoMeeting2Adapter.enableVideo(userId, true);
                }
                if (data.equals("1")) {
                    videoMeeting2Adapter.enableVideo(userId, false);
                }
            }


            if (type.equals("2")) {
                if (data.equals("0")) {
                    videoMeeting2Adapter.enableAudio(userId, true);
                }
                if (data.equals("1")) {
                    videoMeeting2Adapter.enableAudio(userId, false);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("message=====", "解析异常");
        }

    }


    @Override
    public void dispatchEvent(String aEventID, boolean success, Object eventObj) {
        super.dispatchEvent(aEventID, success, eventObj);
        switch (aEventID) {
            // For uploader add and remove, eventObj is a JSONObject with a userID key; if the key
            // is missing, the event is logged and skipped.
            case "AEVENT_MEETING_ADD_UPLOADER":
                try {
                    addPlayer(((JSONObject) eventObj).getString("userID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "AEVENT_MEETING_REMOVE_UPLOADER":
                try {
                    deletePlayer(((JSONObject) eventObj).getString("userID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // A meeting error ends the session without calling leaveMeeting.
            case "AEVENT_MEETING_ERROR":
                String msg = (String) eventObj;
                MLOC.showMsg(getApplicationContext(), msg);
                stopAndFinish();
                break;
            // Online count, ban and private message events are received but not acted on.
            case "AEVENT_MEETING_GET_ONLINE_NUMBER":
                break;
            case "AEVENT_MEETING_SELF_KICKED":
                MLOC.showMsg(this, "你已被踢出");
                stopAndFinish();
                break;
            case "AEVENT_MEETING_SELF_BANNED":
                break;
            // Incoming broadcasts carry the same toggle JSON that sendEnableVideo and
            // sendEnableAudio send, and fromId names the tile to update.
            case "AEVENT_MEETING_REV_MSG":
                XHIMMessage xhimMessage = (XHIMMessage) eventObj;
                updateVideoStauts(xhimMessage.fromId, xhimMessage.contentData);

                break;
            case "AEVENT_MEETING_REV_PRIVATE_MSG":
                break;
            // A push-stream failure only shows a message; the meeting continues.
            case "AEVENT_MEETING_PUSH_STREAM_ERROR":
                MLOC.showMsg(this, "推流失败");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks first. Only the confirm button calls stop; cancelling or dismissing
        // keeps the meeting.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle("是否退出会议?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stop();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MLOC.canPickupVoip stays false while this screen is in the foreground; onPause sets it
        // back to true.
        MLOC.canPickupVoip = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MLOC.canPickupVoip = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-registers the listeners that onStop removed. Events fired while the screen was
        // stopped are not delivered.
        addListener();
    }

    @Override
    public void onStop() {
        // Unregisters while the screen is not visible; onRestart registers again.
        removeListener();
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }


}
