/*
 * Mutable holder for one stored chat message, with a getter and setter per field and no logic.
 */
package com.dralebex.module_sql.infos.veteran;

/**
 * One message of the native chat. direct 1 = received, 2 = sent; msg_type 1 = text; push_time is
 * in seconds.
 */
public class DbMessage {
    private Long db_id;
    private String from_user_id;
    private String content;
    /**
     * Starts at 0 on a new instance, which matches none of the message types named above until it
     * is set.
     */
    private int msg_type;
    /**
     * Also 0 by default, which means neither received nor sent, so set it before storing the
     * message.
     */
    private int direct;
    /**
     * Kept as a String, so any numeric value it holds must be parsed before doing arithmetic with
     * it.
     */
    private String length;
    /**
     * The value is in seconds, so multiply by 1000 before comparing it with
     * System.currentTimeMillis.
     */
    private long push_time;

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public long getPush_time() {
        return push_time;
    }

    public void setPush_time(long push_time) {
        this.push_time = push_time;
    }
}
