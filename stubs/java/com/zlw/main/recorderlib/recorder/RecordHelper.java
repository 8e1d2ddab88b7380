// Replacement for the recorder library (ZlwAudioRecorder): only the members this app calls.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    /**
     * IDLE -> RECORDING (start) -> STOP (stop) -> FINISH (file written) -> IDLE.
     */
    public enum RecordState {
        IDLE, RECORDING, STOP, FINISH
    }
}
