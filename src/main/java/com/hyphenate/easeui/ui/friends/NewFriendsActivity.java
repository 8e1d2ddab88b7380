/*
 * Lists incoming friend requests and lets the user accept or refuse each one. execute loads the
 * list through selectNewFriends, and onSucceed refills the list the adapter was built on. Each row
 * shows either the two action buttons or a status text. A tap on agree or refuse sends the sender
 * id with the chosen state, and onUpdateSucceed shows a toast, may post a contacts refresh and
 * reloads the whole list. Both requests reuse the inherited params map.
 */
package com.hyphenate.easeui.ui.friends;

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
import com.hyphenate.easeui.mvp.new_friends.NewFriendsModel;
import com.hyphenate.easeui.mvp.new_friends.NewFriendsPresenter;
import com.hyphenate.easeui.mvp.new_friends.NewFriendsView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_entitys.BookInfo;
import com.dralebex.module_entitys.EventMessage;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Friend requests sent to the current user. State 0 waits for agree (1) or refuse (2).
 */
public class NewFriendsActivity extends BaseActivity<NewFriendsPresenter> implements NewFriendsView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    private BaseQuickAdapter<BookInfo, BaseViewHolder> adapter;
    /**
     * The adapter keeps this same list, so every reload clears and refills it instead of replacing
     * it.
     */
    private List<BookInfo> bookInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<BookInfo, BaseViewHolder>(R.layout.item_new_friends, bookInfos) {
            @Override
            protected void convert(BaseViewHolder helper, BookInfo item) {
                UserHeadPicView headPicView = helper.getView(R.id.item_head_pic);
                headPicView.loadUrl(item.getSenderImg());
                helper.setText(R.id.item_name, item.getSenderName());
                // setGone shows the view when its flag is true, so the buttons appear only for
                // state 0 and the status text only for other states.
                helper.setGone(R.id.item_btn, item.getState() == 0);
                helper.setGone(R.id.btn_refuse, item.getState() == 0);
                helper.setGone(R.id.btn_agree, item.getState() == 0);
                helper.setText(R.id.btn_agree, "同意");
                helper.setGone(R.id.item_status, item.getState() != 0);
                // Any state other than 1 reads as refused: state 1 shows the added text, while 2
                // or any other nonzero value shows the refused text.
                helper.setText(R.id.item_status, item.getState() == 1 ? "已添加" : "已拒绝");
                // Registers the two buttons so that their taps reach the item-child listener set
                // in addListener.
                helper.addOnClickListener(R.id.btn_refuse);
                helper.addOnClickListener(R.id.btn_agree);
            }
        };
    }

    @Override
    protected void show() {
        titleBar.setTitleText(R.string.ease_new_friends);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two buttons are registered, so any id other than agree is the refuse
                // button and maps to 2.
                int state = view.getId() == R.id.btn_agree ? 1 : 2;
                params.clear();
                params = HttpSignUtils.signParams(params);
                // position indexes bookInfos directly to pick the sender of the request.
                params.put("sender", bookInfos.get(position).getSenderId());
                params.put("state", state);
                // position and state are passed along so that onUpdateSucceed receives them.
                presenter.updateNewFriends(params, position, state);
            }
        });
    }

    @Override
    protected void execute() {
        selectNewFriends();
    }

    @Override
    public NewFriendsPresenter initPresenter() {
        return new NewFriendsPresenter(this, new NewFriendsModel());
    }

    private void selectNewFriends() {
        // Sends only the signed fields, with no extra fields added.
        params.clear();
        params = HttpSignUtils.signParams(params);
        presenter.selectNewFriends(params);
    }

    @Override
    public void onSucceed(HttpResult<Object> result) {
        bookInfos.clear();
        bookInfos.addAll(JSON.parseArray(JSON.toJSONString(result.getData()), BookInfo.class));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdateDialog() {
        dialog.show("正在处理");
    }

    @Override
    public void onUpdateSucceed(HttpResult<Object> result, int position, int state) {
        ToastUtils.shortToast(this, result.getMsg());
        // An accepted request adds a contact, so the contacts list refetches.
        if (state == 1)
            EventBus.getDefault().post(new EventMessage<>(EventMessage.REFRESH_ADDRESS_BOOK, ""));
        // Reloads the whole list instead of patching the row at position, so the row's new state
        // comes from the server.
        selectNewFriends();
    }
}
