/*
 * Hold-to-talk voice recorder overlay that records MP3 through the shared RecordManager singleton
 * and passes the finished file to a callback supplied by the caller. The constructor configures
 * the manager (MP3 format, 16000 Hz sample rate, 8-bit PCM encoding, output directory) and
 * registers listeners that log state changes, animate the mic image from loudness and receive the
 * result file. Touch events forwarded to onPressToSpeakBtnTouch drive it: a press starts recording
 * and shows the overlay, a move switches the cancel hint, and a release either stops normally or
 * discards. The touch side sets isCancel and startTime, and the result listener reads them later
 * to decide whether the callback fires and with what duration.
 */
package com.hyphenate.easeui.weigets;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.R;
import com.dralebex.common.Constants;
import com.dralebex.common.utils.ToastUtils;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;

/**
 * 按住说话录制控件
 */
public class VoiceRecorderView extends RelativeLayout {
    private Context context;
    private ImageView ivVoice;
    private TextView tvVoice;
    /**
     * Twelve mic drawables ordered from quietest to loudest; the sound-size listener indexes into
     * this array, so its length sets the number of levels.
     */
    protected int[] micImages;
    /**
     * Set true by discardRecording before stopping, so the result listener drops the file; reset
     * to false once a new recording starts.
     */
    boolean isCancel = false;
    private EaseVoiceRecorderCallback recorderCallback;
    private RecordManager recordManager;

    public VoiceRecorderView(Context context) {
        this(context, null);
    }

    public VoiceRecorderView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);
        ivVoice = findViewById(R.id.iv_voice);
        tvVoice = findViewById(R.id.tv_voice);
        micImages = new int[] { R.mipmap.ic_voice_1, R.mipmap.ic_voice_2, R.mipmap.ic_voice_3,
                R.mipmap.ic_voice_4, R.mipmap.ic_voice_5, R.mipmap.ic_voice_6,
                R.mipmap.ic_voice_7, R.mipmap.ic_voice_8, R.mipmap.ic_voice_9,
                R.mipmap.ic_voice_10,R.mipmap.ic_voice_11,R.mipmap.ic_voice_12 };

        recordManager = RecordManager.getInstance();
        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws ClassCastException.
        recordManager.init(((Activity) context).getApplication(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // Each setter is applied to the current config and the result is passed back, so the
        // sample rate and encoding changes build on the same config.
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        File file = new File(Constants.voicePath);
        if(!file.exists()){
            file.mkdirs();
        }
        recordManager.changeRecordDir(Constants.voicePath);

        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.e("TAG", "state:" + state);
            }

            @Override
            public void onError(String error) {
                Log.e("TAG", "error:" + error);
            }
        });
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                Log.e("TAG", "soundSize=" + soundSize);
                // The loudness in dB (0 to about 90) picks one of the mic images, louder ones later.
                int current_level = Math.min(soundSize * micImages.length / 90, micImages.length - 1);
                // Example: a soundSize of 45 gives 45 * 12 / 90 = 6, the seventh image; 95 gives
                // 12, which is clamped to index 11.
                ivVoice.setImageResource(micImages[current_level]);
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                if (isCancel) {
                    return;
                } else {
                    // Whole seconds by integer division: 2700 ms gives 2, and anything under 1000
                    // ms gives 0, which shows the too-short toast instead of calling back.
                    length = (int) (System.currentTimeMillis() - startTime) / 1000;
                    if (length > 0) {
                        recorderCallback.onVoiceRecordComplete(result.getPath(), length);
                    } else {
                        Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Stays hidden until a press starts recording.
        setVisibility(INVISIBLE);
    }

    private long startTime;
    private int length;

    /**
     * on speak button touched
     *
     * @param v
     * @param event
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        // The callback is stored on every touch event, so the one passed with the latest event is
        // the one the result listener calls.
        this.recorderCallback = recorderCallback;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Y is relative to the pressed button, so a negative value means the finger has
                // slid above its top edge.
                if (event.getY() < 0) {
                    showReleaseToCancelHint();
                } else {
                    showMoveUpToCancelHint();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                setVisibility(View.INVISIBLE);
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    discardRecording();
                } else {
                    // stop recording and send voice file
                    recordManager.stop();
                }
                return true;
            // Other actions, such as ACTION_CANCEL, drop the recording and report the event as
            // unhandled.
            default:
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return;
        }
        setVisibility(View.VISIBLE);
        showMoveUpToCancelHint();
        // A new recording starts only from the idle state; otherwise an error toast shows and
        // startTime keeps its old value.
        if (recordManager.getState() == RecordHelper.RecordState.IDLE) {
            startTime = System.currentTimeMillis();
            recordManager.start();
            isCancel = false;
        } else {
            ToastUtils.shortToast(context, "error");
        }
    }

    private void discardRecording() {
        // Set before stopping so any result delivered for this recording is ignored rather than
        // sent.
        isCancel = true;
        recordManager.stop();
        setVisibility(View.INVISIBLE);
    }

    /**
     * show the dialog when finger move to cancel
     */
    public void showReleaseToCancelHint() {
        tvVoice.setText("松开手机，取消发送");
    }

    /**
     * show the dialog when finger move up
     */
    public void showMoveUpToCancelHint() {
        tvVoice.setText("手指上滑，取消发送");
    }

    /**
     * Implemented by the caller to receive the recorded file path and its length in whole seconds,
     * only for recordings that last at least one second and were not cancelled.
     */
    public interface EaseVoiceRecorderCallback {
        /**
         * on voice record complete
         *
         * @param voiceFilePath
         *            录音文件路径
         * @param voiceTimeLength
         *            录音时长
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
