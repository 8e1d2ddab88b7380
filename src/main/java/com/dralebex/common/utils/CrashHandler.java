/*
 * Writes a text report into a Crash folder under the cache path whenever an uncaught exception
 * reaches the default handler, then passes the exception on to the handler that was installed
 * before. init must run once, early, to capture that earlier handler and install this one.
 * getCrashReportFiles lists the reports written so far as full paths.
 */
package com.dralebex.common.utils;

import android.os.Build;
import android.util.Log;

import com.dralebex.common.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    private static final String TAG = "CrashHandler";
    private static final String CRASH_REPORTER_EXTENSION = ".txt";

    /**
     * The handler that was the default before init, kept so that each crash still reaches it; it
     * is null if none was set.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return CrashHandler.Helper.INSTANCE;
    }

    public void init() {
        //获取默认的处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置默认的处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report is written first, on the crashing thread, before the earlier handler receives
        // the exception.
        handleException(throwable);

        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }


    private void handleException(Throwable ex) {
        if (ex == null) {
            Log.w(TAG, "handleException--- ex==null");
            return;
        }
        saveCrashInfoToFile(ex);

    }

    public static String[] getCrashReportFiles() {

        // File.list returns bare names, so each one is prefixed with the folder path; for example,
        // a file x.txt becomes cachePath + "/Crash/x.txt".
        String[] strings = new File(getCrashFilePath()).list();
        for (int i = 0; i < strings.length; i++) {
            strings[i] = getCrashFilePath() + strings[i];
        }

        return strings;
    }


    private void saveCrashInfoToFile(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Appends the trace of each cause in turn, following getCause until it returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = writer.toString();
        printWriter.close();
        StringBuilder sb = new StringBuilder();

        String TIME = "TIME";
        String APPLICATION_ID = "APPLICATION_ID";
        String VERSION_CODE = "VERSION_CODE";
        String VERSION_NAME = "VERSION_NAME";
        String BUILD_TYPE = "BUILD_TYPE";
        String MODEL = "MODEL";
        String RELEASE = "RELEASE";
        String SDK = "SDK";
        String EXCEPTION = "EXCEPTION";
        String STACK_TRACE = "STACK_TRACE";
        String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";


        // The timestamp is used both for the TIME line and for the file name, so two crashes in
        // the same second share a name and the later FileWriter overwrites the earlier report.
        String time = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
        sb.append(TIME).append(":").append(time).append("\n");
        // Application id, version code, version name and build type are fixed literals here, while
        // model, release and SDK are read from Build at run time.
        sb.append(APPLICATION_ID).append(":").append("com.dralebex.common").append("\n");
        sb.append(VERSION_CODE).append(":").append(29).append("\n");
        sb.append(VERSION_NAME).append(":").append("v1.2.2").append("\n");
        sb.append(BUILD_TYPE).append(":").append("release").append("\n");
        sb.append(MODEL).append(":").append(Build.MODEL).append("\n");
        sb.append(RELEASE).append(":").append(Build.VERSION.RELEASE).append("\n");
        sb.append(SDK).append(":").append(Build.VERSION.SDK_INT).append("\n");
        sb.append(EXCEPTION).append(":").append(ex.getLocalizedMessage()).append("\n");
        sb.append(STACK_TRACE).append(":").append(result);
        try (FileWriter fileWriter = new FileWriter(getCrashFilePath() + time + CRASH_REPORTER_EXTENSION)) {
            fileWriter.write(sb.toString());
            fileWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for every report and every listing. It creates the folder if it is missing and logs
     * the path each time.
     */
    private static String getCrashFilePath() {
        String path = Constants.cachePath + "/Crash/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.e("CrashHandler", "getCrashFilePath: " + path);
        return path;
    }

    private static class Helper {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }


}
