/*
 * Robolectric tests of the contacts store helpers. Each test starts from TestEnv.login with one
 * phone number, and tearDown clears the isLogin preference. They cover friend lookup by user id
 * and in-place update, group members and the deletion of a group's conversation along with the
 * group, a single own-user row updated rather than duplicated, and the forced logout when that row
 * is missing while logged in.
 */
package com.dralebex.common.db;

import android.app.Activity;

import com.dralebex.common.utils.AppManager;
import com.dralebex.common.utils.SPUtils;
import com.dralebex.module_sql.FriendIdBean;
import com.dralebex.module_sql.infos.AppUserBean;
import com.dralebex.module_sql.infos.ContentBean;
import com.dralebex.module_sql.infos.FriendInfo;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MemberInfo;
import com.dralebex.module_sql.infos.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Friends, groups with their members, and the logged-in user's own row. */
@RunWith(RobolectricTestRunner.class)
public class ContactsStoreTest {

    @Before
    public void setUp() {
        // The same number is used as the login name in theOwnUserIsTheRowOfTheStoredPhone.
        TestEnv.login("13800000001");
    }

    @After
    public void tearDown() {
        // Clears the isLogin flag that aMissingOwnRowWhileLoggedInLogsOut sets to true.
        SPUtils.getInstance().put("isLogin", false);
    }

    /**
     * The id that lookups use lives in the nested FriendIdBean, not on FriendInfo itself.
     */
    private static FriendInfo friend(String id, String name) {
        FriendIdBean bean = new FriendIdBean();
        bean.setId(id);
        bean.setNickname(name);
        FriendInfo info = new FriendInfo();
        info.setFriendId(bean);
        return info;
    }

    @Test
    public void friendsAreFoundByTheirUserIdAndUpdatedInPlace() {
        FriendsHelper helper = FriendsHelper.getInstance();
        helper.insert(Arrays.asList(friend("1002", "李四"), friend("1003", "王五")));

        // "1003" matches the nested id; "1004" was never inserted, so the lookup gives null.
        FriendInfo found = helper.getFriendInfo("1003");
        assertEquals("王五", found.getFriendId().getNickname());
        assertNull(helper.getFriendInfo("1004"));

        // The returned object is changed and passed back; the fresh read below shows the change
        // reached the store.
        found.getFriendId().setNickname("老王");
        helper.updateFriendInfo(found);
        assertEquals("老王", helper.getFriendInfo("1003").getFriendId().getNickname());

        helper.deleteAll();
        // After deleteAll, a friend that was present gives null.
        assertNull(helper.getFriendInfo("1002"));
    }

    @Test
    public void groupsKeepTheirMembersAndDeletingOneDropsItsConversation() {
        AppUserBean user = new AppUserBean();
        user.setId("1002");
        MemberInfo member = new MemberInfo();
        member.setNickname("李四");
        member.setAppUser(user);
        GroupInfo g1 = new GroupInfo();
        g1.setId("g1");
        g1.setMemberInfos(Collections.singletonList(member));
        GroupInfo g2 = new GroupInfo();
        // g2 gets no member list, which the empty-list check below relies on.
        g2.setId("g2");
        GroupInfoHelper helper = GroupInfoHelper.getInstance();
        helper.insert(Arrays.asList(g1, g2));
        // Adds a GROUP conversation for g1 so the delete below can be checked to remove it; only
        // the type and id matter to the assertions.
        ConversaionHelper.getInstance().insert("GROUP", "g1", "h", "群", new ContentBean(), "1", 1, 1);

        assertEquals("1002", helper.loadAllMember("g1").get(0).getAppUser().getId());
        // A group with no members and an unknown group id both give an empty list, not null.
        assertTrue(helper.loadAllMember("g2").isEmpty());
        assertTrue(helper.loadAllMember("g3").isEmpty());

        GroupInfo stored = helper.getGroupInfo("g2");
        stored.setName("新名字");
        helper.updateGroupInfo(stored);
        assertEquals("新名字", helper.getGroupInfo("g2").getName());

        // Deletes using the stored object read back by id.
        helper.delete(helper.getGroupInfo("g1"));
        assertNull(helper.getGroupInfo("g1"));
        // Deleting the group also removed its conversation.
        assertNull(ConversaionHelper.getInstance().getConversation("g1"));
        helper.deleteAll();
        assertTrue(helper.loadAll().isEmpty());
    }

    @Test
    public void theOwnUserIsTheRowOfTheStoredPhone() {
        UserInfo user = new UserInfo();
        user.setId("1001");
        user.setLoginName("13800000001");
        user.setNickname("张三");
        UserInfoHelper.getInstance().insert(user);

        // A new object with the same id and login name, not the inserted one; the count of 1 shows
        // update replaced the row instead of adding one.
        UserInfo changed = new UserInfo();
        changed.setId("1001");
        changed.setLoginName("13800000001");
        changed.setNickname("张三丰");
        UserInfoHelper.getInstance().update(changed);
        assertEquals("张三丰", UserInfoHelper.getInstance().getUserInfo().getNickname());
        assertEquals(1, DbHelper.getHelper().getDaoSession().getUserInfoDao().count());
    }

    @Test
    public void aMissingOwnRowWhileLoggedInLogsOut() {
        AppManager screens = AppManager.getAppManager();
        while (screens.currentActivity() != null) screens.removeActivity(screens.currentActivity());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screens.addActivity(screen);
        // Logged in, yet no UserInfo row was inserted in this test.
        SPUtils.getInstance().put("isLogin", true);

        UserInfo info = UserInfoHelper.getInstance().getUserInfo();

        // getUserInfo gives an object with a null id rather than null.
        assertNull(info.getId());
        assertEquals("缓存异常，请重新登录", ShadowToast.getTextOfLatestToast());
        // The flag is now false, and the default true passed to get shows it was written and not
        // simply missing.
        assertFalse((Boolean) SPUtils.getInstance().get("isLogin", true));
        // The tracked screen was finished and removed from the stack.
        assertTrue(screen.isFinishing());
        assertNull(screens.currentActivity());
    }
}
