/*
 * Drives the meeting-creation form under Robolectric, with user 1001 logged into the RTC layer
 * before each test and logged out, with screens closed, after it. An empty name must raise a toast
 * and leave the form open with nothing started. A filled-in name must finish the form and start
 * the meeting screen. It must also record a saved entry in XHMeetingManager whose fourth field is
 * URL-encoded JSON naming the meeting. The creator must end up as the meeting's only member and
 * only video tile.
 */
package com.telnebex.rtclib.demo.videomeeting;

import android.content.Intent;
import android.widget.EditText;

import com.starrtc.starrtcsdk.api.XHMeetingManager;
import com.telnebex.rtclib.R;
import com.telnebex.rtclib.RtcManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoMeetingCreateActivityTest {

    private VideoMeetingCreateActivity form;

    @Before
    public void setUp() {
        RtcManager.loginRtc("1001");
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        form = Robolectric.buildActivity(VideoMeetingCreateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Screens are closed while the user is still logged in; logging out comes last.
        VideoMeeting2ActivityTest.closeScreens();
        RtcManager.loginOut();
    }

    @Test
    public void anEmptyNameIsRefused() {
        form.findViewById(R.id.yes_btn).performClick();
        assertEquals("id不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theCreatorCreatesSavesAndJoins() throws Exception {
        ((EditText) form.findViewById(R.id.targetid_input)).setText("周会");
        form.findViewById(R.id.yes_btn).performClick();
        assertTrue(form.isFinishing());
        Intent intent = shadowOf(form).getNextStartedActivity();
        VideoMeeting2Activity screen = VideoMeeting2ActivityTest.open(intent);

        // The newest entry is taken rather than the first, so the check holds however many entries
        // the list already had.
        String[] saved = XHMeetingManager.SAVED_LIST.get(XHMeetingManager.SAVED_LIST.size() - 1);
        String id = saved[2];
        assertEquals(Arrays.asList("1001", "3"), Arrays.asList(saved[0], saved[1]));
        // The fourth field is stored URL-encoded, so it is decoded as UTF-8 before being parsed as
        // JSON.
        JSONObject entry = new JSONObject(URLDecoder.decode(saved[3], "utf-8"));
        assertEquals(id, entry.getString("id"));
        assertEquals("1001", entry.getString("creator"));
        assertEquals("周会", entry.getString("name"));
        assertEquals(Arrays.asList("1001"), XHMeetingManager.getMembers(id));
        assertEquals(Arrays.asList("1001"), VideoMeeting2ActivityTest.tiles(screen));
    }
}
