/*
 * Tests RtcManager's static login, logout and meeting-creation calls against XHMeetingManager.
 * Results come back two ways: createMettingSync answers through the listener, and createMetting
 * posts an RtcParam on EventBus. The test registers itself for RtcParam, and tearDown logs out so
 * MLOC.userId does not leak into the next test.
 */
package com.telnebex.rtclib;

import com.starrtc.starrtcsdk.api.XHMeetingManager;
import com.telnebex.rtclib.demo.MLOC;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RtcManagerTest {

    private final List<RtcParam> posted = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();

    /**
     * Records a created meeting as its JSON text and an error with an "error:" prefix, so both
     * outcomes fit in one list.
     */
    private final RtcManager.onCreateMettingLisenter lisenter = new RtcManager.onCreateMettingLisenter() {
        @Override
        public void onCreate(JSONObject jsonObject) {
            answers.add(jsonObject.toString());
        }

        @Override
        public void onError(String errMsg) {
            answers.add("error:" + errMsg);
        }
    };

    @Subscribe
    public void onEvent(RtcParam rtcParam) {
        posted.add(rtcParam);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RtcManager.loginOut();
    }

    @Test
    public void createSyncAnswersTheMeetingAndCreatePostsItsId() throws Exception {
        RtcManager.loginRtc("1001");
        RtcManager.createMettingSync("周会", "1001", lisenter);
        // Read right after the call, which relies on createMettingSync answering before it
        // returns.
        JSONObject meeting = new JSONObject(answers.get(0));
        assertEquals("1001", meeting.getString("creator"));
        assertEquals("周会", meeting.getString("name"));
        assertNotNull(XHMeetingManager.getMembers(meeting.getString("id")));

        RtcManager.createMetting("例会", "1001");
        assertEquals(1, posted.size());
        // Type 0 marks the event createMetting posts; the meeting id differs from the first
        // meeting's.
        assertEquals(0, posted.get(0).type);
        assertNotEquals(meeting.getString("id"), posted.get(0).meetingId);
        assertNotNull(XHMeetingManager.getMembers(posted.get(0).meetingId));
    }

    @Test
    public void loginSetsTheUserAndLogoutStopsCreating() {
        // An empty id leaves the user unset.
        RtcManager.loginRtc("");
        assertNull(MLOC.userId);
        RtcManager.loginRtc("1002");
        assertEquals("1002", MLOC.userId);

        RtcManager.loginOut();
        assertNull(MLOC.userId);
        // Once logged out, the sync call reports an error and the async call posts nothing.
        RtcManager.createMettingSync("周会", "1002", lisenter);
        assertEquals("error:未登录", answers.get(0));
        RtcManager.createMetting("周会", "1002");
        assertTrue(posted.isEmpty());
    }
}
