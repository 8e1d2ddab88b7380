// Stand-in for the JPush push service: only the members this app uses.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String notificationTitle;
    /** The notification's custom data (JSON text). */
    public String notificationExtras;
}
