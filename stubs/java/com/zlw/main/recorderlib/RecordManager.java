// Replacement for the recorder library (ZlwAudioRecorder): only the members this app calls.
// Records from AudioRecord; with no MP3 encoder at hand, the MP3 format is written as WAV.
package com.zlw.main.recorderlib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records mono audio on a background thread into record_yyyyMMdd_HH_mm_ss.wav (or .pcm) in the
 * record directory. Listeners are called on the main thread.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    private static RecordManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application context;
    private boolean showLog;
    private RecordConfig currentConfig = new RecordConfig();
    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener recordStateListener;
    private RecordSoundSizeListener recordSoundSizeListener;
    private RecordResultListener recordResultListener;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat recordFormat) {
        currentConfig.setFormat(recordFormat);
    }

    public RecordConfig getRecordConfig() {
        return currentConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        currentConfig = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        currentConfig.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.recordStateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        this.recordSoundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public RecordState getState() {
        return state;
    }

    /**
     * Starts a take from IDLE; otherwise reports an error.
     */
    public void start() {
        if (state != RecordState.IDLE) {
            notifyError("正在录音中");
            return;
        }
        final RecordConfig config = currentConfig;
        String dir = config.getRecordDir() != null ? config.getRecordDir() : context.getCacheDir().getPath();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE).format(new Date());
        final File file = new File(dir, name + config.getFormat().getExtension());
        setState(RecordState.RECORDING);
        // Takes are recorded on a plain thread in this stub, whereas the library starts its
        // RecordService, which apps declare in the manifest, to run the recording.
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(file, config);
            }
        }, TAG).start();
    }

    /**
     * Ends the take; the thread then writes the file, reports it and returns to IDLE.
     */
    public void stop() {
        if (state == RecordState.RECORDING) {
            setState(RecordState.STOP);
        }
    }

    @SuppressLint("MissingPermission")
    private void record(final File file, RecordConfig config) {
        int rate = config.getSampleRate();
        int encoding = config.getEncodingConfig();
        AudioRecord audioRecord = null;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, encoding);
            if (bufferSize <= 0 && encoding == AudioFormat.ENCODING_PCM_8BIT) {
                // Not every device records 8-bit; take 16-bit then.
                encoding = AudioFormat.ENCODING_PCM_16BIT;
                bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, encoding);
            }
            if (bufferSize <= 0) {
                throw new IllegalStateException("不支持的录音参数");
            }
            boolean eightBit = encoding == AudioFormat.ENCODING_PCM_8BIT;
            int bytesPerSecond = rate * (eightBit ? 1 : 2);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, encoding, bufferSize);
            boolean wav = config.getFormat() != RecordConfig.RecordFormat.PCM;
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(0);
                if (wav) out.write(new byte[44]);
                audioRecord.startRecording();
                byte[] buffer = new byte[bufferSize];
                long dataLength = 0;
                long startTime = System.nanoTime();
                while (state == RecordState.RECORDING) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        throw new IllegalStateException("录音失败: " + read);
                    }
                    out.write(buffer, 0, read);
                    dataLength += read;
                    notifySoundSize(soundSize(buffer, read, eightBit));
                    // read() blocks on a device; where it returns at once, keep to real time.
                    long ahead = dataLength * 1000 / bytesPerSecond - (System.nanoTime() - startTime) / 1000000;
                    if (ahead > 0) Thread.sleep(ahead);
                }
                audioRecord.stop();
                if (wav) {
                    out.seek(0);
                    out.write(wavHeader(dataLength, rate, eightBit ? 8 : 16));
                }
            }
            setState(RecordState.FINISH);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordResultListener != null) recordResultListener.onResult(file);
                }
            });
        } catch (Exception e) {
            notifyError(e.getMessage());
        } finally {
            if (audioRecord != null) audioRecord.release();
            setState(RecordState.IDLE);
        }
    }

    /**
     * Mean amplitude of the samples in dB (16-bit scale).
     */
    private static int soundSize(byte[] buffer, int length, boolean eightBit) {
        long sum = 0;
        int count = 0;
        for (int i = 0; i < length; i += eightBit ? 1 : 2) {
            int sample = eightBit ? ((buffer[i] & 0xFF) - 128) << 8 : (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
            sum += Math.abs(sample);
            count++;
        }
        double mean = count == 0 ? 0 : (double) sum / count;
        return mean < 1 ? 0 : (int) (20 * Math.log10(mean));
    }

    private static byte[] wavHeader(long dataLength, int sampleRate, int bitsPerSample) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
        header.putInt(sampleRate).putInt(sampleRate * bitsPerSample / 8).putShort((short) (bitsPerSample / 8)).putShort((short) bitsPerSample);
        header.put("data".getBytes()).putInt((int) dataLength);
        return header.array();
    }

    private void setState(final RecordState newState) {
        state = newState;
        if (showLog) Log.d(TAG, "state: " + newState);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener != null) recordStateListener.onStateChange(newState);
            }
        });
    }

    private void notifySoundSize(final int soundSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordSoundSizeListener != null) recordSoundSizeListener.onSoundSize(soundSize);
            }
        });
    }

    private void notifyError(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener != null) recordStateListener.onError(error);
            }
        });
    }
}
