/*
 * Shows the user's friends as a letter-indexed RecyclerView built from the local FriendInfo table,
 * and reloads it from the server whenever the fragment resumes or a REFRESH_ADDRESS_BOOK event
 * arrives. A server reply replaces the whole table and then refills addressBookEntities, the one
 * list that the adapter, index bar and suspension decoration all read. The "status" argument picks
 * the mode: 0 shows a header with new-friend and group entries and opens a friend's details on
 * tap, while 1 hides the header and returns the tapped friend to the calling activity. show and
 * addListener use the adapter and list created in init, so init must run first.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.adapters.AddressBookAdapter;
import com.hyphenate.easeui.mvp.address_book.AdderssBookPresenter;
import com.hyphenate.easeui.mvp.address_book.AddressBookModel;
import com.hyphenate.easeui.mvp.address_book.AddressBookView;
import com.hyphenate.easeui.ui.FriendInfoActivity;
import com.hyphenate.easeui.ui.friends.NewFriendsActivity;
import com.hyphenate.easeui.ui.friends.SearchFriendsActivity;
import com.hyphenate.easeui.ui.friends.SearchResultActivity;
import com.hyphenate.easeui.ui.group.GroupActivity;
import com.hyphenate.easeui.weigets.ConversationList;
import com.dralebex.common.base.BaseFragment;
import com.dralebex.common.db.DbHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.common.dialog.MorePopWindow;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.FriendIdBean;
import com.dralebex.module_sql.dao.FriendInfoDao;
import com.dralebex.module_sql.dao.SystemInfoDao;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.dralebex.module_sql.infos.FriendInfo;
import com.dralebex.module_sql.infos.SystemInfo;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookFragment extends BaseFragment<AdderssBookPresenter> implements AddressBookView, MorePopWindow.OnPopWindowItemClickListener {

    /**
     * Number of rows placed before the first friend, passed to the index bar and decoration; 1 for
     * the header, set to 0 in show when status is 1 because no header is added then.
     */
    int headViewCount = 1;
    @BindView(R.id.edit_address_book)
    EditText editAddressBook;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.indexBax)
    IndexBar mIndexBar;
    @BindView(R.id.tv_sideBar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    private FriendInfoDao friendInfoDao;
    private AddressBookAdapter adapter;
    /**
     * Cleared and refilled in place rather than reassigned, so the references already handed to
     * the adapter, index bar and decoration keep pointing at the current data.
     */
    private List<AddressBookEntity> addressBookEntities;
    /**
     * Latest FriendInfo rows, from the database or from the server reply, from which the entities
     * are built.
     */
    private List<FriendInfo> friendInfos;
    private SuspensionDecoration mDecoration;
    private View headView;
    private ViewHolder viewHolder;
    /**
     * Mode from the "status" argument: 0 browses friends, 1 picks one friend and returns it as the
     * activity result.
     */
    private int status = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getArguments() is null when no arguments were set; the exception is swallowed and status
        // stays 0.
        try {
            status = getArguments().getInt("status", 0);
        } catch (Exception E) {
        }
        // Paired with the unregister in onDestroy, so onRefresh receives events for the fragment's
        // whole life.
        EventBus.getDefault().register(this);
        addressBookEntities = new ArrayList<>();
        friendInfoDao = DbHelper.getHelper().getDaoSession().getFriendInfoDao();
        // The header is inflated without a parent, and ViewHolder wires its clicks right away,
        // before show adds it to the adapter.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_address_book, null);
        viewHolder = new ViewHolder(headView);
        // The adapter's refresh callback re-reads the local table through onRefreshAddressBook.
        adapter = new AddressBookAdapter(addressBookEntities, new ConversationList.Callback() {
            @Override
            public void refresh() {
                onRefreshAddressBook();
            }
        });
        onRefreshAddressBook();
    }

    /**
     * Rebuilds the shown list from every stored FriendInfo, turning each FriendIdBean's id,
     * avatar, nickname, login name, background and address into one entity; an empty table yields
     * an empty list. The first notify clears the screen before the reload, the second shows the
     * result.
     */
    private void onRefreshAddressBook() {
        addressBookEntities.clear();
        adapter.notifyDataSetChanged();
        friendInfos = friendInfoDao.loadAll();
        for (FriendInfo friendInfo : friendInfos) {
            FriendIdBean friendId = friendInfo.getFriendId();
            AddressBookEntity addressBookEntity = new AddressBookEntity(friendId.getId(), friendId.getHeadImg(), friendId.getNickname(), friendId.getLoginName(), friendId.getBackgroundImg(), friendId.getAddr());
            addressBookEntities.add(addressBookEntity);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void show() {
        titleBar.setRightImg(R.drawable.ic_friend_circle_add);
        // Picker mode: show the back button, hide the right-hand add menu and count no header row.
        if (status == 1) {
            titleBar.setBackVis(View.VISIBLE);
            titleBar.setRightLl(View.GONE);
            headViewCount = 0;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The index bar shares the recycler's layout manager and list, and its header count tells
        // it how many rows come before the first friend.
        mIndexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(manager)
                .setmSourceDatas(addressBookEntities)
                .setHeaderViewCount(headViewCount);
        // show may run more than once; removing the previous decoration keeps section titles from
        // being drawn twice.
        if (mDecoration != null) {
            recycler.removeItemDecoration(mDecoration);
        }
        // Draws the floating letter titles over the same list, skipping headViewCount rows.
        mDecoration = new SuspensionDecoration(getContext(), addressBookEntities);
        mDecoration.setColorTitleBg(getResources().getColor(R.color.bg_color_1));
        mDecoration.setmTitleHeight((int) getResources().getDimension(R.dimen.dp22));
        mDecoration.setHeaderViewCount(headViewCount);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addItemDecoration(mDecoration);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        // The header is added only in browse mode, matching the headViewCount of 1 set above.
        if (status == 0) {
            //添加HeadView
            adapter.addHeaderView(headView);
        }
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Browse mode opens the friend's details; picker mode sends the tapped entity back
                // under "DATA" with RESULT_OK and closes the host activity.
                if (status == 0) {
                    intent = new Intent(getContext(), FriendInfoActivity.class);
                    intent.putExtra("DATA", addressBookEntities.get(position));
                    startActivity(intent);
                } else if (status == 1) {
                    AddressBookEntity addressBookEntity = addressBookEntities.get(position);
                    intent = new Intent();
                    intent.putExtra("DATA", addressBookEntity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        // The popup uses this fragment as its listener, so its items arrive in onCreateGroupClick,
        // onAddFriendClick, onScanClick and onStartChartClick.
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorePopWindow morePopWindow = new MorePopWindow(getActivity(), R.layout.main_popup_title_more, AddressBookFragment.this);
                morePopWindow.showPopupWindow(v);
            }
        });

        editAddressBook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text goes to the adapter's filter. Cleared text reloads the full list
                // from the database and hands it to the index bar and decoration again.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    adapter.getFilter().filter(s.toString());
                } else {
                    onRefreshAddressBook();
                    mIndexBar.setmSourceDatas(addressBookEntities).invalidate();
                    mDecoration.setmDatas(addressBookEntities);
                }
            }
        });
    }

    @Override
    protected void execute() {

    }

    @Override
    public AdderssBookPresenter initPresenter() {
        return new AdderssBookPresenter(this, new AddressBookModel());
    }

    /**
     * Shows the red dot on the new-friends entry; clicking that entry hides it again.
     */
    public void onRequests() {
        viewHolder.ivRedCircle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSucceed(HttpResult<Object> addressBookEntityHttpResult) {
        // The generic payload goes through JSON and back to become a FriendInfo list. The table is
        // emptied and refilled in one transaction, so the local copy matches the server list
        // exactly. The entities are then rebuilt with the same mapping as onRefreshAddressBook,
        // and the index bar and decoration get the new list before the adapter is notified.
        friendInfos = JSON.parseArray(JSON.toJSONString(addressBookEntityHttpResult.getData()), FriendInfo.class);
        friendInfoDao.deleteAll();
        friendInfoDao.insertInTx(friendInfos);
        addressBookEntities.clear();
        for (FriendInfo friendInfo : friendInfos) {
            FriendIdBean friendId = friendInfo.getFriendId();
            AddressBookEntity addressBookEntity = new AddressBookEntity(friendId.getId(), friendId.getHeadImg(), friendId.getNickname(), friendId.getLoginName(), friendId.getBackgroundImg(), friendId.getAddr());
            addressBookEntities.add(addressBookEntity);
        }
        mIndexBar.setmSourceDatas(addressBookEntities).invalidate();
        mDecoration.setmDatas(addressBookEntities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScanClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks the server for the list, so coming back from another screen shows
        // current friends.
        httpSelectAddress();
    }

    public void httpSelectAddress() {
        // params is a map reused across requests; clearing it first keeps keys from an earlier
        // call out of this one.
        params.clear();
        params = HttpSignUtils.signParams(params);
        params.put("appuserId", UserInfoHelper.getInstance().getUserInfo().getId());
        getPresenter().getList(params);
    }

    /**
     * Holds the header's views and wires the new-friends and group entries when constructed.
     */
    static class ViewHolder {
        @BindView(R.id.iv_red_circle)
        ImageView ivRedCircle;
        @BindView(R.id.btn_new_friends)
        RelativeLayout btnNewFriends;
        @BindView(R.id.btn_group)
        RelativeLayout btnGroup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            btnNewFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), NewFriendsActivity.class);
                    v.getContext().startActivity(intent);
                    // The red dot is hidden as soon as the new-friends screen opens.
                    ivRedCircle.setVisibility(View.GONE);
                    //清零新好友请求数
                    try {
                        SystemInfoDao systemInfoDao = DbHelper.getHelper().getDaoSession().getSystemInfoDao();
                        SystemInfo systemInfo = systemInfoDao.loadAll().get(0);
                        systemInfo.setRequests(0);
                        systemInfoDao.update(systemInfo);
                    } catch (Exception e) {

                    }
                }
            });
            btnGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), GroupActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }


    @Override
    public void onCreateGroupClick() {
        // Reuses the search result screen for creating a group, passing status 2.
        intent = new Intent(getContext(), SearchResultActivity.class);
        intent.putExtra("status", 2);
        startActivity(intent);
    }

    @Override
    public void onAddFriendClick() {
        intent = new Intent(getContext(), SearchFriendsActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventMessage<String> stringEventMessage) {
        // Only REFRESH_ADDRESS_BOOK messages trigger a reload, delivered on the main thread; every
        // other message type is ignored.
        if (stringEventMessage.getMessType() == EventMessage.REFRESH_ADDRESS_BOOK) {
            httpSelectAddress();
        }
    }

    @Override
    public void onStartChartClick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in init, so the bus stops delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
