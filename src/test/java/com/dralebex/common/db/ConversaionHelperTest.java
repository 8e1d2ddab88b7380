/*
 * Checks that ConversaionHelper keeps one conversation row per uid and counts unread messages,
 * mentions and notices on it, and how incoming SocketEntity messages are routed into conversations
 * and message history. Each test starts from TestEnv.login, which opens the database for that
 * phone. setUp then stores the logged-in user with id 1001. The routing and mention cases use 1001
 * as the own id. Events posted on the default EventBus are collected only while a test has
 * registered this instance.
 */
package com.dralebex.common.db;

import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.FriendIdBean;
import com.dralebex.module_sql.infos.ContentBean;
import com.dralebex.module_sql.infos.ConversationEntity;
import com.dralebex.module_sql.infos.FriendInfo;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MessHistoryInfo;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.SocketEntity;
import com.dralebex.module_sql.infos.SystemInfo;
import com.dralebex.module_sql.infos.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Conversation rows (one per uid) and the routing of incoming chat-room messages into them. */
@RunWith(RobolectricTestRunner.class)
public class ConversaionHelperTest {

    /**
     * Filled by onEvent only between register and unregister, so only the routing test sees
     * entries.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Must run before any helper call, because the helpers read and write the database chosen
        // by the logged-in phone.
        TestEnv.login("13800000001");
        UserInfo self = new UserInfo();
        self.setId("1001");
        self.setLoginName("13800000001");
        UserInfoHelper.getInstance().insert(self);
    }

    /**
     * atId is a comma-separated id list, as in "1003,1001" below.
     */
    private static ContentBean text(String text, String atId) {
        ContentBean c = new ContentBean();
        c.setText(text);
        c.setAtId(atId);
        return c;
    }

    /**
     * Sets the conversation type on both the SocketEntity and its MessageInfo. sendName and
     * portrait are built from sendId, so a title of "name-1002" shows the sender's name was used.
     */
    private static SocketEntity socket(String type, String objectName, String sendId, String targetId, long time) {
        MessageInfo info = new MessageInfo();
        info.setConversationType(type);
        info.setObjectName(objectName);
        info.setSendId(sendId);
        info.setTargetId(targetId);
        info.setSendName("name-" + sendId);
        info.setSendPortraitUri("head-" + sendId);
        info.setSendTime(time);
        info.setContent(text("hi", null));
        SocketEntity s = new SocketEntity();
        s.setConversationType(type);
        s.setContent(info);
        return s;
    }

    @Test
    public void oneRowPerUidCountsUnreadMentionsAndNotices() {
        ConversaionHelper helper = ConversaionHelper.getInstance();
        // The asserts expect the insert that creates the row to leave unread at zero, and each
        // later insert whose last argument is 1 to add one. Three inserts therefore give 2, not 3.
        helper.insert("PRIVATE", "1002", "h", "李四", text("a", null), "1", 10, 1);
        helper.insert("PRIVATE", "1002", "h", "李四", text("b", null), "1", 11, 1);
        // The atId list contains the own id 1001, so isAt becomes 1. The row's message is replaced
        // by the newest content, "c".
        helper.insert("PRIVATE", "1002", "h", "李四", text("c", "1003,1001"), "1", 12, 1);
        ConversationEntity row = helper.getConversation("1002");
        assertEquals(2, row.getUnread());
        assertEquals(1, row.getIsAt());
        assertEquals("c", row.getMessage().getText());
        assertEquals(2, helper.getUnReadNum("1002"));

        // A last argument of 2 resets both unread and isAt to 0. Here atId "1003" does not name
        // the own id.
        helper.insert("PRIVATE", "1002", "h", "李四", text("d", "1003"), "1", 13, 2);
        row = helper.getConversation("1002");
        assertEquals(0, row.getUnread());
        assertEquals(0, row.getIsAt());

        // Only the two "RJ:SupNtf" inserts count into gq. The plain text insert with objectName
        // "1" leaves it at 2.
        helper.insert("GROUP", "g1", "h", "群", text("n", null), "RJ:SupNtf", 14, 1);
        helper.insert("GROUP", "g1", "h", "群", text("n", null), "RJ:SupNtf", 15, 1);
        helper.insert("GROUP", "g1", "h", "群", text("t", null), "1", 16, 1);
        assertEquals(2, helper.getConversation("g1").getGq());
        DbHelper.getHelper().onGc();  // as on sign-out: the helper fetches its DAO again
        // clear zeroes gq only. Unread stays 2: three group inserts, with the first one counting
        // zero. UpdateRead then zeroes unread.
        helper.clear("g1");
        assertEquals(0, helper.getConversation("g1").getGq());
        assertEquals(2, helper.getUnReadNum("g1"));
        helper.UpdateRead("g1");
        assertEquals(0, helper.getUnReadNum("g1"));

        // An unknown uid must not throw on UpdateRead or clear; its unread count reads 0 and it
        // has no entity.
        helper.UpdateRead("none");
        helper.clear("none");
        assertEquals(0, helper.getUnReadNum("none"));
        assertNull(helper.getConversationEntity("none"));
    }

