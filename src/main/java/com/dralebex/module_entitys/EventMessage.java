/*
 * Carries a message as an int type code plus a payload of any type T. The constants supply the
 * known codes, and both parts can be changed after construction through the setters.
 */
package com.dralebex.module_entitys;

public class EventMessage<T> {

    public static final int GRAB_TH_RED_ENVELOPE = 10000;
    public static final int REFRESH_ADDRESS_BOOK = 10001;
    public static final int TRANSFER = 10002;
    public static final int HISTORY_MESS = 10003;
    /**
     * The other codes run from 10000 to 10006, but this one is 3000.
     */
    public static final int UNUSUAL = 3000;
    public static final int Exit_App = 10004;
    public static final int SHOW_NICKNAME = 10005;
    public static final int MAIN_REFRESH = 10006;
    /**
     * The constructor and setter do not check this against the constants, so any int is accepted.
     */
    private int messType;
    private T content;

    public EventMessage(int messType, T content) {
        this.messType = messType;
        this.content = content;
    }

    public int getMessType() {
        return messType;
    }

    public void setMessType(int messType) {
        this.messType = messType;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // String concatenation is used here, so a null content prints as "null" rather than
        // throwing.
        return "EventMessage{" +
                "messType=" + messType +
                ", content=" + content +
                '}';
    }
}
