/*
 * Chat row for a voice message: setText stores the audio URL and shows its duration, and a tap
 * plays the clip from a local cache folder, downloading it first when it is missing. Playback goes
 * through the BeepManager singleton, which holds the one playing clip and the image view animating
 * for it, so starting a clip in one row resets the animation of the row played before. Storage
 * permission is checked on every tap.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.ui.ChatRoomActivity;
import com.dralebex.common.Constants;
import com.dralebex.common.dialog.BaseDialog;
import com.dralebex.common.utils.BeepManager;
import com.dralebex.common.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.telnebex.H5EABA2DC.R;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class VoiceViewHolder extends BaseMessViewHolder implements View.OnClickListener {

    private TextView textView;
    private LinearLayout messText;
    private ImageView imageView;
    private String url;
    private BaseDialog dialog;
    private Reference<Context> reference;
    public Context context;

    public VoiceViewHolder(View view,int viewType) {
        super(view);
        reference = new WeakReference<>(view.getContext());
        context = reference.get();
        // Created once per holder and reused for every download started from this row.
        dialog = new BaseDialog(reference.get());
        // Only the receive-voice type gets the receive layout; any other type gets the send
        // layout.
        if (viewType == Constants.MESSAGE_TYPE_RECV_VOICE) {
            viewStub.setLayoutResource(R.layout.mess_receive_voice);
        } else {
            viewStub.setLayoutResource(R.layout.mess_send_voice);
        }
        View view1 = viewStub.inflate();
        messText = view1.findViewById(R.id.mess_text);
        imageView = view1.findViewById(R.id.item_image);
        textView = view1.findViewById(R.id.item_voice_time);
    }

    public void setText(String url,String time) {
        this.url = url;
        // A time of 12 is shown as 12 followed by two single quotes.
        textView.setText(String.format("%s''",time));
        messText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(!EasyPermissions.hasPermissions(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Casts the context to Activity, so the row must be inflated with an Activity context;
            // the tap ends here and has to be repeated after the user grants the permission.
            EasyPermissions.requestPermissions((Activity) context, "我们需要内存读写权限", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }
        File file = new File(Constants.voicePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // setText must have run, since url is used unchecked. The cache name is the last path
        // segment, so a URL ending in /a/b.amr maps to voicePath/b.amr; the length check skips
        // URLs made only of slashes, which split into an empty array.
        String[] str = url.split("/");
        if (str.length > 0) {
            String fileName = str[str.length-1];
            File file1 = new File(file,fileName);
            if (file1.exists()) {

                // stopAnim resets this row's icon, and close releases the current clip whichever
                // row started it.
                if (BeepManager.getInstance().isPlay()) {

                    stopAnim();

                    BeepManager.getInstance().close();

                    // 点击的是正在播放的语音时只停止，否则播放新的语音
                    if (imageView != BeepManager.getInstance().getVoiceView()) {
                        play(file1);
                    }
                } else {
                    play(file1);
                }
            }else {
                downloadMp3(url,fileName);
            }
        }
    }

    /**
     * The image must hold an AnimationDrawable, or the cast throws.
     */
    public void startAnim() {
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    public void stopAnim() {
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable.isRunning()){
            animationDrawable.stop();
        }
        imageView.setImageResource(R.drawable.icon_receive_voice);
    }

    private void downloadMp3(String url,final String fileName) {
        dialog.setCallback(new BaseDialog.Callback() {
            @Override
            public void close() {
                // Cancels every request tagged with that activity's simple name, not just this
                // download.
                OkHttpUtils.getInstance().cancelTag(ChatRoomActivity.class.getSimpleName());
            }
        });
        // The file is saved as voicePath/fileName, so the next tap finds it cached and skips the
        // download.
        // The dialog stays until the download ends, so its close can cancel it.
        dialog.show("正在下载");
        OkHttpUtils.get(url).tag(ChatRoomActivity.class.getSimpleName()).execute(new FileCallback(Constants.voicePath,fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                dialog.dismiss();
                // Plays straight after saving, so the first tap on an uncached clip both downloads
                // and plays it.
                play(file);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialog.dismiss();
                ToastUtils.shortToast(context,"网络异常.");
            }
        });
    }

    private void play(File file) {
        startAnim();
        // When another row owns the player, its animation is reset first, then the voice view
        // moves to this row.
        if (imageView != BeepManager.getInstance().getVoiceView()) {
            BeepManager.getInstance().stopLastAnim(R.drawable.icon_receive_voice);
        }
        BeepManager.getInstance().setVoiceView(imageView);
        BeepManager.getInstance().init(context,file);
        BeepManager.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion and error both close the player and reset this row's icon, so a
                // finished or failed clip leaves no animation running.
                BeepManager.getInstance().close();
                stopAnim();
            }
        });
        BeepManager.getInstance().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                BeepManager.getInstance().close();
                stopAnim();
                return false;
            }
        });
        BeepManager.getInstance().playBeepSoundAndVibrate();
    }
}
