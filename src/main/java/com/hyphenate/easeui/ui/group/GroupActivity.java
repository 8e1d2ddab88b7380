/*
 * Lists the user's groups, first from the local GroupInfoHelper store in init and then from the
 * server request sent in execute. onSucceed swaps both the store and the shown list for the
 * server's list. Tapping a row opens ChatRoomActivity as a group chat, passing that group's id,
 * name and avatar url as extras.
 */
package com.hyphenate.easeui.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.mvp.group.GroupModel;
import com.hyphenate.easeui.mvp.group.GroupPresenter;
import com.hyphenate.easeui.mvp.group.GroupView;
import com.hyphenate.easeui.ui.ChatRoomActivity;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.GroupInfo;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups: cached first, then from the server (which also refreshes the cache). A tap
 * opens the group chat.
 */
public class GroupActivity extends BaseActivity<GroupPresenter> implements GroupView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    private BaseQuickAdapter<GroupInfo, BaseViewHolder> adapter;
    private List<GroupInfo> groupInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Reading the store before the adapter is built lets the first layout show stored groups
        // before the network replies.
        groupInfos.addAll(GroupInfoHelper.getInstance().loadAll());
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<GroupInfo, BaseViewHolder>(R.layout.item_address_book, groupInfos) {
            @Override
            protected void convert(BaseViewHolder helper, GroupInfo item) {
                ((UserHeadPicView) helper.getView(R.id.item_head_view)).loadUrl(item.getHeadImg());
                helper.setText(R.id.item_text, item.getName());
            }
        };
    }

    @Override
    protected void show() {
        titleBar.setTitleText(R.string.ease_my_groups);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupInfo info = groupInfos.get(position);
                // The intent is kept in the inherited intent field and rebuilt on every tap.
                intent = new Intent(GroupActivity.this, ChatRoomActivity.class);
                intent.putExtra("ROOM_TYPE", "GROUP");
                intent.putExtra("CHAT_ID", info.getId());
                intent.putExtra("TITLE", info.getName());
                intent.putExtra("url", info.getHeadImg());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void execute() {
        // Clearing drops keys left by an earlier request. The group request itself adds nothing
        // beyond the signing.
        params.clear();
        params = HttpSignUtils.signParams(params);
        presenter.group(params);
    }

    @Override
    public GroupPresenter initPresenter() {
        return new GroupPresenter(this, new GroupModel());
    }

    @Override
    public void showDialog() {
        dialog.show("加载中");
    }

    @Override
    public void onSucceed(HttpResult<Object> entity) {
        List<GroupInfo> infos = JSON.parseArray(JSON.toJSONString(entity.getData()), GroupInfo.class);
        // Deleting everything before inserting makes the store hold exactly the server list, so
        // groups missing from the reply are dropped from the store too.
        GroupInfoHelper.getInstance().deleteAll();
        GroupInfoHelper.getInstance().insert(infos);
        // The shown list is refilled from the same parsed list that was stored. For example, with
        // 3 groups stored and 2 returned, both the screen and the store end with those 2.
        groupInfos.clear();
        groupInfos.addAll(infos);
        adapter.notifyDataSetChanged();
    }
}
