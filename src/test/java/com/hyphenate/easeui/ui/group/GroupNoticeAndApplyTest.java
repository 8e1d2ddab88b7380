/*
 * Tests of two group screens: AnnouncementActivity, read-only for a member and editable for the
 * owner, and ApplyInfoGroupActivity, which lists join applications. The first gets the owner's
 * launch intent from the details screen, saves a new notice and reads it back from the server as
 * another member. The second files an application on the server, accepts it from the list and
 * checks both the row and the server member count.
 */
package com.hyphenate.easeui.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.GroupDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import testsupport.TestEnv;

import static com.hyphenate.easeui.ui.GroupDetailsTest.GM;
import static com.hyphenate.easeui.ui.GroupDetailsTest.call;
import static com.hyphenate.easeui.ui.GroupDetailsTest.click;
import static com.hyphenate.easeui.ui.GroupDetailsTest.login;
import static com.hyphenate.easeui.ui.GroupDetailsTest.newGroup;
import static com.hyphenate.easeui.ui.GroupDetailsTest.open;
import static com.hyphenate.easeui.ui.GroupDetailsTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The announcement screen and the join applications of the groups the user manages. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeAndApplyTest {

    @Test
    public void anEditedAnnouncementIsSavedAndReturnsOk() {
        login("1001");
        String gid = newGroup("1001", "1001:1", "1003:3");
        // status false opens it for a plain member: the field is disabled and there is no
        // right-hand action text.
        AnnouncementActivity member = open(AnnouncementActivity.class, new Intent().putExtra("DATA", "旧公告").putExtra("id", gid).putExtra("status", false));
        assertFalse(member.findViewById(R.id.edit_notice).isEnabled());
        assertEquals("", ((TextView) member.findViewById(R.id.tv_right)).getText().toString());

        // The owner taps 群公告 on the details screen once the details have come.
        GroupDetailsActivity details = open(GroupDetailsActivity.class, new Intent().putExtra("id", gid));
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        // The tap is retried inside the wait because the details load asynchronously; the wait
        // ends once the started intent carries the old notice as DATA.
        TestEnv.waitFor(() -> {
            click(details, "群公告");
            opened[0] = shadowOf(details).getNextStartedActivityForResult();
            return "旧公告".equals(opened[0].intent.getStringExtra("DATA"));
        });
        AnnouncementActivity owner = open(AnnouncementActivity.class, opened[0].intent);
        EditText edit = owner.findViewById(R.id.edit_notice);
        assertTrue(edit.isEnabled());
        assertEquals("保存", ((TextView) owner.findViewById(R.id.tv_right)).getText().toString());
        edit.setText("周六 上午十点 开会");
        owner.findViewById(R.id.tv_right).performClick();
        TestEnv.waitFor(owner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(owner).getResultCode());
        // Read back as member 1003, so the saved notice is what other members get.
        assertEquals("周六 上午十点 开会", call(GM + "userData", "gid", gid, "appUser", "1003").getJSONObject("data").getJSONObject("gid").getString("notice"));
    }

    @Test
    public void acceptingAnApplicationAddsTheApplicant() {
        login("1001");
        String gid = newGroup("1001", "1001:1");
        // Filed directly on the server for 1004, so the list must fetch it from there.
        call(GM + "groupApply", "gid", gid, "uid", "1004", "bz", "想进群"); // 赵六 applies on his phone
        ApplyInfoGroupActivity a = open(ApplyInfoGroupActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recycler);
        @SuppressWarnings("unchecked")
        List<JSONObject> rows = ((BaseQuickAdapter<JSONObject, ?>) list.getAdapter()).getData();
        // Polled until the first row is this group's application; rows is taken once, from the
        // adapter.
        TestEnv.waitFor(() -> !rows.isEmpty() && gid.equals(rows.get(0).getString("gid")));
        // Row text: applicant name, 申请加入, then 群 plus the gid.
        assertEquals("赵六 申请加入 群" + gid, ((TextView) rowView(list, 0, R.id.item_name)).getText().toString());

        rowView(list, 0, R.id.btn_agree).performClick();
        // state 1 is acceptance, which the row shows as a visible 已同意.
        TestEnv.waitFor(() -> rows.get(0).getIntValue("state") == 1);
        TextView status = (TextView) rowView(list, 0, R.id.item_status);
        assertEquals("已同意", status.getText().toString());
        assertTrue(status.isShown());
        // Owner plus applicant make two members on the server.
        assertEquals(2, call(GM + "glData", "ugId", gid).getJSONArray("data").size());
    }
}
