/*
 * Holds one friend relationship record as a plain mutable bean. It carries a local database key,
 * the relationship's own id, timestamps kept as strings, a nested FriendIdBean for the friend
 * side, and per-friend display and notification settings. Values go in through the all-fields
 * constructor or the setters and come out through the getters; nothing is validated or derived.
 */
package com.dralebex.module_sql.infos;

import com.dralebex.module_sql.FriendIdBean;

public class FriendInfo {
    /**
     * Boxed Long, so it can be null, unlike a primitive long; it is separate from id below, which
     * holds its value as a string.
     */
    private Long db_id;
    private String id;             //     id 好友关系id
    private String aid;
    private String createDate;
    private String updateDate;
    /**
     * A nested bean rather than a plain id string; toString prints it through its own toString,
     * without quotes.
     */
    private FriendIdBean friendId;
    private String noteName;
    /**
     * The flags from here down are strings, not booleans, so whatever text was supplied is stored
     * as is and callers must compare string values.
     */
    private String isBlack;
    private String friendCirclePower;
    private String msgTop;
    private String isTips;

    /**
     * Assigns every field in declaration order; most parameters share the String type, so swapping
     * two arguments still compiles and stores them crosswise.
     */
    public FriendInfo(Long db_id, String id, String aid, String createDate, String updateDate, FriendIdBean friendId, String noteName, String isBlack, String friendCirclePower, String msgTop, String isTips) {
        this.db_id = db_id;
        this.id = id;
        this.aid = aid;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.friendId = friendId;
        this.noteName = noteName;
        this.isBlack = isBlack;
        this.friendCirclePower = friendCirclePower;
        this.msgTop = msgTop;
        this.isTips = isTips;
    }

    /**
     * Leaves every field null, for code that fills the bean field by field through the setters.
     */
    public FriendInfo() {

    }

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

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public FriendIdBean getFriendId() {
        return friendId;
    }

    public void setFriendId(FriendIdBean friendId) {
        this.friendId = friendId;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getFriendCirclePower() {
        return friendCirclePower;
    }

    public void setFriendCirclePower(String friendCirclePower) {
        this.friendCirclePower = friendCirclePower;
    }

    public String getMsgTop() {
        return msgTop;
    }

    public void setMsgTop(String msgTop) {
        this.msgTop = msgTop;
    }

    public String getIsTips() {
        return isTips;
    }

    public void setIsTips(String isTips) {
        this.isTips = isTips;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes but db_id and friendId are not, so a null
        // string prints as 'null' while a null db_id prints bare.
        return "FriendInfo{" +
                "db_id=" + db_id +
                ", id='" + id + '\'' +
                ", aid='" + aid + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", friendId=" + friendId +
                ", noteName='" + noteName + '\'' +
                ", isBlack='" + isBlack + '\'' +
                ", friendCirclePower='" + friendCirclePower + '\'' +
                ", msgTop='" + msgTop + '\'' +
                ", isTips='" + isTips + '\'' +
                '}';
    }
}
