/*
 * Carries one chat message as a serializable bean: conversation type, direction, sender and target
 * ids, sender name and portrait, a nested ContentBean body, send time and a status number. The
 * all-fields constructor and the setters fill it, getters read it back, and toString prints it
 * under the label DbMessage instead of the class name.
 */
package com.dralebex.module_sql.infos;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    /**
     * Boxed so it can be null; the remaining numeric fields are primitives and default to zero.
     */
    private Long db_id;

    private String conversationType;
    /**
     * Capitalized name: the constructor and setter assign it without this, because the parameter
     * direct differs from it only in case.
     */
    private int Direct;
    private String sendId;
    private String targetId;
    private String objectName;
    private String sendPortraitUri;

    private ContentBean content;
    /**
     * Primitive long, so an unset send time reads as 0 rather than null.
     */
    private long sendTime;

    private String sendName;
    /**
     * The explicit 0 matters only for the no-argument constructor; the all-fields constructor
     * overwrites it with its status argument.
     */
    private int status = 0;

    public MessageInfo() {
    }

    /**
     * Arguments follow field declaration order; the String parameters are positional, so swapping
     * sendId and targetId compiles but stores them crosswise.
     */
    public MessageInfo(Long db_id, String conversationType, int direct, String sendId, String targetId, String objectName,
                       String sendPortraitUri, ContentBean content, long sendTime, String sendName, int status) {
        this.db_id = db_id;
        this.conversationType = conversationType;
        Direct = direct;
        this.sendId = sendId;
        this.targetId = targetId;
        this.objectName = objectName;
        this.sendPortraitUri = sendPortraitUri;
        this.content = content;
        this.sendTime = sendTime;
        this.sendName = sendName;
        this.status = status;
    }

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

    public int getDirect() {
        return Direct;
    }

    public void setDirect(int direct) {
        Direct = direct;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSendPortraitUri() {
        return sendPortraitUri;
    }

    public void setSendPortraitUri(String sendPortraitUri) {
        this.sendPortraitUri = sendPortraitUri;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Subclasses that do not override this, such as MessHistoryInfo, also print with the
        // DbMessage label.
        return "DbMessage{" +
                "db_id=" + db_id +
                ", conversationType='" + conversationType + '\'' +
                ", Direct=" + Direct +
                ", sendId='" + sendId + '\'' +
                ", targetId='" + targetId + '\'' +
                ", objectName='" + objectName + '\'' +
                ", sendPortraitUri='" + sendPortraitUri + '\'' +
                ", content=" + content +
                ", sendTime=" + sendTime +
                ", sendName='" + sendName + '\'' +
                ", status=" + status +
                '}';
    }
}
