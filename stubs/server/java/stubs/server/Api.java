// Stand-in for the app's backend: in-memory state seeded from users.json and the REST answers computed from it.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

class Api {
    static final String P = "bbibm_lxapp/", GM = P + "interface/app/usergroup/groupMembers/",
            UG = P + "interface/app/usergroup/userGruop/", UA = P + "interface/app/user/appUserApply/",
            AF = P + "interface/app/user/appFriend/", NO_MONEY = "余额不足，请先充值";

    /** A file part of a multipart request. */
    static class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    final Map<String, JSONObject> users = new LinkedHashMap<>(), groups = new LinkedHashMap<>(), reds = new LinkedHashMap<>();
    final List<JSONObject> applies = new ArrayList<>(), groupApplies = new ArrayList<>(), transfers = new ArrayList<>(), rewards = new ArrayList<>();
    final List<JSONObject> circle, ads, notices;
    final JSONObject price;
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, Function<Map<String, Object>, JSONObject>> routes = new HashMap<>();
    volatile boolean paid;
    String base;
    private int seq = 100;

    Api(File dir) throws IOException {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "users.json").toPath()), StandardCharsets.UTF_8));
        for (JSONObject u : list(d, "users")) users.put(u.getString("id"), u);
        for (JSONObject g : list(d, "groups")) {
            JSONArray members = new JSONArray();
            for (JSONObject m : list(g, "members")) members.add(newMember(m.getString("user"), m.getString("guType")));
            g.put("members", members);
            groups.put(g.getString("id"), g);
        }
        for (JSONObject a : list(d, "applies")) applies.add(newApply(a));
        for (JSONObject a : list(d, "groupApplies")) groupApplies.add(newApply(a));
        circle = list(d, "circle");
        ads = list(d, "ads");
        notices = list(d, "notices");
        price = d.getJSONObject("price");
        File[] seeded = new File(dir, "uploads").listFiles();
        for (File f : seeded == null ? new File[0] : seeded) uploads.put(f.getName(), Files.readAllBytes(f.toPath()));

        routes.put(P + "advertisement/data", p -> ok("ok", page(ads, p)));
        routes.put(P + "information/getGGDetails", p -> find(notices, "id", s(p, "id")) == null ? fail("公告不存在") : ok("ok", find(notices, "id", s(p, "id"))));
        routes.put(P + "getUserInfo", this::userInfo);
        routes.put(P + "circleFriends/data", this::circle);
        routes.put(P + "getMailListUser", this::mailList);
        routes.put(P + "getSellOfferPrice", p -> ok("ok", price));
        routes.put(P + "fileUpload", this::fileUpload);
        routes.put(P + "redPacket/saveSend", this::saveSend);
        routes.put(P + "redPacket/saveReceive", this::saveReceive);
        routes.put(P + "redPacket/receiveRedList", this::redList);
        routes.put(P + "transferAccounts/saveTransferAccounts", this::transfer);
        routes.put(AF + "friData", this::friData);
        routes.put(AF + "delFri", this::delFri);
        routes.put(UA + "addData", this::addFriend);
        routes.put(UA + "seleAllData", this::friendApplies);
        routes.put(UA + "upData", this::friendAnswer);
        routes.put(UA + "seleUser", this::searchUser);
        routes.put(UG + "appData", this::myGroups);
        routes.put(UG + "selectGroup", this::searchGroup);
        routes.put(UG + "rewardRank", this::rewardRank);
        routes.put(UG + "appUpdate", this::updateGroup);
        routes.put(UG + "upHeadImg", this::groupHead);
        routes.put(GM + "groupApply", this::groupApply);
        routes.put(GM + "groupApplyData", this::groupApplyData);
        routes.put(GM + "groupApplyUp", p -> answer(groupApplies, find(groupApplies, "id", s(p, "id")), p, s(p, "uid")));
        routes.put(GM + "glData", p -> groups.containsKey(s(p, "ugId")) ? ok("ok", memberInfos(groups.get(s(p, "ugId")))) : fail("群不存在"));
        routes.put(GM + "userData", this::groupDetails);
        routes.put(GM + "upGM", this::updateMember);
        routes.put(GM + "exitG", this::exitGroup);
        routes.put(GM + "forbiddenWords", this::forbid);
        routes.put(GM + "operationManagement", this::admin);
        routes.put(GM + "deleteUser", this::deleteMember);
        routes.put(GM + "groupInvite", this::invite);
        routes.put(GM + "giveMoney", this::giveMoney);
    }

    synchronized JSONObject call(String path, Map<String, Object> p) {
        Function<Map<String, Object>, JSONObject> h = routes.get(path);
        return h == null ? null : h.apply(p);
    }

    // ---- helpers

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject ok(String msg, Object data) {
        return obj("state", 1, "msg", msg, "data", data);
    }

    static JSONObject fail(String msg) {
        return obj("state", 0, "msg", msg, "data", null);
    }

    static List<JSONObject> list(JSONObject o, String key) {
        return o.getJSONArray(key).toJavaList(JSONObject.class);
    }

    static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) if (o.getString(key).equals(value)) return o;
        return null;
    }

    /** The first non-empty value of the keys, as text. */
    static String s(Map<String, Object> p, String... keys) {
        for (String k : keys) if (p.get(k) != null && !p.get(k).toString().isEmpty()) return p.get(k).toString();
        return null;
    }

    static String s0(Map<String, Object> p, String key, String absent) {
        return s(p, key) == null ? absent : s(p, key);
    }

    /** The value of the key when it names a known user. */
    String user(Map<String, Object> p, String key) {
        return users.containsKey(s(p, key)) ? s(p, key) : null;
    }

    synchronized String userByToken(String token) {
        for (JSONObject u : users.values()) if (u.getString("token").equals(token)) return u.getString("id");
        return null;
    }

    synchronized boolean friends(String a, String b) {
        return users.containsKey(a) && users.get(a).getJSONArray("friends").contains(b);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    JSONObject appUser(String id) {
        JSONObject u = users.get(id);
        return obj("id", id, "nickname", u.getString("nickname"), "headImg", u.getString("headImg"), "phone", u.getString("phone"),
                "loginName", u.getString("phone"), "addr", u.getString("addr"), "backgroundImg", u.getString("backgroundImg"));
    }

    JSONObject newApply(JSONObject a) {
        a.putAll(obj("id", String.valueOf(++seq), "state", 0, "createDate", now()));
        return a;
    }

    JSONObject newMember(String user, String guType) {
        return obj("user", user, "guType", guType, "nickname", "", "isTips", 0, "isShowNick", 1, "isForbiddenWords", 0, "forbiddenWords", 0);
    }

    static JSONArray page(List<?> all, Map<String, Object> p) {
        int size = Integer.parseInt(s0(p, "pageSize", "15")), from = (Integer.parseInt(s0(p, "pageNo", "1")) - 1) * size;
        return new JSONArray(new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    static BigDecimal money(Map<String, Object> p, String key) {
        try {
            BigDecimal m = new BigDecimal(s(p, key)).setScale(2, RoundingMode.DOWN);
            return m.signum() > 0 ? m : null;
        } catch (Exception e) {
            return null;
        }
    }

    synchronized String store(Part f) {
        String name = "f" + (++seq) + (f.filename.matches(".*\\.[A-Za-z0-9]{1,5}") ? f.filename.substring(f.filename.lastIndexOf('.')) : "");
        uploads.put(name, f.data);
        return name;
    }

    // ---- plain HTTP (okhttputils callers)

    synchronized JSONObject pushBirthday(String token, Map<String, Object> p) {
        String id = userByToken(token), who = s(p, "user_id");
        if (id == null) return obj("state", 3000, "msg", "登录已失效，请重新登录", "data", null);
        JSONObject u = users.get(id);
        if (!u.getString("phone").equals(who) && !id.equals(who)) return fail("用户不匹配");
        boolean today = new SimpleDateFormat("MM-dd").format(new Date()).equals(u.getString("birthday"));
        return ok(today ? "生日快乐！" : "ok", obj("user_id", who, "nickname", u.getString("nickname"), "birthday", u.getString("birthday"), "isBirthday", today));
    }

    JSONObject upload(Map<String, Object> p) {
        if (!(p.get("file") instanceof Part) || ((Part) p.get("file")).data.length == 0) return obj("code", 0, "msg", "无法识别的上传内容");
        return obj("code", 1, "msg", "上传成功", "data", obj("url", store((Part) p.get("file")), "length", s(p, "length")));
    }

    JSONObject fileUpload(Map<String, Object> p) {
        for (Object v : p.values())
            if (v instanceof Part) {
                String seconds = wavSeconds(((Part) v).data);
                return ok("上传成功", obj("file", base + "uploads/" + store((Part) v), "lengthOfTime", seconds != null ? seconds : s0(p, "length", "0"), "frst", ""));
            }
        return fail("没有上传文件");
    }

    /** Seconds of a WAV clip (data size / byte rate from its header), or null where the bytes are no WAV. */
    static String wavSeconds(byte[] b) {
        if (b.length < 12 || !"RIFF".equals(new String(b, 0, 4, StandardCharsets.US_ASCII)) || !"WAVE".equals(new String(b, 8, 4, StandardCharsets.US_ASCII))) return null;
        ByteBuffer w = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = 0;
        for (int i = 12, size; i + 8 <= b.length; i += 8 + size + (size & 1)) {
            String id = new String(b, i, 4, StandardCharsets.US_ASCII);
            size = w.getInt(i + 4);
            if (size < 0) return null;
            if (id.equals("fmt ") && size >= 12) byteRate = w.getInt(i + 16);
            else if (id.equals("data")) return byteRate <= 0 ? null : String.valueOf(Math.round((double) Math.min(size, b.length - i - 8) / byteRate));
        }
        return null;
    }

    // ---- friends

    JSONObject userInfo(Map<String, Object> p) {
        String id = user(p, "id");
        if (id == null) return fail("用户不存在");
        JSONObject a = appUser(id);
        a.put("company", users.get(id).getString("company"));
        a.put("isFriend", friends(s(p, "uid"), id) ? 1 : 0);
        return ok("ok", a);
    }

    JSONObject circle(Map<String, Object> p) {
        String id = user(p, "userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : circle) {
            if (!c.getString("user").equals(id)) continue;
            JSONArray files = new JSONArray();
            for (Object f : c.getJSONArray("fileList")) files.add(f.toString().startsWith("http") ? f : base + f);
            list.add(obj("content", c.get("content"), "fileList", files, "appUser", appUser(id)));
        }
        return id == null ? fail("用户不存在") : ok("ok", page(list, p));
    }

    JSONObject friData(Map<String, Object> p) {
        String me = user(p, "appuserId");
        if (me == null) return fail("用户不存在");
        JSONArray list = new JSONArray();
        for (Object f : users.get(me).getJSONArray("friends"))
            list.add(obj("id", me + "-" + f, "aid", me, "friendId", appUser(f.toString()), "noteName", "", "isBlack", "0",
                    "friendCirclePower", "0", "msgTop", "0", "isTips", "0"));
        return ok("ok", list);
    }

    JSONObject delFri(Map<String, Object> p) {
        String me = s(p, "uid"), f = s(p, "friendId");
        if (!friends(me, f)) return fail("对方不是你的好友");
        users.get(me).getJSONArray("friends").remove(f);
        users.get(f).getJSONArray("friends").remove(me);
        return ok("删除成功", null);
    }

    JSONObject addFriend(Map<String, Object> p) {
        String me = user(p, "sender"), to = user(p, "user");
        if (me == null || to == null) return fail("用户不存在");
        if (me.equals(to)) return fail("不能添加自己为好友");
        if (friends(me, to)) return fail("对方已经是你的好友");
        for (JSONObject a : applies) if (a.getIntValue("state") == 0 && a.getString("sender").equals(me) && a.getString("user").equals(to)) return ok("好友请求已发送", null);
        applies.add(newApply(obj("sender", me, "user", to, "bz", s0(p, "bz", ""))));
        return ok("好友请求已发送", null);
    }

    JSONObject friendApplies(Map<String, Object> p) {
        String me = user(p, "uid");
        if (me == null) return fail("用户不存在");
        JSONArray list = new JSONArray();
        for (JSONObject a : applies) {
            if (!a.getString("user").equals(me)) continue;
            JSONObject sender = appUser(a.getString("sender"));
            list.add(0, obj("id", a.get("id"), "senderId", sender.get("id"), "senderName", sender.get("nickname"), "senderImg", sender.get("headImg"),
                    "state", a.get("state"), "bz", a.get("bz"), "createDate", a.get("createDate")));
        }
        return ok("ok", list);
    }

    /** The request of sender to me (uid), the pending one if any. */
    JSONObject friendAnswer(Map<String, Object> p) {
        JSONObject a = null;
        for (JSONObject x : applies)
            if (x.getString("sender").equals(s(p, "sender")) && x.getString("user").equals(s(p, "uid")) && (a == null || x.getIntValue("state") == 0)) a = x;
        return answer(applies, a, p, null);
    }

    /** Agrees (state 1) to or refuses a friend request, or a group request (then manager must manage the group). */
    JSONObject answer(List<JSONObject> list, JSONObject a, Map<String, Object> p, String manager) {
        if (a == null) return fail("申请不存在");
        JSONObject g = groups.get(a.getString("gid"));
        if (list == groupApplies && !manager(g, manager)) return fail(g == null ? "群不存在" : "没有权限");
        if (a.getIntValue("state") != 0) return fail("该申请已处理");
        boolean agree = "1".equals(s(p, "state"));
        a.put("state", agree ? 1 : 2);
        String from = a.getString(g == null ? "sender" : "user"), to = a.getString("user");
        if (agree && g != null && member(g, from) == null) g.getJSONArray("members").add(newMember(from, "3"));
        if (agree && g == null && !friends(to, from)) {
            users.get(to).getJSONArray("friends").add(from);
            users.get(from).getJSONArray("friends").add(to);
        }
        return ok(agree ? "已同意" : "已拒绝", null);
    }

    JSONObject searchUser(Map<String, Object> p) {
        String key = s(p, "loginName");
        if (key == null) return fail("请输入搜索内容");
        JSONArray list = new JSONArray();
        for (JSONObject u : users.values())
            if (key.equals(u.getString("phone")) || key.equals(u.getString("id")) || u.getString("nickname").contains(key)) list.add(appUser(u.getString("id")));
        return ok(list.isEmpty() ? "没有找到该用户" : "ok", list);
    }

    JSONObject mailList(Map<String, Object> p) {
        String me = s(p, "uid");
        List<String> phones = Arrays.asList(s0(p, "phone", "").split(","));
        JSONArray list = new JSONArray();
        for (JSONObject u : users.values())
            if (phones.contains(u.getString("phone")) && !u.getString("id").equals(me))
                list.add(obj("senderId", u.get("id"), "senderName", u.get("nickname"), "senderImg", u.get("headImg"), "phone", u.get("phone"),
                        "state", friends(me, u.getString("id")) ? 1 : 0));
        return ok("ok", list);
    }

    // ---- groups (member guType: 1 owner, 2 admin, 3 member; a member's id is "<group id>_<user id>")

    JSONObject member(JSONObject g, String key) {
        if (g != null && key != null)
            for (JSONObject m : list(g, "members")) if (key.equals(m.getString("user")) || key.equals(g.getString("id") + "_" + m.getString("user"))) return m;
        return null;
    }

    boolean manager(JSONObject g, String user) {
        JSONObject m = member(g, user);
        return m != null && !"3".equals(m.getString("guType"));
    }

    String owner(JSONObject g) {
        JSONObject m = find(list(g, "members"), "guType", "1");
        return m == null ? "" : m.getString("user");
    }

    JSONArray memberInfos(JSONObject g) {
        JSONArray list = new JSONArray();
        for (JSONObject m : list(g, "members")) {
            String u = m.getString("user");
            list.add(obj("id", g.getString("id") + "_" + u, "aid", g.getString("id"), "remarks", "", "appUser", appUser(u),
                    "nickname", m.getString("nickname").isEmpty() ? users.get(u).getString("nickname") : m.getString("nickname"),
                    "isTips", m.getString("isTips"), "isTop", "0", "guType", m.getString("guType"),
                    "forbiddenWords", m.getIntValue("forbiddenWords"), "isForbiddenWords", m.getIntValue("isForbiddenWords")));
        }
        return list;
    }

    JSONObject groupJson(JSONObject g, String me) {
        JSONObject m = member(g, me);
        return obj("id", g.getString("id"), "gid", owner(g), "name", g.getString("name"), "headImg", g.getString("headImg"),
                "notice", g.getString("notice"), "number", g.getJSONArray("members").size(),
                "isShowNick", m == null ? 1 : m.getIntValue("isShowNick"), "isTips", m == null ? 0 : m.getIntValue("isTips"), "memberInfos", memberInfos(g));
    }

    JSONObject myGroups(Map<String, Object> p) {
        String me = user(p, "uid");
        JSONArray list = new JSONArray();
        for (JSONObject g : groups.values()) if (member(g, me) != null) list.add(groupJson(g, me));
        return me == null ? fail("用户不存在") : ok("ok", list);
    }

    JSONObject searchGroup(Map<String, Object> p) {
        String key = s(p, "name");
        if (key == null) return fail("请输入搜索内容");
        JSONArray list = new JSONArray();
        for (JSONObject g : groups.values()) if (key.equals(g.getString("id")) || g.getString("name").contains(key)) list.add(groupJson(g, s(p, "uid")));
        return ok(list.isEmpty() ? "没有找到该群" : "ok", list);
    }

    JSONObject groupDetails(Map<String, Object> p) {
        return details(groups.get(s(p, "gid")), s(p, "appUser", "uid"));
    }

    JSONObject details(JSONObject g, String me) {
        JSONObject m = member(g, me);
        if (m == null) return fail(g == null ? "群不存在" : "你不在该群");
        JSONObject gid = groupJson(g, me);
        gid.remove("memberInfos");
        return ok("ok", obj("gid", gid, "guType", m.get("guType"), "nickname", m.get("nickname"), "isTips", m.get("isTips"), "isShowNick", m.get("isShowNick")));
    }

    JSONObject updateGroup(Map<String, Object> p) {
        JSONObject g = groups.get(s(p, "id"));
        if (!manager(g, s(p, "uid"))) return fail(g == null ? "群不存在" : "没有权限");
        for (String k : new String[]{"name", "notice", "headImg"}) if (p.get(k) != null) g.put(k, p.get(k).toString());
        JSONObject r = details(g, s(p, "uid"));
        r.put("msg", "修改成功");
        return r;
    }

    JSONObject groupHead(Map<String, Object> p) {
        JSONObject g = groups.get(s(p, "id"));
        if (member(g, s(p, "uid")) == null) return fail(g == null ? "群不存在" : "你不在该群");
        if (s(p, "img") == null) return fail("头像为空");
        g.put("headImg", s(p, "img"));
        return ok("修改成功", null);
    }

    JSONObject updateMember(Map<String, Object> p) {
        JSONObject m = member(groups.get(s(p, "gid")), s(p, "uid"));
        if (m == null) return fail("你不在该群");
        for (String k : new String[]{"isTips", "isShowNick", "nickname"}) if (p.get(k) != null) m.put(k, p.get(k));
        return ok("设置成功", null);
    }

    JSONObject exitGroup(Map<String, Object> p) {
        JSONObject g = groups.get(s(p, "gid")), m = member(g, s(p, "appUser"));
        if (m == null) return fail("你不在该群");
        if ("1".equals(m.getString("guType"))) {
            groups.remove(g.getString("id"));
            return ok("群已解散", null);
        }
        g.getJSONArray("members").remove(m);
        return ok("已退出该群", null);
    }

    /** The member that userID names, or a failure answer (it has a state) when the caller (uid) may not manage it. */
    JSONObject target(Map<String, Object> p, boolean ownerOnly) {
        JSONObject g = groups.get(s(p, "gid")), m = member(g, s(p, "userID"));
        if (g == null) return fail("群不存在");
        if (ownerOnly ? !owner(g).equals(s(p, "uid")) : !manager(g, s(p, "uid"))) return fail("没有权限");
        if (m == null) return fail("该用户不在群中");
        return "1".equals(m.getString("guType")) ? fail("不能操作群主") : m;
    }

    JSONObject forbid(Map<String, Object> p) {
        JSONObject m = target(p, false);
        if (m.containsKey("state")) return m;
        boolean on = "1".equals(s(p, "type"));
        m.put("isForbiddenWords", on ? 1 : 0);
        m.put("forbiddenWords", on ? Integer.parseInt(s0(p, "minutes", "0")) : 0);
        return ok(on ? "禁言成功" : "已解除禁言", null);
    }

    JSONObject admin(Map<String, Object> p) {
        JSONObject m = target(p, true);
        if (m.containsKey("state")) return m;
        boolean add = "2".equals(s(p, "type"));
        m.put("guType", add ? "2" : "3");
        return ok(add ? "已设为管理员" : "已取消管理员", null);
    }

    JSONObject deleteMember(Map<String, Object> p) {
        JSONObject m = target(p, false);
        if (m.containsKey("state")) return m;
        groups.get(s(p, "gid")).getJSONArray("members").remove(m);
        return ok("删除成功", null);
    }

    JSONObject invite(Map<String, Object> p) {
        JSONObject g = groups.get(s(p, "gid"));
        if (member(g, s(p, "uid")) == null) return fail(g == null ? "群不存在" : "你不在该群");
        List<String> ids = Arrays.asList(s0(p, "send", "").split(","));
        for (String id : ids) if (!users.containsKey(id)) return fail("用户不存在");
        for (String id : ids) if (member(g, id) == null) g.getJSONArray("members").add(newMember(id, "3"));
        return ok("邀请成功", null);
    }

    JSONObject groupApply(Map<String, Object> p) {
        JSONObject g = groups.get(s(p, "gid"));
        String me = user(p, "uid");
        if (g == null || me == null) return fail(g == null ? "群不存在" : "用户不存在");
        if (member(g, me) != null) return fail("你已在该群中");
        for (JSONObject a : groupApplies) if (a.getIntValue("state") == 0 && a.getString("gid").equals(g.getString("id")) && a.getString("user").equals(me)) return ok("申请已提交", null);
        groupApplies.add(newApply(obj("gid", g.getString("id"), "user", me, "bz", s0(p, "bz", ""))));
        return ok("申请已提交", null);
    }

    JSONObject groupApplyData(Map<String, Object> p) {
        String me = s(p, "uid"), gid = s(p, "gid");
        JSONArray list = new JSONArray();
        for (JSONObject a : groupApplies) {
            JSONObject g = groups.get(a.getString("gid")), u = users.get(a.getString("user"));
            if (!manager(g, me) || (gid != null && !gid.equals(a.getString("gid")))) continue;
            list.add(0, obj("id", a.get("id"), "gid", a.get("gid"), "groupName", g.getString("name"), "senderId", a.get("user"),
                    "senderName", u.get("nickname"), "senderImg", u.get("headImg"), "state", a.get("state"), "bz", a.get("bz")));
        }
        return ok("ok", list);
    }

    // ---- payments (refused unless a test switched paid on)

    JSONObject saveSend(Map<String, Object> p) {
        if (!paid) return fail(NO_MONEY);
        String me = user(p, "sender"), gid = s(p, "groupId"), to = gid != null ? gid : user(p, "getTer");
        BigDecimal money = money(p, "money");
        int nums = Integer.parseInt(s0(p, "nums", "1"));
        if (me == null || to == null) return fail("用户不存在");
        if (gid != null && member(groups.get(gid), me) == null) return fail("你不在该群");
        if (money == null || nums < 1) return fail("金额或个数不正确");
        long cents = money.movePointRight(2).longValue();
        if (cents < nums) return fail("单个红包不能少于0.01元");
        JSONArray shares = new JSONArray();
        for (int i = 0; i < nums; i++) shares.add(BigDecimal.valueOf(cents / nums + (i == 0 ? cents % nums : 0), 2).toPlainString());
        JSONObject red = obj("redId", "R" + (++seq), "senderId", me, "targetId", to, "group", gid != null, "money", money.toPlainString(),
                "nums", String.valueOf(nums), "text", s0(p, "reExplain", "恭喜发财，大吉大利"), "shares", shares, "list", new JSONArray());
        reds.put(red.getString("redId"), red);
        return ok("发送成功", redInfo(red, me));
    }

    JSONObject redInfo(JSONObject red, String me) {
        JSONObject r = (JSONObject) red.clone(), mine = find(list(red, "list"), "uid", me);
        r.remove("shares");
        if (mine != null) r.put("getMoney", mine.get("money"));
        return r;
    }

    JSONObject saveReceive(Map<String, Object> p) {
        if (!paid) return fail(NO_MONEY);
        JSONObject red = reds.get(s(p, "rid"));
        String me = user(p, "getUser");
        if (red == null || me == null) return fail(red == null ? "红包不存在" : "用户不存在");
        if (red.getBooleanValue("group") ? member(groups.get(red.getString("targetId")), me) == null
                : !me.equals(red.getString("targetId")) && !me.equals(red.getString("senderId"))) return fail("不能领取该红包");
        if (find(list(red, "list"), "uid", me) != null) return ok("已领取过该红包", redInfo(red, me));
        if (red.getJSONArray("shares").isEmpty()) return fail("手慢了，红包已领完");
        red.getJSONArray("list").add(obj("uid", me, "uimg", users.get(me).getString("headImg"), "uname", users.get(me).getString("nickname"),
                "money", red.getJSONArray("shares").remove(0), "createDate", now()));
        return ok("领取成功", redInfo(red, me));
    }

    JSONObject redList(Map<String, Object> p) {
        String rid = s(p, "rid"), me = s(p, "uid");
        List<Object> list = new ArrayList<>();
        for (JSONObject red : reds.values())
            for (JSONObject h : list(red, "list")) if (rid != null ? rid.equals(red.getString("redId")) : h.getString("uid").equals(me)) list.add(h);
        return ok("ok", page(list, p));
    }

    JSONObject transfer(Map<String, Object> p) {
        if (!paid) return fail(NO_MONEY);
        String me = user(p, "sendUser"), to = user(p, "getUser");
        BigDecimal money = money(p, "money");
        if (me == null || to == null || money == null) return fail(money == null ? "金额不正确" : "用户不存在");
        JSONObject t = obj("transferAccountsId", "T" + (++seq), "sendUser", me, "getUser", to, "money", money.toPlainString(),
                "trExpain", s0(p, "trExpain", ""), "createDate", now());
        transfers.add(t);
        return ok("转账成功", t);
    }

    JSONObject giveMoney(Map<String, Object> p) {
        if (!paid) return fail(NO_MONEY);
        String me = user(p, "sendUid"), to = user(p, "getUid");
        BigDecimal money = money(p, "money");
        if (me == null || to == null || money == null) return fail(money == null ? "金额不正确" : "用户不存在");
        rewards.add(obj("gid", s(p, "gid"), "sendUid", me, "getUid", to, "money", money));
        return ok("打赏成功", obj("transferAccountsId", "R" + rewards.size(), "money", money));
    }

    JSONObject rewardRank(Map<String, Object> p) {
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (JSONObject r : rewards) if (r.get("gid") != null && r.get("gid").equals(s(p, "gid"))) sums.merge(r.getString("sendUid"), r.getBigDecimal("money"), BigDecimal::add);
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : sums.entrySet())
            list.add(obj("uid", e.getKey(), "uimg", users.get(e.getKey()).getString("headImg"), "uname", users.get(e.getKey()).getString("nickname"), "money", e.getValue().toPlainString()));
        list.sort((a, b) -> b.getBigDecimal("money").compareTo(a.getBigDecimal("money")));
        return ok("ok", list);
    }
}
