/*
 * Robolectric tests drive the shared WebSocketUtils singleton against the TestEnv BackendServer, a
 * local WebSocketServer and a Peer client. They observe it only through what it posts on the
 * default EventBus and what DbMessageHelper stores. Events is registered before each test and
 * collects every String, SocketInfo and DbMessage posted. tearDown unregisters it, calls onDestroy
 * on the singleton and closes any Peer, so the next test starts with no open socket. The tests
 * cover chatting with a friend, how the URL carries the token, dropping frames that cannot be
 * parsed, init without a token or with unreadable user JSON, reconnecting on every init, and the
 * timed reopen after the server closes.
 */
package com.telnebex.H5EABA2DC.chat;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralebex.common.db.DbMessageHelper;
import com.dralebex.module_sql.infos.veteran.DbMessage;
import com.hyphenate.easeui.entitys.SocketInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebSocketUtilsTest {

    /** What the socket posts on EventBus. */
    public static class Events {
        /**
         * Holds every posted event in arrival order. It is copy-on-write because EventBus's
         * default POSTING mode delivers on the posting thread, which can be the socket's thread,
         * while the test thread polls the list.
         */
        public final List<Object> seen = new CopyOnWriteArrayList<>();

        /**
         * EventBus dispatches by event type, so String events such as "socket-onOpen" arrive here
         * and objects go to the two overloads below.
         */
        @Subscribe
        public void on(String event) {
            seen.add(event);
        }

        @Subscribe
        public void on(SocketInfo info) {
            seen.add(info);
        }

        @Subscribe
        public void on(DbMessage message) {
            seen.add(message);
        }

        /**
         * Filters seen by runtime type and keeps arrival order. For example, with seen =
         * ["socket-onOpen", a SocketInfo], of(SocketInfo.class) returns a one-element list. It
         * returns a fresh list, which is empty when nothing matches.
         */
        public <T> List<T> of(Class<T> type) {
            List<T> list = new ArrayList<>();
            for (Object o : seen) if (type.isInstance(o)) list.add(type.cast(o));
            return list;
        }
    }

    /** Another user on the stand-in's chat socket. */
    public static class Peer extends WebSocketClient {
        /**
         * Each text frame this client receives, parsed as a JSON object and kept in arrival order
         * so tests can read the newest one.
         */
        public final List<JSONObject> frames = new CopyOnWriteArrayList<>();

        public Peer(String wsUrl, String token) throws InterruptedException {
            super(URI.create(wsUrl + "?token=" + token));
            // Blocks until the handshake finishes, so sendTo can be called as soon as the
            // constructor returns.
            connectBlocking();
        }

        public void sendTo(String friend, String content, String token) {
            // Has the same fields as the map the app sends in the first test: type 1, flag
            // send_msg, friend_sn as the recipient, and the sender's own token.
            send("{\"type\":1,\"content\":\"" + content + "\",\"friend_sn\":\"" + friend + "\",\"flag\":\"send_msg\",\"token\":\"" + token + "\"}");
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            frames.add(JSON.parseObject(message));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /**
     * JUnit creates a new instance for each test, so events starts empty every time.
     */
    private final Events events = new Events();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A process-wide singleton whose state carries over between tests; only onDestroy in tearDown
     * resets its connection.
     */
    private final WebSocketUtils socket = WebSocketUtils.getInstance();
    private Peer peer;

    @Before
    public void setUp() {
        // Registered before any init, so the first "socket-onOpen" cannot be missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        socket.onDestroy();
        // Only the chat test creates a Peer; in the other tests it stays null.
        if (peer != null) peer.close();
    }

    private DbMessage stored(String from, String content) {
        // Scans the history that loadHistory(0, from) returns for the first row with this content.
        // It returns null while the row is not yet stored, which is the condition waitFor polls
        // on.
        for (DbMessage m : DbMessageHelper.getInstance().loadHistory(0, from)) if (content.equals(m.getContent())) return m;
        return null;
    }

    @Test
    public void chatsWithAFriendThroughTheStandIn() throws Exception {
        BackendServer server = TestEnv.server();
        TestEnv.login("13800000001");
        // Takes the id and token from the user JSON; the open event is posted as the String
        // "socket-onOpen".
        socket.init(context, server.wsUrl(), "{\"id\":\"1001\",\"token\":\"token-1001\",\"photo\":\"me.png\"}");
        TestEnv.waitFor(() -> events.seen.contains("socket-onOpen"));
        // The nanoTime suffix makes the text unique, so a row left over from an earlier run cannot
        // match.
        final String text = "你好 " + System.nanoTime();
        peer = new Peer(server.wsUrl(), "token-1003");
        peer.sendTo("1001", text, "token-1003");

        // a code-200 frame is stored as received (direct 1), then posted
        TestEnv.waitFor(() -> stored("1003", text) != null);
        // Direct 1 marks a received message; the row is written before the DbMessage is posted.
        assertEquals(1, stored("1003", text).getDirect());
        TestEnv.waitFor(() -> events.of(DbMessage.class).stream().anyMatch(m -> text.equals(m.getContent()) && "1003".equals(m.getFrom_user_id())));

        // what the app sends reaches the friend, from its own id
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("content", "收到 " + text);
        map.put("friend_sn", "1003");
        map.put("flag", "send_msg");
        // Sends the token that init took from the user JSON.
        map.put("token", socket.getToken());
        socket.send(map);
        // Only the newest frame is checked, so frames from earlier steps cannot satisfy the wait.
        TestEnv.waitFor(() -> !peer.frames.isEmpty() && peer.frames.get(peer.frames.size() - 1).getJSONObject("data").getString("content").equals("收到 " + text));
        JSONObject frame = peer.frames.get(peer.frames.size() - 1);
        assertEquals(200, frame.getIntValue("code"));
        // The sender id in the delivered frame is 1001 even though the map holds no sender field.
        assertEquals("1001", frame.getJSONObject("data").getString("from_user_id"));

        // a refused frame comes back with another code: posted as SocketInfo, not stored
        int rows = DbMessageHelper.getInstance().loadAll().size();
        map.put("friend_sn", "1004");
        socket.send(map);
        TestEnv.waitFor(() -> events.of(SocketInfo.class).size() > 0);
        // get(0) is the refusal, because no SocketInfo was posted earlier in this test; the
        // code-200 frame came as a DbMessage.
        assertEquals(403, events.of(SocketInfo.class).get(0).getCode());
        assertEquals("对方不是你的好友", events.of(SocketInfo.class).get(0).getMessage());
        assertEquals(rows, DbMessageHelper.getInstance().loadAll().size());
    }

    @Test
    public void putsTheTokenInTheQueryAndDropsWhatItCannotParse() throws Exception {
        TestEnv.login("13800000001");
        final List<String> opened = new CopyOnWriteArrayList<>();
        final CountDownLatch started = new CountDownLatch(1);
        // Port 0 lets the system choose a free port; getPort reports it once the server has
        // started.
        WebSocketServer frames = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // Records the request path with its query, which is checked against the token
                // below.
                opened.add(handshake.getResourceDescriptor());
                conn.send("不是JSON");
                conn.send("{\"code\":200,\"data\":{\"msg_type\":1,\"content\":\"ok\",\"from_user_id\":\"1009\",\"push_time\":1}}");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        frames.start();
        // Waits for onStart so that init does not connect before the server is listening.
        started.await(5, TimeUnit.SECONDS);
        try {
            socket.init(context, "ws://127.0.0.1:" + frames.getPort() + "/chat", "{\"id\":\"1001\",\"token\":\"abc\"}");
            // Frames on one connection arrive in order, so once the second frame's DbMessage is
            // posted, the first frame has also been handled.
            TestEnv.waitFor(() -> events.of(DbMessage.class).size() > 0);
            assertEquals("/chat?token=abc", opened.get(0));
            // The frame that is not JSON produced no SocketInfo and no crash; it was dropped.
            assertEquals(0, events.of(SocketInfo.class).size());
            assertEquals(1, DbMessageHelper.getInstance().loadHistory(0, "1009").size());
        } finally {
            // Runs even when an assertion fails, so the server thread and port are released.
            frames.stop(1000);
        }
    }

    @Test
    public void keepsTheUserWithoutATokenButDoesNotConnect_andRejectsShortInput() throws Exception {
        // The user JSON has no token, yet the id and photo are still kept.
        socket.init(context, TestEnv.server().wsUrl(), "{\"id\":\"1004\",\"photo\":\"h.png\"}");
        assertEquals("1004", socket.getId());
        assertEquals("h.png", socket.getMyHeadPic());

        // "{" cannot be parsed: a toast is shown and the earlier user stays, as the id check below
        // shows.
        socket.init(context, TestEnv.server().wsUrl(), "{");
        assertEquals("数据异常.", ShadowToast.getTextOfLatestToast());
        assertEquals("1004", socket.getId());

        // Waits and then runs the main looper, giving any connection attempt time to post; the
        // empty list shows that neither init opened a socket.
        Thread.sleep(300);
        TestEnv.idle();
        assertTrue(events.seen.isEmpty());
    }

    @Test
    public void eachInitConnectsAnewAndClosesTheOldSocket() throws Exception {
        // Reflection reads the private client before each init, so the previous instance can be
        // checked for closing afterwards.
        java.lang.reflect.Field client = WebSocketUtils.class.getDeclaredField("webSocketClient");
        client.setAccessible(true);
        for (int i = 1; i <= 3; i++) {
            // Effectively final copy for the lambda: after the i-th init, exactly i open events
            // have been seen.
            final int opened = i;
            WebSocketClient old = (WebSocketClient) client.get(socket);
            socket.init(context, TestEnv.server().wsUrl(), "{\"id\":\"1001\",\"token\":\"token-1001\"}");
            TestEnv.waitFor(() -> events.seen.stream().filter("socket-onOpen"::equals).count() == opened);
            // old is null when no client exists yet.
            if (old != null) TestEnv.waitFor(old::isClosed);
        }
    }

    @Test
    public void reopensAClosedSocketEveryFiveSeconds() {
        socket.onDestroy();  // the watchdog that onDestroy stopped starts again with the next init
        // the stand-in answers a bad token with code 401 and closes the socket
        socket.init(context, TestEnv.server().wsUrl(), "{\"id\":\"1001\",\"token\":\"bad\"}");
        // The server rejects the token "bad" with code 401 and closes the connection.
        TestEnv.waitFor(() -> events.of(SocketInfo.class).size() == 1);
        assertEquals(401, events.of(SocketInfo.class).get(0).getCode());
        TestEnv.waitFor(socket::isClosed);

        // Moves the main looper's clock forward five seconds, which runs the delayed reopen. The
        // new connection uses the same bad token and gets a second 401, so the count reaches 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestEnv.waitFor(() -> events.of(SocketInfo.class).size() == 2);
    }
}
