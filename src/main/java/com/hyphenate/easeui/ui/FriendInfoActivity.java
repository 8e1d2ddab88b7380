/*
 * Shows one user's profile and acts on the friendship. init reads the contact passed in and builds
 * the circle adapter. show fills the views from that contact and picks which action buttons
 * appear. execute fires two signed requests whose results overwrite the shown fields and fill the
 * horizontal circle strip. The add and delete buttons reuse the inherited params map, while
 * execute builds a fresh map for each request. show depends on entity and adapter being set up in
 * init.
 */
package com.hyphenate.easeui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.adapters.FirendCircleAdapter;
import com.hyphenate.easeui.entitys.FriendsCircleInfo;
import com.hyphenate.easeui.mvp.friends_details.FriendsDetailsModel;
import com.hyphenate.easeui.mvp.friends_details.FriendsDetailsPresenter;
import com.hyphenate.easeui.mvp.friends_details.FriendsDetailsView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.FriendsHelper;
import com.dralebex.common.dialog.AlertDialogUtils;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile of a user given as "DATA" (AddressBookEntity). A friend can be messaged or deleted;
 * anyone else can be sent a friend request. Nothing is offered on the own profile.
 */
public class FriendInfoActivity extends BaseActivity<FriendsDetailsPresenter> implements FriendsDetailsView {
    @BindView(R2.id.user_head_view)
    UserHeadPicView userHeadView;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.btn_send)
    LinearLayout btnSend;
    @BindView(R2.id.btn_del)
    LinearLayout btnDel;
    @BindView(R2.id.btn_add)
    TextView btnAdd;
    @BindView(R2.id.friends_circle)
    RelativeLayout friendsCircle;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_company)
    TextView tvCompany;
    @BindView(R2.id.tv_six)
    ImageView tvSix;

    /**
     * Comes from the DATA extra and must be present, because init reads its head image right away
     * and show calls equals on its id.
     */
    private AddressBookEntity entity;
    /**
     * Starts as the contact's image and may be replaced by the server's value, so the send button
     * passes whichever is newest.
     */
    private String headImg;
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    private List<FriendsCircleInfo> circleInfos = new ArrayList<>();
    private FirendCircleAdapter adapter;
    private AlertDialogUtils dialogUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        entity = (AddressBookEntity) getIntent().getSerializableExtra("DATA");
        headImg = entity.getUserHeadImg();
        dialogUtils = new AlertDialogUtils(this);
        adapter = new FirendCircleAdapter(circleInfos);
    }

    @Override
    protected void show() {
        ((BaseTitleBar) findViewById(R.id.titleBar)).setTitleText(R.string.ease_friend_info);
        tvNickname.setText(entity.getUserName());
        tvPhoneNumber.setText(entity.getLoginName());
        tvAddress.setText(entity.getAddr());
        userHeadView.loadUrl(headImg);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
        // isMe compares ids, and isFriend checks the local friends cache rather than asking the
        // server.
        boolean isMe = entity.getId().equals(getUserInfo().getId());
        boolean isFriend = FriendsHelper.getInstance().getFriendInfo(entity.getId()) != null;
        // Worked cases: on the own profile none of the three buttons shows, a cached friend shows
        // send and delete, and anyone else shows only add.
        btnSend.setVisibility(!isMe && isFriend ? View.VISIBLE : View.GONE);
        btnDel.setVisibility(!isMe && isFriend ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(!isMe && !isFriend ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addListener() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat title is taken from the nickname view, so it reflects the server's
                // nickname once the user record has loaded.
                intent = new Intent(FriendInfoActivity.this, ChatRoomActivity.class);
                intent.putExtra("ROOM_TYPE", "PRIVATE");
                intent.putExtra("CHAT_ID", entity.getId());
                intent.putExtra("TITLE", tvNickname.getText().toString());
                intent.putExtra("url", headImg);
                startActivity(intent);
            }
        });
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog asks whether to delete this friend, and only the positive button goes
                // on to the request.
                dialogUtils.show("是否删除该好友？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The shared map is emptied and signed, and only then given friendId,
                            // the same order the add request uses.
                            params.clear();
                            // signParams returns the map to use, so params is reassigned rather
                            // than assumed to be changed in place.
                            params = HttpSignUtils.signParams(params);
                            params.put("friendId", entity.getId());
                            presenter.httpDel(params);
                        }
                    }
                });
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params.clear();
                params = HttpSignUtils.signParams(params);
                params.put("sender", getUserInfo().getId());
                params.put("user", entity.getId());
                params.put("bz", "");
                presenter.addFriends(params);
            }
        });
    }

    @Override
    protected void execute() {
        // Two requests at once, so each gets its own map.
        Map<String, Object> userMap = HttpSignUtils.signParams(new HashMap<String, Object>());
        userMap.put("id", entity.getId());
        presenter.getUserInfo(userMap);
        Map<String, Object> circleMap = HttpSignUtils.signParams(new HashMap<String, Object>());
        circleMap.put("userId", entity.getId());
        // This request is keyed by userId rather than id, unlike the profile request above.
        presenter.selectData(circleMap);
    }

    @Override
    public FriendsDetailsPresenter initPresenter() {
        return new FriendsDetailsPresenter(this, new FriendsDetailsModel());
    }

    @Override
    public void showDelDialog() {
        dialog.show("正在删除");
    }

    @Override
    public void delSucceed(HttpResult<Object> result) {
        ToastUtils.shortToast(this, result.getMsg());
        // The contacts list refetches on 10001.
        EventBus.getDefault().post(new EventMessage<>(EventMessage.REFRESH_ADDRESS_BOOK, ""));
        // The refresh event is posted before finish, so the contacts list updates even though this
        // screen closes.
        finish();
    }

    @Override
    public void showAddDialog() {
        dialog.show("正在发送好友请求");
    }

    @Override
    public void onAddSucceed(HttpResult<Object> result) {
        // Only a toast is shown. The buttons are not recomputed, so add stays visible after the
        // request is sent.
        ToastUtils.shortToast(this, result.getMsg());
    }

    @Override
    public void showCircleDialog() {
    }

    @Override
    public void onCircleSucceed(HttpResult<Object> result) {
        // Clears and then refills the list the adapter holds; the JSON round trip turns the
        // untyped data into FriendsCircleInfo objects.
        circleInfos.clear();
        circleInfos.addAll(JSON.parseArray(JSON.toJSONString(result.getData()), FriendsCircleInfo.class));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectDialog() {
        dialog.show("加载中");
    }

    /**
     * The user record: nickname, headImg, loginName (phone), addr, company.
     */
    @Override
    public void onSelectSucceed(HttpResult<Object> result) {
        JSONObject user = JSON.parseObject(JSON.toJSONString(result.getData()));
        // With no user record, the screen keeps the values it showed from the intent.
        if (user == null)
            return;
        // Nickname and head image change only when the server sends them, but phone, address and
        // company are set as received, so a missing key leaves that view empty.
        if (user.getString("nickname") != null)
            tvNickname.setText(user.getString("nickname"));
        if (user.getString("headImg") != null) {
            // Stored before loading, so a later tap on send passes this image to the chat.
            headImg = user.getString("headImg");
            userHeadView.loadUrl(headImg);
        }
        tvPhoneNumber.setText(user.getString("loginName"));
        tvAddress.setText(user.getString("addr"));
        tvCompany.setText(user.getString("company"));
    }
}
