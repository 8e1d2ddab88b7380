/*
 * Checks DbMessageHelper, which stores DbMessage rows keyed by the friend id in from_user_id. It
 * covers marking direction on insert, paging by push_time, text search and delete by friend. It
 * also checks that UserInfoHelper data lives in a separate database file for each logged-in phone.
 */
package com.dralebex.common.db;

import com.dralebex.module_sql.infos.UserInfo;
import com.dralebex.module_sql.infos.veteran.DbMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The native chat's store (DbMessage rows by friend) and the per-phone database under it. */
@RunWith(RobolectricTestRunner.class)
public class DbMessageHelperTest {

    @Before
    public void setUp() {
        TestEnv.login("13800000001");
    }

    /**
     * push_time drives paging order, and msg_type 1 is the kind that search matches.
     */
    private static DbMessage message(String friend, int type, String content, long time) {
        DbMessage m = new DbMessage();
        m.setFrom_user_id(friend);
        m.setMsg_type(type);
        m.setContent(content);
        m.setPush_time(time);
        return m;
    }

    @Test
    public void receivedAndSentMessagesAreMarkedAndPagedNewestFirst() {
        DbMessageHelper helper = DbMessageHelper.getInstance();
        // Each message gets the direct value opposite to its insert method. The asserts then show
        // insertReceiver overwrites it with 1 and insertSend with 2, e.g. time 25 ends with 1 and
        // time 24 with 2.
        for (int i = 1; i <= 25; i++) {
            DbMessage m = message("1002", 1, "m" + i, i);
            m.setDirect(i % 2 == 0 ? 1 : 2);
            if (i % 2 == 0) helper.insertSend(m); else helper.insertReceiver(m);
        }
        helper.insertReceiver(message("1003", 1, "other", 30));

        // Pages hold 20 rows. Page 0 is the newest 20 (times 6 to 25), returned oldest first. Page
        // 1 holds times 1 to 5 and page 2 is empty. The 1003 row never appears.
        List<DbMessage> page0 = helper.loadHistory(0, "1002");
        assertEquals(20, page0.size());
        assertEquals(6, page0.get(0).getPush_time());
        assertEquals(25, page0.get(19).getPush_time());
        assertEquals(1, page0.get(19).getDirect());
        assertEquals(2, page0.get(18).getDirect());
        List<DbMessage> page1 = helper.loadHistory(1, "1002");
        assertEquals(5, page1.size());
        assertEquals(1, page1.get(0).getPush_time());
        assertTrue(helper.loadHistory(2, "1002").isEmpty());
    }

    @Test
    public void searchFindsOnlyTextOfThatFriendAndDeleteRemovesOnlyThatFriend() {
        DbMessageHelper helper = DbMessageHelper.getInstance();
        // Only the msg_type 1 row of 1002 containing "hello" matches. The type 2 row and the 1003
        // row are left out.
        helper.insertReceiver(message("1002", 1, "hello there", 1));
        helper.insertReceiver(message("1002", 2, "http://x/hello.png", 2));
        helper.insertReceiver(message("1003", 1, "hello too", 3));
        helper.insertSend(message("1002", 1, "bye", 4));

        List<DbMessage> found = helper.selectList("1002", "hello");
        assertEquals(1, found.size());
        assertEquals("hello there", found.get(0).getContent());

        // Deleting by friend 1002 removes its three rows and keeps the single 1003 row.
        helper.deleateMess("PRIVATE", "1002");
        assertTrue(helper.loadHistory(0, "1002").isEmpty());
        assertEquals(1, helper.loadAll().size());
    }

    @Test
    public void eachPhoneHasItsOwnDatabase() {
        UserInfo user = new UserInfo();
        user.setLoginName("13800000001");
        UserInfoHelper.getInstance().insert(user);
        // The database file is named DB_ plus the phone number, in the app's database directory.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("DB_13800000001.db").exists());

        // Logging in with another phone switches to another database, where the first user is
        // absent. Logging back in finds it again.
        TestEnv.login("13800000002");
        assertNull(UserInfoHelper.getInstance().select("13800000001"));
        assertFalse(UserInfoHelper.getInstance().has("13800000001"));

        TestEnv.login("13800000001");
        assertTrue(UserInfoHelper.getInstance().has("13800000001"));
    }
}
