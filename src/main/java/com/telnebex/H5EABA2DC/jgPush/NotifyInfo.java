package com.telnebex.H5EABA2DC.jgPush;

/**
 * Posted on EventBus when a push notification is opened; data is the notification's extras.
 */
public class NotifyInfo {

    private String data;

    public NotifyInfo(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
