/*
 * Loads the join applications in execute and shows each one as a row, with agree and refuse
 * buttons on those still waiting. A button tap sends the record id and the chosen state to
 * groupApplyUp. On success the message is shown and the whole list is fetched again, so a row's
 * new state comes from the server, not from a local edit.
 */
package com.hyphenate.easeui.ui.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.mvp.group.apply_info.ApplyInfoModel;
import com.hyphenate.easeui.mvp.group.apply_info.ApplyInfoPresenter;
import com.hyphenate.easeui.mvp.group.apply_info.ApplyInfoView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Applications to join the groups the current user manages. Each row is an application record:
 * id, senderName, senderImg, groupName, state (0 waiting, 1 agreed, 2 refused).
 */
public class ApplyInfoGroupActivity extends BaseActivity<ApplyInfoPresenter> implements ApplyInfoView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;
    private List<JSONObject> applyInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_info_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_new_friends, applyInfos) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // getIntValue yields 0 when state is absent, so such a record shows as waiting,
                // with its buttons.
                int state = item.getIntValue("state");
                UserHeadPicView headPicView = helper.getView(R.id.item_head_pic);
                headPicView.loadUrl(item.getString("senderImg"));
                helper.setText(R.id.item_name, String.format("%s 申请加入 %s", item.getString("senderName"), item.getString("groupName")));
                // setGone shows the view when the flag is true. Waiting rows (state 0) show the
                // buttons and hide the status label, and handled rows do the reverse.
                helper.setGone(R.id.item_btn, state == 0);
                helper.setGone(R.id.btn_refuse, state == 0);
                helper.setGone(R.id.btn_agree, state == 0);
                helper.setText(R.id.btn_agree, "同意");
                helper.setGone(R.id.item_status, state != 0);
                // Any state other than 1 reads as refused, for example 2. For state 0 the label is
                // hidden anyway.
                helper.setText(R.id.item_status, state == 1 ? "已同意" : "已拒绝");
                // Registering both buttons as child clicks routes them to the listener set in
                // addListener.
                helper.addOnClickListener(R.id.btn_refuse);
                helper.addOnClickListener(R.id.btn_agree);
            }
        };
    }

    @Override
    protected void show() {
        titleBar.setTitleText(R.string.ease_group_apply);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Agree maps to state 1. The only other registered child, btn_refuse, maps to 2.
                int state = view.getId() == R.id.btn_agree ? 1 : 2;
                params.clear();
                params = HttpSignUtils.signParams(params);
                params.put("id", applyInfos.get(position).getString("id"));
                params.put("state", state);
                // position and state are passed through to onUpdateSucceed, which ignores them and
                // reloads instead.
                presenter.groupApplyUp(params, position, state);
            }
        });
    }

    @Override
    protected void execute() {
        selectApply();
    }

    @Override
    public ApplyInfoPresenter initPresenter() {
        return new ApplyInfoPresenter(this, new ApplyInfoModel());
    }

    /**
     * Sends a signed request with no extra keys. Its reply arrives in onSucceed.
     */
    private void selectApply() {
        params.clear();
        params = HttpSignUtils.signParams(params);
        presenter.groupApplyData(params);
    }

    @Override
    public void onSucceed(HttpResult<Object> entity) {
        applyInfos.clear();
        // Rows stay as raw JSONObjects, so convert reads each field by its key.
        applyInfos.addAll(JSON.parseArray(JSON.toJSONString(entity.getData()), JSONObject.class));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdateDialog() {
        dialog.show("正在处理");
    }

    @Override
    public void onUpdateSucceed(HttpResult<Object> entity, int position, int state) {
        ToastUtils.shortToast(this, entity.getMsg());
        // Reloading instead of patching the row keeps the list in step with the server after an
        // agree or refuse.
        selectApply();
    }
}
