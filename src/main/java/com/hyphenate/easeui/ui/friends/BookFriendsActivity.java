/*
 * Finds which of the device's contacts are app users and lets the user send them friend requests.
 * execute asks for READ_CONTACTS. On grant, the contacts are read and their numbers are sent as
 * one comma-joined string through httpBook, and onSucceed fills the list. Clicking a row's
 * btn_agree calls httpAddFriends, whose reply is shown as a toast in onAddSucceed. Denial closes
 * the screen. Both requests clear and re-sign the inherited params map first.
 */
package com.hyphenate.easeui.ui.friends;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.mvp.book_friend.BookFriendsModel;
import com.hyphenate.easeui.mvp.book_friend.BookFriendsPresenter;
import com.hyphenate.easeui.mvp.book_friend.BookFriendsView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.common.utils.ContactUtils;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_entitys.BookInfo;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BookFriendsActivity extends BaseActivity<BookFriendsPresenter> implements BookFriendsView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    private BaseQuickAdapter<BookInfo, BaseViewHolder> adapter;
    /**
     * Passed to the adapter as its backing list, so onSucceed edits it in place and then notifies
     * the adapter.
     */
    private List<BookInfo> BookInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // init builds the adapter and its click handling; show attaches it to the list.
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<BookInfo, BaseViewHolder>(R.layout.item_new_friends, BookInfos) {

            @Override
            protected void convert(BaseViewHolder helper, BookInfo item) {
                UserHeadPicView headPicView = helper.getView(R.id.item_head_pic);
                headPicView.loadUrl(item.getSenderImg());
                helper.setText(R.id.item_name, item.getSenderName());
                // All four controls are hidden first because row views are recycled, otherwise a
                // reused row would keep the previous row's buttons.
                helper.setGone(R.id.item_btn, false);
                helper.setGone(R.id.item_status, false);
                helper.setGone(R.id.btn_refuse, false);
                helper.setGone(R.id.btn_agree, false);
                // State 0 shows the item_btn container and btn_agree labelled "添加", state 1 shows
                // the status text "已添加", and any other state leaves every control hidden.
                switch (item.getState()) {
                    case 0:
                        helper.setGone(R.id.item_btn, true);
                        helper.setGone(R.id.btn_refuse, false);
                        helper.setGone(R.id.btn_agree, true);
                        helper.setText(R.id.btn_agree, "添加");
                        break;
                    case 1:
                        helper.setGone(R.id.item_status, true);
                        helper.setText(R.id.item_status, "已添加");
                        break;
                }
                // Both buttons are registered for child clicks, but the listener acts only on
                // btn_agree.
                helper.addOnClickListener(R.id.btn_refuse);
                helper.addOnClickListener(R.id.btn_agree);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback parameter shadows the adapter field, so the field is reached
                // through the outer instance.
                BookInfo info = BookFriendsActivity.this.adapter.getItem(position);
                if (view.getId() == R.id.btn_agree) {
                    httpAddFriends(info.getSenderId());
                }
            }
        });
    }

    @Override
    protected void show() {
        titleBar.setTitleText("查看手机通讯录");
        recycler.setAdapter(adapter);
    }

    @Override
    protected void execute() {
        // 100 is the request code passed back with the permission result.
        EasyPermissions.requestPermissions(this, "我们需要通讯录权限",
                100, Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void addListener() {

    }

    @Override
    public BookFriendsPresenter initPresenter() {
        return new BookFriendsPresenter(this, new BookFriendsModel());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The permission is checked again before reading contacts.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            dialog.show("正在获取通讯录");
            // Contacts are read on a worker thread while the dialog shows; the query goes out
            // from the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<String> numbers = ContactUtils.getAllContacts(BookFriendsActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // ArrayList.toString gives "[111, 222]"; removing the brackets and
                            // spaces yields "111,222", and an empty list yields an empty string.
                            httpBook(numbers.toString().replace("[", "").replace("]", "").replace(" ",""));
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtils.shortToast(this, "权限获取失败！");
        // Without contact access the screen has nothing to show, so it closes.
        finish();
    }

    @Override
    public void onShow() {
        dialog.show("正在查询");
    }

    @Override
    public void onShowAddDialog() {
        dialog.show("正在发送好友请求");
    }

    @Override
    public void onSucceed(HttpResult<Object> data) {
        // Clearing first makes each reply replace the list rather than append to it.
        BookInfos.clear();
        List<BookInfo> tempInfos = JSON.parseArray(JSON.toJSONString(data.getData()), BookInfo.class);
        BookInfos.addAll(tempInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddSucceed(HttpResult<Object> data) {
        ToastUtils.shortToast(this, data.getMsg());
    }

    private void httpBook(String numbers) {
        params.clear();
        params = HttpSignUtils.signParams(params);
        params.put("phone", numbers);
        presenter.postBook(params);
    }

    private void httpAddFriends(String addId) {
        params.clear();
        params = HttpSignUtils.signParams(params);
        params.put("sender", UserInfoHelper.getInstance().getUserInfo().getId());
        params.put("user", addId);
        // bz is always sent empty.
        params.put("bz", "");
        // Only a toast follows this request; the row's state is not changed locally.
        presenter.addFriends(params);
    }
}
