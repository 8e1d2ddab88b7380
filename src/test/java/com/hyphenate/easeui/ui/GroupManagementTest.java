/*
 * Robolectric tests of GroupManagementActivity for a group of 1001 and 1003 made through the
 * GroupDetailsTest helpers, logged in as 1001. manage() opens the screen and stores the
 * RecyclerView that shown() and row() read, so it must run before either. Rows are found by member
 * id because the shown order is sorted. Each action is checked against the adapter data, the group
 * cached in GroupInfoHelper and the server's member list.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.dralebex.module_sql.infos.MemberInfo;
import com.hyphenate.easeui.R;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.TestEnv;

import static com.hyphenate.easeui.ui.GroupDetailsTest.GM;
import static com.hyphenate.easeui.ui.GroupDetailsTest.call;
import static com.hyphenate.easeui.ui.GroupDetailsTest.confirm;
import static com.hyphenate.easeui.ui.GroupDetailsTest.login;
import static com.hyphenate.easeui.ui.GroupDetailsTest.newGroup;
import static com.hyphenate.easeui.ui.GroupDetailsTest.open;
import static com.hyphenate.easeui.ui.GroupDetailsTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The group owner manages members: remove, invite through BookActivity, forbid words, admins. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementTest {

    /**
     * Null until manage() runs; each call replaces it with the newest screen's list.
     */
    private RecyclerView list;

    /** Opened as the details screen's 群管理 row opens it, for the owner (guType "1"). */
    private GroupManagementActivity manage(String gid) {
        GroupManagementActivity a = open(GroupManagementActivity.class, new Intent().putExtra("id", gid).putExtra("status", "1"));
        list = a.findViewById(R.id.recycler);
        return a;
    }

    /**
     * Depth-first search in child order: returns v itself if it is a cls, else the first match in
     * the earliest child subtree, else null. It reaches a dialog's ListView without knowing the
     * dialog's layout.
     */
    public static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<MemberInfo> shown() {
        // Unchecked cast: the adapter must be a BaseQuickAdapter of MemberInfo. It is read on
        // every call, so polling waits see new data.
        return ((BaseQuickAdapter<MemberInfo, ?>) list.getAdapter()).getData();
    }

    /** The row of a member: the index bar sorts the list by pinyin (王五 before 张三). */
    private int row(String userId) {
        // Returns -1 when the id is not shown; with 1001 and 1003 shown, 1003 is at 0.
        for (int i = 0; i < shown().size(); i++) if (shown().get(i).getAppUser().getId().equals(userId)) return i;
        return -1;
    }

    private static MemberInfo cached(String gid, String userId) {
        for (MemberInfo m : GroupInfoHelper.getInstance().getGroupInfo(gid).getMemberInfos()) if (m.getAppUser().getId().equals(userId)) return m;
        return null;
    }

    @Test
    public void removeAndInviteChangeTheMemberList() {
        login("1001");
        String gid = newGroup("1001", "1001:1", "1003:3");
        GroupManagementActivity a = manage(gid);
        // Asserted without waiting: with the group cached, both rows exist once setup returns.
        assertEquals(2, shown().size());

        rowView(list, row("1003"), R.id.btn_refuse).performClick();
        confirm();
        TestEnv.waitFor(() -> shown().size() == 1);
        assertEquals(1, GroupInfoHelper.getInstance().getGroupInfo(gid).getMemberInfos().size());
        // The screen sets RESULT_OK after a removal.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // tv_right starts BookActivity for a result; the test answers that request itself with an
        // AddressBookEntity for 1004 under DATA.
        a.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BookActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("DATA", new AddressBookEntity("1004", "", "赵六", "13800000004")));
        TestEnv.waitFor(() -> shown().size() == 2);
        assertEquals(1, row("1004"));
        assertEquals(2, GroupInfoHelper.getInstance().getGroupInfo(gid).getMemberInfos().size());
        assertEquals(2, call(GM + "glData", "ugId", gid).getJSONArray("data").size());

        // a member removed during a search stays out when the search is cleared
        EditText search = a.findViewById(R.id.edit_address_book);
        search.setText("赵");
        // Only the invitee matches, so the removal below acts on position 0 of the filtered list.
        TestEnv.waitFor(() -> shown().size() == 1 && row("1004") == 0);
        rowView(list, 0, R.id.btn_refuse).performClick();
        confirm();
        TestEnv.waitFor(() -> shown().isEmpty());
        search.setText("");
        // Clearing the search brings back only 1001, so the removal reached the unfiltered members
        // too.
        TestEnv.waitFor(() -> shown().size() == 1 && row("1001") == 0);
    }

    @Test
    public void withoutTheGroupCachedRowsStillGoAndAnEmptyAnswerClearsThem() {
        login("1001");
        String gid = newGroup("1001", "1001:1", "1003:3");
        // With the cached group deleted, the rows come from the server, so the count is waited for
        // rather than asserted at once.
        GroupInfoHelper.getInstance().delete(GroupInfoHelper.getInstance().getGroupInfo(gid));
        GroupManagementActivity a = manage(gid);
        TestEnv.waitFor(() -> shown().size() == 2);
        rowView(list, row("1003"), R.id.btn_refuse).performClick();
        confirm();
        TestEnv.waitFor(() -> shown().size() == 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HttpResult<Object> none = new HttpResult<>();
        none.setData(new ArrayList<>());
        // Calls the load callback directly with an empty data list, as a reply with no members
        // would be; no rows may remain after the next idle.
        a.onLoadMemberSucceed(none);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void forbidWordsAndAdminToggleTheMemberOnBothSides() {
        login("1001");
        String gid = newGroup("1001", "1001:1", "1003:3");
        manage(gid);
        int muted = row("1003");
        assertEquals(0, muted);
        rowView(list, muted, R.id.btn_agree).performClick();
        // btn_agree opens a choice dialog; item 1 of its ListView is picked, which the server
        // shows below as forbiddenWords 60.
        ListView durations = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        shadowOf(durations).performItemClick(1);
        // Only 1003 is flagged in the cache; 1001 stays 0.
        TestEnv.waitFor(() -> cached(gid, "1003").getIsForbiddenWords() == 1);
        assertEquals(0, cached(gid, "1001").getIsForbiddenWords());
        assertEquals("取消屏蔽", ((TextView) rowView(list, muted, R.id.btn_agree)).getText().toString());

        rowView(list, muted, R.id.btn_admin).performClick();
        TestEnv.waitFor(() -> "2".equals(shown().get(muted).getGuType()));
        assertEquals("取消管理员", ((TextView) rowView(list, muted, R.id.btn_admin)).getText().toString());

        // Server index 1 holds 1003 and must carry the flag, the chosen 60 and guType 2.
        JSONObject member = call(GM + "glData", "ugId", gid).getJSONArray("data").getJSONObject(1); // 1003
        assertEquals(1, member.getIntValue("isForbiddenWords"));
        assertEquals(60, member.getIntValue("forbiddenWords"));
        assertEquals("2", member.getString("guType"));
    }
}
