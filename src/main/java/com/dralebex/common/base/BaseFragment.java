/*
 * Fragment counterpart of BaseActivity. onCreate prepares the BaseDialog and its cancel callback,
 * and onCreateView inflates getLayoutId and binds views with ButterKnife. onViewCreated then calls
 * init, show, addListener and execute. The Unbinder kept from binding is released in
 * onDestroyView. Bindings and hook calls therefore repeat each time the fragment's view is
 * rebuilt, while the fragment instance and its params survive.
 */
package com.dralebex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralebex.common.dialog.BaseDialog;
import com.dralebex.common.utils.ToastUtils;
import com.telnebex.module_retrofit.MvpFragment;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment<P extends BasePresenter> extends MvpFragment<P> implements EasyPermissions.PermissionCallbacks {
    Unbinder unbinder;
    protected Map<String,Object> params=new HashMap<>();

    protected BaseDialog dialog;
    protected Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dialog == null) {
            // getContext() gives the host the fragment is attached to, since attachment comes
            // before onCreate.
            dialog = new BaseDialog(getContext());
        }
        dialog.setCallback(new BaseDialog.Callback() {
            @Override
            public void close() {
                if (getPresenter() != null) {
                    getPresenter().onCancel();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView so fields no longer point at a destroyed
        // view.
        unbinder.unbind();

    }

    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the hooks can use bound fields.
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

    public void onHideDialog() {
        // Skips dismissing when the dialog is already hidden.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
    }

    public void onError(String error) {
        ToastUtils.shortToast(getContext(), error);
    }




    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refusal that can still be asked again ends here with no message.
        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            new AppSettingsDialog.Builder(this)
                    .setTitle("提示")
                    .setRationale("没有请求的权限，此应用程序可能无法正常工作。打开应用程序设置屏幕，修改应用程序权限。")
                    .build()
                    .show();
        }
    }
}
