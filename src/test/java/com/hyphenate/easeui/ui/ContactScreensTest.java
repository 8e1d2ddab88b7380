/*
 * Drives the contact screens under Robolectric against a BackendServer seeded by ExampleData, with
 * example user 1 signed in. Each test builds an activity with start, waits through TestEnv.waitFor
 * for answers that arrive asynchronously, taps views, and then checks toasts, started intents,
 * EventBus message types and the parameters the server last received. setUp registers this
 * instance on the default EventBus so that on collects message types into events, and tearDown
 * unregisters it and stops the server. PhoneBook supplies contact numbers once a test registers it
 * under the contacts authority.
 */
package com.hyphenate.easeui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.example.ExampleData;
import com.hyphenate.easeui.ui.friends.BookFriendsActivity;
import com.hyphenate.easeui.ui.friends.NewFriendsActivity;
import com.hyphenate.easeui.ui.friends.SearchFriendsActivity;
import com.hyphenate.easeui.ui.friends.SearchResultActivity;
import com.hyphenate.easeui.ui.group.GroupActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the contacts open, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContactScreensTest {

    /**
     * Created fresh by setUp for each test; its lastParams shows what an endpoint last received,
     * and tests read it after a tap.
     */
    private BackendServer server;
    /**
     * Message types posted while this instance is registered, in arrival order and with repeats
     * kept.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * EventBus calls this for each matching EventMessage; only the type is kept, so tests can
     * check that a refresh was announced but not what it carried.
     */
    @Subscribe
    public void on(EventMessage<String> event) {
        events.add(event.getMessType());
    }

    @Before
    public void setUp() throws Exception {
        server = ExampleData.server();
        ExampleData.signIn(1);
        // Registration comes after sign-in, so anything posted during sign-in is not recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The default EventBus outlives the test, so unregistering keeps later tests' posts from
        // reaching this instance.
        EventBus.getDefault().unregister(this);
        server.stop();
        TestEnv.server();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to a visible state, so its
        // views exist and its opening requests are already sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started() {
        // Removes and returns the next intent launched through the application, so each expected
        // launch is read exactly once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void toast(String text) {
        // Matches on the latest toast only; a toast with the same text shown earlier also
        // satisfies it immediately.
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The rows' views once their answers have arrived (at least n rows). */
    private static RecyclerView rows(Activity activity, int n) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        TestEnv.waitFor(() -> {
            // Advancing the main looper between polls lets posted results and layout passes run.
            // Children are laid-out views, not adapter items, and the class runs on a 2000dp-tall
            // screen so that every row fits.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return recycler.getChildCount() >= n;
        });
        return recycler;
    }

    private static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_search)).setText(text);
        // The text is set before the tap so the search request carries it.
        activity.findViewById(R.id.btn_search).performClick();
    }

    private static void agree() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void friendDetailsShowTheServersInfoSendAndDelete() {
        // Registers 1002 as a friend on the server, so the details screen shows send and delete
        // and hides add.
        ExampleData.friend("1002", "李四");
        Intent intent = new Intent().putExtra("DATA", new AddressBookEntity("1002", "", "李四", "13800000002"));
        FriendInfoActivity details = start(FriendInfoActivity.class, intent);
        // The company is filled in from the server's answer, so the test waits for non-empty text
        // before comparing it.
        TestEnv.waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_company).length() > 0);
        assertEquals("上海园林工程公司", text(details.getWindow().getDecorView(), R.id.tv_company));
        assertEquals(1, rows(details, 1).getChildCount());
        assertEquals(View.GONE, details.findViewById(R.id.btn_add).getVisibility());

        details.findViewById(R.id.btn_send).performClick();
        // Send launches the private chat room, keyed by the friend's id and titled with the name.
        Intent room = started();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("PRIVATE", room.getStringExtra("ROOM_TYPE"));
        assertEquals("1002", room.getStringExtra("CHAT_ID"));
        assertEquals("李四", room.getStringExtra("TITLE"));

        details.findViewById(R.id.btn_del).performClick();
        agree();
        toast("删除成功");
        // Confirming delete finishes the screen and posts REFRESH_ADDRESS_BOOK for the contact
        // list.
        assertTrue(details.isFinishing());
        assertTrue(events.contains(EventMessage.REFRESH_ADDRESS_BOOK));
        // The same intent opens a new screen after the friendship is gone, so a second delete gets
        // the server's refusal as a toast.
        FriendInfoActivity again = start(FriendInfoActivity.class, intent);
        again.findViewById(R.id.btn_del).performClick();
        agree();
        toast("对方不是你的好友");
    }

    @Test
    public void searchFindsAUserWhoseProfileSendsARequest() {
        SearchFriendsActivity search = start(SearchFriendsActivity.class, new Intent());
        // A number with no user gives a toast and no rows.
        search(search, "13800000009");
        toast("未找到该用户或群");
        search(search, "13800000004");
        RecyclerView found = rows(search, 1);
        assertEquals("赵六", text(found.getChildAt(0), R.id.item_text));
        found.getChildAt(0).performClick();
        Intent profile = started();
        assertEquals(FriendInfoActivity.class.getName(), profile.getComponent().getClassName());

        FriendInfoActivity details = start(FriendInfoActivity.class, profile);
        // The profile of a non-friend hides send.
        assertEquals(View.GONE, details.findViewById(R.id.btn_send).getVisibility());
        details.findViewById(R.id.btn_add).performClick();
        toast("好友请求已发送");
        // The add request carries the found user's id, not the phone number that was searched.
        assertEquals("1004", server.lastParams("bbibm_lxapp/interface/app/user/appUserApply/addData").get("user"));
    }

    @Test
    public void newFriendsAcceptsARequest() {
        // Pending friend requests load from the server when the screen opens.
        NewFriendsActivity requests = start(NewFriendsActivity.class, new Intent());
        View row = rows(requests, 1).getChildAt(0);
        assertEquals("赵六", text(row, R.id.item_name));
        row.findViewById(R.id.btn_agree).performClick();
        toast("已同意");
        assertTrue(events.contains(EventMessage.REFRESH_ADDRESS_BOOK));
        // The row is rebound only after the server answers, so its status is polled while the
        // looper advances instead of asserted right away.
        TestEnv.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View first = ((RecyclerView) requests.findViewById(R.id.recycler)).getChildAt(0);
            return first.findViewById(R.id.item_status).getVisibility() == View.VISIBLE && "已添加".equals(text(first, R.id.item_status));
        });
    }

    @Test
    public void groupListOpensTheGroupsRoom() {
        GroupActivity groups = start(GroupActivity.class, new Intent());
        View row = rows(groups, 1).getChildAt(0);
        assertEquals("主群", text(row, R.id.item_text));
        // Loading the list also stores the groups locally; the example data has one group.
        assertEquals(1, GroupInfoHelper.getInstance().loadAll().size());
        row.performClick();
        Intent room = started();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("GROUP", room.getStringExtra("ROOM_TYPE"));
        // A group room uses the group id as CHAT_ID.
        assertEquals("1", room.getStringExtra("CHAT_ID"));
        assertEquals("主群", room.getStringExtra("TITLE"));
    }

    @Test
    public void searchResultFindsAGroupAndApplies() {
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("status", 2));
        search(search, "群");
        // Waits for both rows: the first is a group the user already belongs to, the second is one
        // they do not.
        RecyclerView found = rows(search, 2);
        assertEquals("主群", text(found.getChildAt(0), R.id.item_text));
        found.getChildAt(0).performClick();
        agree();
        toast("你已在该群中");
        found.getChildAt(1).performClick();
        agree();
        toast("申请已提交");
        // The apply request names the second row's group.
        assertEquals("2", server.lastParams("bbibm_lxapp/interface/app/usergroup/groupMembers/groupApply").get("gid"));
    }

    @Test
    public void searchWithNoUserFindsAGroupAndOpensItsResult() {
        SearchFriendsActivity search = start(SearchFriendsActivity.class, new Intent());
        search(search, "苗木");
        // When no user matches, the screen itself launches the result screen after the server
        // answers, so the test waits for that launch.
        TestEnv.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent result = started();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler)).getChildCount());
        // Building the result screen from the captured intent carries the query over, so it lists
        // the matching group.
        SearchResultActivity groups = start(SearchResultActivity.class, result);
        assertEquals("苗木交流群", text(rows(groups, 1).getChildAt(0), R.id.item_text));
    }

    /** The phone book: two numbers, one of a friend and one of another user. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Thread of the latest query. It is volatile because the screen may query off the main
         * thread while the test reads it on its own thread.
         */
        static volatile Thread readOn;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores projection, selection and sort, and always returns the same two numbers in a
         * single NUMBER column.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            readOn = Thread.currentThread();
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"13800000002"});
            cursor.addRow(new Object[]{"13800000004"});
            return cursor;
        }

        /**
         * Writes are not served: getType and insert return null, and delete and update report zero
         * rows.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneBookFriendsAskForThePermissionThenAddAMatch() {
        BookFriendsActivity asked = start(BookFriendsActivity.class, new Intent());
        // The screen asks for the permission as soon as it opens; -1 is
        // PackageManager.PERMISSION_DENIED, so the denial is toasted and the screen closes.
        assertEquals(100, shadowOf(asked).getLastRequestedPermission().requestCode);
        asked.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        assertEquals("权限获取失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(asked.isFinishing());

        // Registering under ContactsContract.AUTHORITY routes the screen's contact queries to
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        BookFriendsActivity book = start(BookFriendsActivity.class, new Intent());
        // The first number belongs to friend 1002, so it shows as added with no button; the second
        // belongs to 1004, who is not a friend.
        RecyclerView matches = rows(book, 2);
        assertEquals("已添加", text(matches.getChildAt(0), R.id.item_status));
        assertEquals(View.GONE, matches.getChildAt(0).findViewById(R.id.btn_agree).getVisibility());
        assertEquals("赵六", text(matches.getChildAt(1), R.id.item_name));
        assertNotEquals(android.os.Looper.getMainLooper().getThread(), PhoneBook.readOn);  // the screen stays responsive
        matches.getChildAt(1).findViewById(R.id.btn_agree).performClick();
        toast("好友请求已发送");
        // The lookup sends every phone-book number in query order, joined by commas.
        assertEquals("13800000002,13800000004", server.lastParams("bbibm_lxapp/getMailListUser").get("phone"));
    }
}
