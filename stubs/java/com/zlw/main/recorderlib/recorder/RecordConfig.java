// Replacement for the recorder library (ZlwAudioRecorder): only the members this app calls.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * Mono recording settings. encodingConfig is AudioFormat.ENCODING_PCM_8BIT or ENCODING_PCM_16BIT.
 */
public class RecordConfig {
    private RecordFormat format = RecordFormat.WAV;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private int sampleRate = 16000;
    private String recordDir;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }

    /**
     * No MP3 encoder is at hand: MP3 is written as WAV (same as WAV). PCM is the raw samples.
     */
    public enum RecordFormat {
        MP3(".wav"), WAV(".wav"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
