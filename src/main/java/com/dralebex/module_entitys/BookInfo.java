/*
 * Plain data holder for one phone-book match, with a getter and setter for each of senderId,
 * senderImg, senderName and state; the strings start as null and state as 0 until set.
 */
package com.dralebex.module_entitys;

/**
 * A phone-book contact who uses the app. state 0 = not yet a friend, 1 = already added.
 */
public class BookInfo {
    private String senderId;
    private String senderImg;
    private String senderName;
    private int state;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderImg() {
        return senderImg;
    }

    public void setSenderImg(String senderImg) {
        this.senderImg = senderImg;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
