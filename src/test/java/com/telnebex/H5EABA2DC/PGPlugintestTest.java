/*
 * Drives the PGPlugintest plug-in the way the web app does: SDK.execute is called on the SDK
 * webview with an action name and string arguments, after NewWebAppMainActivity has started. Tests
 * read results from four places: the webview's callbacks list, toasts, started intents, and the
 * BackendServer that TestEnv returns. setUp and tearDown both call SDK.stopFeatures, and tearDown
 * also sends onDestroy through the bridge, logs XHClient out and clears MLOC.userId, so login and
 * socket state do not carry into the next test. One Events subscriber stays registered on EventBus
 * for each test, so tests can wait for events such as "socket-onOpen".
 */
package com.telnebex.H5EABA2DC;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.dralebex.common.db.DbHelper;
import com.dralebex.common.db.DbMessageHelper;
import com.dralebex.common.utils.SPUtils;
import com.hyphenate.easeui.entitys.FriendInfo;
import com.starrtc.starrtcsdk.api.XHClient;
import com.telnebex.H5EABA2DC.chat.ChatActivity;
import com.telnebex.H5EABA2DC.chat.WebSocketUtils;
import com.telnebex.H5EABA2DC.chat.WebSocketUtilsTest;
import com.telnebex.rtclib.demo.MLOC;
import com.telnebex.rtclib.demo.videomeeting.VideoMeeting2Activity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import io.dcloud.common.util.JSUtil;
import io.dcloud.feature.internal.sdk.SDK;
import stubs.server.BackendServer;
import testsupport.TestEnv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each plug-in call as the web app makes it: through the DCloud stand-in's bridge, after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PGPlugintestTest {

    /**
     * These are the permissions the meeting actions check. Tests grant them before createMet or
     * joinMet when they want the meeting to start without the permission dialog.
     */
    private static final String[] MEETING = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * These meeting arguments are what createMetSync is expected to echo back as the meeting's
     * name and creator.
     */
    private static final String MET = "{\"meetingName\":\"周会\",\"userId\":\"1001\"}";

    private BackendServer server;
    private NewWebAppMainActivity activity;
    /**
     * Gathers the events posted on EventBus into its seen list, which the socket tests poll to
     * learn when the connection has opened.
     */
    private final WebSocketUtilsTest.Events events = new WebSocketUtilsTest.Events();

    @Before
    public void setUp() {
        server = TestEnv.server();
        SDK.stopFeatures();  // a plug-in made by another test class is dropped
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location permissions are granted before setup, so startup shows no dialog and a
        // later ShadowAlertDialog.getLatestAlertDialog() finds only the dialog a plug-in action
        // opened.
        activity = Robolectric.buildActivity(NewWebAppMainActivity.class).setup().get();
        // Idling lets the startup work posted to the main looper finish before the first plug-in
        // call.
        TestEnv.idle();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        // onDestroy goes through the bridge like any other action, so the plug-in closes its
        // socket and unregisters from EventBus before its feature is dropped.
        call("onDestroy");
        SDK.stopFeatures();
        XHClient.getInstance().logout();
        MLOC.userId = null;
    }

    /**
     * Each argument becomes one string element of the JSONArray, in the order given. The idle
     * afterwards runs what the plug-in posted to the main looper. Work finishing on other threads
     * still needs TestEnv.waitFor.
     */
    private void call(String action, String... args) throws Exception {
        SDK.execute(SDK.obtainWebview(), "PGPlugintest", action, new JSONArray(Arrays.asList(args)));
        TestEnv.idle();
    }

    /**
     * Waits in TestEnv.waitFor until a callback with this id has reached the webview, then returns
     * the first callback with that id.
     */
    private SDK.Callback callback(final String id) {
        TestEnv.waitFor(() -> SDK.obtainWebview().callbacks.stream().anyMatch(c -> c.callbackId.equals(id)));
        return SDK.obtainWebview().callbacks.stream().filter(c -> c.callbackId.equals(id)).findFirst().get();
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     * setAccessible allows reading private fields such as amapCallbackId.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Looks the plug-in instance up in the SDK's static sFeatures map under its service name.
     * Map.get gives null when nothing is registered under that name.
     */
    private static Object plugin() throws Exception {
        Field f = SDK.class.getDeclaredField("sFeatures");
        f.setAccessible(true);
        return ((Map<?, ?>) f.get(null)).get("PGPlugintest");
    }

    private void signIn() throws Exception {
        // The base URL is passed with its trailing slash removed, and 13800000001 becomes the
        // signed-in phone number.
        call("setUserInfo", "token-1001", server.baseUrl().replaceAll("/$", ""), "13800000001");
    }

    @Test
    public void setUserInfoSetsAliasPhoneAndStoreAndTellsTheServer() throws Exception {
        // nanoTime makes every token unique, so server.lastToken() can only match a request made
        // by this call.
        String first = "token-" + System.nanoTime();  // another account first, with no exitLogin between
        call("setUserInfo", first, server.baseUrl().replaceAll("/$", ""), "13800000001");
        TestEnv.waitFor(() -> first.equals(server.lastToken()));
        String token = "token-" + System.nanoTime();  // this test's own, so the stand-in's last one is ours
        call("setUserInfo", token, server.baseUrl().replaceAll("/$", ""), "13800000003");
        // The second call wins: the push alias, the stored phone_number and the database
        // DB_<phone>.db all follow the latest account.
        assertEquals("13800000003", JPushInterface.getAlias());
        assertEquals("13800000003", SPUtils.getInstance().get("phone_number", ""));
        assertTrue(activity.getDatabasePath("DB_13800000003.db").exists());
        TestEnv.waitFor(() -> token.equals(server.lastToken()));
        // The request to api/user/pushBirthday is expected to carry the phone number as its
        // user_id parameter.
        assertEquals("13800000003", server.lastParams("api/user/pushBirthday").get("user_id"));
    }

    @Test
    public void setUserInfoWithoutPhoneDoesNothing() throws Exception {
        // The alias is cleared first, so the null check afterwards shows that an empty phone
        // number sets no alias.
        JPushInterface.deleteAlias(activity, 0);
        call("setUserInfo", "token-1001", server.baseUrl(), "");
        assertNull(JPushInterface.getAlias());
        assertEquals("", SPUtils.getInstance().get("phone_number", ""));
    }

    @Test
    public void anOpenedNotificationReachesTheSetNotificationCallback() throws Exception {
        signIn();
        call("setNotification", "cb-notify");
        shadowOf(activity.getApplication()).grantPermissions(MEETING);
        call("loginRtc", "{\"userId\":\"1001\"}");
        // cb-met is registered after cb-notify, and the test then checks that cb-notify still
        // receives the opened notification.
        call("createMet", "cb-met", MET);  // a meeting's callback does not take the notification's
        callback("cb-met");
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "新消息";
        message.notificationExtras = "{\"type\":\"chat\"}";
        JPushInterface.openNotification(activity, message);
        TestEnv.idle();
        SDK.Callback c = callback("cb-notify");
        // The callback's message is the notification's extras string unchanged, and its status is
        // OK.
        assertEquals("{\"type\":\"chat\"}", c.message);
        assertEquals(JSUtil.OK, c.status);
    }

    @Test
    public void setLocationKeepsTheId() throws Exception {
        call("setLocation", "cb-location");
        // setLocation only records the callback id in amapCallbackId. No callback is sent yet.
        assertEquals("cb-location", field(plugin(), "amapCallbackId"));
        assertTrue(SDK.obtainWebview().callbacks.isEmpty());
    }

    @Test
    public void exitLoginSignsOut() throws Exception {
        signIn();
        TestEnv.login("13800000001");  // the store's helpers exist, as once any screen has used them
        // A cookie set is written first, so exitLogin can be seen to empty it.
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putStringSet("cookie", Collections.singleton("s=1")).commit();
        // exitLogin is expected to do four things: clear the push alias, empty the cookie set,
        // unregister the plug-in from EventBus and drop DbHelper's mDaoSession.
        call("exitLogin");
        assertNull(JPushInterface.getAlias());
        assertTrue(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getStringSet("cookie", null).isEmpty());
        assertFalse(EventBus.getDefault().isRegistered(plugin()));
        assertNull(field(DbHelper.getHelper(), "mDaoSession"));
    }

    @Test
    public void connectionWebSocketStoresFramesAndToastsRefusals() throws Exception {
        signIn();
        TestEnv.login("13800000001");
        // The second argument is the JSON identity the app's socket uses: user id 1001 and its
        // token.
        call("connectionWebSocket", server.wsUrl(), "{\"id\":\"1001\",\"token\":\"token-1001\"}");
        TestEnv.waitFor(() -> events.seen.contains("socket-onOpen"));
        String text = "插件 " + System.nanoTime();
        // A second client, signed in as 1002, sends to 1001. The frame must end up in the local
        // history for 1002, which shows the plug-in stores what arrives.
        WebSocketUtilsTest.Peer peer = new WebSocketUtilsTest.Peer(server.wsUrl(), "token-1002");
        try {
            peer.sendTo("1001", text, "token-1002");
            TestEnv.waitFor(() -> DbMessageHelper.getInstance().loadHistory(0, "1002").stream().anyMatch(m -> text.equals(m.getContent())));
        } finally {
            // The peer is closed in finally, so its connection ends even when the wait above
            // fails.
            peer.close();
        }
        // a frame the stand-in refuses comes back with code 403; the plug-in toasts its message
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("content", text);
        map.put("friend_sn", "1004");
        map.put("flag", "send_msg");
        // This frame goes through the WebSocketUtils singleton the plug-in connected, not through
        // a plug-in action. The toast text checked below is the message that comes back with the
        // refusal.
        WebSocketUtils.getInstance().send(map);
        TestEnv.waitFor(() -> "对方不是你的好友".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onJoinChatOpensTheChatButNotWithOneself() throws Exception {
        // The socket is connected as 1001 so that onJoinChat can tell that id 1001 means the user
        // themself.
        call("connectionWebSocket", server.wsUrl(), "{\"id\":\"1001\"}");
        call("onJoinChat", "", "{\"id\":\"1002\",\"name\":\"李四\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // ChatActivity receives the friend as a serialized FriendInfo extra named friendInfo.
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李四", ((FriendInfo) next.getSerializableExtra("friendInfo")).getName());

        call("onJoinChat", "", "{\"id\":\"1001\",\"name\":\"张三\"}");
        assertEquals("不能给自己发送消息", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so null here means the second join
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateHeadPicUploadsAndCallsBackTheUrl() throws Exception {
        File pic = new File(activity.getCacheDir(), "head.png");
        // Three known bytes let the upload be compared byte for byte with what the server stored
        // under the name the callback returns.
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        call("updateHeadPic", "cb-head", "file:" + pic.getPath());
        assertArrayEquals(new byte[]{1, 2, 3}, server.uploaded(callback("cb-head").message));
    }

    @Test
    public void updateHeadPicToastsMissingRefusedAndFailedUploads() throws Exception {
        // A path with no file behind it only toasts; no callback follows.
        call("updateHeadPic", "cb", "file:/no/such.png");
        assertEquals("不能识别该图片", ShadowToast.getTextOfLatestToast());

        File empty = new File(activity.getCacheDir(), "empty.png");
        // An empty file is still sent. It is refused, and the refusal appears as a toast once the
        // request completes.
        empty.createNewFile();
        call("updateHeadPic", "cb", "file:" + empty.getPath());
        TestEnv.waitFor(() -> "无法识别的上传内容".equals(ShadowToast.getTextOfLatestToast()));

        File pic = new File(activity.getCacheDir(), "head.png");
        Files.write(pic.toPath(), new byte[]{1});
        // With app.server pointing at an address nothing listens on, the upload fails with the
        // generic error toast.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        try {
            call("updateHeadPic", "cb", "file:" + pic.getPath());
            TestEnv.waitFor(() -> "上传错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestEnv.server();
        }
        // None of the three failed attempts produced a callback.
        assertTrue(SDK.obtainWebview().callbacks.isEmpty());
    }

    @Test
    public void onDestroyClosesTheSocketAndUnsubscribes() throws Exception {
        signIn();
        call("connectionWebSocket", server.wsUrl(), "{\"id\":\"1001\",\"token\":\"token-1001\"}");
        TestEnv.waitFor(() -> events.seen.contains("socket-onOpen"));
        // onDestroy closes the socket, which happens asynchronously and so is waited for, and
        // unregisters the plug-in from EventBus.
        call("onDestroy");
        TestEnv.waitFor(() -> WebSocketUtils.getInstance().isClosed());
        assertFalse(EventBus.getDefault().isRegistered(plugin()));
    }

    @Test
    public void loginRtcAndLoginOut() throws Exception {
        // loginRtc sets the same user id in two places: XHClient and MLOC.userId.
        call("loginRtc", "{\"userId\":\"1001\"}");
        assertEquals("1001", XHClient.getInstance().getUserId());
        assertEquals("1001", MLOC.userId);

        // An argument that is not JSON is reported with a toast.
        call("loginRtc", "不是JSON");
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        // loginOut clears both user ids that loginRtc set.
        call("loginOut");
        assertNull(XHClient.getInstance().getUserId());
        assertNull(MLOC.userId);
    }

    @Test
    public void createMetCallsBackTheNewMeetingId() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(MEETING);
        signIn();
        call("loginRtc", "{\"userId\":\"1001\"}");
        call("createMet", "cb-met", MET);
        // The callback message is the new meeting's id, made only of digits.
        assertTrue(callback("cb-met").message.matches("\\d+"));
    }

    @Test
    public void createMetSyncCallsBackTheMeetingOrWhyNot() throws Exception {
        call("loginRtc", "{\"userId\":\"1001\"}");
        call("createMetSync", "cb-sync", MET);
        // createMetSync calls back a JSON meeting with its creator, name and numeric id.
        JSONObject meeting = new JSONObject(callback("cb-sync").message);
        assertEquals("1001", meeting.getString("creator"));
        assertEquals("周会", meeting.getString("name"));
        assertTrue(meeting.getString("id").matches("\\d+"));

        // After loginOut, the same request calls back ERROR status with the reason text in place
        // of a meeting.
        call("loginOut");
        call("createMetSync", "cb-fail", MET);
        assertEquals("创建失败！原因:未登录", callback("cb-fail").message);
        assertEquals(JSUtil.ERROR, callback("cb-fail").status);
    }

    @Test
    public void joinMetAsksForPermissionsThenOpensTheMeeting() throws Exception {
        String join = "{\"meetingId\":\"100001\",\"meetingName\":\"周会\",\"createrId\":\"1001\"}";
        // Without the MEETING permissions, joinMet shows the permission dialog first instead of
        // opening the meeting.
        call("joinMet", join);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("会议权限申请", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button, the only started intent is the system permission request with
        // code 100. The second null check shows the meeting screen was not opened.
        TestEnv.idle();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(MEETING);
        // With the permissions granted, joinMet goes straight to VideoMeeting2Activity, passing
        // the meeting id, name and creator as extras.
        call("joinMet", join);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoMeeting2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra(VideoMeeting2Activity.MEETING_ID));
        assertEquals("周会", next.getStringExtra(VideoMeeting2Activity.MEETING_NAME));
        assertEquals("1001", next.getStringExtra(VideoMeeting2Activity.MEETING_CREATER));
    }

    @Test
    public void closeMetCallsBackWhenTheMeetingIsLeft() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(MEETING);
        signIn();
        call("loginRtc", "{\"userId\":\"1001\"}");
        // The meeting is created synchronously to obtain a real id, which joinMet then uses.
        call("createMetSync", "cb-sync", MET);
        String id = new JSONObject(callback("cb-sync").message).getString("id");
        // closeMet only registers cb-close. That callback fires later, when the meeting is left.
        call("closeMet", "cb-close");
        call("joinMet", "{\"meetingId\":\"" + id + "\",\"meetingName\":\"周会\",\"createrId\":\"1001\"}");
        // The meeting screen is built from the intent joinMet started, so it holds the same
        // extras.
        VideoMeeting2Activity meeting = Robolectric.buildActivity(VideoMeeting2Activity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Back shows a confirmation dialog. Its positive button leaves the meeting, which sends
        // cb-close with event "close" and the meeting id, and finishes the screen.
        meeting.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
        JSONObject closed = new JSONObject(callback("cb-close").message);
        assertEquals("close", closed.getString("event"));
        assertEquals(id, closed.getString("meetingId"));
        assertTrue(meeting.isFinishing());
    }
}
