package com.dralebex.common.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_sql.infos.SocketEntity;
import com.dralebex.module_sql.infos.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class MessageFormatUtils {

    public static String getFormat(String tid, String objectName, String targetId, Map<String, Object> resource, String targetPortrait, String targetName) {
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("objectName", objectName);
        map.put("targetId", targetId);
        map.put("content", resource);
        map.put("sendId", userInfo.getId());
        map.put("sendPortraitUri", userInfo.getHeadImg());
        map.put("sendName", userInfo.getNickname());
        // sendTime is in whole seconds, kept as a string.
        map.put("sendTime", System.currentTimeMillis() / 1000 + "");

        Map<String, Object> own = new HashMap<>();
        // tid is sent as conversationType, and resource sits inside content.content.
        own.put("conversationType", tid);
        own.put("content", map);
        String string = JSON.toJSONString(own);
        Log.i("TAG","发送json="+string);
        SocketEntity socketEntity = JSON.parseObject(string, SocketEntity.class);
        socketEntity.getContent().setSendPortraitUri(targetPortrait);
        socketEntity.getContent().setSendName(targetName);
        socketEntity.getContent().setSendId(targetId);
        // The result is serialised from socketEntity, so it carries the target's sender fields.
        return JSON.toJSONString(socketEntity);
    }


    public static String getContentType(String objectName) {
        // objectName is not read; the result is always the label "[未知消息]".
        String message_mun = "未知消息";
        return String.format("[%s]", message_mun);
    }


}
