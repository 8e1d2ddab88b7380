/*
 * Lists groups and lets the user apply to join one. The list starts from the DATA extra when
 * present, and the search button replaces it with the reply of a group query by name, delivered to
 * searchSucceed. Tapping a row asks for confirmation first. Only the positive answer sends the
 * apply request, and its reply arrives in onSucceed. Search and apply share the inherited params
 * map, so each one clears it before adding its own key.
 */
package com.hyphenate.easeui.ui.friends;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.mvp.add_friends.AddFriendsModel;
import com.hyphenate.easeui.mvp.add_friends.AddFriendsPresenter;
import com.hyphenate.easeui.mvp.add_friends.AddFriendsView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.dialog.AlertDialogUtils;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.GroupInfo;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds groups by name; a tap applies to join the group (status 2 from the contacts "+" menu).
 * SearchFriendsActivity opens it with the groups it found as JSON in DATA.
 */
public class SearchResultActivity extends BaseActivity<AddFriendsPresenter> implements AddFriendsView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.edit_search)
    EditText editSearch;
    @BindView(R2.id.btn_search)
    TextView btnSearch;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    private BaseQuickAdapter<GroupInfo, BaseViewHolder> adapter;
    private List<GroupInfo> groupInfos = new ArrayList<>();
    /**
     * Created in init, before any row can be tapped, and reused for every confirmation.
     */
    private AlertDialogUtils dialogUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        dialogUtils = new AlertDialogUtils(this);
        // Without DATA, the list starts empty until a search is run.
        if (getIntent().hasExtra("DATA"))
            groupInfos.addAll(JSON.parseArray(getIntent().getStringExtra("DATA"), GroupInfo.class));
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps groupInfos itself, so every update goes through that list followed by
        // notifyDataSetChanged.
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
        titleBar.setTitleText(R.string.ease_join_group);
        editSearch.setHint(R.string.ease_search_group);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editSearch.getText().toString().trim();
                if (TextUtils.isEmpty(s))
                    return;
                // Clearing drops the other request's keys, such as gid from an earlier apply,
                // before signing.
                params.clear();
                params = HttpSignUtils.signParams(params);
                params.put("name", s);
                presenter.userGruopAppData(params);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // final so the dialog listener can read it. The group is captured when the row is
                // tapped, so a list refresh before the answer does not change which group the
                // request applies to.
                final GroupInfo info = groupInfos.get(position);
                dialogUtils.show(String.format("是否申请加入%s？", info.getName()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any other button sends nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            params.clear();
                            params = HttpSignUtils.signParams(params);
                            params.put("gid", info.getId());
                            presenter.groupApply(params);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void execute() {
    }

    @Override
    public AddFriendsPresenter initPresenter() {
        return new AddFriendsPresenter(this, new AddFriendsModel());
    }

    @Override
    public void showDialog() {
        dialog.show("正在发送申请");
    }

    @Override
    public void onSucceed(HttpResult<Object> result) {
        // Shows the server's message whatever it says. The list is not changed after applying.
        ToastUtils.shortToast(this, result.getMsg());
    }

    @Override
    public void searchGroupDialog() {
        dialog.show("正在查询");
    }

    @Override
    public void searchSucceed(HttpResult<Object> result) {
        // The whole list is replaced, including any groups that came in through DATA.
        groupInfos.clear();
        groupInfos.addAll(JSON.parseArray(JSON.toJSONString(result.getData()), GroupInfo.class));
        adapter.notifyDataSetChanged();
        // An empty result leaves the list cleared and adds a toast.
        if (groupInfos.size() == 0)
            ToastUtils.shortToast(this, "未找到该群");
    }
}
