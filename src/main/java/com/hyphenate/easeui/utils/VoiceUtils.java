package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Single shared instance, so currVolume is carried from openSpeaker to closeSpeaker.
 */
public class VoiceUtils {

    private static class Helper {
        private static final VoiceUtils hepler = new VoiceUtils();
    }

    public static VoiceUtils getInstance() {
        return Helper.hepler;
    }

    //外放音量大小
    private int currVolume = 0;

    /**
     * 开启扬声器
     */
    public void openSpeaker(Activity activity) {
        try {
            AudioManager audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            // Volume is saved before being forced to maximum, only when the speaker was off, so a
            // second call keeps the user's volume.
            if (!audioManager.isSpeakerphoneOn()) {
                currVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager
                                .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭扬声器
     */
    public void closeSpeaker(Activity activity) {
        try {
            AudioManager audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Volume is restored only if the speaker is on. The audio mode goes back to normal.
                audioManager.setMode(AudioManager.MODE_NORMAL);
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            currVolume, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
