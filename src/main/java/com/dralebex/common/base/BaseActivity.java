/*
 * Template base for MVP activities. onCreate inflates the layout from getLayoutId, binds views and
 * registers the activity with AppManager. It then prepares a BaseDialog whose close cancels the
 * presenter and styles the status bar. Last, it calls init, show, addListener and execute in that
 * order. Permission results go through EasyPermissions back into this class's callbacks, and
 * onDestroy unregisters the activity.
 */
package com.dralebex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.common.dialog.BaseDialog;
import com.dralebex.common.utils.AppManager;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.module_sql.infos.UserInfo;
import com.telnebex.module_retrofit.MvpActivity;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity<P extends BasePresenter> extends MvpActivity<P> implements EasyPermissions.PermissionCallbacks {
    protected BaseDialog dialog;
    protected Intent intent;
    protected Map<String, Object> params;
    public ImmersionBar mImmersionBar;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before ButterKnife.bind, and both must happen before the subclass hooks
        // at the end so those hooks can use bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        AppManager.getAppManager().addActivity(this);

        params = new HashMap<>();


        // A dialog that a subclass assigned before calling super.onCreate is kept; either way, it
        // gets the close callback below.
        if(dialog==null) {
            dialog = new BaseDialog(this);
        }

        // Closing the dialog cancels the presenter's work through onCancel; the call is skipped
        // while presenter is null.
        dialog.setCallback(new BaseDialog.Callback() {
            @Override
            public void close() {
                if (presenter != null) {
                    presenter.onCancel();
                }
            }
        });
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.init();
        // Runs last, after binding and styling, so subclasses can rely on views, params and dialog
        // being ready.
        init(savedInstanceState);
        show();
        addListener();
        execute();
    }


    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void show();

    protected abstract void addListener();

    protected abstract void execute();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,@Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a refused permission was permanently denied.
        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            new AppSettingsDialog.Builder(this)
                    .setTitle("提示")
                    .setRationale("没有请求的权限，此应用程序可能无法正常工作。打开应用程序设置屏幕，修改应用程序权限。")
                    .build()
                    .show();
        }
    }
    /**
     * There is no null check here; dialog is set in onCreate, so this depends on being called
     * after onCreate.
     */
    public void onHideDialog() {
        dialog.dismiss();
    }

    public void onError(String error) {
        ToastUtils.shortToast(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        AppManager.getAppManager().removeActivity(this);
    }

    public UserInfo getUserInfo() {
        return UserInfoHelper.getInstance().getUserInfo();
    }
}
