/*
 * Member picker for one group. It fetches the members for the "id" extra, leaves out the signed-in
 * user, and lists the rest with an index bar and section titles. Tapping a row returns that
 * MemberInfo to the caller as the "DATA" extra with RESULT_OK, then closes the screen. The full
 * server list, current user included, is written back to the cached GroupInfo when one exists. Of
 * the dialog callbacks, only showDetailsDialog shows anything.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.adapters.MemberAdapter;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsModel;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsPresenter;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.module_entitys.FileInfo;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MemberInfo;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity<GroupDetailsPresenter> implements GroupDetailsView {

    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.indexBax)
    IndexBar mIndexBar;
    @BindView(R2.id.tv_sideBar_hint)
    TextView tvSideBarHint;
    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;

    private SuspensionDecoration mDecoration;
    private MemberAdapter adapter;

    private String gid;
    private GroupInfo groupInfo;
    /**
     * The list the adapter, index bar and decoration are handed; onSucceed refills it in place.
     */
    private List<MemberInfo> memberInfos;

    @Override
    public void shoGroupDetailsDialog() { }

    @Override
    public void showDetailsDialog() {
        dialog.show("正在加载");
    }

    @Override
    public void showExitDialog() { }

    @Override
    public void showUpdatePicDialog() { }

    @Override
    public void onSucceed(HttpResult<Object> result) {
        // Serializing the untyped data back to JSON and parsing it as an array is how the payload
        // becomes a typed MemberInfo list; a null result leaves the shown list untouched.
        final List<MemberInfo> infos = JSON.parseArray(JSON.toJSONString(result.getData()), MemberInfo.class);
        if (infos == null) return;
        memberInfos.clear();
        // Drops the signed-in user by app-user id: if the server returns 5 members including the
        // user, 4 are shown.
        for (MemberInfo info : infos) {
            if (!info.getAppUser().getId().equals(getUserInfo().getId())) {
                memberInfos.add(info);
            }
        }
        adapter.notifyDataSetChanged();
        if (groupInfo != null) {
            // The cache gets the unfiltered list, including the current user.
            groupInfo.setMemberInfos(infos);
            GroupInfoHelper.getInstance().updateGroupInfo(groupInfo);
        }
        // The index bar and decoration are only re-fed when at least one member remains; the
        // adapter is then redrawn again so the section titles match.
        if (memberInfos.size() > 0) {
            mIndexBar.setmSourceDatas(memberInfos).invalidate();
            mDecoration.setmDatas(memberInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSucceedDetails(HttpResult<Object> result) { }

    @Override
    public void onUpdatePicSucceed(HttpResult<Object> result, FileInfo fileInfo) { }

    @Override
    public void onExitSucceed(HttpResult<Object> result) { }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        gid = getIntent().getStringExtra("id");
        groupInfo = GroupInfoHelper.getInstance().getGroupInfo(gid);
        memberInfos = new ArrayList<>();
        // The adapter is built directly over memberInfos, before any data arrives.
        this.adapter = new MemberAdapter(R.layout.item_address_book, memberInfos);
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent();
                // position indexes memberInfos, the list the adapter was built over.
                intent.putExtra("DATA", memberInfos.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void execute() {
        selectAll();
    }

    @Override
    protected void show() {
        // The index bar and decoration both count 1 header view, and the two values must agree for
        // their positions to line up with the rows.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(memberInfos)//设置数据
                .setHeaderViewCount(1);

        if (mDecoration != null) {
            // Removes the old decoration so a repeated call does not add a second one.
            recycler.removeItemDecoration(mDecoration);
        }

        //使用indexBar
        mDecoration = new SuspensionDecoration(this, memberInfos);
        mDecoration.setColorTitleBg(getResources().getColor(R.color.bg_color_1));
        mDecoration.setmTitleHeight((int) getResources().getDimension(R.dimen.dp22));
        mDecoration.setHeaderViewCount(1);

        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addItemDecoration(mDecoration);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
    }

    @Override
    public GroupDetailsPresenter initPresenter() {
        return new GroupDetailsPresenter(this, new GroupDetailsModel());
    }

    /**
     * 获取群成员
     */
    private void selectAll() {
        params.clear();
        params = HttpSignUtils.signParams(params);
        // The group id goes out as "ugId", with the same clear-sign-fill order used for every
        // request.
        params.put("ugId", gid);
        presenter.groupMember(params, true);
    }
}
