/*
 * Builds request parameter maps that carry a millisecond timestamp and a token produced by
 * RSAEncrypt.encrypt from an identity string joined with that same timestamp. codeSign uses the
 * phone number and interfaceType 1. signParams uses the stored user's token and id with
 * interfaceType 2.
 */
package com.dralebex.common.utils;

import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_sql.infos.UserInfo;
import com.telnebex.module_retrofit.utils.RSAEncrypt;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Http sign utils.
 */
public class HttpSignUtils {

    /**
     * Code sign map.
     *
     * @param phone the phone
     * @return the map
     */
    public static Map<String, Object> codeSign(String phone) {
        Map<String, Object> map = new HashMap<>();
        long currentTime = System.currentTimeMillis();
        map.put("timestemp", currentTime + "");
        try {
            // If encryption throws, the trace is printed and the map is returned without a token
            // entry.
            map.put("token", RSAEncrypt.encrypt(phone + currentTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("phone", phone);
        map.put("uid", phone);
        map.put("interfaceType", "1");
        return map;
    }

    /**
     * Sign params map.
     *
     * @param params the params
     * @return the map
     */
    public static Map<String, Object> signParams(Map<String, Object> params) {
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        // A non-null params map is filled in place and returned, so the caller's own map gains
        // these keys, and any existing keys with the same names are overwritten.
        Map<String, Object> map = params == null ? new HashMap<>() : params;
        long currentTime = System.currentTimeMillis();
        map.put("timestemp", currentTime + "");
        map.put("interfaceType", "2");
        try {
            // Spaces and newlines are removed from the encrypted text before it is stored.
            map.put("token", RSAEncrypt.encrypt(userInfo.getToken() + currentTime).replace(" ", "").replace("\n", "").trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("uid", userInfo.getId());
        return map;
    }
}
