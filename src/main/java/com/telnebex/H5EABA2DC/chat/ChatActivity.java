/*
 * Runs a one-to-one chat screen for the friend passed in through the launching intent, shows its
 * message list, and sends text, image and voice messages. Text goes straight over the shared
 * WebSocketUtils connection. Media files are first uploaded over HTTP, and only the returned URL
 * is sent over the socket. EventBus feeds in incoming DbMessage objects and socket-state strings.
 * init must run before show, because show and every send path read friendInfo, and onDestroy
 * undoes what init and updateFile set up: the EventBus registration and any uploads tagged with
 * this activity.
 */
package com.telnebex.H5EABA2DC.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.entitys.FriendInfo;
import com.hyphenate.easeui.utils.VoiceUtils;
import com.hyphenate.easeui.weigets.EaseChatExtendMenu;
import com.hyphenate.easeui.weigets.EaseChatInputMenu;
import com.hyphenate.easeui.weigets.VoiceRecorderView;
import com.dralebex.common.Constants;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.DbMessageHelper;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.module_sql.infos.veteran.DbMessage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;
import com.telnebex.H5EABA2DC.R;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;
import com.telnebex.module_retrofit.retrofit.Urls;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Implements the extend-menu click listener so show can register itself for each menu item;
 * onClick then routes by item id into permission checks, and granted permissions lead to picker
 * screens whose results come back through onActivityResult.
 */
public class ChatActivity extends BaseActivity implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {


    /**
     * Intent extra key; the caller must put a Serializable FriendInfo under it, because init casts
     * whatever it finds under this key.
     */
    public static final String FRIEND_INFO = "friendInfo";
    /**
     * Stays null when the extra is missing; show's try blocks catch the resulting exceptions, and
     * onSendMessage checks for null before sending.
     */
    private FriendInfo friendInfo;
    /**
     * Socket payload reused by both the text send path and the upload success callback; each path
     * clears it before filling it, so keys from an earlier message, such as length, never leak
     * into the next one.
     */
    private Map<String, Object> messageMap = new HashMap<>();

    /**
     * Request codes shared by permission requests and PictureSelector.forResult, so one number
     * follows a flow from the grant callback through to onActivityResult.
     */
    private final static int IMAGE = 100;
    private final static int VIDEO = 101;
    private final static int ADDRESS = 102;
    private final static int Take_photo = 103;
    private final static int RED_ENVELOPE = 104;
    private final static int TRANSFER = 105;
    /**
     * Used only to request recording permissions; onPermissionsGranted has no branch for it, so a
     * grant starts nothing, and recording begins on the next press once the check passes.
     */
    private final static int VOICE = 106;

