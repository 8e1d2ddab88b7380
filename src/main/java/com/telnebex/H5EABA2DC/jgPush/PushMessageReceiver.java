package com.telnebex.H5EABA2DC.jgPush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands an opened notification's data to the web app: PGPlugintest calls back the id it got from
 * setNotification.
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e("TAG", "onNotifyMessageOpened=" + message.notificationTitle);
        EventBus.getDefault().post(new NotifyInfo(message.notificationExtras));
    }
}
