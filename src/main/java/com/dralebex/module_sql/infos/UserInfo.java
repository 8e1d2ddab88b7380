/*
 * Mutable holder of the logged-in user's identity, profile and token, with a getter and setter per
 * field and no logic.
 */
package com.dralebex.module_sql.infos;

/**
 * The logged-in user, looked up by loginName (the phone number).
 */
public class UserInfo {
    /**
     * Every field is a String or the boxed Long key, so a fresh instance holds only nulls; check
     * id and token before using them.
     */
    private Long db_id;
    private String id;
    private String loginName;
    private String nickname;
    private String headImg;
    /**
     * levelType is kept as text, not a number, so comparisons against it must be string
     * comparisons.
     */
    private String levelType;
    private String token;

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