    @Test
    public void listLeavesOutTheMainGroupNewestFirstAndDeletesByUid() {
        ConversaionHelper helper = ConversaionHelper.getInstance();
        // Group uid "1" is the main group. loadAll leaves it out, so only the three private rows
        // come back.
        helper.insert("GROUP", "1", "h", "主群", text("m", null), "1", 50, 1);
        helper.insert("PRIVATE", "1002", "h", "李四", text("a", null), "1", 10, 1);
        helper.insert("PRIVATE", "1003", "h", "王五", text("b", null), "1", 30, 1);
        helper.insert("PRIVATE", "1004", "h", "赵六", text("c", null), "1", 20, 1);

        // Rows are ordered newest first by time 30, 20, 10, which puts 1003 first and 1002 last.
        List<ConversationEntity> all = helper.loadAll();
        assertEquals(3, all.size());
        assertEquals("1003", all.get(0).getUid());
        assertEquals("1002", all.get(2).getUid());
        assertEquals("主群", helper.loadMainGroup().getTitle());

        // Deleting a missing uid is a no-op. remove then drops 1004 by uid, leaving only 1002.
        helper.delete("1003");
        helper.delete("none");
        assertNull(helper.getConversation("1003"));
        helper.remove("1004");
        assertEquals(1, helper.loadAll().size());
    }

    @Test
    public void incomingMessagesAreRoutedByConversationType() {
        // A SystemInfo row must exist so the group-application notice can raise its requests count
        // from 0 to 1.
        DbHelper.getHelper().getDaoSession().getSystemInfoDao().insert(new SystemInfo());
        FriendIdBean friend = new FriendIdBean();
        friend.setId("1002");
        friend.setNickname("old");
        FriendInfo friendInfo = new FriendInfo();
        friendInfo.setFriendId(friend);
        FriendsHelper.getInstance().insert(Collections.singletonList(friendInfo));
        GroupInfo group = new GroupInfo();
        group.setId("g1");
        group.setName("家人群");
        GroupInfoHelper.getInstance().insert(group);
        ConversaionHelper helper = ConversaionHelper.getInstance();

        // Type "SSS" with "RJ:GrpNtf" creates a conversation under targetId s1 titled "群申请" and
        // bumps the SystemInfo requests count.
        helper.insert(socket("SSS", "RJ:GrpNtf", "1003", "s1", 1));
        assertEquals("群申请", helper.getConversation("s1").getTitle());
        assertEquals(1, DbHelper.getHelper().getDaoSession().getSystemInfoDao().loadAll().get(0).getRequests());

        // A private message from 1002 to the own id is keyed by the sender. Its title is the
        // sender's name, the stored friend nickname "old" is replaced by that name, and the
        // history row has direct 1.
        helper.insert(socket("PRIVATE", "1", "1002", "1001", 2));
        assertEquals("name-1002", helper.getConversation("1002").getTitle());
        assertEquals("name-1002", FriendsHelper.getInstance().getFriendInfo("1002").getFriendId().getNickname());
        assertEquals(1, MessageHelper.getInstance().loadHistory(0, "1002", "PRIVATE").get(0).getDirect());

        // A group message sent by the own id 1001 is keyed by target g1. It takes the stored group
        // name as its title and is stored with direct 2.
        helper.insert(socket("GROUP", "1", "1001", "g1", 3));
        assertEquals("家人群", helper.getConversation("g1").getTitle());
        assertEquals(2, MessageHelper.getInstance().loadHistory(0, "g1", "GROUP").get(0).getDirect());

        // g2 is not a stored group. The message is still saved, but no row is made and an
        // EventMessage of type 10006 is posted. finally keeps a failed insert from leaving this
        // instance on the default bus.
        EventBus.getDefault().register(this);
        try {
            helper.insert(socket("GROUP", "1", "1003", "g2", 4));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNull(helper.getConversation("g2"));
        assertEquals(10006, events.get(0).getMessType());
        assertEquals(1, MessageHelper.getInstance().loadHistory(0, "g2", "GROUP").size());

        // An unknown type makes no conversation and stores no message. The three stored messages
        // are the 1002, g1 and g2 ones; the "SSS" notice is not among them.
        helper.insert(socket("OTHER", "1", "1004", "x", 5));
        assertNull(helper.getConversation("1004"));
        assertEquals(3, MessageHelper.getInstance().loadAll().size());
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void messagesSurviveSerialization() throws Exception {
        // Covers SocketEntity, MessageInfo and ContentBean together, and reads the text back
        // through both layers.
        assertEquals("hi", copy(socket("PRIVATE", "1", "1002", "1001", 7)).getContent().getContent().getText());
        MessHistoryInfo history = new MessHistoryInfo();
        history.setSendId("1002");
        history.setContent(text("旧消息", null));
        history = copy(history);
        assertEquals("1002", history.getSendId());
        assertEquals("旧消息", history.getContent().getText());
    }
}
