/*
 * Reads the group id and edit flag from the intent in init, before show and addListener use the
 * flag to decide what appears and what is wired. In edit mode, the right title button sends the id
 * with the box text through appUpdate. onSucceedDetails then closes the screen with a result. The
 * other view callbacks have empty bodies here.
 */
package com.hyphenate.easeui.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsModel;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsPresenter;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.module_entitys.FileInfo;
import com.telnebex.module_retrofit.retrofit.HttpResult;

/**
 * Group announcement "DATA" of group "id". With "status" true it can be edited; saving returns
 * RESULT_OK.
 */
public class AnnouncementActivity extends BaseActivity<GroupDetailsPresenter> implements GroupDetailsView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.edit_notice)
    EditText editNotice;

    private String gid;
    private boolean status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        gid = getIntent().getStringExtra("id");
        // A missing status extra defaults to false, so the screen is read-only unless the caller
        // asks otherwise.
        status = getIntent().getBooleanExtra("status", false);
    }

    @Override
    protected void show() {
        titleBar.setTitleText(R.string.ease_announcement);
        editNotice.setText(getIntent().getStringExtra("DATA"));
        // With status false the box is disabled, so its text still shows but cannot be changed.
        editNotice.setEnabled(status);
        if (status)
            titleBar.setRightText(getString(R.string.ease_save));
    }

    @Override
    protected void addListener() {
        // Read-only mode registers no right-button handler, so nothing here can trigger a save.
        if (!status)
            return;
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params.clear();
                params = HttpSignUtils.signParams(params);
                params.put("id", gid);
                // The text is sent as typed, without trimming, so an empty box sends an empty
                // notice.
                params.put("notice", editNotice.getText().toString());
                presenter.appUpdate(params);
            }
        });
    }

    @Override
    protected void execute() {
    }

    @Override
    public GroupDetailsPresenter initPresenter() {
        return new GroupDetailsPresenter(this, new GroupDetailsModel());
    }

    @Override
    public void shoGroupDetailsDialog() {
        dialog.show("正在保存");
    }

    @Override
    public void onSucceedDetails(HttpResult<Object> result) {
        ToastUtils.shortToast(this, result.getMsg());
        // setResult must run before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDetailsDialog() { }

    @Override
    public void showExitDialog() { }

    @Override
    public void showUpdatePicDialog() { }

    @Override
    public void onSucceed(HttpResult<Object> result) { }

    @Override
    public void onExitSucceed(HttpResult<Object> result) { }

    @Override
    public void onUpdatePicSucceed(HttpResult<Object> result, FileInfo fileInfo) { }
}
