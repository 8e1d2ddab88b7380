/*
 * Runs a two-step search from one text box. The button sends the trimmed text as loginName to the
 * user query, and onSucceed fills the list from the reply. When the user reply is empty, onSucceed
 * sends the group query itself with the text as name. Both replies land in onSucceed, so the group
 * flag must be set before each request is sent. Tapping a user copies that user's fields into an
 * AddressBookEntity for FriendInfoActivity.
 */
package com.hyphenate.easeui.ui.friends;

import android.content.Intent;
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
import com.hyphenate.easeui.mvp.SearchFriendsModel;
import com.hyphenate.easeui.mvp.SearchFriendsPresenter;
import com.hyphenate.easeui.mvp.SearchFriendsView;
import com.hyphenate.easeui.ui.FriendInfoActivity;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.dralebex.module_sql.infos.AppUserBean;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds users by phone number (loginName); a tap opens the profile, where a request can be sent.
 * When no user matches, the same text asks groups by name; found groups open SearchResultActivity, where a tap applies.
 */
public class SearchFriendsActivity extends BaseActivity<SearchFriendsPresenter> implements SearchFriendsView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.edit_search)
    EditText editSearch;
    @BindView(R2.id.btn_search)
    TextView btnSearch;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    private BaseQuickAdapter<AppUserBean, BaseViewHolder> adapter;
    /**
     * The adapter is built on this same list, so the rows change by clearing and refilling it and
     * then calling notifyDataSetChanged.
     */
    private List<AppUserBean> users = new ArrayList<>();
    // Both queries answer through onSucceed: true while the group query is out.
    private boolean group;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<AppUserBean, BaseViewHolder>(R.layout.item_address_book, users) {
            @Override
            protected void convert(BaseViewHolder helper, AppUserBean item) {
                ((UserHeadPicView) helper.getView(R.id.item_head_view)).loadUrl(item.getHeadImg());
                helper.setText(R.id.item_text, item.getNickname());
            }
        };
    }

    @Override
    protected void show() {
        titleBar.setTitleText(R.string.ease_add_friend);
        editSearch.setHint(R.string.ease_search_phone);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editSearch.getText().toString().trim();
                // Empty or all-space input sends nothing.
                if (TextUtils.isEmpty(s))
                    return;
                // params is the request map inherited from the base class and reused by every
                // request. Clearing it first drops the previous query's keys, such as name, before
                // signing.
                params.clear();
                params = HttpSignUtils.signParams(params);
                params.put("loginName", s);
                // Resetting the flag marks the coming reply as the user query's, even if an
                // earlier group query left it true.
                group = false;
                presenter.searchFriends(params);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes users directly because the adapter shows exactly this list, and
                // no header is added here.
                AppUserBean user = users.get(position);
                intent = new Intent(SearchFriendsActivity.this, FriendInfoActivity.class);
                intent.putExtra("DATA", new AddressBookEntity(user.getId(), user.getHeadImg(), user.getNickname(), user.getLoginName(), user.getBackgroundImg(), user.getAddr()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void execute() {
    }

    @Override
    public SearchFriendsPresenter initPresenter() {
        return new SearchFriendsPresenter(this, new SearchFriendsModel());
    }

    @Override
    public void showDialog() {
        dialog.show("正在查询");
    }

    @Override
    public void onSucceed(HttpResult<Object> httpResult) {
        // The reply data is turned back into a JSON string so that fastjson can either parse it
        // into typed beans or pass it on unchanged as the DATA extra.
        String found = JSON.toJSONString(httpResult.getData());
        if (group) {
            if (JSON.parseArray(found).isEmpty())
                ToastUtils.shortToast(this, "未找到该用户或群");
            else
                startActivity(new Intent(this, SearchResultActivity.class).putExtra("status", 2).putExtra("DATA", found));
            // Returning here leaves the user list as the phone search left it, which is empty on
            // this path.
            return;
        }
        users.clear();
        users.addAll(JSON.parseArray(found, AppUserBean.class));
        adapter.notifyDataSetChanged();
        // Example: searching a group's name returns zero users, so the list stays empty and the
        // same box text is sent again as name to the group query.
        if (users.size() == 0) {
            group = true;
            params.clear();
            params = HttpSignUtils.signParams(params);
            // The text is read from the box again when the reply arrives, so any edit made in the
            // meantime changes what the group query searches for.
            params.put("name", editSearch.getText().toString().trim());
            presenter.userGruopAppData(params);
        }
    }
}
