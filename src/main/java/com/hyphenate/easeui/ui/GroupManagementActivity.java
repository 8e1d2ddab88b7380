/*
 * Screen for managing one group's members. It loads the member list for the group id passed in the
 * intent and shows it with an index bar, sticky section titles and a search filter. From each row
 * the user can remove a member, mute or unmute them, or change their admin status, and the title
 * bar invites someone picked in BookActivity. Each action builds a signed request in the shared
 * params map and hands it to the presenter. The presenter's success callbacks patch memberInfos,
 * redraw the adapter and, where a cached GroupInfo exists for the id, write the change back
 * through GroupInfoHelper.
 */
package com.hyphenate.easeui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.adapters.GroupManagementAdapter;
import com.hyphenate.easeui.mvp.group_management.GroupManagementModel;
import com.hyphenate.easeui.mvp.group_management.GroupManagementPresenter;
import com.hyphenate.easeui.mvp.group_management.GroupManagementView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.dialog.AlertDialogUtils;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MemberInfo;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter is built with this activity as its view, so the GroupManagementView methods below
 * are where it shows progress and delivers server results.
 */
public class GroupManagementActivity extends BaseActivity<GroupManagementPresenter> implements GroupManagementView {

    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.indexBax)
    IndexBar mIndexBar;
    @BindView(R2.id.tv_sideBar_hint)
    TextView tvSideBarHint;
    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.edit_address_book)
    EditText searchView;

    /**
     * Rebuilt on every call to show(); its data is reset after each successful member load.
     */
    private SuspensionDecoration mDecoration;
    private GroupManagementAdapter adapter;

    /**
     * Group id from the "id" extra; most requests send it as "gid", but the member-list request
     * sends it as "ugId".
     */
    private String gid;
    /**
     * Cached group for gid, or null when nothing is cached; every write back to the cache checks
     * for null first.
     */
    private GroupInfo groupInfo;
    /**
     * The list handed to the adapter, the index bar and the decoration; the callbacks refill or
     * edit it in place instead of replacing it.
     */
    private List<MemberInfo> memberInfos;

    /**
     * Used both for the delete confirmation and for the mute-duration menu.
     */
    private AlertDialogUtils dialogUtils;

    /**
     * Taken from the "status" extra and passed to the adapter when the adapter is built.
     */
    private String guType;

    private String myId;

    /**
     * Each show...Dialog method puts its own label on the inherited progress dialog;
     * showMemberDialog shows nothing.
     */
    @Override
    public void showOperatingDialog() {
        dialog.show("操作中");
    }

    @Override
    public void showAddMemberDialog() {
        dialog.show("添加中");
    }

    @Override
    public void showDelMemberDialog() {
        dialog.show("删除中");
    }

    @Override
    public void showAddAdminDialog() {
        dialog.show("正在添加管理员");
    }

    @Override
    public void showDelAdminDialog() {
        dialog.show("正在删除管理员");
    }

    @Override
    public void showMemberDialog() { }

    @Override
    public void onLoadMemberSucceed(HttpResult<Object> result) {
        // Serializing the untyped data back to JSON and parsing it as an array is how the server
        // payload becomes a typed MemberInfo list.
        final List<MemberInfo> infos = JSON.parseArray(JSON.toJSONString(result.getData()), MemberInfo.class);
        if (groupInfo != null) {
            groupInfo.setMemberInfos(infos);
            GroupInfoHelper.getInstance().updateGroupInfo(groupInfo);
        }
        // Refilled in place so the object already handed to the adapter, index bar and decoration
        // keeps its identity.
        memberInfos.clear();
        memberInfos.addAll(infos) ;
        // The index bar and decoration are only re-fed when members exist; on an empty result they
        // keep their old data while the adapter shows an empty list.
        if (memberInfos.size() > 0) {
            mIndexBar.setmSourceDatas(memberInfos).invalidate();
            mDecoration.setmDatas(memberInfos);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOperatingSucceed(HttpResult<Object> result, int position) {
        // The mute flag flips between 0 and 1. The index bar sorts the shown list, so the cached
        // member is found by its id.
        final int isForbiddenWords = memberInfos.get(position).getIsForbiddenWords();
        if (groupInfo != null) for (MemberInfo memberInfo : groupInfo.getMemberInfos()) if (memberInfo.getId().equals(memberInfos.get(position).getId())) memberInfo.setIsForbiddenWords(isForbiddenWords == 0 ? 1 : 0);
        memberInfos.get(position).setIsForbiddenWords(isForbiddenWords == 0 ? 1 : 0);
        // Only the toggled row is redrawn.
        adapter.notifyItemChanged(position);
        if (groupInfo != null) GroupInfoHelper.getInstance().updateGroupInfo(groupInfo);
    }

    @Override
    public void onAddMemberSucceed(HttpResult<Object> result) {
        // Shows the server's message, marks the result as changed for the caller, and then reloads
        // the whole list from the server instead of inserting the new member locally.
        ToastUtils.shortToast(this, result.getMsg());
        setResult(RESULT_OK);
        selectAll();
    }

    @Override
    public void onDelMemberSucceed(HttpResult<Object> result, int position) {
        // position comes from the adapter click, so it indexes the shown list.
        memberInfos.remove(position);
        adapter.notifyDataSetChanged();
        // groupInfo is null when nothing is cached for gid; then only the list on screen changes.
        if (groupInfo != null) {
            // The cache receives the shown list after the removal.
            groupInfo.setMemberInfos(memberInfos);
            GroupInfoHelper.getInstance().updateGroupInfo(groupInfo);
        }
        // Tells the caller that the membership changed.
        setResult(RESULT_OK);
    }

    @Override
    public void onUpdateAdminSucceed(HttpResult<Object> result, int position) {
        // Flips guType between "2" and "3" to match the request sent from the admin button; any
        // other value stays unchanged. If anything throws, the exception is swallowed and the row
        // is not redrawn.
        try {
            if (memberInfos.get(position).getGuType().equals("2")) {
                memberInfos.get(position).setGuType("3");
            } else if (memberInfos.get(position).getGuType().equals("3")) {
                memberInfos.get(position).setGuType("2");
            }
            adapter.notifyItemChanged(position);
        } catch (Exception e) { }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the window's decor view, so the layout must already be in
        // place.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_management;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        gid = getIntent().getStringExtra("id");
        // May return null when the group is not cached; the later code checks for that.
        groupInfo = GroupInfoHelper.getInstance().getGroupInfo(gid);
        // 是否有权操作
        guType = getIntent().getStringExtra("status");
        if (null == adapter) {
            // Built only once, so if init runs again the same adapter and its listeners are kept.
            adapter = new GroupManagementAdapter(guType);
        }
        if (null == dialogUtils) {
            dialogUtils = new AlertDialogUtils(this);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        memberInfos = new ArrayList<>();
        myId = getUserInfo().getId();
        // Seeds the list from the cache, so execute can show members before the server responds.
        if (groupInfo != null && groupInfo.getMemberInfos() != null) {
            memberInfos.addAll(groupInfo.getMemberInfos());
        }
    }

    @Override
    protected void addListener() {
        // One listener serves every row; the id of the clicked child view chooses the action, and
        // position is the adapter position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                if (view.getId() == R.id.btn_refuse) {

                    // Asks for confirmation, naming the member, before any delete request is sent.
                    dialogUtils.show("提示","是否删除群成员："+ GroupManagementActivity.this.adapter.getItem(position).getNickname()+"?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        try {
                                            // Delete and admin changes send the member's app-user
                                            // id, while mute sends the member record's own id;
                                            // errors are swallowed without feedback.
                                            delMember(GroupManagementActivity.this.adapter.getItem(position).getAppUser().getId(), position);
                                        } catch (Exception e) { }
                                    }
                                }
                            });

                } else if (view.getId() == R.id.btn_agree) {

                    try {
                        // A flag of 0 means not muted, so the duration menu is shown; any other
                        // value sends an unmute request straight away.
                        if (GroupManagementActivity.this.adapter.getItem(position).getIsForbiddenWords() == 0) {
                            dialogUtils.showCenterMenu(view.getContext(), "", items, new AlertDialogUtils.onMenuResult() {
                                @Override
                                public void onCallback(int status) {
                                    // The menu index picks from the parallel minutes array:
                                    // choosing index 1 sends type "1" with minutes "60".
                                    forbiddenWord(position, GroupManagementActivity.this.adapter.getItem(position).getId(), "1", minutes[status]);
                                }
                            });
                        } else {
                            // Type "2" with empty minutes, so forbiddenWord leaves out the minutes
                            // parameter.
                            forbiddenWord(position, GroupManagementActivity.this.adapter.getItem(position).getId(), "2", "");
                        }
                    } catch (Exception e) { }

                } else if (view.getId() == R.id.btn_admin) {

                    try {
                        // This local guType shadows the field and holds the clicked member's own
                        // value.
                        final String guType = GroupManagementActivity.this.adapter.getItem(position).getGuType();

                        if (guType.equals("2")) {

                            // A "2" member is sent type "1" with isAdd false; onUpdateAdminSucceed
                            // then turns them into "3".
                            updateAdmin(GroupManagementActivity.this.adapter.getItem(position).getAppUser().getId(), "1", position, false);

                        } else if (guType.equals("3")) {

                            // A "3" member is sent type "2" with isAdd true; on success they
                            // become "2".
                            updateAdmin(GroupManagementActivity.this.adapter.getItem(position).getAppUser().getId(), "2", position, true);
                        }
                    } catch (Exception e) { }
                }
            }
        });

        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(v.getContext(), BookActivity.class);
                // Request code 100 is the one onActivityResult turns into an invite.
                GroupManagementActivity.this.startActivityForResult(intent, 100);
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs the adapter's filter over the full new text.
                adapter.getFilter().filter(s);
            }
        });
    }

    @Override
    protected void execute() {
        // Shows the cached members first, then asks the server for the current list.
        adapter.setNewData(memberInfos); selectAll();
    }

    @Override
    protected void show() {

        titleBar.setRightText("添加");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The same layout manager is given to the index bar and the RecyclerView, and both use a
        // header count of 0, so the index positions match the rows.
        mIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(memberInfos)//设置数据
                .setHeaderViewCount(0);

        // Removes the previous decoration so a repeated call does not stack two sets of section
        // titles.
        if (mDecoration != null) {
            recycler.removeItemDecoration(mDecoration);
        }
        //使用indexBar
        mDecoration = new SuspensionDecoration(this, memberInfos);
        mDecoration.setColorTitleBg(getResources().getColor(R.color.bg_color_1));
        mDecoration.setmTitleHeight((int) getResources().getDimension(R.dimen.dp22));
        mDecoration.setHeaderViewCount(0);

        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addItemDecoration(mDecoration);
        recycler.setLayoutManager(layoutManager);
        // Replaces the layout manager set in init with the one the index bar uses.
        recycler.setAdapter(adapter);

    }

    @Override
    public GroupManagementPresenter initPresenter() {
        return new GroupManagementPresenter(this, new GroupManagementModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no intent comes back, for example if the picker was closed without a
        // choice.
        if (data == null) return;
        switch (requestCode) {
            case 100:
                // The "DATA" extra holds the picked address-book entry, and its id is sent as the
                // invitee.
                final AddressBookEntity addressBook = (AddressBookEntity) data.getSerializableExtra("DATA");
                addMember(addressBook.getId());
                break;
        }
    }

    private void addMember(String userID) {
        // Every request helper follows the same order: clear the shared map, sign it, then add the
        // fields. params is reassigned because signParams returns the map to use.
        params.clear();
        params = HttpSignUtils.signParams(params);
        params.put("gid", gid);
        params.put("send", userID);
        presenter.groupInvite(params);
    }

    private void delMember(String userId, int position) {
        params.clear();
        params = HttpSignUtils.signParams(params);
        params.put("gid", gid);
        params.put("userID", userId);
        presenter.deleteUser(params, position);
    }

    /**
     * 禁言操作
     */
    private void forbiddenWord(int position, String userId, String type, String minutes) {
        params.clear();
        params = HttpSignUtils.signParams(params);
        params.put("gid", gid);
        params.put("type", type);
        params.put("userID", userId);
        // Empty minutes, as in an unmute, leave the key out of the request.
        if (!TextUtils.isEmpty(minutes)) {
            params.put("minutes", minutes);
        }
        presenter.forbiddenWord(params, position);
    }

    /**
     * 获取群成员
     */
    private void selectAll() {
        params.clear();
        params = HttpSignUtils.signParams(params);
        // The member-list request names the group "ugId", not "gid".
        params.put("ugId", gid);
        presenter.groupMember(params);
    }

    private void updateAdmin(String userId, String type, int position, boolean isAdd) {
        params.clear();
        params = HttpSignUtils.signParams(params);
        params.put("gid", gid);
        params.put("userID", userId);
        params.put("type", type);
        // isAdd goes along to the presenter with the row position.
        presenter.operationManagement(params, position, isAdd);
    }

    /**
     * Menu labels, parallel to minutes: the entry at index i is sent as minutes[i], from "10" up
     * to "1440".
     */
    private String items[] = { "10分钟", "1小时", "12小时", "1天" };

    private String minutes[] = {"10", "60", "720", "1440"};

}
