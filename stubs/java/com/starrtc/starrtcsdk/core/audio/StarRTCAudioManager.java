// Stand-in for the StarRTC SDK (RTC server and devices): sets the phone's audio mode for a call.
package com.starrtc.starrtcsdk.core.audio;

import android.content.Context;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

public class StarRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private AudioManager audioManager;

    private StarRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static StarRTCAudioManager create(Context context) {
        return new StarRTCAudioManager(context);
    }

    /**
     * This stub always routes to the speakerphone and reports it as the only device, whereas the
     * SDK also detects earpiece, wired headset and Bluetooth.
     */
    public void start(AudioManagerEvents events) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        events.onAudioDeviceChanged(AudioDevice.SPEAKER_PHONE, EnumSet.of(AudioDevice.SPEAKER_PHONE));
    }

    public void stop() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
