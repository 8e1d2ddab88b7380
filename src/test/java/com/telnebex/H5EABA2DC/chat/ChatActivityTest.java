/*
 * Exercises ChatActivity from start to finish. Each test starts NewWebAppMainActivity, connects
 * the app's WebSocketUtils singleton as user 1001 to the BackendServer, and calls the PGPlugintest
 * action onJoinChat. It then builds ChatActivity from the intent that action started. Messages
 * come from three sources: rows seeded into DbMessageHelper's store, input typed or recorded
 * through the activity's input menu, and frames sent by a Peer socket client. Results are checked
 * in messageView's list, the store, toasts, and the frames the Peer receives. Every controller a
 * test builds is kept in opened, so tearDown can pause, stop and destroy it, and tearDown also
 * resets app.server for tests that point it elsewhere.
 */
package com.telnebex.H5EABA2DC.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralebex.common.Constants;
import com.dralebex.common.db.DbMessageHelper;
import com.dralebex.common.utils.BeepManager;
import com.dralebex.module_sql.infos.veteran.DbMessage;
import com.hyphenate.easeui.ui.PicActivity;
import com.telnebex.H5EABA2DC.NewWebAppMainActivity;
import com.telnebex.H5EABA2DC.R;
import com.telnebex.H5EABA2DC.chat.view_holders.FileViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.OtherViewHolder;
import com.telnebex.H5EABA2DC.chat.view_holders.VoiceViewHolder;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.internal.sdk.SDK;
import stubs.server.BackendServer;
import testsupport.TestEnv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native chat as the web app opens it (connectionWebSocket, then onJoinChat): user 1001 with friends 1002 and 1003. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatActivityTest.ShadowRouteScan.class)
public class ChatActivityTest {

