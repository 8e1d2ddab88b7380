/*
 * Mutable row holder for one conversation-list entry, with a getter and setter per field and no
 * logic. Its message field holds a ContentBean, the type that brings its own JSON converter.
 */
package com.dralebex.module_sql.infos;

/**
 * One row of the conversation list, keyed by uid (friend or group id). time is in seconds.
 */
public class ConversationEntity {
    /**
     * Boxed, so unlike the primitive fields it can be null, and a new instance starts with a null
     * key.
     */
    private Long db_id;
    private String conversationType;
    private String uid;
    private String imageUrl;
    private String title;
    /**
     * Holds the preview of the conversation's message as a ContentBean rather than as plain text.
     */
    private ContentBean message;
    private String objectName;
    /**
     * The value is in seconds, so multiply by 1000 before comparing it with
     * System.currentTimeMillis or building a Date.
     */
    private long time;
    /**
     * unread starts at 0 on a new instance, and so does isAt.
     */
    private int unread;
    private int gq;
    private int isAt;

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ContentBean getMessage() {
        return message;
    }

    public void setMessage(ContentBean message) {
        this.message = message;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getGq() {
        return gq;
    }

    public void setGq(int gq) {
        this.gq = gq;
    }

    public int getIsAt() {
        return isAt;
    }

    public void setIsAt(int isAt) {
        this.isAt = isAt;
    }
}
