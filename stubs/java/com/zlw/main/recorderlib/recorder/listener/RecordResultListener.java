// Replacement for the recorder library (ZlwAudioRecorder): only the members this app calls.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
