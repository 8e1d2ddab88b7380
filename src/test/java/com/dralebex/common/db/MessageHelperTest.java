/*
 * Checks MessageHelper over MessageInfo rows. Private history is looked up by sender id and group
 * history by target id, both paged 20 at a time. It also covers insertSend clearing the matching
 * conversation's unread count, and search limited to one target's text messages.
 */
package com.dralebex.common.db;

import com.dralebex.module_sql.infos.ContentBean;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.SocketEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat room's messages: private history by sender, group history by target, search and delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {

    @Before
    public void setUp() {
        TestEnv.login("13800000001");
    }

    /**
     * conversationType may be null, as in the sent-message case, where insertSend supplies it.
     */
    private static MessageInfo message(String type, String objectName, String sendId, String targetId, String text, long time) {
        MessageInfo info = new MessageInfo();
        info.setConversationType(type);
        info.setObjectName(objectName);
        info.setSendId(sendId);
        info.setTargetId(targetId);
        info.setSendTime(time);
        ContentBean c = new ContentBean();
        c.setText(text);
        info.setContent(c);
        return info;
    }

    /**
     * The SocketEntity carries only the MessageInfo, with no type of its own. insertReceiver reads
     * everything it needs from the inner message.
     */
    private static void receive(MessageInfo info) {
        SocketEntity s = new SocketEntity();
        s.setContent(info);
        MessageHelper.getInstance().insertReceiver(s);
    }

    @Test
    public void historyIsPagedByPeerForPrivateAndByGroupForGroup() {
        MessageHelper helper = MessageHelper.getInstance();
        // There are 22 private messages from 1002 to the own id. Page 0 returns the newest 20
        // (times 3 to 22) oldest first, and page 1 returns the other 2.
        for (int i = 1; i <= 22; i++) receive(message("PRIVATE", "1", "1002", "1001", "p" + i, i));
        receive(message("GROUP", "1", "1002", "g1", "g", 30));
        receive(message("GROUP", "1", "1003", "g1", "g", 31));

        List<MessageInfo> page0 = helper.loadHistory(0, "1002", "PRIVATE");
        assertEquals(20, page0.size());
        assertEquals(3, page0.get(0).getSendTime());
        assertEquals("p22", page0.get(19).getContent().getText());
        assertEquals(2, helper.loadHistory(1, "1002", "PRIVATE").size());
        // Group history by target g1 includes both senders. A type other than PRIVATE or GROUP
        // returns an empty list.
        assertEquals(2, helper.loadHistory(0, "g1", "GROUP").size());
        assertTrue(helper.loadHistory(0, "1002", "SSS").isEmpty());

        // "SYSTEM" deletes nothing, and "GROUP" g1 removes only its two rows, leaving the 22
        // private ones. "PRIVATE" 1002 then empties the table.
        helper.deleateMess("SYSTEM", "1002");
        helper.deleateMess("GROUP", "g1");
        assertEquals(22, helper.loadAll().size());
        helper.deleateMess("PRIVATE", "1002");
        assertTrue(helper.loadAll().isEmpty());
    }

    @Test
    public void sentMessageIsStoredAsOwnAndClearsItsConversationsUnread() {
        // The second insert brings unread to 1, because the row-creating insert counts zero.
        ConversaionHelper.getInstance().insert("PRIVATE", "1002", "h", "李四", new ContentBean(), "1", 1, 1);
        ConversaionHelper.getInstance().insert("PRIVATE", "1002", "h", "李四", new ContentBean(), "1", 2, 1);
        assertEquals(1, ConversaionHelper.getInstance().getUnReadNum("1002"));

        // insertSend fills in the null type from its argument and marks the row direct 2. It also
        // updates conversation 1002, taken from the targetId, to unread 0 with "你好" as its latest
        // text.
        MessageInfo sent = message(null, "1", "1002", "1002", "你好", 3);
        MessageHelper.getInstance().insertSend(sent, "PRIVATE");

        MessageInfo stored = MessageHelper.getInstance().loadHistory(0, "1002", "PRIVATE").get(0);
        assertEquals(2, stored.getDirect());
        assertEquals("PRIVATE", stored.getConversationType());
        assertEquals(0, ConversaionHelper.getInstance().getUnReadNum("1002"));
        assertEquals("你好", ConversaionHelper.getInstance().getConversation("1002").getMessage().getText());
    }

    @Test
    public void searchFindsTextMessagesOfOneTargetContainingTheKey() {
        // Only the first two rows match: the "RJ:SightMsg" row is not a text type, the g2 row has
        // another target and "晚饭" lacks the key. Results come earliest first.
        receive(message("GROUP", "1", "1002", "g1", "明天开会", 1));
        receive(message("GROUP", "1", "1003", "g1", "开会地点", 2));
        receive(message("GROUP", "RJ:SightMsg", "1003", "g1", "开会视频", 3));
        receive(message("GROUP", "1", "1003", "g2", "开会", 4));
        receive(message("GROUP", "1", "1003", "g1", "晚饭", 5));

        List<MessageInfo> found = MessageHelper.getInstance().selectList("g1", "开会");
        assertEquals(2, found.size());
        assertEquals("明天开会", found.get(0).getContent().getText());
    }
}
