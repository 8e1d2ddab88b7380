// Replacement for the recorder library (ZlwAudioRecorder): only the members this app calls.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    /**
     * @param soundSize loudness of the last read buffer in dB (0 for silence)
     */
    void onSoundSize(int soundSize);
}
