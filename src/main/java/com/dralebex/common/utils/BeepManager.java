/*
 * Holds one shared MediaPlayer that plays a single audio file, plus an ImageView whose frame
 * animation callers can stop. init must run with a file before start or the listener setters,
 * because those calls use the player directly. init and close replace and release the player under
 * the instance lock.
 */
package com.dralebex.common.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * The type Beep manager.
 */
public final class BeepManager implements Closeable {


    private static final float BEEP_VOLUME = 1.0f;
    private MediaPlayer mediaPlayer;
    private ImageView voiceView;

    /**
     * Returns the one instance that the JVM creates when the nested Helper class is first loaded.
     */
    public static BeepManager getInstance() {
        return Helper.helper;
    }

    public void setVoiceView(ImageView iv) {
        voiceView = iv;
    }

    public ImageView getVoiceView() {
        return voiceView;
    }

    /**
     * Init.
     *
     * @param context the context
     * @param file    the file
     */
    public synchronized void init(Context context, File file) {
        // Releases any player left from an earlier init, so only one player exists at a time.
        close();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.fromFile(file));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            // Prepares synchronously. If this call or setDataSource throws IOException, the trace
            // is printed and mediaPlayer keeps the unprepared instance.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Play beep sound and vibrate.
     */
    public synchronized void playBeepSoundAndVibrate() {
        mediaPlayer.start();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        mediaPlayer.setOnErrorListener(onErrorListener);
    }

    @Override
    public synchronized void close() {
        // A second call, or a call before init, finds null and does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Is play boolean.
     *
     * @return the boolean
     */
    public boolean isPlay() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    public void stopLastAnim(int id) {
        if (voiceView != null) {
            // The view's drawable must be an AnimationDrawable, or the cast throws. The given
            // resource id then replaces it with a still image.
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceView.getDrawable();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            voiceView.setImageResource(id);
        }

    }


    private static class Helper {
        private static final BeepManager helper = new BeepManager();
    }
}