    /**
     * ARouter.init (App.onCreate) finds arouter-compiler's route tables by listing the classes of the installed
     * apk's dex. Robolectric has no dex (its DexFile lists nothing), so no route, not even ARouter's own
     * interceptor service, would resolve; here the same listing comes from the class path (target/classes).
     */
    @Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
    public static class ShadowRouteScan {
        /**
         * For every class-path resource named after the package's directory, collects one class
         * name per .class file in it by dropping the six-character ".class" suffix: "Foo.class" in
         * package p becomes "p.Foo". Entries that do not end in .class, such as subdirectories,
         * are skipped. Each resource URL must be a file URI for new File(url.toURI()) to accept
         * it.
         */
        @Implementation
        public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
            Set<String> names = new HashSet<>();
            for (URL url : Collections.list(ShadowRouteScan.class.getClassLoader().getResources(packageName.replace('.', '/')))) {
                for (String file : new File(url.toURI()).list()) {
                    if (file.endsWith(".class")) names.add(packageName + "." + file.substring(0, file.length() - 6));
                }
            }
            return names;
        }
    }

    /** The friend's side of the chat: a plain client of the stand-in's socket. */
    static class Peer extends WebSocketClient {
        /**
         * onMessage runs on the socket client's thread and only parses and queues each frame.
         * await drains the queue on the test thread.
         */
        final LinkedBlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();

        Peer(BackendServer server, String token) throws InterruptedException {
            super(URI.create(server.wsUrl() + "?token=" + token));
            // Waits up to five seconds for the handshake. The peer identifies itself by the token
            // in the URL's query string.
            connectBlocking(5, TimeUnit.SECONDS);
        }

        /** The first routed message whose content holds the text; the app's main looper runs meanwhile. */
        JSONObject await(String contentPart) {
            JSONObject[] found = new JSONObject[1];
            TestEnv.waitFor(() -> {
                // Every queued frame is taken on each poll. Frames with a code other than 200, or
                // with content that does not contain the text, are dropped. If several frames in
                // one drain match, the last one is kept.
                for (JSONObject f; (f = frames.poll()) != null; ) {
                    if (f.getIntValue("code") == 200 && f.getJSONObject("data").getString("content").contains(contentPart)) found[0] = f.getJSONObject("data");
                }
                return found[0] != null;
            });
            return found[0];
        }

        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String m) { frames.add(JSON.parseObject(m)); }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception e) { }
    }

    private BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Peer peer;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.login("13800000001");
    }

    @After
    public void tearDown() {
        // Each activity is destroyed before the peer is closed, so no screen is still using the
        // connection when its other end goes away.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        if (peer != null) peer.close();
        // Resets app.server for the tests that point it at an unreachable address to make uploads
        // fail.
        System.setProperty("app.server", server.baseUrl());
    }

    /** Starts the web app, connects the app's socket as 1001 unless it is, and joins the chat through the plug-in. */
    private ChatActivity open(String id, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The controller is added to opened, so tearDown destroys this activity as well.
        opened.add(Robolectric.buildActivity(NewWebAppMainActivity.class).setup());
        TestEnv.idle();
        SDK.Webview webview = SDK.obtainWebview();
        WebSocketUtils socket = WebSocketUtils.getInstance();
        // WebSocketUtils is a singleton that lives on between tests, so it is connected only when
        // it is closed or belongs to someone other than 1001.
        if (socket.isClosed() || !"1001".equals(socket.getId())) {
            SDK.execute(webview, "PGPlugintest", "connectionWebSocket", new JSONArray()
                    .put(server.wsUrl()).put("{\"id\":\"1001\",\"token\":\"token-1001\",\"photo\":\"\"}"));
            TestEnv.waitFor(() -> !socket.isClosed());
        }
        SDK.execute(webview, "PGPlugintest", "onJoinChat", new JSONArray().put("").put("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}"));
        // onJoinChat started ChatActivity; that recorded intent, with the friend's extras, builds
        // the screen under test.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(c);
        TestEnv.idle();
        return c.get();
    }

    private static List<DbMessage> shown(ChatActivity a) {
        return a.messageView.getMessageInfos();
    }

    private static DbMessage last(ChatActivity a) {
        List<DbMessage> l = shown(a);
        // For an empty list this returns a blank DbMessage, so callers inside waitFor can call
        // getContent without an index error.
        return l.isEmpty() ? new DbMessage() : l.get(l.size() - 1);
    }

    /** A message from/to 1003 in the store. */
    private static void stored(int type, int direct, String content, long time) {
        DbMessage m = new DbMessage();
        m.setMsg_type(type);
        m.setContent(content);
        m.setFrom_user_id("1003");
        m.setPush_time(time);
        m.setLength("3");
        // A direct value of 1 stores the row as received from 1003; any other value stores it as
        // sent. The fixed length "3" is what voice rows show as 3''.
        if (direct == 1) DbMessageHelper.getInstance().insertReceiver(m);
        else DbMessageHelper.getInstance().insertSend(m);
    }

    /** Opens the "+" panel and taps its item (0 album, 1 camera); the panel closes. */
    private static void extendItem(ChatActivity a, int index) {
        // btn_more opens the grid. The idle runs pending layout so the grid's item views exist
        // before getChildAt(index) is called.
        a.findViewById(R.id.btn_more).performClick();
        GridView extend = a.findViewById(R.id.extend_menu);
        assertEquals(View.VISIBLE, extend.getVisibility());
        TestEnv.idle();
        extend.getChildAt(index).performClick();
        assertEquals(View.GONE, extend.getVisibility());
    }

    private static String fileName(String url) {
        // Keeps the part after the last slash, for example ".../uploads/a.png" gives "a.png",
        // which is the name server.uploaded looks up.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatches a touch at x 5 and the given y. A negative y puts the finger above the view,
        // which the voice test uses to cancel.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }

    @Test
    public void opensWithNameAndHistoryThenLoadsOlderPagesUntilEmpty() throws Exception {
        long t = 1600000000L;
        // Stores 25 received rows one minute apart, oldest first. The first page shows the newest
        // 20, 旧消息5 to 旧消息24, and scrolling to the top loads the remaining 5.
        for (int i = 0; i < 25; i++) stored(1, 1, "旧消息" + i, t + i * 60);
        ChatActivity a = open("1003", "王五");
        assertEquals("王五", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(20, shown(a).size());
        assertEquals("旧消息5", shown(a).get(0).getContent());
        assertEquals("旧消息24", last(a).getContent());

        RecyclerView recycler = a.findViewById(R.id.recycler);
        recycler.scrollToPosition(0);
        TestEnv.idle();
        assertEquals(25, shown(a).size());
        assertEquals("旧消息0", shown(a).get(0).getContent());
        // the page above is empty, so up-fetch turns off: older rows stored now are not fetched on the next scroll up
        recycler.scrollToPosition(0);
        TestEnv.idle();
        // Forty rows older than anything shown are stored after up-fetch has already turned off.
        for (int i = 1; i <= 40; i++) stored(1, 1, "更早" + i, t - i * 60);
        recycler.scrollToPosition(24);
        TestEnv.idle();
        recycler.scrollToPosition(0);
        TestEnv.idle();
        // The count is still 25, which shows the forty rows were never fetched.
        assertEquals(25, shown(a).size());
    }

    @Test
    public void textGoesBothWaysThroughTheStandIn() throws Exception {
        peer = new Peer(server, "token-1002");
        ChatActivity a = open("1002", "李四");
        EditText input = a.inputMenu.getPrimaryMenu().getEditText();
        // The text is sent in four observable steps: the input clears, the message is appended to
        // the view, it is stored with direct 2 (sent), and the peer receives it from 1001 as
        // msg_type 1.
        input.setText("你好 13912345678");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("你好 13912345678", last(a).getContent());
        List<DbMessage> store = DbMessageHelper.getInstance().loadHistory(0, "1002");
        assertEquals("你好 13912345678", store.get(store.size() - 1).getContent());
        assertEquals(2, store.get(store.size() - 1).getDirect());
        JSONObject got = peer.await("你好 13912345678");
        assertEquals("1001", got.getString("from_user_id"));
        assertEquals(1, got.getIntValue("msg_type"));

        // The peer sends a frame shaped like the app's own, addressed to 1001 with its own token.
        // It appears in the chat as received (direct 1) from 1002.
        peer.send("{\"type\":1,\"content\":\"收到了\",\"friend_sn\":\"1001\",\"flag\":\"send_msg\",\"token\":\"token-1002\"}");
        TestEnv.waitFor(() -> "收到了".equals(last(a).getContent()));
        assertEquals(1, last(a).getDirect());
        assertEquals("1002", last(a).getFrom_user_id());
    }

    @Test
    public void closedSocketToastsAndTheBannerFollowsTheSocket() throws Exception {
        ChatActivity a = open("1002", "李四");
        // the connection drops
        Field field = WebSocketUtils.class.getDeclaredField("webSocketClient");
        field.setAccessible(true);
        WebSocketClient client = (WebSocketClient) field.get(WebSocketUtils.getInstance());
        client.closeBlocking();
        int before = shown(a).size();
        a.inputMenu.getPrimaryMenu().getEditText().setText("发不出去");
        a.findViewById(R.id.btn_send).performClick();
        // With the socket closed, sending only toasts; the shown list keeps its size.
        assertEquals("发送失败，请检测网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(before, shown(a).size());

        View banner = a.findViewById(R.id.tv_network_state);
        // The "socket-error" event shows the banner. Reconnecting the same client is then expected
        // to hide it again.
        EventBus.getDefault().post("socket-error");
        TestEnv.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        client.reconnectBlocking();
        TestEnv.waitFor(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void pictureFromAlbumOrCameraIsUploadedAndSentAsType2() throws Exception {
        peer = new Peer(server, "token-1002");
        ChatActivity a = open("1002", "李四");
        extendItem(a, 0);
        // without the permissions a dialog asks first; "同意" requests storage, and the granted answer opens the picker
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
        // The request uses code 100. The test grants exactly what was asked for and then reports
        // both results as granted, which opens the image picker.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        File picture = new File(a.getCacheDir(), "photo.png");
        byte[] bytes = "album picture".getBytes();
        Files.write(picture.toPath(), bytes);
        // The picked file's URI comes back as the result data. The file is uploaded, and the
        // uploaded URL is sent as the content of a msg_type 2 message.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        JSONObject got = peer.await(".png");
        assertEquals(2, got.getIntValue("msg_type"));
        assertTrue(got.getString("content").startsWith(server.baseUrl() + "/uploads/"));
        assertArrayEquals(bytes, server.uploaded(fileName(got.getString("content"))));
        TestEnv.waitFor(() -> got.getString("content").equals(last(a).getContent()));
        assertEquals(2, last(a).getMsg_type());

        // the camera writes where it is told; its answer carries no data
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        extendItem(a, 1);
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        byte[] photo = "camera photo".getBytes();
        // The camera result carries no data, so the app reads the photo from the EXTRA_OUTPUT URI
        // it handed to the camera. Registering a stream for that URI supplies the bytes, which are
        // uploaded as a .jpg.
        shadowOf(a.getContentResolver()).registerInputStream((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(photo));
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        JSONObject fromCamera = peer.await(".jpg");
        assertEquals(2, fromCamera.getIntValue("msg_type"));
        assertArrayEquals(photo, server.uploaded(fileName(fromCamera.getString("content"))));
    }

    @Test
    public void failedUploadToastsAndSendsNothing() throws Exception {
        // All permissions are granted up front, so the album item opens the picker directly,
        // without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity a = open("1002", "李四");
        extendItem(a, 0);
        File picture = new File(a.getCacheDir(), "photo.png");
        Files.write(picture.toPath(), "album picture".getBytes());
        int before = shown(a).size();
        // An unreachable server makes the upload fail. The failure is reported by toast, and no
        // message is added.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestEnv.waitFor(() -> "上传错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, shown(a).size());
    }

    @Test
    public void heldVoiceNoteIsUploadedSentAsType3AndPlaysFromItsRow() throws Exception {
        peer = new Peer(server, "token-1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Recording is set up only when external storage reports itself mounted, so the shadow's
        // state is set before the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity a = open("1002", "李四");
        a.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = a.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        // Pressing shows the recorder overlay and starts recording.
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        assertEquals(View.VISIBLE, a.voiceRecorder.getVisibility());
        // Holding for 1.3 s passes the one-second minimum. The length sent in seconds is therefore
        // expected to be 1 or 2.
        Thread.sleep(1300);
        touch(speak, MotionEvent.ACTION_UP, 5);
        TestEnv.waitFor(() -> last(a).getMsg_type() == 3);
        JSONObject got = peer.await("/uploads/");
        assertEquals(3, got.getIntValue("msg_type"));
        int seconds = Integer.parseInt(got.getString("length"));
        assertTrue(seconds >= 1 && seconds <= 2);
        assertEquals(got.getString("length"), last(a).getLength());
        assertEquals(got.getString("content"), last(a).getContent());

        // tapping the row downloads the note from the uploads and plays it
        String name = fileName(got.getString("content"));
        // The file the row downloads into Constants.voicePath is registered with the media player
        // shadow as a 1000 ms clip, so playback starts and then ends after the two-second idle
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.fromFile(new File(Constants.voicePath, name))), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestEnv.idle();
        RecyclerView recycler = a.findViewById(R.id.recycler);
        View row = recycler.findViewHolderForAdapterPosition(shown(a).size() - 1).itemView;
        row.findViewById(R.id.mess_text).performClick();
        TestEnv.waitFor(() -> BeepManager.getInstance().isPlay());
        // While the note plays, the row's image animation runs.
        assertTrue(((AnimationDrawable) ((ImageView) row.findViewById(R.id.item_image)).getDrawable()).isRunning());
        assertTrue(new File(Constants.voicePath, name).exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(BeepManager.getInstance().isPlay());

        // notes play on the speaker while the chat is open; closing it gives the audio back
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        // The controller is removed from opened, so tearDown does not destroy this activity a
        // second time. Destroying it brings the audio mode back to normal.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void voiceUnderASecondOrReleasedAboveTheButtonIsNotSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity a = open("1002", "李四");
        a.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = a.findViewById(R.id.btn_press_to_speak);
        int before = shown(a).size();
        // Releasing at once gives a note under one second, which only toasts.
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        touch(speak, MotionEvent.ACTION_UP, 5);
        TestEnv.waitFor(() -> "录音时间太短".equals(ShadowToast.getTextOfLatestToast()));

        // The recorder must be back to IDLE before the next press, or that press would not start a
        // new recording.
        TestEnv.waitFor(() -> RecordManager.getInstance().getState() == RecordHelper.RecordState.IDLE);
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        Thread.sleep(1100);
        // Moving the finger to y −20, above the button, changes the hint text to the cancel
        // prompt. Releasing there hides the overlay and sends nothing.
        touch(speak, MotionEvent.ACTION_MOVE, -20);
        assertEquals("松开手机，取消发送", ((TextView) a.findViewById(R.id.tv_voice)).getText().toString());
        touch(speak, MotionEvent.ACTION_UP, -20);
        assertEquals(View.INVISIBLE, a.voiceRecorder.getVisibility());
        TestEnv.waitFor(() -> RecordManager.getInstance().getState() == RecordHelper.RecordState.IDLE);
        TestEnv.idle();
        // Only the too-short toast was shown. The cancelled note neither toasts nor adds a row.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(before, shown(a).size());
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void rowsBindTheirContentByTypeAndPictureRowsOpenTheViewer() throws Exception {
        // The tall screen qualifier lets all six rows be laid out, so
        // findViewHolderForAdapterPosition returns a holder for each.
        long t = 1600000000L;
        String pic = server.baseUrl() + "uploads/ad1.png";
        // Rows of types 1, 1, 2, 3, 4 and 9 are stored at t, t+299, t+600 and so on. The 299 s gap
        // is under five minutes, so row 1 hides its time; the 301 s gap before row 2 is five
        // minutes or more, so row 2 shows it.
        stored(1, 1, "电话 13800000002", t);
        stored(1, 2, "好的", t + 299);
        stored(2, 1, pic, t + 600);
        stored(3, 1, server.baseUrl() + "uploads/v.wav", t + 601);
        stored(4, 1, "文件", t + 602);
        stored(9, 1, "其他", t + 603);
        ChatActivity a = open("1003", "王五");
        RecyclerView recycler = a.findViewById(R.id.recycler);
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[6];
        for (int i = 0; i < 6; i++) rows[i] = recycler.findViewHolderForAdapterPosition(i);

        // the time shows on the first row and after a gap of five minutes or more
        assertEquals(View.VISIBLE, rows[0].itemView.findViewById(R.id.item_time).getVisibility());
        assertEquals(View.GONE, rows[1].itemView.findViewById(R.id.item_time).getVisibility());
        assertEquals(View.VISIBLE, rows[2].itemView.findViewById(R.id.item_time).getVisibility());
        TextView received = rows[0].itemView.findViewById(R.id.mess_text);
        TextView sent = rows[1].itemView.findViewById(R.id.mess_text);
        assertEquals("好的", sent.getText().toString());
        // The sent text row has no clickable span. The received row, which holds a phone number,
        // has exactly one.
        assertEquals(0, ((Spanned) sent.getText()).getSpans(0, sent.length(), ClickableSpan.class).length);
        assertTrue(rows[3] instanceof VoiceViewHolder);
        // A voice row shows the stored length "3" as 3''.
        assertEquals("3''", ((TextView) rows[3].itemView.findViewById(R.id.item_voice_time)).getText().toString());
        assertTrue(rows[4] instanceof FileViewHolder);
        // Type 9 has no dedicated layout and binds to OtherViewHolder.
        assertTrue(rows[5] instanceof OtherViewHolder);

        // a phone number in a text row offers to dial it
        ClickableSpan[] spans = ((Spanned) received.getText()).getSpans(0, received.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(received);
        // Tapping the number opens a dialog whose list offers to dial it. Choosing that item
        // starts ACTION_DIAL with the tel: URI.
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("拨打13800000002", menu.getAdapter().getItem(0));
        shadowOf(menu).performItemClick(0);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // a picture row opens the viewer through the route /app_chat_ui/PicActivity
        rows[2].itemView.findViewById(R.id.item_image).performClick();
        TestEnv.idle();
        // The viewer is started through the application rather than the chat activity, so the
        // intent is read from the application's shadow.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(pic, view.getStringExtra("url"));
        ActivityController<PicActivity> viewer = Robolectric.buildActivity(PicActivity.class, view).setup();
        opened.add(viewer);
        // Tapping the photo finishes the viewer.
        viewer.get().findViewById(R.id.photoView).performClick();
        assertTrue(viewer.get().isFinishing());
    }

    /**
     * Searches the view tree depth first and returns the first ListView found, or null when there
     * is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void backClosesTheExtendPanelBeforeTheScreen() throws Exception {
        ChatActivity a = open("1002", "李四");
        a.findViewById(R.id.btn_more).performClick();
        View extend = a.findViewById(R.id.extend_menu);
        assertEquals(View.VISIBLE, extend.getVisibility());
        // The first back press only closes the extend panel and keeps the screen open. The second
        // back press finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, extend.getVisibility());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
