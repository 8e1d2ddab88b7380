package com.hyphenate.easeui.example;

import com.alibaba.fastjson.JSON;
import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.db.FriendsHelper;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_sql.infos.ContentBean;
import com.dralebex.module_sql.infos.ConversationEntity;
import com.dralebex.module_sql.infos.FriendInfo;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.UserInfo;

import java.util.Collections;

import stubs.server.BackendServer;
import testsupport.TestEnv;

/** What a host app has stored before it shows the library's screens: the signed-in user, the main group, conversations. */
public final class ExampleData {

    /** A backend stand-in of its own, so what a run changes there stays out of other tests; the app points at it. */
    public static BackendServer server() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.server", server.baseUrl());
        return server;
    }

    /** Seed user 100n of the backend stand-in (app.server set) is the app's user, as the host's login would store it. */
    public static void signIn(int n) {
        TestEnv.login("1380000000" + n);
        if (!UserInfoHelper.getInstance().has("1380000000" + n)) {
            UserInfo me = new UserInfo();
            me.setId("100" + n);
            me.setLoginName("1380000000" + n);
            me.setToken("token-100" + n);
            UserInfoHelper.getInstance().insert(me);
        }
    }

    /** A friend as the contacts cache keeps it. */
    public static void friend(String id, String name) {
        FriendInfo friend = JSON.parseObject("{\"id\":\"f" + id + "\",\"friendId\":{\"id\":\"" + id + "\",\"nickname\":\"" + name + "\"}}", FriendInfo.class);
        FriendsHelper.getInstance().insert(Collections.singletonList(friend));
    }

    /** The main group (id "1") and one conversation of each kind, stored as received messages store them. */
    public static void conversations() {
        GroupInfo main = new GroupInfo();
        main.setId("1");
        main.setName("主群");
        GroupInfoHelper.getInstance().insert(main);
        conversation("GROUP", "1", "主群", "1", "大家好", 3);
        conversation("PRIVATE", "1002", "李四", "1", "你好", 2);
        conversation("GROUP", "2", "苗木交流群", "2", null, 1);
        conversation("SSS", "s1", "好友申请", "RJ:ContactNtf", "赵六请求添加你为好友", 1);
        conversation("SSS", "s2", "群申请", "RJ:GrpNtf", "赵六申请入群", 0);
        conversation("SYSTEM", "n1", "系统公告", "RJ:NoticeNtf", null, 0);
    }

    public static void conversation(String type, String uid, String title, String objectName, String text, int unread) {
        ContentBean message = new ContentBean();
        message.setText(text);
        message.setContent(text);
        message.setTitle(text == null ? "系统将于周日凌晨维护" : null);
        ConversationEntity entity = new ConversationEntity();
        entity.setConversationType(type);
        entity.setUid(uid);
        entity.setTitle(title);
        entity.setMessage(message);
        entity.setObjectName(objectName);
        entity.setTime(System.currentTimeMillis() / 1000 - unread);
        entity.setUnread(unread);
        ConversaionHelper.getInstance().insert(entity, false);
    }
}
