/*
 * Shows a group's details screen: the cached group record and member list from the local store are
 * drawn first, then two signed requests through the presenter fetch the member list and the group
 * details, and their callbacks refresh the grid, the member count and the local store. The tips
 * and nickname switches write the local record first and then send the change to the server.
 * Screens opened with request code 100 trigger a full reload on return, and an image picked under
 * code 188 is uploaded as the new group head. The exit and clear-history buttons ask for
 * confirmation in a dialog before acting.
 */
package com.hyphenate.easeui.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.adapters.MemberAdapter;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsModel;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsPresenter;
import com.hyphenate.easeui.mvp.group_details.GroupDetailsView;
import com.hyphenate.easeui.ui.group.AnnouncementActivity;
import com.dralebex.common.Constants;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.db.MessageHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.common.dialog.AlertDialogUtils;
import com.dralebex.common.utils.DensityUtil;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.RecyclerViewItemDecoration;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_entitys.FileInfo;
import com.dralebex.module_entitys.GroupDetailsInfo;
import com.dralebex.module_sql.infos.AddressBookEntity;
import com.dralebex.module_sql.infos.AppUserBean;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MemberInfo;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.UserInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class GroupDetailsActivity extends BaseActivity<GroupDetailsPresenter> implements GroupDetailsView {

    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.iv_group_pic)
    UserHeadPicView ivGroupPic;
    @BindView(R2.id.iv_group_name)
    TextView ivGroupName;
    @BindView(R2.id.tv_member_number)
    TextView tvMemberNumber;
    private MemberAdapter adapter;
    /**
     * Group id from the intent's "id" extra; it is the key for every local lookup and the group
     * parameter of most requests.
     */
    private String uid;
    /**
     * The single list instance the adapter was built on; later loads refill it in place so the
     * grid and the click handler keep reading the same data.
     */
    private List<MemberInfo> memberInfos;
    private AlertDialogUtils dialogUtils;
    private String title;
    private String url;
    private UserInfo userInfo;
    /**
     * The current user's role value in this group, copied from the matching member in
     * showGroupBtn. It stays "3" until a member with the user's id is found, and it is sent with
     * the exit request and to the announcement and management screens.
     */
    private String guType = "3";
    /**
     * Storage and camera permissions requested before the image picker is opened.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    @BindView(R2.id.btn_exit)
    Button btnExit;
    /**
     * Cached record from the local store; it is null when the group isn't stored, and show handles
     * that by closing the screen.
     */
    private GroupInfo groupInfo;
    @BindView(R2.id.tv_group_head)
    UserHeadPicView tvGroupHead;
    @BindView(R2.id.tv_group_nickname)
    TextView tvGroupNickname;
    @BindView(R2.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R2.id.switch_show_nickname)
    Switch switchShowNickname;
    @BindView(R2.id.switch_disturb)
    Switch switchDisturb;
    private Handler handler;
    /**
     * Filled by onSucceedDetails; it stays null until that response arrives.
     */
    private GroupDetailsInfo groupDetailsInfo;
    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_details;
    }

    @Override
    public GroupDetailsPresenter initPresenter() {
        return new GroupDetailsPresenter(this, new GroupDetailsModel());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        uid = getIntent().getStringExtra("id");
        groupInfo = GroupInfoHelper.getInstance().getGroupInfo(uid);
        userInfo = UserInfoHelper.getInstance().getUserInfo();
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("url");
        memberInfos = GroupInfoHelper.getInstance().loadAllMember(uid);
        adapter = new MemberAdapter(memberInfos);
        dialogUtils = new AlertDialogUtils(this);
        handler = new Handler();
    }


    @Override
    protected void show() {
        ivGroupName.setText(title);
        ivGroupPic.loadUrl(url);
        // Five member avatars per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        recycler.addItemDecoration(new RecyclerViewItemDecoration(2, -1, DensityUtil.dip2px(this, 15)));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
        // With cached members, the count, nickname and exit button are set at once instead of
        // waiting for the network.
        if (memberInfos.size() > 0)
            showGroupBtn();
        // Any exception here, such as a null groupInfo when the group is missing from the store,
        // is treated as the user not being in the group: a toast is shown and the screen closes.
        try {
            tvGroupName.setText(groupInfo.getName());
            tvGroupHead.loadUrl(groupInfo.getHeadImg());
            // When the group's gid equals the current user's id, the user counts as owner and the
            // exit button gets the dissolve-and-exit label.
            if (groupInfo.getGid().equals(userInfo.getId()))
                btnExit.setText("解散并退出");
            switchShowNickname.setChecked(groupInfo.getIsShowNick() == 1);
            switchDisturb.setChecked(groupInfo.getIsTips() == 1);
        } catch (Exception e) {
            ToastUtils.shortToast(this, "不在该群");
            finish();
        }
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes memberInfos directly because the adapter shows that same
                // list. A member with no app user throws here, and the click is silently ignored.
                try {
                    MemberInfo memberInfo = memberInfos.get(position);
                    AppUserBean appUser = memberInfo.getAppUser();
                    AddressBookEntity book = new AddressBookEntity(appUser.getId(), appUser.getHeadImg(), memberInfo.getNickname(), appUser.getLoginName(), appUser.getBackgroundImg(), appUser.getAddr());
                    intent = new Intent(view.getContext(), FriendInfoActivity.class);
                    intent.putExtra("DATA", book);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        switchDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The local record is updated only when it exists, but the server request below is
                // sent either way.
                if (groupInfo != null) {
                    groupInfo.setIsTips(isChecked ? 1 : 0);
                    GroupInfoHelper.getInstance().updateGroupInfo(groupInfo);
                }
                // The shared params map is cleared and re-signed before the group id and the new
                // flag (1 on, 0 off) are added.
                params.clear();
                params = HttpSignUtils.signParams(params);
                params.put("gid", uid);
                params.put("isTips", isChecked ? 1 : 0);
                presenter.groupMembersUpGM(params);
            }
        });
        switchShowNickname.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (groupInfo != null) {
                    groupInfo.setIsShowNick(isChecked ? 1 : 0);
                    GroupInfoHelper.getInstance().updateGroupInfo(groupInfo);
                }
                // Posts the new setting as a SHOW_NICKNAME event on EventBus before the server
                // call is made.
                EventBus.getDefault().post(new EventMessage<>(EventMessage.SHOW_NICKNAME, isChecked));
                params.clear();
                params = HttpSignUtils.signParams(params);
                params.put("gid", uid);
                params.put("isShowNick", isChecked ? 1 : 0);
                presenter.groupMembersUpGM(params);
            }
        });

    }

    @Override
    protected void execute() {
        // Refreshes members and group details from the server on top of what was loaded from the
        // store.
        selectAll();
        selectGroupDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 100 comes back from the nickname, announcement
        // and management screens and reloads both members and details.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    selectAll();
                    selectGroupDetails();
                    break;
                // 188 is the picker's request code. The first selected item is used, preferring
                // the cropped file, then the compressed one, then the original path; an empty
                // selection uploads nothing.
                case 188:
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    File file = null;
                    if (medias.size() > 0) {
                        LocalMedia media = medias.get(0);
                        if (media.isCut()) {
                            file = new File(media.getCutPath());
                        } else if (media.isCompressed()) {
                            file = new File(media.getCompressPath());
                        } else {
                            file = new File(media.getPath());
                        }
                    }
                    if (file != null)
                        presenter.fileUpload(uid, file);
                    break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compressSavePath(Constants.cacheImagesPath)
                .imageSpanCount(4)
                .compress(true)
                .enableCrop(true)// 是否裁剪
                .cropWH(100, 100)
                .freeStyleCropEnabled(true)//是否可移动裁切框
                .compress(false)// 是否压缩
                .withAspectRatio(100, 100)// 裁剪比例
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .compressSavePath(Constants.cacheCompressPath)
                .forResult(188);
    }


    @Override
    public void showDetailsDialog() {
        dialog.show("正在加载");
    }


    @Override
    public void onSucceed(HttpResult<Object> result) {
        // The untyped response data is serialized back to JSON and then parsed as a MemberInfo
        // list.
        List<MemberInfo> data = JSON.parseArray(JSON.toJSONString(result.getData()), MemberInfo.class);
        // The list is refilled in place rather than replaced, because the adapter and the click
        // handler both hold this list instance.
        memberInfos.clear();
        memberInfos.addAll(data);
        adapter.notifyDataSetChanged();
        // Reloads the group from the store instead of using the field, and saves the fresh member
        // list into it when it exists.
        GroupInfo groupInfo = GroupInfoHelper.getInstance().getGroupInfo(uid);
        if (groupInfo != null) {
            groupInfo.setMemberInfos(data);
            GroupInfoHelper.getInstance().updateGroupInfo(groupInfo);
        }
        showGroupBtn();
    }

    /**
     * Sets the member count, then enables the exit button only if the current user is found among
     * members with a non-null app user and the group id is not "1". The same match supplies the
     * user's group nickname and guType. For example, with 12 members and the user at index 3, the
     * label shows 12 and the loop stops at index 3.
     */
    private void showGroupBtn() {
        tvMemberNumber.setText(String.format("全部群成员(%s)", memberInfos.size()));
        btnExit.setEnabled(false);
        for (MemberInfo memberInfo : memberInfos) {
            if (memberInfo.getAppUser() != null && memberInfo.getAppUser().getId().equals(userInfo.getId())) {
                tvGroupNickname.setText(TextUtils.isEmpty(memberInfo.getNickname()) ? "" : memberInfo.getNickname());
                guType = memberInfo.getGuType();
                if (!uid.equals("1"))
                    btnExit.setEnabled(true);
                break;
            }
        }
    }

    @Override
    public void showExitDialog() {
        dialog.show("正在删除");
    }

    @Override
    public void onExitSucceed(HttpResult<Object> result) {
        ToastUtils.shortToast(this, result.getMsg());
        // Removes the group from the local store after the server confirms the exit, then closes
        // the screen.
        GroupInfoHelper.getInstance().delete(groupInfo);
        finish();
    }

    @Override
    public void shoGroupDetailsDialog() {
        dialog.show("加载中...");
    }

    @Override
    public void onSucceedDetails(HttpResult<Object> result) {
        // The same JSON round trip converts the untyped data into a GroupDetailsInfo.
        groupDetailsInfo = JSON.parseObject(JSON.toJSONString(result.getData()), GroupDetailsInfo.class);
    }

    @Override
    public void showUpdatePicDialog() {
        dialog.show("正在上传");
    }

    @Override
    public void onUpdatePicSucceed(HttpResult<Object> result, FileInfo fileInfo) {
        // Only the stored record receives the head image URL returned by the upload.
        groupInfo.setHeadImg(fileInfo.getFile());
        GroupInfoHelper.getInstance().updateGroupInfo(groupInfo);
        ToastUtils.shortToast(this, result.getMsg());
    }


    /**
     * Uses the shared params map; the second argument tells the presenter whether no members were
     * cached.
     */
    private void selectAll() {
        params.clear();
        params = HttpSignUtils.signParams(params);
        params.put("ugId", uid);
        presenter.groupMember(params, memberInfos.size() == 0);
    }

    private void selectGroupDetails() {
        // Builds its own map and leaves the shared params field, last filled by selectAll,
        // untouched.
        Map<String, Object> params = new HashMap<>();
        params = HttpSignUtils.signParams(params);
        params.put("appUser", getUserInfo().getId());
        params.put("gid", uid);
        presenter.userData(params);
    }

    public void btnAlterNickname(View view) {
        // Opens the nickname editor with status 2 and the group id; request code 100 makes
        // onActivityResult reload on return.
        ARouter.getInstance().build("/app_mine/UpdateNicknameActivity").withInt("status", 2).withString("id", uid).navigation(this, 100);
    }

    public void btnGroupAdmin(View view) {
    }

    public void btnZhongShu(View view) {
        ARouter.getInstance().build("/app/RequestListActivity").withString("id", uid).navigation();
    }

    public void btnDaShang(View view) {
        // Posts a TRANSFER event carrying the group's gid on EventBus.
        EventBus.getDefault().post(new EventMessage<>(EventMessage.TRANSFER, groupInfo.getGid()));
    }

    public void btnExit(View view) {
        // Owner test: the same gid-to-user-id comparison used in show decides which confirmation
        // text is shown.
        boolean isOwner = userInfo.getId().equals(groupInfo.getGid());
        dialogUtils.show(isOwner ? "是否解散并删除该群？" : "是否退出并删除该群？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    params.clear();
                    params = HttpSignUtils.signParams(params);
                    // The exit request sends the group record's id rather than uid, along with the
                    // user id and the role found in showGroupBtn.
                    params.put("gid", groupInfo.getId());
                    params.put("appUser", userInfo.getId());
                    params.put("guType", guType);
                    presenter.exitGroup(params);
                }
            }
        });
    }

    public void btnSelectHistory(View view) {
        intent = new Intent(this, GroupFindMessAcivity.class);
        intent.putExtra("id", uid);
        startActivity(intent);
    }

    public void btnClearHistory(View view) {
        dialogUtils.show("是否清空该群聊天记录？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Deletes the group's stored messages and its conversation entry, then after
                    // 500 ms posts an empty MessageInfo on EventBus, closes the progress dialog
                    // and confirms with a toast.
                    GroupDetailsActivity.this.dialog.show("正在清除");
                    MessageHelper.getInstance().deleateMess("GROUP", uid);
                    ConversaionHelper.getInstance().delete(groupInfo.getId());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new MessageInfo());
                            GroupDetailsActivity.this.dialog.dismiss();
                            ToastUtils.shortToast(GroupDetailsActivity.this, "清除成功");
                        }
                    }, 500);
                }
            }
        });
    }

    public void btnAlterGroupHeadPic(View view) {
        // Request code 100 is used here too; onPermissionsGranted opens the picker once storage
        // and camera access is granted.
        EasyPermissions.requestPermissions(this, "修改群头像需要摄像头和内存读写权限,确认授权才能使用该功能，是否确认授权", 100, permissions);
    }

    public void btnGroup(View view) {
        intent = new Intent(this, AnnouncementActivity.class);
        // groupDetailsInfo is null until the details response arrives; the exception is swallowed
        // and the announcement screen then opens without the notice text.
        try {
            intent.putExtra("DATA", groupDetailsInfo.getGid().getNotice());
        } catch (Exception e) {
        }
        intent.putExtra("id", uid);
        // Passes true only when guType is "1".
        intent.putExtra("status", guType.equals("1"));
        startActivityForResult(intent, 100);
    }

    public void btnGroupManagement(View view) {
        intent = new Intent(this, GroupManagementActivity.class);
        intent.putExtra("id", uid);
        // Unlike the announcement screen, the management screen receives the raw guType string.
        intent.putExtra("status", guType);
        startActivityForResult(intent, 100);
    }

}
