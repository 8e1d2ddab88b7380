/*
 * Builds chat message JSON, stores each message locally through MessageHelper and, when asked,
 * posts the JSON string on the default EventBus. sendMessage wraps the caller's data together with
 * the current user's id, avatar, nickname and a timestamp in seconds. It serializes the result and
 * parses it back into a SocketEntity for storage. The single instance is created lazily by the
 * nested holder class on the first getInstance call.
 */
package com.hyphenate.easeui.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dralebex.common.db.MessageHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_sql.infos.SocketEntity;
import com.dralebex.module_sql.infos.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 * 模拟IM客户端
 * */
public class EMClient {

    private MessageHelper dbHelper = MessageHelper.getInstance();


    private static class Helper {
        private static final EMClient helper = new EMClient();
    }

    public static EMClient getInstance() {
        return Helper.helper;
    }

    public void sendMessage(boolean needSend,
                            String type,
                            String objectName,
                            String targetID,
                            String name,
                            String sendImage,
                            Map<String, Object> datas) {
        Map<String, Object> jsoncontent = new HashMap<>();

        jsoncontent.put("objectName", objectName);
        jsoncontent.put("targetId", targetID);
        jsoncontent.put("content", datas);

        // getUserInfo must return a user, since its fields are read without a check.
        UserInfo infos = UserInfoHelper.getInstance().getUserInfo();
        jsoncontent.put("sendId", infos.getId());
        jsoncontent.put("sendPortraitUri", infos.getHeadImg());
        jsoncontent.put("sendName", infos.getNickname());
        // Whole seconds as a string: 5999 ms becomes "5".
        jsoncontent.put("sendTime", "" + System.currentTimeMillis() / 1000);

        Map<String, Object> json = new HashMap<>();
        json.put("conversationType", type);
        json.put("content", jsoncontent);

        String jsonStr = JSON.toJSONString(json);

        Log.i("TAG", "发送json=" + jsonStr);

        // The stored copy differs from the posted JSON: its sender avatar, name and id are
        // replaced by sendImage, name and targetID, while the posted string keeps the current
        // user's values.
        SocketEntity entity = JSON.parseObject(jsonStr, SocketEntity.class);
        entity.getContent().setSendPortraitUri(sendImage);
        entity.getContent().setSendName(name);
        entity.getContent().setSendId(targetID);
        addDbMessage(entity);

        // With needSend false, the message is only stored.
        if (needSend) {
            EventBus.getDefault().post(jsonStr);
        }
    }

    /**
     * Only avatar and name are overwritten here; the sender id stays as it is in the JSON.
     */
    public void addDbMessage(String json, String name, String headImage) {
        SocketEntity socketEntity = JSON.parseObject(json, SocketEntity.class);
        socketEntity.getContent().setSendPortraitUri(headImage);
        socketEntity.getContent().setSendName(name);
        addDbMessage(socketEntity);
    }

    public void addDbMessage(SocketEntity entity) {
        dbHelper.insertSend(entity.getContent(), entity.getConversationType());
    }


}
