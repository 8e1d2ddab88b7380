// Stand-in for the app's chat WebSocket: a send_msg frame from one user reaches the friend's open sockets (held until one opens).
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

class ChatSocket extends WebSocketServer {
    final CountDownLatch started = new CountDownLatch(1);
    private final Api api;
    private final Map<WebSocket, String> online = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pending = new HashMap<>();

    ChatSocket(Api api, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.api = api;
        setReuseAddr(true);
    }

    static String error(int code, String message) {
        return Api.obj("code", code, "message", message).toJSONString();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String q = handshake.getResourceDescriptor();
        String id = api.userByToken(q.contains("token=") ? q.substring(q.indexOf("token=") + 6).split("&")[0] : "");
        if (id == null) {
            conn.send(error(401, "token无效，请重新登录"));
            conn.close();
            return;
        }
        online.put(conn, id);
        List<String> waiting;
        synchronized (pending) {
            waiting = pending.remove(id);
        }
        if (waiting != null) for (String m : waiting) conn.send(m);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String me = online.get(conn), to;
        JSONObject f;
        try {
            f = JSON.parseObject(message);
        } catch (Exception e) {
            f = null;
        }
        if (f == null || !"send_msg".equals(f.getString("flag"))) {
            conn.send(error(400, "无法识别的消息"));
            return;
        }
        to = f.getString("friend_sn");
        if (f.getString("token") != null && !me.equals(api.userByToken(f.getString("token")))) conn.send(error(401, "token无效，请重新登录"));
        else if (!api.friends(me, to)) conn.send(error(403, "对方不是你的好友"));
        else if (f.getIntValue("type") <= 0 || f.getString("content") == null || f.getString("content").isEmpty()) conn.send(error(400, "消息内容为空"));
        else deliver(to, Api.obj("code", 200, "message", "ok", "data", Api.obj("msg_type", f.getIntValue("type"), "content", f.getString("content"),
                    "from_user_id", me, "push_time", System.currentTimeMillis() / 1000, "length", f.getString("length") == null ? "" : f.getString("length"))).toJSONString());
    }

    private void deliver(String to, String frame) {
        boolean sent = false;
        for (Map.Entry<WebSocket, String> e : online.entrySet()) {
            if (e.getValue().equals(to) && e.getKey().isOpen()) {
                e.getKey().send(frame);
                sent = true;
            }
        }
        if (!sent) synchronized (pending) {
            pending.computeIfAbsent(to, k -> new ArrayList<>()).add(frame);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        online.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
