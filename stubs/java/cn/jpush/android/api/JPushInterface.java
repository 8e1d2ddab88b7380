// Stand-in for the JPush push service: only the members this app calls; alias and registration id live in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The opened NotificationMessage travels under this extra. */
    public static final String EXTRA_NOTIFICATION_MESSAGE = "cn.jpush.android.NOTIFICATION_MESSAGE";

    private static boolean sDebugMode;
    private static String sRegistrationID = "";
    private static String sAlias;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /** Registers the device once; the service hands out its registration id. */
    public static void init(Context context) {
        if (sRegistrationID.isEmpty()) {
            sRegistrationID = UUID.randomUUID().toString().replace("-", "");
        }
        log("init " + sRegistrationID);
    }

    /** Empty until init has registered the device. */
    public static String getRegistrationID(Context context) {
        return sRegistrationID;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        log("setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
        log("deleteAlias " + sequence);
    }

    /** The alias set last, or null (the stand-in's own member). */
    public static String getAlias() {
        return sAlias;
    }

    /**
     * The user taps a notification: it is broadcast to the app's JPushMessageReceiver
     * (registered for ACTION_NOTIFICATION_OPENED), which gets onNotifyMessageOpened.
     */
    public static void openNotification(Context context, NotificationMessage message) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    private static void log(String text) {
        if (sDebugMode) {
            Log.d("JPush", text);
        }
    }
}
