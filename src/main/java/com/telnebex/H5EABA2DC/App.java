/*
 * Runs process-wide startup once the base web app application has initialized. In order, it sets
 * up push messaging, key-value storage, the database, routing, the cache, the real-time
 * communication library and the user preference store, so activities find them ready.
 */
package com.telnebex.H5EABA2DC;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralebex.common.db.DbHelper;
import com.dralebex.common.utils.CacheUtils;
import com.dralebex.common.utils.SPUtils;
import com.telnebex.rtclib.RtcManager;

import io.dcloud.application.DCloudApplication;

public class App extends DCloudApplication {


    @Override
    public void onCreate() {
        super.onCreate();

        JPushInterface.setDebugMode(false);//关闭 JPush 调试模式
        JPushInterface.init(this);    // 初始化 JPush  极光推送初始化

        SPUtils.getInstance().init(this);          //持久化存储工具类
        DbHelper.getHelper().init(this);     //数据库初始化    
        ARouter.init(this);

        CacheUtils.getInstance().init();
        RtcManager.initRtc(this);
        // NewWebAppListener.onCloseSplash saves a flag through this store, so it has to be
        // initialized here first.
        UserSharePreference.init(this);
    }

}
