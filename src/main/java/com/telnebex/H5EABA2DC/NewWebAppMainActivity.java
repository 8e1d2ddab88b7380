/*
 * Hosts the web app. It builds a bare FrameLayout, passes it with a height-dependent splash
 * drawable to NewWebAppListener, and starts the SDK entry proxy in web-app mode. Lifecycle, key,
 * menu, intent, configuration and activity-result events go to that proxy, and default Activity
 * handling applies only when the proxy reports it did not consume the event. The activity also
 * pins the font scale to its default and, when location permission is missing, asks for it through
 * a dialog.
 */
package com.telnebex.H5EABA2DC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.dralebex.common.utils.ToastUtils;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.IActivityDelegate;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.util.BaseInfo;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class NewWebAppMainActivity extends Activity implements IActivityDelegate, EasyPermissions.PermissionCallbacks {

    FrameLayout rootView;
    boolean doHardAcc = true;
    EntryProxy mEntryProxy = null;
    /**
     * hasPermissions needs both to be granted, so holding only the coarse permission still brings
     * up the dialog.
     */
    String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int length = getResources().getDisplayMetrics().heightPixels;
        int drawable = 0;
        // Chosen by screen height: a 1920-pixel-tall display gets splash_newbg108, while 2340
        // pixels or more, such as 2400, gets splash_newbg234.
        if (length < 2340) {
            drawable = R.drawable.splash_newbg108;
        } else {
            drawable = R.drawable.splash_newbg234;
        }
        rootView = new FrameLayout(this);
        // 初始化WebApp框架
        mEntryProxy = EntryProxy.init(this, new NewWebAppListener(this, rootView, drawable));
        mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP, null);
        setContentView(rootView);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();

        String registrationID = JPushInterface.getRegistrationID(this);
         Log.e("registrationID===",registrationID);

        if (!EasyPermissions.hasPermissions(this, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("定位权限申请");
            builder.setMessage("获取本地天气需要获取你的定位权限,确认授权才能使用该功能，是否确认授权！");
            // Declining only closes the dialog; the request comes back only when the activity is
            // created again.
            builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Requests directly with code 100, bypassing EasyPermissions' rationale step
                    // because the dialog above takes its place; the outcome returns through
                    // onRequestPermissionsResult.
                    PermissionHelper.newInstance(NewWebAppMainActivity.this).directRequestPermissions(100, permissions);
                }

            }).show();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public FrameLayout obtainActivityContentView() {
        return rootView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The web app decides the options menu, and its boolean becomes the result of this method.
        return mEntryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onCreateOptionMenu, menu);
    }

    public void onPause() {
        super.onPause();
        mEntryProxy.onPause(this);
    }

    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && BaseInfo.mDeStatusBarBackground == -111111) {
            // 尚未记录默认状态栏颜色时，取当前窗口的状态栏颜色
            BaseInfo.mDeStatusBarBackground = getWindow().getStatusBarColor();
        }
        mEntryProxy.onResume(this);
    }

    @SuppressLint("WrongConstant")
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从桌面重新进入任务时带这组标志，不转交给 WebApp
        if (intent.getFlags() == 274726912) {
            return;
        }
        mEntryProxy.onNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEntryProxy.onStop(this);
    }

    /**
     * The web app gets the back key first, as a key-up event. Only if it does not consume it is
     * the proxy destroyed and the activity finished through default handling; with a null proxy,
     * nothing happens.
     */
    public void onBackPressed() {
        boolean isExit = false;
        if (null != mEntryProxy) {
            isExit = mEntryProxy.onActivityExecute(this,
                    ISysEventListener.SysEventType.onKeyUp,
                    new Object[]{KeyEvent.KEYCODE_BACK, null});
        }
        if (!isExit) {
            if (null != mEntryProxy) {
                mEntryProxy.destroy(this);
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True when the web app consumed the key; otherwise the platform's own handling decides,
        // so the result equals ret || super.
        boolean ret = mEntryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onKeyDown, new Object[]{keyCode,
                        event});
        boolean result;
        if (!ret) {
            result = super.onKeyDown(keyCode, event);
        } else {
            result = ret;
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same consume-or-fall-back pattern as onKeyDown.
        boolean ret = mEntryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onKeyUp, new Object[]{keyCode,
                        event});
        boolean result;
        if (!ret) {
            result = super.onKeyUp(keyCode, event);
        } else {
            result = ret;
        }
        return result;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Same consume-or-fall-back pattern as onKeyDown.
        boolean ret = mEntryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onKeyLongPress, new Object[]{
                        keyCode, event});
        boolean result;
        if (!ret) {
            result = super.onKeyLongPress(keyCode, event);
        } else {
            result = ret;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Calling the overridden getResources resets a non-default font scale before the
        // orientation is read and passed on.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        // Exceptions from the proxy or the superclass are only printed, and the activity keeps
        // running.
        try {
            int orientation = getResources().getConfiguration().orientation;
            if (mEntryProxy != null) {
                mEntryProxy.onConfigurationChanged(this, orientation);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources() {
        Resources resource = super.getResources();
        // Whenever the font scale differs from 1, for example 1.15, the configuration is replaced
        // with an all-default one, which puts the scale back to 1 along with the other fields.
        if (resource.getConfiguration().fontScale != 1) {
            Configuration c = new Configuration(); // 新建一个空白配置对象
            c.setToDefaults();
            resource.updateConfiguration(c, resource.getDisplayMetrics());
        }
        return resource;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the web app, which matches requestCode against its own requests.
        mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions calls this when any requested permission is refused; granting needs no
        // action.
        ToastUtils.shortToast(this, "授权失败");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back into onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
