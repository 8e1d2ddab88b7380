// Stand-in for the app's backend on 127.0.0.1 (REST, uploads, chat WebSocket): start/stop and what a test may read.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private final Api api = new Api(new File("stubs/server"));
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final ChatSocket chat;
    private final Map<String, Map<String, Object>> seen = new ConcurrentHashMap<>();
    private volatile String lastToken;

    /** HTTP on the port (0: a free one); the WebSocket on the next port, or a free one. */
    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        api.base = baseUrl();
        chat = new ChatSocket(api, port == 0 ? 0 : port + 1);
        chat.start();
        chat.started.await(10, TimeUnit.SECONDS);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + chat.getPort() + "/bbibm_lxapp/chatSocketServer";
    }

    /** Only test code switches payments to paid. */
    public void setPaid(boolean paid) {
        api.paid = paid;
    }

    /** Test code sets the group price switch of getSellOfferPrice (seeded 1: ask; 0: send at once). */
    public void setPriceSwitch(int on) {
        api.price.put("sellofferSwitch", on);
    }

    /** Test code adds a group of its own, written as in users.json ({id, name, headImg, notice, members [{user, guType}]}). */
    public void addGroup(String json) {
        JSONObject g = JSON.parseObject(json);
        JSONArray members = new JSONArray();
        for (JSONObject m : Api.list(g, "members")) members.add(api.newMember(m.getString("user"), m.getString("guType")));
        g.put("members", members);
        synchronized (api) {
            api.groups.put(g.getString("id"), g);
        }
    }

    /** The token header of the last api/user/pushBirthday request. */
    public String lastToken() {
        return lastToken;
    }

    /** The parameters of the last request on a path as TestService writes it, without the leading slash. */
    public Map<String, Object> lastParams(String path) {
        return seen.get(path);
    }

    /** An uploaded file by the name the upload answered. */
    public byte[] uploaded(String name) {
        return api.uploads.get(name);
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        chat.stop(1000);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        // The raw text: a path such as "//uploads/x" would otherwise parse as a host.
        String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/").replaceFirst("^/", ""), type = "application/json;charset=UTF-8";
        int code = 200;
        byte[] body;
        try {
            if (path.startsWith("uploads/")) {
                body = api.uploads.get(path.substring(8));
                type = URLConnection.guessContentTypeFromName(path);
                if (body == null) code = 404;
            } else {
                Map<String, Object> p = read(ex);
                seen.put(path, p);
                Object answer;
                if (path.equals("api/user/pushBirthday")) {
                    lastToken = ex.getRequestHeaders().getFirst("token");
                    answer = api.pushBirthday(lastToken, p);
                } else if (path.equals("admin/ajax/upload")) {
                    answer = api.upload(p);
                } else {
                    answer = api.call(path, p);
                }
                if (answer == null) {
                    code = 404;
                    answer = Api.obj("state", 404, "msg", "接口不存在：" + path);
                }
                body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = JSON.toJSONString(Api.obj("state", 500, "msg", "服务器错误：" + e)).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) body = new byte[0];
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /** Query, form, JSON and multipart fields in one map; a "params" JSON field is spread into it. */
    static Map<String, Object> read(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), p);
        else if (type.contains("json") && body.length > 0) p.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        else form(new String(body, StandardCharsets.UTF_8), p);
        Object params = p.get("params");
        if (params instanceof String && ((String) params).startsWith("{")) p.putAll(JSON.parseObject((String) params));
        return p;
    }

    static void form(String text, Map<String, Object> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void multipart(byte[] body, String boundary, Map<String, Object> p) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(body, sep, 0); i >= 0; ) {
            int start = i + sep.length + 2, next = indexOf(body, sep, start), headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8), name = attr(head, "name"), file = attr(head, "filename");
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (name != null && !p.containsKey(name)) p.put(name, file == null ? new String(data, StandardCharsets.UTF_8) : new Api.Part(file, data));
            i = next;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
