/*
 * Exercises the group details screen and the message search it leads to, as a user stored by login
 * and with groups made by newGroup. call sends a GET whose parameters are JSON-encoded into one
 * params query value and parses the reply, so tests read server state the way the app does.
 * newGroup adds a group to the server and then stores the server's own listing of it in
 * GroupInfoHelper, because the screen reads that local copy. Tests that watch EventBus register
 * partway through, and tearDown unregisters them.
 */
package com.hyphenate.easeui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.db.MessageHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.UserInfo;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group details screen a GROUP chat room opens, and the message search it leads to. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailsTest {
    /**
     * Path prefix of the group-member endpoints, joined with a name such as userData or glData.
     */
    public static final String GM = "bbibm_lxapp/interface/app/usergroup/groupMembers/";

    /**
     * The whole message is kept so tests can check its content as well as its type.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** User 1001…1004 is the app's user, stored as after login. */
    public static void login(String id) {
        TestEnv.server();
        // The phone is "1380000000" plus everything after the id's first three characters, so
        // "1003" gives "13800000003".
        String phone = "1380000000" + id.substring(3);
        TestEnv.login(phone);
        UserInfo me = new UserInfo();
        me.setId(id);
        me.setLoginName(phone);
        me.setToken("token-" + id);
        UserInfoHelper.getInstance().insert(me);
    }

    /** A request to the backend stand-in as the app (or another user's app) sends it. */
    public static JSONObject call(String path, Object... keyValues) {
        JSONObject params = new JSONObject();
        // Arguments alternate key and value; keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        HttpUrl url = HttpUrl.parse(TestEnv.server().baseUrl() + path).newBuilder().addQueryParameter("params", params.toJSONString()).build();
        try {
            // The call is synchronous; any failure is rethrown unchecked so that tests need no
            // throws clause.
            return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new group on the server ("user:guType" members), stored locally as the server lists it to me. */
    public static String newGroup(String me, String... members) {
        // nanoTime gives each group a fresh id, so groups made by different tests or calls do not
        // collide.
        String id = "g" + System.nanoTime();
        JSONArray list = new JSONArray();
        // Each member is "user:guType", so "1001:1" becomes {user:'1001',guType:'1'}; an entry
        // with no colon throws.
        for (String m : members) list.add(JSON.parseObject(String.format("{user:'%s',guType:'%s'}", m.split(":")[0], m.split(":")[1])));
        JSONObject group = new JSONObject();
        group.put("id", id);
        group.put("name", "群" + id);
        group.put("headImg", "");
        group.put("notice", "旧公告");
        group.put("members", list);
        TestEnv.server().addGroup(group.toJSONString());
        // Only the new group from me's server list is inserted, so the local copy holds exactly
        // what the server returns for that user.
        for (GroupInfo g : JSON.parseArray(call("bbibm_lxapp/interface/app/usergroup/userGruop/appData", "uid", me).getString("data"), GroupInfo.class))
            if (g.getId().equals(id)) GroupInfoHelper.getInstance().insert(g);
        return id;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass fills in the component, so callers can pass an intent without one.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Opened as the GROUP chat room's title bar opens it. */
    static GroupDetailsActivity details(String gid) {
        return open(GroupDetailsActivity.class, new Intent().putExtra("id", gid).putExtra("TITLE", "群聊").putExtra("url", ""));
    }

    /** Taps the row or button showing this text (its android:onClick). */
    public static void click(Activity activity, String text) {
        // Walks up from the matched view to the nearest ancestor with a click listener; if no view
        // shows the text, this throws NullPointerException.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        // Depth-first in child order; the first TextView, Buttons included, whose whole text
        // equals the argument wins, and null means no match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the tap runs whatever the button posted before the caller asserts.
        TestEnv.idle();
    }

    public static View rowView(RecyclerView list, int position, int id) {
        // Idling first lets the list lay out; a position that is not laid out gives a null holder
        // and a NullPointerException.
        TestEnv.idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the next intent started from that activity, checks its target class, then
        // builds that screen from the intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void storeGroupText(String gid, String text) {
        // Sends through EMClient to the group id; tests then find the text in
        // MessageHelper.loadHistory for that group.
        EMClient.getInstance().sendMessage(false, "GROUP", "1", gid, "群聊", "", Collections.<String, Object>singletonMap("text", text));
    }

    @Test
    public void showsCachedMembersThenServerMembers() {
        login("1001");
        String gid = newGroup("1001", "1001:1", "1003:3", "1004:3");
        GroupInfo cached = GroupInfoHelper.getInstance().getGroupInfo(gid);
        // Trims the cached copy to its first member, so the cache says 1 while the server says 3.
        cached.setMemberInfos(new ArrayList<>(cached.getMemberInfos().subList(0, 1)));
        GroupInfoHelper.getInstance().updateGroupInfo(cached);
        // A copy the server doesn't know: only the cache shows, the server's refusal is toasted.
        GroupInfo copy = JSON.parseObject(JSON.toJSONString(cached), GroupInfo.class);
        // Without its db_id, the copy is inserted as another record rather than overwriting the
        // cached group.
        copy.setDb_id(null);
        copy.setId("x" + gid);
        GroupInfoHelper.getInstance().insert(copy);
        GroupDetailsActivity offline = details("x" + gid);
        TestEnv.waitFor(() -> "群不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("全部群成员(1)", ((TextView) offline.findViewById(R.id.tv_member_number)).getText().toString());
        assertEquals("群" + gid, ((TextView) offline.findViewById(R.id.tv_group_name)).getText().toString());
        // With me at guType 1, the button offers dissolve-and-exit, even from the cache alone.
        assertEquals("解散并退出", ((Button) offline.findViewById(R.id.btn_exit)).getText().toString());

        GroupDetailsActivity a = details(gid);
        TextView count = a.findViewById(R.id.tv_member_number);
        // The server's member list replaces the cached one once it arrives.
        TestEnv.waitFor(() -> count.getText().toString().equals("全部群成员(3)"));
        RecyclerView grid = a.findViewById(R.id.recycler);
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The server's answer is also written back into the cache.
        assertEquals(3, GroupInfoHelper.getInstance().getGroupInfo(gid).getMemberInfos().size());
        assertTrue(a.findViewById(R.id.btn_exit).isEnabled());

        // The main group "1" can't be left: its exit button stays off.
        GroupInfo main = JSON.parseArray(call("bbibm_lxapp/interface/app/usergroup/userGruop/appData", "uid", "1001").getString("data"), GroupInfo.class).get(0);
        GroupInfoHelper.getInstance().insert(main);
        GroupDetailsActivity m = details("1");
        TestEnv.waitFor(() -> ((TextView) m.findViewById(R.id.tv_member_number)).getText().toString().equals("全部群成员(3)"));
        assertFalse(m.findViewById(R.id.btn_exit).isEnabled());
    }

    @Test
    public void eachSwitchUpdatesTheCacheAndTheServer() {
        login("1001");
        EventBus.getDefault().register(this);
        String gid = newGroup("1001", "1002:1", "1001:3");
        GroupDetailsActivity a = details(gid);
        Switch disturb = a.findViewById(R.id.switch_disturb), nick = a.findViewById(R.id.switch_show_nickname);
        assertFalse(disturb.isChecked());
        assertTrue(nick.isChecked());

        // One at a time: both share the screen's params map, read when the request goes out.
        disturb.performClick();
        // The cache changes during the click, but the server only later, hence the wait.
        assertEquals(1, GroupInfoHelper.getInstance().getGroupInfo(gid).getIsTips());
        TestEnv.waitFor(() -> call(GM + "userData", "gid", gid, "appUser", "1001").getJSONObject("data").getIntValue("isTips") == 1);
        nick.performClick();
        assertEquals(0, GroupInfoHelper.getInstance().getGroupInfo(gid).getIsShowNick());
        // Turning nickname display off also posts SHOW_NICKNAME with false as its content.
        assertEquals(EventMessage.SHOW_NICKNAME, events.get(0).getMessType());
        assertEquals(false, events.get(0).getContent());
        TestEnv.waitFor(() -> call(GM + "userData", "gid", gid, "appUser", "1001").getJSONObject("data").getIntValue("isShowNick") == 0);
    }

    private static void exit(String gid, String answer) {
        GroupDetailsActivity a = details(gid);
        // Waits until the screen enables exit, confirms, and then expects the screen to finish,
        // the answer to be toasted and the local group to be deleted.
        TestEnv.waitFor(() -> a.findViewById(R.id.btn_exit).isEnabled());
        a.findViewById(R.id.btn_exit).performClick();
        confirm();
        TestEnv.waitFor(a::isFinishing);
        assertEquals(answer, ShadowToast.getTextOfLatestToast());
        assertNull(GroupInfoHelper.getInstance().getGroupInfo(gid));
    }

    @Test
    public void exitAsMemberAndDissolveAsOwnerRemoveTheGroup() {
        login("1001");
        // In left, me is guType 3 beside a guType 1 member; in dissolved, me is guType 1.
        String left = newGroup("1001", "1002:1", "1001:3"), dissolved = newGroup("1001", "1001:1", "1003:3");
        exit(left, "已退出该群");
        assertEquals("你不在该群", call(GM + "userData", "gid", left, "appUser", "1001").getString("msg"));
        exit(dissolved, "群已解散");
        // Dissolving deletes the group on the server, not only me's membership.
        assertEquals("群不存在", call(GM + "glData", "ugId", dissolved).getString("msg"));
    }

    @Test
    public void clearHistoryEmptiesTheGroupsMessages() {
        login("1001");
        String gid = newGroup("1001", "1001:1");
        storeGroupText(gid, "你好");
        // The sent message is stored locally before the screen opens.
        assertEquals(1, MessageHelper.getInstance().loadHistory(0, gid, "GROUP").size());
        GroupDetailsActivity a = details(gid);
        click(a, "清空聊天记录");
        confirm();
        assertEquals(0, MessageHelper.getInstance().loadHistory(0, gid, "GROUP").size());
        assertNull(ConversaionHelper.getInstance().getConversationEntity(gid));
        // The toast comes after a delay, so the looper is advanced half a second.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingTheGroupPictureUploadsItAndUpdatesTheCache() throws Exception {
        login("1001");
        String gid = newGroup("1001", "1001:1");
        GroupDetailsActivity a = details(gid);
        // Permissions are granted before the tap so the picker opens without asking.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(a, "群头像");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker is started for a result with this request code, and receiveResult below
        // answers that request.
        assertEquals(188, pick.requestCode);
        File picture = new File(a.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 200×100 PNG in the cache directory is returned as the picked file's Uri.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        String uploads = TestEnv.server().baseUrl() + "uploads/";
        // String.valueOf turns a null headImg into "null", so the wait keeps polling instead of
        // throwing.
        TestEnv.waitFor(() -> String.valueOf(GroupInfoHelper.getInstance().getGroupInfo(gid).getHeadImg()).startsWith(uploads));
        String head = GroupInfoHelper.getInstance().getGroupInfo(gid).getHeadImg();
        // The part after "uploads/" names the file the server stored.
        assertNotNull(TestEnv.server().uploaded(head.substring(uploads.length())));
        // The server's record of the group sits under data.gid.headImg in the userData reply.
        assertEquals(head, call(GM + "userData", "gid", gid, "appUser", "1001").getJSONObject("data").getJSONObject("gid").getString("headImg"));
    }

    @Test
    public void aGroupNotStoredLocallyToastsAndCloses() {
        login("1001");
        // Group 1 exists on the server but was never stored locally, so the screen toasts and
        // closes.
        GroupDetailsActivity a = details("1");
        assertEquals("不在该群", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchFindsAStoredMessageAndTappingItGoesBackToTheRoom() {
        login("1001");
        String gid = newGroup("1001", "1001:1");
        storeGroupText(gid, "明天去看苗圃");
        // Only the first message contains the search text, so one result is expected.
        storeGroupText(gid, "好的");
        GroupDetailsActivity a = details(gid);
        click(a, "查找聊天记录");
        GroupFindMessAcivity find = next(a, GroupFindMessAcivity.class);
        ((EditText) find.findViewById(R.id.editText)).setText("苗圃");
        click(find, "搜索");
        MessHistoryActivity history = next(find, MessHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());

        // Registering this late records only the event posted by the tap.
        EventBus.getDefault().register(this);
        TestEnv.idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(EventMessage.HISTORY_MESS, events.get(0).getMessType());
        assertEquals("明天去看苗圃", ((MessageInfo) events.get(0).getContent()).getContent().getText());
        // All three screens finish together, which returns the user to the chat room.
        assertTrue(a.isFinishing() && find.isFinishing() && history.isFinishing());
    }
}
