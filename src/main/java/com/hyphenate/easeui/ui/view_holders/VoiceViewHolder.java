/*
 * Shows a voice message bubble and plays its audio when tapped. The constructor inflates a receive
 * or send layout into the stub, and setText stores the audio URL, shows the length and arms the
 * click. A tap first checks storage permissions. It then plays the file from Constants.voicePath
 * if it is there, or downloads it first. Playback runs through the shared BeepManager singleton,
 * which records via setVoiceView which ImageView is animating: tapping another bubble moves
 * playback there, and tapping the playing bubble only stops it.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.ChatRoomActivity;
import com.dralebex.common.Constants;
import com.dralebex.common.dialog.BaseDialog;
import com.dralebex.common.utils.BeepManager;
import com.dralebex.common.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class VoiceViewHolder extends BaseMessViewHolder implements View.OnClickListener {
    private BaseDialog dialog;
    /**
     * Read once in the constructor to fill context and to build the dialog.
     */
    private Reference<Context> reference;
    /**
     * Set by setText; its last path segment names the local file.
     */
    private String url;
    private ImageView imageView;
    private LinearLayout messText;
    private TextView textView;
    /**
     * Used for the permission request, the toast and BeepManager.init; the permission request
     * casts it to Activity, so the item view must belong to an Activity.
     */
    public Context context;

    public VoiceViewHolder(View itemView, int viewType) {
        super(itemView);
        reference = new WeakReference<>(itemView.getContext());
        context = reference.get();
        dialog = new BaseDialog(reference.get());
        // Only the receive-voice view type gets the receive layout; every other type gets the send
        // layout.
        if (viewType == Constants.MESSAGE_TYPE_RECV_VOICE) {
            viewStub.setLayoutResource(R.layout.mess_receive_voice);
        } else {
            viewStub.setLayoutResource(R.layout.mess_send_voice);
        }
        // Both layouts must contain mess_text, item_image and item_voice_time, since the lookups
        // below assume them.
        View view = viewStub.inflate();
        messText = view.findViewById(R.id.mess_text);
        imageView = view.findViewById(R.id.item_image);
        textView = view.findViewById(R.id.item_voice_time);
    }

    /**
     * Must run before the bubble can be tapped, because onClick splits url and the click listener
     * is only attached here.
     */
    public void setText(String url, String length) {
        this.url = url;
        // A length of "5" is shown as 5'' (two single quotes after the value).
        textView.setText(String.format("%s''", length));
        messText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without both storage permissions, the tap only requests them and the user has to tap
        // again after granting.
        if (!EasyPermissions.hasPermissions(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions((Activity) context, "我们需要内存读写权限", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            File file = new File(Constants.voicePath);
            if (!file.exists()) file.mkdirs();
            // For a URL ending in /voice/b.mp3, the last segment b.mp3 becomes the local file
            // name.
            String[] pathSegments = url.split("/");

            // A URL made only of slashes splits into an empty array, and then the tap does
            // nothing.
            if (pathSegments.length > 0) {
                String name = pathSegments[pathSegments.length - 1];
                File file1 = new File(file, name);
                if (file1.exists()) {
                    if (BeepManager.getInstance().isPlay()) {//正在播放
                        // stopAnim resets only this bubble's icon; another bubble's icon is reset
                        // by stopLastAnim inside play.
                        stopAnim();
                        BeepManager.getInstance().close();
                        //如果不同的imageview 重新启动
                        if (imageView != BeepManager.getInstance().getVoiceView()) {
                            play(file1);
                        }
                    } else {//没播放
                        play(file1);
                    }
                } else {
                    downloadMp3(url, name);
                }
            }

        }
    }

    /**
     * Assumes item_image currently holds an AnimationDrawable, since the cast would throw
     * otherwise.
     */
    public void startAnim() {
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
    }

    public void stopAnim() {
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        if (drawable.isRunning()) {
            drawable.stop();
        }
        // The icon becomes icon_receive_voice whether the bubble is a sent or a received one.
        imageView.setImageResource(R.drawable.icon_receive_voice);
    }

    /**
     * 下载
     **/
    private void downloadMp3(String url, final String name) {
        dialog.setCallback(new BaseDialog.Callback() {
            @Override
            public void close() {
                // Cancels every request tagged with ChatRoomActivity's simple name, not only this
                // download.
                OkHttpUtils.getInstance().cancelTag(ChatRoomActivity.class.getSimpleName());
            }
        });
        // The file is saved under the same directory and name that onClick checks, so the next tap
        // finds it cached.
        // The dialog stays until the download ends, so its close can cancel it.
        dialog.show("正在下载");
        OkHttpUtils.get(url).tag(ChatRoomActivity.class.getSimpleName()).execute(new FileCallback(Constants.voicePath, name) {

            @Override
            public void onSuccess(File file, Call call, Response response) {
                dialog.dismiss();
                // Plays the file as soon as the download finishes.
                play(file);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the dialog closes and a toast is shown; nothing is played.
                super.onError(call, response, e);
                dialog.dismiss();
                ToastUtils.shortToast(context, "网络异常.");

            }
        });

    }

    /**
     * 播放
     **/
    private void play(File file) {
        startAnim();
        // When a different bubble was recorded last, its animation is stopped and its icon reset
        // before this bubble takes over.
        if (imageView != BeepManager.getInstance().getVoiceView()) {
            BeepManager.getInstance().stopLastAnim(R.drawable.icon_receive_voice);
        }
        BeepManager.getInstance().setVoiceView(imageView);
        // The file is loaded before the listeners are set, and playBeepSoundAndVibrate comes last.
        BeepManager.getInstance().init(context, file);
        BeepManager.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Closes the player and resets this bubble's icon when the clip ends.
                BeepManager.getInstance().close();
                stopAnim();
            }
        });
        BeepManager.getInstance().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                BeepManager.getInstance().close();
                stopAnim();
                // Returning false tells MediaPlayer the error was not handled, so the completion
                // listener also runs after this one.
                return false;
            }
        });

        BeepManager.getInstance().playBeepSoundAndVibrate();
    }
}
