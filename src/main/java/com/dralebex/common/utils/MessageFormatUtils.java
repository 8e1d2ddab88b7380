/*
 * Builds the JSON text of an outgoing chat message. The stored user's sender details are placed
 * under content, and the map is serialised with fastjson and parsed into a SocketEntity. The
 * sender fields are then overwritten with the target's portrait, name and id before the entity is
 * serialised again.
 */
package com.dralebex.common.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_sql.infos.SocketEntity;
import com.dralebex.module_sql.infos.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class MessageFormatUtils {

    public static String getFormat(String conversationType, String objectName, String targetId, Map<String, Object> resource, String targetPortrait, String targetName) {
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("objectName", objectName);
        map.put("targetId", targetId);
        map.put("content", resource);
        map.put("sendId", userInfo.getId());
        map.put("sendPortraitUri", userInfo.getHeadImg());
        map.put("sendName", userInfo.getNickname());
        // The time is stored as seconds, not milliseconds, in a string; for example, 12,345 ms
        // gives "12".
        map.put("sendTime", System.currentTimeMillis() / 1000 + "");

        Map<String, Object> envelope = new HashMap<>();
        // The conversation type goes on the envelope, and resource sits inside content.content.
        envelope.put("conversationType", conversationType);
        envelope.put("content", map);
        String json = JSON.toJSONString(envelope);
        Log.i("TAG","发送json="+json);
        // The round trip through JSON turns the nested maps into SocketEntity's typed content, so
        // its setters can be used.
        SocketEntity socketEntity = JSON.parseObject(json, SocketEntity.class);
        socketEntity.getContent().setSendPortraitUri(targetPortrait);
        socketEntity.getContent().setSendName(targetName);
        socketEntity.getContent().setSendId(targetId);
        // The result is serialised from socketEntity, so it carries the target's sender fields.
        return JSON.toJSONString(socketEntity);
    }


    public static String getContentType(String objectName) {
        // Returns the fixed label in square brackets, whatever objectName is.
        String message_mun = "未知消息";
        return String.format("[%s]", message_mun);
    }


}
