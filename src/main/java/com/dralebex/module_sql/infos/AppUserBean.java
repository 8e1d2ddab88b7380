/*
 * Mutable holder of one user's profile, with a getter and setter per field and no logic. All six
 * fields are strings, so a fresh instance holds only nulls until setters or a deserializer fill
 * them.
 */
package com.dralebex.module_sql.infos;

import java.io.Serializable;

/**
 * The user record inside a group member. Serializable because MemberInfo is sent through Intents.
 */
public class AppUserBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the identity of the serialized form is computed from the
     * class shape and changes when a field is added or removed.
     */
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
}