    /**
     * ButterKnife fills these views; they are package-private because the generated binder cannot
     * set private fields.
     */
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.btn_issue)
    ImageView btnIssue;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.message_view)
    MessageView messageView;
    @BindView(R.id.chatInput)
    EaseChatInputMenu inputMenu;
    @BindView(R.id.voice_recorder)
    VoiceRecorderView voiceRecorder;
    /**
     * Banner for a lost connection, toggled only by onEvent.
     */
    @BindView(R.id.tv_network_state)
    TextView tvNetworkState;

    /**
     * 消息广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(DbMessage dbMessage) {
        // ThreadMode.MAIN delivers this on the UI thread, so the list can be changed directly
        // whichever thread posted the message.
        messageView.addItem(dbMessage);
    }

    /**
     * 广播判断网络状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // Only these two strings change the banner; any other posted String leaves it as it is.
        if (message.equals("socket-error")) {
            tvNetworkState.setVisibility(View.VISIBLE);
        } else if (message.equals("socket-onOpen")) {
            tvNetworkState.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; a missing unregister would keep this
        // activity reachable from the EventBus default instance.
        EventBus.getDefault().register(this);
        friendInfo = (FriendInfo) getIntent().getSerializableExtra(FRIEND_INFO);
        // mImmersionBar comes from the base class; this sets a light status-bar font on the chosen
        // colour.
        mImmersionBar
                .statusBarColor(R.color.text_color_10)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void execute() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen talks to the socket and the HTTP client directly.
        return null;
    }

    @Override
    protected void show() {
        // The two try blocks are separate, so a failure here, for example a null friendInfo, skips
        // only the title and the menu items while the message list setup below still runs.
        try {
            titleBar.setTitleText(friendInfo.getName());
            // The input menu is initialised before any extend item is registered; each item passes
            // this activity as its click listener, which routes to onClick.
            inputMenu.init(null);
            inputMenu.registerExtendMenuItem(R.string.mess_text_8, R.drawable.ic_chat_img, Constants.MESS_EXPANSION_IMAGE, this);
            inputMenu.registerExtendMenuItem(R.string.mess_text_9, R.drawable.ic_chat_camera, Constants.MESS_EXPANSION_CAMERA, this);
        } catch (Exception e) {
            Log.i("TAG", "异常：" + e.getMessage());
        }

        try {
            messageView.setFriendInfo(friendInfo.getId(), friendInfo.getPhoto(), friendInfo.getName());
            messageView.setShowNickName(false);
            // Loads the conversation for the friend id set just above, so setFriendInfo must come
            // first.
            messageView.onRefresh();
        } catch (Exception e) {
            Log.i("TAG", "异常：" + e.getMessage());
        }

    }

    @Override
    protected void addListener() {
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Checked on every touch. When any permission is missing, a dialog is shown and
                // false is returned, so the touch is not handled and no recording starts.
                if (!EasyPermissions.hasPermissions(ChatActivity.this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                    builder.setTitle("发送语音权限申请");//设置标题
                    builder.setMessage("发送语音需要麦克风和内存读写权限,确认授权可以使用录音和相册功能,是否确认授权");//设置内容
                    builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("RestrictedApi")
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Asks for permissions directly, skipping the library's rationale
                            // step, since the dialog above already explained why.
                            PermissionHelper.newInstance(ChatActivity.this)
                                    .directRequestPermissions(VOICE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }).show();
                    return false;
                }
                // The recorder view handles the touch sequence itself and calls back only when a
                // recording finishes; the file it names is then uploaded as a voice message with
                // its duration.
                return voiceRecorder.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String fileName, int duration) {
                        File file = new File(fileName);
                        // updateFile quietly returns if the recorded file does not exist.
                        updateFile(Constants.VcMsg, file, duration);
                    }
                });
            }

            @Override
            public void onSendMessage(String content) {
                if (friendInfo == null) {
                    ToastUtils.longToast(ChatActivity.this, "用户信息异常");
                    return;
                }
                // Sending is refused while the socket is closed, so nothing is stored locally for
                // a message that could not go out.
                if (WebSocketUtils.getInstance().isClosed()) {
                    ToastUtils.longToast(ChatActivity.this, "发送失败，请检测网络连接");
                    return;
                }
                // Empty text is dropped without any feedback.
                if (!TextUtils.isEmpty(content)) {
                    messageMap.clear();
                    messageMap.put("type", Constants.TxtMsg);
                    messageMap.put("content", content);
                    messageMap.put("friend_sn", friendInfo.getId());
                    messageMap.put("flag", "send_msg");
                    messageMap.put("token", WebSocketUtils.getInstance().getToken());
                    // The local record is stored and shown before the socket send, so it appears
                    // in the list at once. from_user_id holds the friend id even for sent
                    // messages, and the direction field marks it as sent.
                    DbMessage dbMessage = new DbMessage();
                    dbMessage.setDirect(Constants.MESS_SEND);
                    dbMessage.setContent(content);
                    dbMessage.setMsg_type(Constants.TxtMsg);
                    dbMessage.setFrom_user_id(friendInfo.getId());
                    // Unix time in seconds, for example 1700000000123 ms becomes 1700000000.
                    dbMessage.setPush_time(System.currentTimeMillis() / 1000);
                    DbMessageHelper.getInstance().insertSend(dbMessage);
                    messageView.addItem(dbMessage);
                    // the token is left out of the log
                    Map<String, Object> logMap = new HashMap<>(messageMap);
                    logMap.remove("token");
                    Log.e("TAG", logMap.toString());
                    WebSocketUtils.getInstance().send(messageMap);
                }
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {

            }

            @Override
            public void onTyping(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onUpdateState(int state) {
                // Keeps the newest message in view whenever the input menu changes state, such as
                // when the keyboard or extend panel opens.
                messageView.moveBottom(100);
            }
        });

    }

    @Override
    public void onClick(int itemId, View view) {
        // show registers only the image and camera items, so these are the cases normally reached
        // from this screen.
        switch (itemId) {
            case Constants.MESS_EXPANSION_IMAGE:
                // With a permission missing, the dialog's positive button requests them under
                // IMAGE. Otherwise EasyPermissions.requestPermissions, finding everything already
                // granted, reports an immediate grant to onPermissionsGranted, which opens the
                // gallery.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("发送图片权限申请");//设置标题
                    builder.setMessage("发送视频需要摄像头和内存读写权限,确认授权后可使用拍照和相册功能，是否确认授权");//设置内容
                    builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("RestrictedApi")
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionHelper.newInstance(ChatActivity.this)
                                    .directRequestPermissions(IMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }).show();
                } else {
                    EasyPermissions.requestPermissions(this, "发送图片需要摄像头和内存读写权限,确认授权才能使用该功能，是否确认授权", IMAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            case Constants.MESS_EXPANSION_VIDEO:
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("发送视频权限申请");//设置标题
                    builder.setMessage("发送视频需要摄像头和内存读写权限,确认授权后可使用拍摄和相册功能，是否确认授权");//设置内容
                    builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("RestrictedApi")
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionHelper.newInstance(ChatActivity.this)
                                    .directRequestPermissions(VIDEO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }).show();
                } else {
                    EasyPermissions.requestPermissions(this, "发送视频需要摄像头和内存读写权限,确认授权才能使用该功能，是否确认授权", VIDEO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            case Constants.MESS_EXPANSION_CAMERA:
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("拍照权限申请");//设置标题
                    builder.setMessage("拍照发送需要摄像头和内存读写权限,确认授权后可使用拍摄和相册功能，是否确认授权");//设置内容
                    builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("RestrictedApi")
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionHelper.newInstance(ChatActivity.this)
                                    .directRequestPermissions(Take_photo, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }).show();
                } else {
                    EasyPermissions.requestPermissions(this, "拍照需要摄像头和内存读写权限,确认授权才能使用该功能，是否确认授权", Take_photo, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            case Constants.MESS_MEETING_VOICE:
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("权限申请");//设置标题
                    builder.setMessage("拍照发送需要摄像头和内存读写权限,确认授权后可使用拍摄和相册功能，是否确认授权");//设置内容
                    builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("RestrictedApi")
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionHelper.newInstance(ChatActivity.this)
                                    .directRequestPermissions(Take_photo, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }).show();
                } else {
                    // An empty rationale string is passed, and the code MESS_MEETING_VOICE leads
                    // to the meeting branch of onPermissionsGranted.
                    EasyPermissions.requestPermissions(this, "", Constants.MESS_MEETING_VOICE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                }
                break;
            case Constants.MESS_MEETING_VIDEO:
                EasyPermissions.requestPermissions(this, "", Constants.MESS_MEETING_VIDEO, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            default:
                break;
        }
        // Runs after every item, the default case included, so the extend panel always closes
        // after a tap.
        inputMenu.hideExtendMenuContainer();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == IMAGE) {
            // Image gallery in a four-column grid with selectionMode(1); onActivityResult uses
            // only the first selected item anyway.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageSpanCount(4)
                    .selectionMode(1)
                    .forResult(requestCode);
        } else if (requestCode == VIDEO) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .forResult(requestCode);
        } else if (requestCode == Take_photo) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(requestCode);
        } else if (requestCode == Constants.MESS_MEETING_VOICE) {
            // The meeting branches only check that a friend id is present and show a toast if it
            // is not; on success they start nothing.
            if (friendInfo == null || TextUtils.isEmpty(friendInfo.getId())) {
                ToastUtils.shortToast(ChatActivity.this, "用户信息出错");
                return;
            }
        } else if (requestCode == Constants.MESS_MEETING_VIDEO) {
            if (friendInfo == null || TextUtils.isEmpty(friendInfo.getId())) {
                ToastUtils.shortToast(ChatActivity.this, "用户信息出错");
                return;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The speaker is switched on at every resume and switched off only in onDestroy.
        VoiceUtils.getInstance().openSpeaker(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE:
                case Take_photo:
                    // Gallery images and camera photos share one path. The first item is used,
                    // with its compressed copy preferred when the picker produced one.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    File file = null;
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed())
                            file = new File(media.getCompressPath());
                        else
                            file = new File(media.getPath());
                    }
                    if (file != null)
                        updateFile(Constants.ImgMsg, file, 0);
                    break;
                case VIDEO:
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    File file2 = null;
                    if (selectList2.size() > 0) {
                        LocalMedia media = selectList2.get(0);
                        file2 = new File(media.getPath());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads one file as a multipart stream, then sends a message of the given type whose content
     * is the stored file's URL. length is the voice duration, or 0 for images, and goes both to
     * the upload request and to the message. A file that does not exist returns at once, before
     * the loading dialog is shown.
     */
    public void updateFile(int type, File file, int length) {
        if (!file.exists())
            return;
        HttpParams.FileWrapper fileWrapper = new HttpParams.FileWrapper(file, file.getName(), HttpParams.MEDIA_TYPE_STREAM);
        HttpParams params = new HttpParams();
        params.put("file", fileWrapper);
        params.put("length", length);

        // Shown before the request and dismissed in both onSuccess and onError, so every result
        // closes it.
        dialog.show("加载中");
        // tag(this) lets onDestroy cancel uploads that are still running for this activity.
        OkHttpUtils.post(Urls.host("http://203.0.113.1:8888/") + "admin/ajax/upload")//
                .tag(this)//
                .params(params)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            // The server marks success with code 1. data is written back to JSON
                            // and parsed again so that whatever generic type the first parse
                            // produced becomes a DataBean.
                            UpdateInfo imgInfo = JSON.parseObject(s, UpdateInfo.class);
                            if (imgInfo.getCode() == 1) {
                                UpdateInfo.DataBean dataBean = JSON.parseObject(JSON.toJSONString(imgInfo.getData()), UpdateInfo.DataBean.class);
                                messageMap.clear();
                                messageMap.put("type", type);
                                // The content URL is the host string, then /uploads/, then the
                                // returned relative path. The same string is stored locally, so
                                // the sender's list and the receiver get the same URL.
                                messageMap.put("content", Urls.host("http://203.0.113.1:8888/") + "/uploads/" + dataBean.getUrl());
                                messageMap.put("friend_sn", friendInfo.getId());
                                messageMap.put("flag", "send_msg");
                                // length goes into the socket payload as a number, while the
                                // DbMessage keeps it as a string, for example 5 becomes "5".
                                messageMap.put("length", length);
                                messageMap.put("token", WebSocketUtils.getInstance().getToken());
                                DbMessage dbMessage = new DbMessage();
                                dbMessage.setDirect(Constants.MESS_SEND);
                                dbMessage.setContent(Urls.host("http://203.0.113.1:8888/") + "/uploads/" + dataBean.getUrl());
                                dbMessage.setMsg_type(type);
                                dbMessage.setFrom_user_id(friendInfo.getId());
                                dbMessage.setLength(length + "");
                                dbMessage.setPush_time(System.currentTimeMillis() / 1000);
                                DbMessageHelper.getInstance().insertSend(dbMessage);
                                messageView.addItem(dbMessage);
                                WebSocketUtils.getInstance().send(messageMap);
                            } else {
                                ToastUtils.longToast(ChatActivity.this, imgInfo.getMsg());
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or building the message, such as a null
                            // data field, ends here with a toast, and no message is stored or
                            // sent.
                            Log.i("TAG", e.getMessage());
                            ToastUtils.longToast(ChatActivity.this, "解析出错");
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The toast is shown before the dialog is dismissed; neither path retries
                        // the upload.
                        ToastUtils.longToast(ChatActivity.this, "上传错误");
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity only when inputMenu.onBackPressed returns true.
        // Returning false without calling super means the default back handling does not run from
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputMenu.onBackPressed()) {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Closes the speaker opened in onResume, unregisters from EventBus and cancels tagged
        // uploads, so no upload callback touches views after the screen is gone.
        super.onDestroy();
        VoiceUtils.getInstance().closeSpeaker(this);
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
