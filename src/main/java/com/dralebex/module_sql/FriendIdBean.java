package com.dralebex.module_sql;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The friend's own user record inside FriendInfo. It is also the greenDAO converter that keeps it
 * as one JSON text column.
 */
public class FriendIdBean implements PropertyConverter<FriendIdBean, String> {
    private String id;
    private String headImg;
    private String nickname;
    private String loginName;
    private String backgroundImg;
    private String addr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    @Override
    public FriendIdBean convertToEntityProperty(String databaseValue) {
        return JSON.parseObject(databaseValue, FriendIdBean.class);
    }

    @Override
    public String convertToDatabaseValue(FriendIdBean entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
