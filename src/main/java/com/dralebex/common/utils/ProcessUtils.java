/*
 * Tells whether the current process is the app's main process. It finds this process id among the
 * running app processes and compares that process's name to the package name, ignoring case.
 */
package com.dralebex.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    public static boolean isAppProcess(Context context) {
        String processName = getProcessName(context);
        // A process not found in the list yields null, which counts as not the main process; a
        // name with a suffix such as ":remote" also differs from the package name.
        return processName != null && processName.equalsIgnoreCase(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            try {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

}
