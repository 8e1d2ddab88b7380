/*
 * Tests VideoMeeting2Activity as RtcManager.joinMetting opens it, then drives it through
 * XHMeetingManager's member, message, kick and error calls. setUp logs in as 1001. join creates a
 * meeting with createMettingSync and keeps its id in meetingId. joinById then starts the screen
 * from a blank host activity, and open builds it from the Intent that was started. Every
 * controller goes into screens, and tearDown destroys them before logging out. tiles reads the
 * user ids shown in the RecyclerView, so most assertions compare id lists in display order.
 */
package com.telnebex.rtclib.demo.videomeeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.starrtc.starrtcsdk.api.XHMeetingManager;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;
import com.telnebex.rtclib.RtcManager;
import com.telnebex.rtclib.RtcParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoMeeting2ActivityTest {

    /**
     * Static so the static helpers can share it; tearDown clears it after each test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<RtcParam> posted = new ArrayList<>();
    private String meetingId;

    @Subscribe
    public void onEvent(RtcParam rtcParam) {
        posted.add(rtcParam);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        RtcManager.loginRtc("1001");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        closeScreens();
        RtcManager.loginOut();
    }

    /** Ends the screens a test opened, so their listeners are gone before the next test. */
    static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Destroying each screen removes its listeners before the next test runs; pause, stop,
            // destroy is the reverse of the setup lifecycle.
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    static VideoMeeting2Activity open(Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<VideoMeeting2Activity> screen = Robolectric.buildActivity(VideoMeeting2Activity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** As the web app does: createMetSync by the creator, then joinMet with its id. */
    private VideoMeeting2Activity join(String createrId) {
        // The listener sets meetingId and the next line reads it, so this relies on the callback
        // running synchronously. An error fails the test.
        RtcManager.createMettingSync("周会", createrId, new RtcManager.onCreateMettingLisenter() {
            @Override
            public void onCreate(JSONObject jsonObject) {
                meetingId = jsonObject.optString("id");
            }

            @Override
            public void onError(String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        return joinById(meetingId, createrId);
    }

    private VideoMeeting2Activity joinById(String id, String createrId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RtcManager.joinMetting(host, id, "周会", createrId);
        // joinMetting only starts an Intent from host; the screen is built here from the Intent
        // that was recorded.
        return open(shadowOf(host).getNextStartedActivity());
    }

    /** The ids of the tiles on screen, in order. */
    static List<String> tiles(VideoMeeting2Activity screen) {
        // Running a second of main-looper work lets posted updates reach the RecyclerView before
        // its children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> ids = new ArrayList<>();
        RecyclerView list = screen.mRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            VideoMeeting2Adapter.ViewHolder tile = (VideoMeeting2Adapter.ViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // Keeps the first space-separated word of the label and drops its first three
            // characters, leaving the user id.
            ids.add(tile.mUserId.getText().toString().split(" ")[0].substring(3));
        }
        return ids;
    }

    private VideoMeeting2Adapter.ViewHolder tile(VideoMeeting2Activity screen, String userId) {
        int at = tiles(screen).indexOf(userId);
        return (VideoMeeting2Adapter.ViewHolder) screen.mRecyclerView.getChildViewHolder(screen.mRecyclerView.getChildAt(at));
    }

    @Test
    public void memberJoinsByIdAndOthersTilesComeAndGo() {
        VideoMeeting2Activity screen = join("1002");
        // Only the logged-in user 1001 is a member after joining; the creator id 1002 is not
        // added.
        assertEquals(Arrays.asList("1001"), XHMeetingManager.getMembers(meetingId));
        assertEquals(Arrays.asList("1001"), tiles(screen));
        assertTrue(screen.videoMeeting2Adapter.getUserData("1001").getVideoPlayer().getParent() != null);

        XHMeetingManager.memberJoin(meetingId, "1002");
        XHMeetingManager.memberJoin(meetingId, "1003");
        // Tiles appear in join order.
        assertEquals(Arrays.asList("1001", "1002", "1003"), tiles(screen));
        XHMeetingManager.memberLeave(meetingId, "1002");
        assertEquals(Arrays.asList("1001", "1003"), tiles(screen));
        // A member leaving removes its tile but leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void nonCreatorWithoutIdIsToldAndAnUnknownIdCloses() {
        // A null id only shows a toast: the screen stays open with no tiles, while an unknown id
        // finishes it.
        VideoMeeting2Activity screen = joinById(null, "1002");
        assertEquals("会议ID为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(tiles(screen).isEmpty());

        screen = joinById("999", "1002");
        assertEquals("会议不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void micAndCameraTellTheOthersAndMarkTheOwnTile() {
        VideoMeeting2Activity screen = join("1001");
        // One click each turns the mic and camera off. Both buttons become unselected, the own
        // tile's mic is marked and its video is hidden.
        screen.mic_btn.performClick();
        screen.camera_btn.performClick();
        assertFalse(screen.mic_btn.isSelected());
        assertFalse(screen.camera_btn.isSelected());
        VideoMeeting2Adapter.ViewHolder own = tile(screen, "1001");
        assertTrue(own.mic_btn.isSelected());
        assertEquals(View.VISIBLE, own.mHideVideo.getVisibility());

        screen.camera_btn.performClick();
        assertEquals(View.GONE, tile(screen, "1001").mHideVideo.getVisibility());
        List<String> sent = new ArrayList<>();
        for (XHIMMessage message : XHMeetingManager.getMessages(meetingId)) {
            assertEquals("1001", message.fromId);
            sent.add(message.contentData);
        }
        // The order follows the clicks: the mic sends type "2" and the camera sends type "1", with
        // data "0" for off and "1" for on, every message from 1001.
        assertEquals(Arrays.asList("{\"type\":\"2\",\"data\":\"0\"}", "{\"type\":\"1\",\"data\":\"0\"}",
                "{\"type\":\"1\",\"data\":\"1\"}"), sent);
    }

    @Test
    public void messagesFromAMemberMarkOnlyTheirTile() {
        VideoMeeting2Activity screen = join("1002");
        XHMeetingManager.memberJoin(meetingId, "1002");
        // Type 1 hides 1002's video and type 2 marks its mic. Text that is not JSON changes
        // nothing, and 1004 has no tile to mark.
        XHMeetingManager.memberSendMessage(meetingId, "1002", "{\"type\":\"1\",\"data\":\"0\"}");
        XHMeetingManager.memberSendMessage(meetingId, "1002", "{\"type\":\"2\",\"data\":\"0\"}");
        XHMeetingManager.memberSendMessage(meetingId, "1002", "你好");
        XHMeetingManager.memberSendMessage(meetingId, "1004", "{\"type\":\"1\",\"data\":\"0\"}");

        VideoMeeting2Adapter.ViewHolder other = tile(screen, "1002");
        assertEquals(View.VISIBLE, other.mHideVideo.getVisibility());
        assertTrue(other.mic_btn.isSelected());
        VideoMeeting2Adapter.ViewHolder own = tile(screen, "1001");
        assertEquals(View.GONE, own.mHideVideo.getVisibility());
        assertFalse(own.mic_btn.isSelected());
        // No tile is added for 1004, which sent a message without joining.
        assertEquals(Arrays.asList("1001", "1002"), tiles(screen));
    }

    @Test
    public void leavingAsksThenPostsTheCloseEvent() {
        VideoMeeting2Activity screen = join("1002");
        // Leaving asks first; the negative button closes the dialog without posting or finishing.
        screen.closeLive.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertTrue(posted.isEmpty());

        screen.onBackPressed();
        // Confirming posts an RtcParam of type 1 with this meeting's id, finishes the screen and
        // leaves the meeting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0).type);
        assertEquals(meetingId, posted.get(0).meetingId);
        assertTrue(screen.isFinishing());
        assertTrue(XHMeetingManager.getMembers(meetingId).isEmpty());
    }

    @Test
    public void kickAndErrorCloseTheScreen() {
        VideoMeeting2Activity screen = join("1002");
        XHMeetingManager.memberJoin(meetingId, "1003");
        // Kicking another member keeps the screen open; only kicking the own id 1001 closes it.
        XHMeetingManager.kickMember(meetingId, "1003");
        assertFalse(screen.isFinishing());
        XHMeetingManager.kickMember(meetingId, "1001");
        assertEquals("你已被踢出", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // A second join creates a new meeting and overwrites meetingId. A meeting error closes the
        // screen with its text as the toast, and neither close posts an event.
        screen = join("1002");
        XHMeetingManager.meetingError(meetingId, "会议已结束");
        assertEquals("会议已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(posted.isEmpty());
    }
}
