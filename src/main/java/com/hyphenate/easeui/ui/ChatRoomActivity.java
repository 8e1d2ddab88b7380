/*
 * Runs one chat screen for a private or a group room, picked by the ROOM_TYPE extra, with CHAT_ID
 * as the friend or group id. init, show, addListener and execute override the base activity's
 * hooks: init reads extras and local friend or group records, show sets up the extend menu and
 * loads the message list, and addListener wires sending and the "@" picker. Every send fills the
 * shared params map, clearing it first, then calls EMClient.sendMessage and reloads the list.
 * Media goes through the presenter's upload and is sent from onSucceed. In group rooms, text and
 * image sends first need the sell-offer price and may ask through a popup whether to publish them
 * as supply or buying info.
 */
package com.hyphenate.easeui.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.mvp.chat.ChatModel;
import com.hyphenate.easeui.mvp.chat.ChatPresenter;
import com.hyphenate.easeui.mvp.chat.ChatView;
import com.hyphenate.easeui.utils.EMClient;
import com.hyphenate.easeui.weigets.EaseChatExtendMenu;
import com.hyphenate.easeui.weigets.EaseChatInputMenu;
import com.hyphenate.easeui.weigets.MessageList;
import com.hyphenate.easeui.weigets.VoiceRecorderView;
import com.dralebex.common.Constants;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.db.FriendsHelper;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.common.dialog.AlertDialogUtils;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.PopupUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_entitys.FileInfo;
import com.dralebex.module_entitys.GroupDetailsInfo;
import com.dralebex.module_entitys.PriceInfo;
import com.dralebex.module_entitys.RedInfo;
import com.dralebex.module_sql.infos.ConversationEntity;
import com.dralebex.module_sql.infos.FriendInfo;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatRoomActivity extends BaseActivity<ChatPresenter> implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener, ChatView {
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.msg_list)
    MessageList messageList;
    @BindView(R2.id.tv_unread)
    TextView tvUnread;
    @BindView(R2.id.input_menu)
    EaseChatInputMenu inputMenu;
    @BindView(R2.id.btn_issue)
    ImageView btnIssue;
    @BindView(R2.id.voice_recorder)
    VoiceRecorderView voiceRecorder;
    /**
     * uid is the CHAT_ID extra: the friend id in private rooms and the group id in group rooms.
     * title and headPic go out with each message and to the transfer and group details screens.
     */
    String uid, room_type, title, headPic;
    /**
     * Cached sell-offer price. It stays null until a price lookup returns, and while it is null
     * group sends first fetch it through selectPrice(type, s).
     */
    private PriceInfo priceInfo;
    private AlertDialogUtils dialogUtils;
    /**
     * Request codes shared by permission requests, activity results and uploads. IMAGE and
     * Take_photo both end as image messages, and VOICE as a voice message.
     */
    private final static int IMAGE = 100;
    private final static int VIDEO = 101;
    private final static int Take_photo = 103;
    private PopupUtils popupUtils;
    private final static int ADDRESS = 102;
    private final static int RED_ENVELOPE = 104;
    private final static int TRANSFER = 105;
    private final static int REWARD = 107;
    private final static int VOICE = 106;
    /**
     * Result code of the member picker that opens when "@" is typed in a group room.
     */
    private final static int MEMBER = 108;
    @BindView(R2.id.title_bar)
    BaseTitleBar titleBar;
    //未读
    private int unRead;
    /**
     * Members picked through "@" while this screen lives. Only additions are made, so putAtId
     * matches every member picked so far.
     */
    private List<MemberInfo> memberInfos = new ArrayList<>();
    private int status;
    /**
     * Local group record loaded in init. It is null in private rooms or when the group is not
     * stored, and show then leaves the list's nickname setting alone.
     */
    private GroupInfo groupInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void init(Bundle data) {
        // room_type is compared with equals below, so the extra must be present. Values other than
        // PRIVATE and GROUP skip both branches.
        room_type = getIntent().getStringExtra("ROOM_TYPE");
        uid = getIntent().getStringExtra("CHAT_ID");
        dialogUtils = new AlertDialogUtils(this);
        // title and headPic start from the extras. The stored friend or group values then replace
        // them when those exist, but the title bar is set before that replacement.
        if (TextUtils.isEmpty(title))
            title = getIntent().getStringExtra("TITLE");
        if (TextUtils.isEmpty(headPic))
            headPic = getIntent().getStringExtra("url");
        titleBar.setTitleText(title);
        if (room_type.equals("PRIVATE")) {
            btnIssue.setVisibility(View.GONE);
            FriendInfo friendInfo = FriendsHelper.getInstance().getFriendInfo(uid);
            if (friendInfo != null && friendInfo.getFriendId() != null) {
                title = friendInfo.getFriendId().getNickname();
                headPic = friendInfo.getFriendId().getHeadImg();
            }
        } else if (room_type.equals("GROUP")) {
            groupInfo = GroupInfoHelper.getInstance().getGroupInfo(uid);
            if (groupInfo != null) {
                title = groupInfo.getName();
                headPic = groupInfo.getHeadImg();
                try {
                    // Shows the name plus the member count, so a group with 12 members reads as
                    // name(12). Any failure here, such as a missing member list, keeps the plain
                    // title.
                    titleBar.setTitleText(title + String.format("(%s)", groupInfo.getMemberInfos().size()));
                } catch (Exception ignored) {

                }
            }
            // A user whose level type contains the free marker gets an expiry toast, is routed to
            // the upgrade screen, and the activity is finished.
            if (getUserInfo().getLevelType().contains("免费")) {
                ToastUtils.shortToast(this, "会员已到期");
                ARouter.getInstance().build("/app_mine/UpgradeMemberActivity").navigation();
                finish();
            }
            // Prefetches the price so later sends can show the popup without waiting. Also
            // requests group details, which onSucceedDetails turns into the title count.
            selectPrice();
            selectGroupDetails();
        }
        // Registration is paired with unregister in onDestroy. The @Subscribe methods receive
        // events only between the two.
        EventBus.getDefault().register(this);
        if (popupUtils == null) {
            popupUtils = new PopupUtils(this);
        }

        ImmersionBar.with(this)
                .barColor(R.color.bar_grey)
                .statusBarColor(R.color.bottom_text_color)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void show() {
        unRead = ConversaionHelper.getInstance().getUnReadNum(uid);
        // The jump banner appears only above 10 unread: 11 shows it with 11, while 10 or fewer
        // leaves it as the layout sets it.
        if (unRead > 10) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(String.format("%s条新消息", unRead));
        }
        if (groupInfo != null) {
            messageList.setShowNickName(groupInfo.getIsShowNick() == 1);
        }

        // Extend items differ by room: private rooms get a transfer item, and group rooms get a
        // reward item plus a title-bar button to group details. The item ids come back through
        // onClick(int, View).
        inputMenu.init(null);
        if (room_type.equals("PRIVATE")) {
            inputMenu.registerExtendMenuItem(R.string.mess_text_8, R.drawable.ic_chat_img, Constants.MESS_EXPANSION_IMAGE, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_10, R.drawable.ic_chat_address, Constants.MESS_EXPANSION_ADDRESS, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_9, R.drawable.ic_chat_camera, Constants.MESS_EXPANSION_CAMERA, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_11, R.drawable.ic_chat_red, Constants.MESS_EXPANSION_RED, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_12, R.drawable.ic_chat_transfer, Constants.MESS_EXPANSION_TRANSFER, this);
        } else {
            inputMenu.registerExtendMenuItem(R.string.mess_text_8, R.drawable.ic_chat_img, Constants.MESS_EXPANSION_IMAGE, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_10, R.drawable.ic_chat_address, Constants.MESS_EXPANSION_ADDRESS, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_9, R.drawable.ic_chat_camera, Constants.MESS_EXPANSION_CAMERA, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_11, R.drawable.ic_chat_red, Constants.MESS_EXPANSION_RED, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_18, R.drawable.ic_shang, Constants.MESS_REWARD, this);

            titleBar.setRightImg(R.mipmap.ic_group_details);
            titleBar.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(ChatRoomActivity.this, GroupDetailsActivity.class);
                    intent.putExtra("id", uid);
                    intent.putExtra("TITLE", title);
                    intent.putExtra("url", headPic);
                    startActivity(intent);
                }
            });
        }
        // The list is given the room id and type before its first refresh. Every send and event
        // below calls onRefresh again to reload it.
        messageList.setUid(uid, room_type);
        messageList.onRefresh();
    }

    @Override
    protected void addListener() {
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String s) {
                // Group texts are priced. With no cached price, selectPrice fetches it and
                // onSucceedPrice(result, type, content) continues the send; otherwise the popup
                // opens at once.
                if (room_type.equals("GROUP")) {
                    if (priceInfo == null)
                        selectPrice("text", s);
                    else {
                        showDialogList(priceInfo, "text", s);
                    }
                } else if (room_type.equals("PRIVATE")) {
                    // params is one field reused by every send, so it is cleared before filling.
                    // putAtId adds atId only when members have been picked.
                    params.clear();
                    params.put("text", s);
                    putAtId(s);
                    EMClient.getInstance().sendMessage(true, room_type, String.valueOf(Constants.TxtMsg), uid, title, headPic, params);
                    messageList.onRefresh();
                }
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon easeEmojicon) {

            }

            @Override
            public void onTyping(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Recording starts only when audio and both storage permissions are held.
                // Otherwise they are requested under VOICE, and this touch returns false.
                if (EasyPermissions.hasPermissions(ChatRoomActivity.this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    return voiceRecorder.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                        @Override
                        public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                            // The finished recording is uploaded under VOICE. onSucceed then sends
                            // it as a voice message with its length.
                            File file = new File(voiceFilePath);
                            presenter.fileUpload(VOICE, file);
                        }
                    });
                } else {
                    EasyPermissions.requestPermissions(ChatRoomActivity.this, "我们需要录音权限，内存读写权限", VOICE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                return false;
            }

            @Override
            public void onUpdateState(int status) {

            }
        });
        // The "@" watcher is attached only in group rooms. The check inside repeats the room test.
        if (room_type.equals("GROUP")) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (!room_type.equals("GROUP"))
                        return;
                    // typing a single "@" opens the member picker
                    if (count == 1) {
                        // count == 1 with the character at start means exactly one character was
                        // inserted. Deleting or pasting longer text that holds "@" does not open
                        // the picker.
                        if ("@".equals((String.valueOf(charSequence.charAt(start))))) {
                            intent = new Intent(ChatRoomActivity.this, GroupMemberActivity.class);
                            intent.putExtra("id", uid);
                            // The chosen member returns in onActivityResult under MEMBER and is
                            // inserted as its nickname.
                            startActivityForResult(intent, MEMBER);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    @Override
    protected void execute() {
        // Marks this conversation read in local storage. onRefresh also does this each time a
        // message event arrives.
        ConversaionHelper.getInstance().UpdateRead(uid);
    }

    @Override
    public ChatPresenter initPresenter() {
        return new ChatPresenter(this, new ChatModel());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen only when inputMenu.onBackPressed returns true. false is
        // returned for every key, so no key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputMenu.onBackPressed()) {
                finish();
            }
        }
        return false;
    }

    @OnClick(R2.id.tv_unread)
    public void onUnread() {
        try {
            // Scrolls by the unread count read in show. Any failure is ignored, and the banner
            // hides either way.
            messageList.MoveToPosition(unRead);
        } catch (Exception ignored) {

        }
        tvUnread.setVisibility(View.GONE);
    }

    public void btnGq(View view) {
        // Opens the request list screen for this room id.
        ARouter.getInstance().build("/app/RequestListActivity").withString("id", uid).navigation();
    }

    @Override
    public void onClick(int itemId, View view) {
        switch (itemId) {
            // Image, video and camera items only request permissions here. The picker opens in
            // onPermissionsGranted under the same request code.
            case Constants.MESS_EXPANSION_IMAGE:
                EasyPermissions.requestPermissions(ChatRoomActivity.this, "我们需要摄像头权限，内存读写权限", IMAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case Constants.MESS_EXPANSION_VIDEO:
                EasyPermissions.requestPermissions(ChatRoomActivity.this, "我们需要摄像头权限，内存读写权限", VIDEO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case Constants.MESS_EXPANSION_CAMERA:
                EasyPermissions.requestPermissions(ChatRoomActivity.this, "我们需要摄像头权限，内存读写权限", Take_photo, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case Constants.MESS_EXPANSION_RED:
                // The red envelope and transfer screens return a JSON string in the DATA extra,
                // which onActivityResult parses.
                intent = new Intent(this, RedActivity.class);
                intent.putExtra("id", uid);
                intent.putExtra("ROOM_TYPE", room_type);
                startActivityForResult(intent, RED_ENVELOPE);
                break;
            case Constants.MESS_EXPANSION_TRANSFER:
                intent = new Intent(this, TransferActivity.class);
                intent.putExtra("id", uid);
                intent.putExtra("url", headPic);
                intent.putExtra("TITLE", title);
                intent.putExtra("ROOM_TYPE", room_type);
                startActivityForResult(intent, TRANSFER);
                break;
            case Constants.ISSUE_SUPPLY:
                ARouter.getInstance().build("/app/IssueRequestActivity").withString("id", uid).withInt("status", 1).navigation();
                break;
            case Constants.ISSUE_BUYING:
                ARouter.getInstance().build("/app/IssueRequestActivity").withString("id", uid).withInt("status", 2).navigation();
                break;
            // Reward opens no screen here. It posts a TRANSFER event, which httpRed in this
            // activity receives; httpRed then starts the transfer screen with status 2 under
            // REWARD.
            case Constants.MESS_REWARD:
                EventMessage eventMessage = new EventMessage(EventMessage.TRANSFER, uid);
                EventBus.getDefault().post(eventMessage);
                break;

        }
        // The extend menu is hidden after every click, including ids that match no case.
        inputMenu.hideExtendMenuContainer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MessageInfo messageInfo) {
        ConversaionHelper.getInstance().UpdateRead(uid);
        messageList.onRefresh();
        if (messageInfo.getObjectName().equals("RJ:SupNtf")) {
            ConversaionHelper.getInstance().UpdateRead(uid);
            onRefreshGQ();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMessage<MessageInfo> eventMessage) {
        if (eventMessage.getMessType() == EventMessage.HISTORY_MESS) {

            messageList.MoveToPosition(eventMessage.getContent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNick(EventMessage<Boolean> eventMessage) {
        if (eventMessage.getMessType() == EventMessage.SHOW_NICKNAME) {
            messageList.setShowNickName(eventMessage.getContent());
        }
    }

    /**
     * Hides the hint, then shows it only when the stored conversation's gq count is positive; gq
     * 3, for example, shows it with 3. Runs on resume and on supply notices.
     */
    private void onRefreshGQ() {
        tvHint.setVisibility(View.GONE);
        ConversationEntity conversationEntity = ConversaionHelper.getInstance().getConversationEntity(uid);
        if (conversationEntity != null) {
            Log.i("TAG", conversationEntity.toString());
            int gq = conversationEntity.getGq();
            if (gq > 0) {
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(String.format("有%s条关注树种信息", gq));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void httpRed(EventMessage<String> eventMessage) {
        if (eventMessage.getMessType() == EventMessage.GRAB_TH_RED_ENVELOPE) {
            // Grabbing a red envelope: params is replaced by the signed map, then the envelope id,
            // group id and current user id are added. The envelope id is also passed to
            // saveReceive.
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            params.clear();
            params = HttpSignUtils.signParams(params);
            params.put("rid", eventMessage.getContent());
            params.put("groupId", uid);
            params.put("getUser", userInfo.getId());
            presenter.saveReceive(params, eventMessage.getContent());
        } else  if (eventMessage.getMessType() ==EventMessage.TRANSFER) {
            intent = new Intent(this, TransferActivity.class);
            intent.putExtra("status", 2);
            intent.putExtra("id", uid);
            intent.putExtra("url", headPic);
            intent.putExtra("TITLE", title);
            intent.putExtra("ROOM_TYPE", room_type);
            startActivityForResult(intent, REWARD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Image picks are single-select with compression, so onActivityResult prefers the
        // compressed path. Video and camera use the picker's defaults.
        if (requestCode == IMAGE) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .compressSavePath(Constants.cacheImagesPath)
                    .imageSpanCount(4)
                    .compress(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .compressSavePath(Constants.cacheCompressPath)
                    .forResult(requestCode);
        } else if (requestCode == VIDEO) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .forResult(requestCode);
        } else if (requestCode == Take_photo) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TRANSFER:
                    // DATA must be a JSON string. A missing key throws JSONException, which is
                    // printed, and nothing is sent.
                    String ss = data.getStringExtra("DATA");
                    try {
                        JSONObject jsonObject = new JSONObject(ss);
                        String transId = jsonObject.getString("TransId");
                        String transNums = jsonObject.getString("TransNums");
                        String money = jsonObject.getString("money");
                        String text = jsonObject.getString("text");
                        params.clear();
                        params.put("text", text);
                        params.put("TransId", transId);
                        params.put("TransNums", transNums);
                        params.put("money", money);
                        // Transfers, rewards and red envelopes pass false as the first sendMessage
                        // argument, while text and media sends pass true.
                        EMClient.getInstance().sendMessage(false, room_type, "RJ:TradeMsg", uid, title, headPic, params);
                        messageList.onRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case REWARD:
                    try {
                        // Same JSON keys as TRANSFER, sent as a group reward.
                        String ss1 = data.getStringExtra("DATA");
                        JSONObject jsonObject1 = new JSONObject(ss1);

                        String transId1 = jsonObject1.getString("TransId");
                        String transNums1 = jsonObject1.getString("TransNums");
                        String money1 = jsonObject1.getString("money");
                        String text1 = jsonObject1.getString("text");
                        params.clear();
                        params.put("text", text1);
                        params.put("TransId", transId1);
                        params.put("TransNums", transNums1);
                        params.put("money", money1);
                        EMClient.getInstance().sendMessage(false, room_type, Constants.GrpReward, uid, title, headPic, params);
                        messageList.onRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RED_ENVELOPE:
                    // Red envelopes read redId, redMoney, redNums and text from DATA and send them
                    // under their own message type.
                    String str = data.getStringExtra("DATA");
                    try {
                        JSONObject jsonObject = new JSONObject(str);

                        String redId = jsonObject.getString("redId");
                        String redMoney = jsonObject.getString("redMoney");
                        String redNums = jsonObject.getString("redNums");
                        String text = jsonObject.getString("text");
                        params.clear();
                        params.put("redId", redId);
                        params.put("redMoney", redMoney);
                        params.put("redNums", redNums);
                        params.put("text", text);
                        EMClient.getInstance().sendMessage(false, room_type, "RJ:RedMsg", uid, title, headPic, params);
                        messageList.onRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case IMAGE:
                case Take_photo:
                    // Only the first picked item is used. A compressed copy wins over the original
                    // path, and an empty result uploads nothing.
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    File file1 = null;
                    if (localMedia.size() > 0) {
                        LocalMedia media = localMedia.get(0);
                        if (media.isCompressed()) {

                            file1 = new File(media.getCompressPath());
                        } else
                            file1 = new File(media.getPath());
                    }
                    if (file1 != null) {
                        presenter.fileUpload(requestCode, file1);
                    }
                    break;
                case VIDEO:
                    List<LocalMedia> localMedia1 = PictureSelector.obtainMultipleResult(data);
                    // Video uploads the original file. onSucceed then builds a video message from
                    // the cover frame, the file and the duration.
                    if (localMedia1.size() > 0) {
                        LocalMedia media = localMedia1.get(0);
                        File file2 = new File(media.getPath());
                        presenter.fileUpload(requestCode, file2);
                    }
                    break;
                case MEMBER:
                    MemberInfo info = (MemberInfo) data.getSerializableExtra("DATA");
                    // Kept so "@nickname" matching in putAtId can map the name back to an
                    // id.
                    memberInfos.add(info);
                    try {
                        // Inserts the nickname plus a space after the typed "@". If the nested
                        // user lookup throws, the member's own nickname is used instead.
                        inputMenu.insertText(info.getAppUser().getNickname() + " ");
                    } catch (Exception e) {
                        inputMenu.insertText(info.getNickname() + " ");
                    }
                    break;

            }
        }
    }

    @Override
    public void showFileDailog() {
        dialog.show("正在上传文件");
    }

    @Override
    public void showRedDialog() {
        dialog.show("正在加载");
    }

    @Override
    public void onSucceed(int requestCode, HttpResult<Object> result) {
        // The upload result is turned into FileInfo by a JSON round trip. The request code picks
        // the message kind.
        FileInfo fileInfo = JSON.parseObject(JSON.toJSONString(result.getData()), FileInfo.class);
        params.clear();
        // Group images follow the same price path as group texts, using imageURL as the key.
        // Private images are sent directly.
        if (requestCode == IMAGE || requestCode == Take_photo) {
            if (room_type.equals("GROUP")) {
                if (priceInfo == null)
                    selectPrice("imageURL", fileInfo.getFile());
                else
                    showDialogList(priceInfo, "imageURL", fileInfo.getFile());
            } else if (room_type.equals("PRIVATE")) {
                params.put("imageURL", fileInfo.getFile());
                EMClient.getInstance().sendMessage(true, room_type, String.valueOf(Constants.ImgMsg), uid, title, headPic, params);
            }

        } else if (requestCode == VIDEO) {
            params.put("imageURL", fileInfo.getFrst());
            params.put("file", fileInfo.getFile());
            params.put("time", fileInfo.getLengthOfTime());
            EMClient.getInstance().sendMessage(true, room_type, "RJ:SightMsg", uid, title, headPic, params);
        } else if (requestCode == VOICE) {
            params.put("file", fileInfo.getFile());
            params.put("lengthOfTime", fileInfo.getLengthOfTime());
            EMClient.getInstance().sendMessage(true, room_type, String.valueOf(Constants.VcMsg), uid, title, headPic, params);
        }
        // The refresh runs here even when a group send is still waiting for the price or for
        // confirmation.
        messageList.onRefresh();
    }

    @Override
    public void onRedSucceed(HttpResult<Object> result, String time) {
        RedInfo redInfo = JSON.parseObject(JSON.toJSONString(result.getData()), RedInfo.class);
        intent = new Intent(this, GetRedHistroyActivity.class);
        intent.putExtra("DATA", redInfo);
        startActivity(intent);
    }

    @Override
    public void shoGroupDetailsDialog() {
        dialog.show("加载中");
    }

    /**
     * Continues a send that was waiting for the price. type is the params key and content is the
     * value.
     */
    @Override
    public void onSucceedPrice(HttpResult<Object> result, String type, String content) {
        priceInfo = JSON.parseObject(JSON.toJSONString(result.getData()), PriceInfo.class);
        showDialogList(priceInfo, type, content);
    }

    @Override
    public void onSucceedPrice(HttpResult<Object> result) {
        // Stores the price prefetched in init without sending anything.
        priceInfo = JSON.parseObject(JSON.toJSONString(result.getData()), PriceInfo.class);
    }

    @Override
    public void onSucceedDetails(HttpResult<Object> result) {
        GroupDetailsInfo data = JSON.parseObject(JSON.toJSONString(result.getData()), GroupDetailsInfo.class);
        try {
            // The title becomes the name plus the number from the group details. Any failure keeps
            // the current title.
            titleBar.setTitleText(title + String.format("(%s)", data.getGid().getNumber()));
        } catch (Exception ignored) {

        }
    }

    private void showDialogList(PriceInfo priceInfo, String type, String s) {
        // When the switch is 0, the message goes out at once with an empty gqType and no popup.
        if (priceInfo.getSellofferSwitch() == 0) {
            sendMess(s, type, "");
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_price, null);

        // The first option shows the first price and sends with gqType "1"; the second shows the
        // second price and sends with gqType "2".
        ViewHolder viewHolder = new ViewHolder(contentView);
        viewHolder.itemPrice1.setText(priceInfo.getGPrice() + "元");
        viewHolder.itemPrice2.setText(priceInfo.getQPrice() + "元");
        viewHolder.itemText1.setText(getString(R.string.mess_text_16));
        viewHolder.itemText2.setText(getString(R.string.mess_text_17));
        viewHolder.btnPrice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, and the message is sent only on the positive
                // button. Any other choice sends nothing.
                popupUtils.onDissmiss();
                dialogUtils.show("是否发布供应信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            sendMess(s, type, "1");
                        }
                    }
                });

            }
        });
        viewHolder.btnPrice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.onDissmiss();
                dialogUtils.show("是否发布求购信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            sendMess(s, type, "2");
                        }
                    }
                });


            }
        });
        popupUtils.showCenter(contentView);

    }

    public void sendMess(String s, String type, String gqType) {
        params.clear();
        params.put(type, s);
        params.put("gqType", gqType);
        putAtId(s);
        // type is both the params key and the message kind: "text" sends a text message, and any
        // other type sends an image message.
        EMClient.getInstance().sendMessage(true, room_type, String.valueOf(type.equals("text") ? Constants.TxtMsg : Constants.ImgMsg), uid, title, headPic, params);
        messageList.onRefresh();
    }

    /**
     * Members picked with "@" (group rooms) whose "@nickname" is in the text go out as atId.
     */
    private void putAtId(String s) {
        if (memberInfos != null && memberInfos.size() > 0) {
            List<String> strings = new ArrayList<>();
            for (MemberInfo info : memberInfos) {
                if (s.contains("@" + info.getNickname())) {
                    strings.add(info.getAppUser().getId());
                }
            }
            // Builds a comma list from List.toString by dropping the brackets and spaces, so [a1,
            // b2] becomes a1,b2. With no match, atId is an empty string.
            String s1 = strings.toString();
            String atId = s1.substring(1, s1.length() - 1).replace(" ", "");
            params.put("atId", atId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the hint every time the screen comes back to the front.
        onRefreshGQ();
    }

    /**
     * Holder for the two price options in the popup, bound to the inflated view in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R2.id.item_text_1)
        TextView itemText1;
        @BindView(R2.id.item_price_1)
        TextView itemPrice1;
        @BindView(R2.id.btn_price_1)
        RelativeLayout btnPrice1;
        @BindView(R2.id.item_text_2)
        TextView itemText2;
        @BindView(R2.id.item_price_2)
        TextView itemPrice2;
        @BindView(R2.id.btn_price_2)
        RelativeLayout btnPrice2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void selectGroupDetails() {
        // Requests group details with signed params plus the current user id and the group id.
        Map<String, Object> map = HttpSignUtils.signParams(new HashMap<>());
        map.put("appUser", getUserInfo().getId());
        map.put("gid", uid);
        presenter.userData(map);
    }

    /**
     * Price lookup that carries the pending send's key and content, so onSucceedPrice(result,
     * type, content) can finish the send.
     */
    public void selectPrice(String type, String s) {
        Map<String, Object> map = HttpSignUtils.signParams(new HashMap<>());
        presenter.getSellOfferPrice(map, type, s);
    }

    /**
     * Prefetch form with no pending send. Its result only fills priceInfo.
     */
    public void selectPrice() {
        Map<String, Object> map = HttpSignUtils.signParams(new HashMap<>());
        presenter.getSellOfferPrice(map);
    }

}
