/*
 * Checks the contacts screen that ExampleHostActivity shows when started with the contacts extra,
 * and BookActivity's picker, against a BackendServer started for each test. Each test signs a seed
 * user in and may store friends or a request count. It then shows the screen and waits for the
 * server's answer before reading the rendered RecyclerView rows. setUp and tearDown bracket every
 * run with a fresh server, and tearDown destroys whichever activity the test assigned to shown.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralebex.common.db.DbHelper;
import com.dralebex.common.db.FriendsHelper;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.dao.SystemInfoDao;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.dralebex.module_sql.infos.SystemInfo;
import com.hyphenate.easeui.adapters.AddressBookAdapter;
import com.hyphenate.easeui.example.ExampleData;
import com.hyphenate.easeui.example.ExampleHostActivity;
import com.hyphenate.easeui.ui.BookActivity;
import com.hyphenate.easeui.ui.FriendInfoActivity;
import com.hyphenate.easeui.ui.friends.NewFriendsActivity;
import com.hyphenate.easeui.ui.friends.SearchFriendsActivity;
import com.hyphenate.easeui.ui.friends.SearchResultActivity;
import com.hyphenate.easeui.ui.group.GroupActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts as a host shows them, and as BookActivity picks from them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddressBookFragmentTest {

    private BackendServer server;
    private Activity host;
    private ActivityController<?> shown;

    @Before
    public void setUp() throws Exception {
        server = ExampleData.server();
    }

    @After
    public void tearDown() throws Exception {
        // Every test must assign shown, through contacts() or directly, before this runs.
        shown.destroy();
        server.stop();
        TestEnv.server();
    }

    private void contacts() {
        // The contacts extra makes ExampleHostActivity add AddressBookFragment instead of
        // MessageListFragment, committed at once with commitNow.
        shown = Robolectric.buildActivity(ExampleHostActivity.class, new Intent().putExtra("contacts", true)).setup();
        host = shown.get();
    }

    /** The names of the contact rows shown. */
    private List<String> names() {
        // Advancing the main looper by 100 ms lets pending layout and posted work run, so the rows
        // read below are current.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView recycler = host.findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Children without item_text are skipped, so the list holds only contact names.
            TextView name = recycler.getChildAt(i).findViewById(R.id.item_text);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheCacheThenTheServersFriends() {
        ExampleData.signIn(1);
        ExampleData.friend("1004", "赵六");
        // Nothing is expected to answer on loopback port 1. The first load fails with a toast, and
        // only the cached friend 赵六 stays on screen.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        contacts();
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("[赵六]", names().toString());

        // Pointing app.server back at the test server and posting event 10001 reloads the list.
        // User 1's server friends then replace both screen and cache, which drops 1004 and gains
        // 1003.
        System.setProperty("app.server", server.baseUrl());
        EventBus.getDefault().post(new EventMessage<>(10001, ""));
        TestEnv.waitFor(() -> names().size() == 2);
        assertEquals("[李四, 王五]", names().toString());
        assertNull(FriendsHelper.getInstance().getFriendInfo("1004"));
        assertNotNull(FriendsHelper.getInstance().getFriendInfo("1003"));
    }

    @Test
    public void anEmptyServerAnswerEmptiesListAndCache() {
        // Seed user 4's answer is expected to be empty, and it clears both the screen and the
        // cached friend 1001.
        ExampleData.signIn(4);
        ExampleData.friend("1001", "张三");
        contacts();
        TestEnv.waitFor(() -> names().isEmpty());
        assertNull(FriendsHelper.getInstance().getFriendInfo("1001"));
    }

    @Test
    public void indexLettersAndNameFilter() {
        ExampleData.signIn(1);
        contacts();
        TestEnv.waitFor(() -> names().size() == 2);
        RecyclerView recycler = host.findViewById(R.id.recycler);
        List<String> tags = new ArrayList<>();
        // getBaseIndexTag gives each contact's index letter. The two names in order are expected
        // to give L and W.
        for (AddressBookEntity e : ((AddressBookAdapter) recycler.getAdapter()).getData()) tags.add(e.getBaseIndexTag());
        assertEquals("[L, W]", tags.toString());
        View bar = host.findViewById(R.id.indexBax);
        TextView hint = host.findViewById(R.id.tv_sideBar_hint);
        // A touch at x 1, one pixel above the bar's bottom edge, selects the last letter, W. The
        // hint shows until ACTION_UP hides it.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() - 1, 0));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("W", hint.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, bar.getHeight() - 1, 0));
        assertEquals(View.GONE, hint.getVisibility());

        EditText search = host.findViewById(R.id.edit_address_book);
        // Filtering completes after a delay, so the single match is read only after the wait.
        search.setText("五");
        TestEnv.waitFor(() -> names().size() == 1);
        assertEquals("[王五]", names().toString());
        search.setText("李");  // another query searches every friend again
        TestEnv.waitFor(() -> names().size() == 1 && names().get(0).equals("李四"));
        // Clearing the query restores the full list straight away, as the assertion reads it with
        // no wait.
        search.setText("");
        assertEquals("[李四, 王五]", names().toString());
    }

    @Test
    public void rowsHeaderAndMenuOpenTheirScreens() {
        ExampleData.signIn(1);
        // A stored SystemInfo with one pending request lets onRequests show the red dot. Opening
        // new friends later hides the dot and resets the stored count to 0.
        SystemInfoDao requests = DbHelper.getHelper().getDaoSession().getSystemInfoDao();
        SystemInfo info = new SystemInfo();
        info.setRequests(1);
        requests.insert(info);
        contacts();
        AddressBookFragment fragment = (AddressBookFragment) ((ExampleHostActivity) host).getSupportFragmentManager().getFragments().get(0);
        View dot = host.findViewById(R.id.iv_red_circle);
        fragment.onRequests();
        assertEquals(View.VISIBLE, dot.getVisibility());
        host.findViewById(R.id.btn_new_friends).performClick();
        assertEquals(NewFriendsActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(0, DbHelper.getHelper().getDaoSession().getSystemInfoDao().loadAll().get(0).getRequests());
        host.findViewById(R.id.btn_group).performClick();
        assertEquals(GroupActivity.class.getName(), started().getComponent().getClassName());
        TestEnv.waitFor(() -> names().size() == 2);
        ((RecyclerView) host.findViewById(R.id.recycler)).getChildAt(2).performClick();
        Intent profile = started();
        assertEquals(FriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1003", ((AddressBookEntity) profile.getSerializableExtra("DATA")).getId());

        // The view with id ll opens a popup menu. Add friend dismisses it and starts
        // SearchFriendsActivity; create group starts SearchResultActivity with status 2.
        host.findViewById(R.id.ll).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.btn_add_friend).performClick();
        assertFalse(menu.isShowing());
        assertEquals(SearchFriendsActivity.class.getName(), started().getComponent().getClassName());
        host.findViewById(R.id.ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_create_group).performClick();
        Intent search = started();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("status", 0));
    }

    @Test
    public void bookActivityReturnsTheTappedContact() {
        ExampleData.signIn(1);
        // BookActivity shows the contacts on its own, and its first child has no new-friends
        // button.
        shown = Robolectric.buildActivity(BookActivity.class).setup();
        host = shown.get();
        TestEnv.waitFor(() -> names().size() == 2);
        RecyclerView recycler = host.findViewById(R.id.recycler);
        assertNull(recycler.getChildAt(0).findViewById(R.id.btn_new_friends));
        // A tap finishes BookActivity with RESULT_OK and the contact in DATA; child 1 yields 1003,
        // 王五.
        recycler.getChildAt(1).performClick();
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        AddressBookEntity picked = (AddressBookEntity) shadowOf(host).getResultIntent().getSerializableExtra("DATA");
        assertEquals("1003", picked.getId());
        assertEquals("王五", picked.getUserName());
    }
}
