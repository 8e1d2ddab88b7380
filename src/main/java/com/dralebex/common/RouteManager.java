/*
 * Builds route path strings by joining a module prefix with a screen class name. For example,
 * login is "/app/" + "LoginActivity" = "/app/LoginActivity". Every value is a compile-time
 * constant concatenation.
 */
package com.dralebex.common;

public interface RouteManager {
    String app = "/app/";
    String app_chat = "/app_chat_ui/";

    String app_mine = "/app_mine/";
    String app_circle_friends = "/app_circle_friends/";//[朋友圈]

    /**
     * Resolves to "/app_circle_friends/PictrueActivity"; the name part is used exactly as spelled.
     */
    String pics = app_circle_friends + "PictrueActivity";
    String friendCircle = app_circle_friends + "FriendsCircleActivity";
    String video = app_circle_friends + "VideoActivity";


    /**
     * 登录注册
     */
    String login = app + "LoginActivity";
    String forget = app + "ForgetActivity";
    String notice = app + "NoticeActivity";
    String noticeList = app + "NoticeListActivity";
    String web = app + "WebActivity";
    String recharge = app + "RechargeActivity";
    String pay = app + "PayChooseActivity";
    String request = app + "IssueRequestActivity";
    String requestList = app + "RequestListActivity";


    /**
     * 图片预览
     */
    String pic = app_chat + "PicActivity";

    /**
     * 【发起群聊】
     */
    String choose_member = app_chat + "ChooseMemeberActivity";
    /**
     * 用户详情
     */
    String friendInfo = app_chat + "FriendInfoActivity";

    /**
     * 【vip】
     */
    String userVip = app_mine + "UpgradeMemberActivity";
    /**
     * 【昵称修改】
     */
    String updateNickname = app_mine + "UpdateNicknameActivity";

}
