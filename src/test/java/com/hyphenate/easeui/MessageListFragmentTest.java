/*
 * Checks MessageListFragment, which ExampleHostActivity shows by default, over the main group and
 * six conversations stored by ExampleData.conversations, with a BackendServer started per test.
 * Tests find rows in the ConversationList by their title, click or long-press them and inspect the
 * intents started. They also post EventBus messages to trigger reloads. The nested Rules presenter
 * and Events subscriber check how BasePresenter.subscribe routes answers by state and which event
 * it posts.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.module_entitys.EventMessage;
import com.hyphenate.easeui.example.ExampleData;
import com.hyphenate.easeui.example.ExampleHostActivity;
import com.hyphenate.easeui.mvp.messageList.MessageListModel;
import com.hyphenate.easeui.mvp.messageList.MessageListView;
import com.hyphenate.easeui.ui.ChatRoomActivity;
import com.hyphenate.easeui.ui.GroupManagementTest;
import com.hyphenate.easeui.ui.friends.NewFriendsActivity;
import com.hyphenate.easeui.ui.group.ApplyInfoGroupActivity;
import com.hyphenate.easeui.ui.group.GroupActivity;
import com.hyphenate.easeui.weigets.ConversationList;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import stubs.server.BackendServer;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation list as a host shows it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageListFragmentTest {

    private BackendServer server;
    private Activity host;
    private ConversationList list;
    /**
     * Keeps every controller built by show(); one test shows the host twice, and tearDown destroys
     * each.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ExampleData.server();
        // User 1 is signed in before the store is filled; conversations() then writes the main
        // group and six conversations, one of each kind.
        ExampleData.signIn(1);
        ExampleData.conversations();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : shown) c.destroy();
        server.stop();
        TestEnv.server();
    }

    private void show() {
        shown.add(Robolectric.buildActivity(ExampleHostActivity.class).setup());
        host = shown.get(shown.size() - 1).get();
        list = host.findViewById(R.id.conversationList);
        // show() ends with a 100 ms looper step, so the list is laid out before any row is read.
        layout();
    }

    private static void layout() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row showing this title (the main group header included). */
    private View row(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.item_title);
            // contentEquals compares the shown CharSequence by its characters, whatever its type.
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        // Returns null when no child shows the title; the deletion and event tests rely on that.
        return null;
    }

    private String text(String title, int id) {
        return ((TextView) row(title).findViewById(id)).getText().toString();
    }

    private boolean badge(String title) {
        return row(title).findViewById(R.id.item_number).getVisibility() == View.VISIBLE;
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsEachKindWithItsTextAndUnreadBadge() {
        show();
        // Six adapter items match the six conversations stored in setUp.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("大家好", text("主群", R.id.item_content));
        assertEquals("3", text("主群", R.id.item_number));
        assertEquals("你好", text("李四", R.id.item_content));
        assertEquals("2", text("李四", R.id.item_number));
        // Group 2 and the system notice were both stored with null text, where ExampleData sets
        // the message title. The group row shows "[未知消息]"; the system row shows that title.
        assertEquals("[未知消息]", text("苗木交流群", R.id.item_content));
        assertEquals("赵六请求添加你为好友", text("好友申请", R.id.item_content));
        assertEquals("系统将于周日凌晨维护", text("系统公告", R.id.item_content));
        assertTrue(badge("苗木交流群"));
        // The group request and the system notice were stored with 0 unread, so neither shows a
        // badge.
        assertTrue(!badge("群申请") && !badge("系统公告"));
    }

    @Test
    public void filtersByTitleAndClearingRestores() {
        show();
        EditText search = host.findViewById(R.id.edit_conversation);
        search.setText("苗木");
        // The count of 2 with the match at child 1 means one item stays ahead of the filtered
        // rows.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout();
        assertEquals("苗木交流群", ((TextView) list.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
        search.setText("李");  // another query searches every row again
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 2);
        search.setText("");
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void rowsOpenTheirScreens() {
        show();
        // btnNewFriends opens the main group's chat room, with CHAT_ID 1 and title 主群.
        host.findViewById(R.id.btnNewFriends).performClick();
        Intent room = started();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("GROUP", room.getStringExtra("ROOM_TYPE"));
        assertEquals("1", room.getStringExtra("CHAT_ID"));
        assertEquals("主群", room.getStringExtra("TITLE"));
        host.findViewById(R.id.btn_group).performClick();
        assertEquals(GroupActivity.class.getName(), started().getComponent().getClassName());

        row("李四").performClick();
        room = started();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("PRIVATE", room.getStringExtra("ROOM_TYPE"));
        assertEquals("1002", room.getStringExtra("CHAT_ID"));
        assertEquals("李四", room.getStringExtra("TITLE"));
        row("苗木交流群").performClick();
        room = started();
        assertEquals("GROUP", room.getStringExtra("ROOM_TYPE"));
        assertEquals("2", room.getStringExtra("CHAT_ID"));

        row("好友申请").performClick();
        assertEquals(NewFriendsActivity.class.getName(), started().getComponent().getClassName());
        // Opening the friend-request row also resets conversation s1's unread count to 0.
        assertEquals(0, ConversaionHelper.getInstance().getUnReadNum("s1"));
        row("群申请").performClick();
        assertEquals(ApplyInfoGroupActivity.class.getName(), started().getComponent().getClassName());

        // before the main group's info is stored, its header opens it all the same
        GroupInfoHelper.getInstance().delete(GroupInfoHelper.getInstance().getGroupInfo("1"));
        // This second host is added to shown too, so tearDown destroys both.
        show();
        host.findViewById(R.id.btnNewFriends).performClick();
        assertEquals("1", started().getStringExtra("CHAT_ID"));
    }

    @Test
    public void aLongPressOffersToDeleteTheRow() {
        show();
        assertTrue(row("李四").performLongClick());  // consumed: no click follows
        // GroupManagementTest.first finds the dialog's ListView. Item 0 removes the row from the
        // list and the conversation from the store.
        shadowOf(GroupManagementTest.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(0);
        layout();
        assertNull(row("李四"));
        assertNull(ConversaionHelper.getInstance().getConversation("1002"));
    }

    @Test
    public void event10001ReloadsTheStore() {
        show();
        // The new conversation with 王五 and the read mark on group 1 show only after event 10001
        // reloads the store: 7 items, and no badge on the main group.
        ExampleData.conversation("PRIVATE", "1003", "王五", "1", "在吗", 1);
        ConversaionHelper.getInstance().UpdateRead("1");
        EventBus.getDefault().post(new EventMessage<>(10001, ""));
        layout();
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("在吗", text("王五", R.id.item_content));
        assertTrue(!badge("主群"));
        // After event 10002 the test expects no row for 赵六, though that conversation, with empty
        // text, is stored.
        ExampleData.conversation("PRIVATE", "1004", "赵六", "1", "", 1);
        EventBus.getDefault().post(new EventMessage<>(10002, ""));
        layout();
        assertNull(row("赵六"));
    }

    @Test
    public void bannerShowsTheServersAdsAndStaysHiddenOnError() {
        show();
        // The banner's first child holds the first ad image; the wait ends once the server's
        // answer gives it a drawable.
        ImageView ad = (ImageView) ((android.view.ViewGroup) ((android.view.ViewGroup) host.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
        TestEnv.waitFor(() -> ad.getDrawable() != null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.view_banner).getVisibility());

        // Loopback port 1 makes the ad request fail. The toast count is read first, so the wait
        // sees the new toast, and the second host's banner stays GONE.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        int toasts = ShadowToast.shownToastCount();
        show();
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.GONE, host.findViewById(R.id.view_banner).getVisibility());
    }

    /** Subscribes as the presenters do, to answers of a given state. */
    static class Rules extends BasePresenter<MessageListView, MessageListModel> {
        Rules(MessageListView view) {
            super(view, new MessageListModel());
        }

        void answer(int state, List<String> seen) {
            HttpResult<Object> result = new HttpResult<>();
            result.setState(state);
            result.setMsg("msg" + state);
            // Observable.just emits the result once. State 1 is expected to reach onNext; other
            // states reach onError with msg as the error message.
            subscribe(Observable.just(result), new Observer<HttpResult<Object>>() {
                public void onSubscribe(Disposable d) {
                }

                public void onNext(HttpResult<Object> value) {
                    seen.add("ok " + value.getMsg());
                }

                public void onError(Throwable e) {
                    seen.add("error " + e.getMessage());
                }

                public void onComplete() {
                }
            });
        }
    }

    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<String> event) {
            types.add(event.getMessType());
        }
    }

    @Test
    public void presenterPassesState1FailsOthersAndPosts3000() {
        show();
        Fragment fragment = ((ExampleHostActivity) host).getSupportFragmentManager().getFragments().get(0);
        Rules rules = new Rules((MessageListView) fragment);
        // The presenter is bound to the live fragment before any answer is fed.
        rules.attachActivity((MessageListFragment) fragment);
        Events events = new Events();
        EventBus.getDefault().register(events);
        List<String> seen = new ArrayList<>();
        try {
            for (int state : new int[]{1, 3000, 0}) {
                // want is fixed per iteration because the lambda needs an effectively final value;
                // exactly one new entry is awaited per state.
                int want = seen.size() + 1;
                rules.answer(state, seen);
                TestEnv.waitFor(() -> seen.size() == want);
            }
        } finally {
            // EventBus.getDefault() is shared, so unregistering in finally keeps this subscriber
            // off it even when a wait fails.
            EventBus.getDefault().unregister(events);
        }
        assertEquals("[ok msg1, error msg3000, error msg0]", seen.toString());
        // Of the states 1, 3000 and 0, only 3000 posts an event, with type 3000.
        assertEquals("[3000]", events.types.toString());
    }
}
