/*
 * Base for room tests, logged in as 1001 before each test. logIn signs in through TestEnv, stores
 * a matching UserInfo and fills GroupInfoHelper from the server's groups request, which it fetches
 * with OkHttp outside the app. Screens go through start(), which records each controller so
 * close() can tear down the ones still alive and restore the server's paid flag and price switch.
 * The other helpers open a room with the extras it is started with, read views, force layouts and
 * type the pay password into the latest popup.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app_chat_ui;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.fastjson.JSON;
import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.db.MessageHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.SocketEntity;
import com.dralebex.module_sql.infos.UserInfo;
import com.hyphenate.easeui.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.BackendServer;
import testsupport.TestEnv;

import static org.robolectric.Shadows.shadowOf;

/** User 1001 (张三) logged in with the groups the server holds for him; rooms and screens opened as their callers open them. */
public abstract class RoomTestBase {
    /**
     * Set in logIn; subclasses change its flags and read the parameters it recorded.
     */
    protected BackendServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        server = TestEnv.server();
        TestEnv.login("13800000001");
        UserInfo me = new UserInfo();
        me.setId("1001");
        me.setLoginName("13800000001");
        me.setNickname("张三");
        me.setToken("token-1001");
        me.setLevelType("年费会员");
        UserInfoHelper.getInstance().insert(me);
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "bbibm_lxapp/interface/app/usergroup/userGruop/appData?uid=1001").build()).execute().body().string();
        // getString turns the data field into JSON text, which is parsed as a list of GroupInfo
        // and inserted in one call.
        GroupInfoHelper.getInstance().insert(JSON.parseArray(JSON.parseObject(body).getString("data"), GroupInfo.class));
    }

    @After
    public void close() {
        // Already-destroyed screens are skipped; every other recorded one is paused, stopped and
        // destroyed.
        for (ActivityController<?> c : started) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        // Restores the defaults the tests flip: unpaid, price switch 1.
        server.setPaid(false);
        server.setPriceSwitch(1);
    }

    /**
     * ARouter finds no generated routes here (it scans dex files) and keeps the first test's application:
     * hand it this application, its own group and the viewer's, then let it take its interceptor service.
     */
    protected static void routes() throws Exception {
        // The field and method needed live on the internal _ARouter class and are not public,
        // hence reflection.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        // mContext is static, so the target object is null.
        context.set(null, RuntimeEnvironment.getApplication());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app_chat_ui());
        Method afterInit = router.getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        // Runs after both route groups are added, on the static class.
        afterInit.invoke(null);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    protected ChatRoomActivity room(String type, String id, String title) {
        return start(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("ROOM_TYPE", type).putExtra("CHAT_ID", id).putExtra("TITLE", title).putExtra("url", ""));
    }

    /** A message that came in for this user, stored the way the store takes socket messages. */
    protected void receive(String type, String target, String objectName, String contentJson, long time) {
        // %1$s repeats the first argument, so both conversationType fields match; the following
        // plain %s and %d still take objectName, target and time in order. contentJson goes in
        // unquoted and must be valid JSON, and the sender is fixed as 1002. E.g. type GROUP and
        // target 1 give conversationType GROUP twice and targetId 1.
        String json = String.format("{\"conversationType\":\"%s\",\"content\":{\"conversationType\":\"%1$s\",\"objectName\":\"%s\",\"targetId\":\"%s\","
                + "\"sendId\":\"1002\",\"sendName\":\"李四\",\"sendTime\":%d,\"content\":%s}}", type, objectName, target, time, contentJson);
        ConversaionHelper.getInstance().insert(JSON.parseObject(json, SocketEntity.class));
    }

    protected List<MessageInfo> stored(String type, String id) {
        return MessageHelper.getInstance().loadHistory(0, id, type);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    /** The row's view after a layout pass. */
    protected static View row(RecyclerView list, int position) {
        // An exact 1080x1920 measure and layout makes the list bind its rows; only positions laid
        // out in that area have a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Position and row type of the message with this object name in the room's list. */
    protected static int[] find(ChatRoomActivity room, String objectName) {
        RecyclerView list = rows(room);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Returns {position, view type} of the first match, or null when none matches.
            MessageInfo m = ((com.hyphenate.easeui.adapters.MessageAdapter) list.getAdapter()).getData().get(i);
            if (m.getObjectName().equals(objectName)) return new int[]{i, list.getAdapter().getItemViewType(i)};
        }
        return null;
    }

    /** Taps the n-th item of the room's "+" menu. */
    protected static void menu(ChatRoomActivity room, int n) {
        GridView grid = room.findViewById(R.id.extend_menu);
        // getView builds a fresh item view and clicks it; in the subclass tests index 3 leads to
        // RedActivity and index 4 to TransferActivity.
        grid.getAdapter().getView(n, null, grid).performClick();
    }

    protected static void send(Activity room, String s) {
        ((EditText) room.findViewById(R.id.et_sendmessage)).setText(s);
        room.findViewById(R.id.btn_send).performClick();
    }

    protected static PopupWindow popup() {
        // The latest popup shown in the application, or null when none has been, which the
        // transfer test asserts.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Enters the pay password in the popup the screen opened. */
    protected static void pay() {
        ((EditText) popup().getContentView().findViewById(R.id.edit_pay_password)).setText("123456");
    }
}
