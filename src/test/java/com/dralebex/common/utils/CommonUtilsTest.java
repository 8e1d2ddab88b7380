/*
 * Checks three utilities. CrashHandler writes a report file for an uncaught exception and passes
 * it on to the handler that was installed earlier. ProcessUtils treats the current pid's process
 * as the app process only when its name equals the package name. HttpSignUtils adds time,
 * interface type and uid fields to request parameters.
 */
package com.dralebex.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_sql.infos.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CrashHandler, ProcessUtils and HttpSignUtils. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void aCrashWritesItsReportAndIsPassedOn() throws Exception {
        // The default handler is process-wide, so the recording one is installed before init and
        // the original is put back in finally. The asserts show init chains to whatever handler
        // was present.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            CrashHandler.getInstance().init();
            // The new report is found by subtracting this snapshot from the later file list.
            List<String> before = Arrays.asList(CrashHandler.getCrashReportFiles());

            // An exception escaping a new thread reaches the default handler. join waits until the
            // report has been written.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join();

            List<String> after = new ArrayList<>(Arrays.asList(CrashHandler.getCrashReportFiles()));
            after.removeAll(before);
            assertEquals(1, after.size());
            String report = new String(Files.readAllBytes(new File(after.get(0)).toPath()), StandardCharsets.UTF_8);
            // The report holds "EXCEPTION:" followed by the message, plus the exception class
            // name.
            assertTrue(report.contains("EXCEPTION:boom"));
            assertTrue(report.contains("IllegalStateException"));
            assertEquals("boom", passedOn.get(0).getMessage());

            // No message: written too, and passed on.
            Thread.sleep(1000);  // the report is named after the second
            // An exception with a null message is still written and passed on, giving two new
            // files and two forwarded throwables.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new NullPointerException());
            assertEquals(before.size() + 2, CrashHandler.getCrashReportFiles().length);
            assertEquals(2, passedOn.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void onlyTheProcessNamedAfterThePackageIsTheAppProcess() {
        Context context = RuntimeEnvironment.getApplication();
        // Under Robolectric the current process is named after the package.
        assertTrue(ProcessUtils.isAppProcess(context));

        // A single entry with our pid but a ":remote" suffix makes the check fail, so it matches
        // on the full name.
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo();
        remote.processName = context.getPackageName() + ":remote";
        remote.pid = Process.myPid();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(remote));
        assertFalse(ProcessUtils.isAppProcess(context));
    }

    @Test
    public void requestsAreSignedWithTimeInterfaceTypeAndUid() {
        TestEnv.login("13800000001");
        UserInfo user = new UserInfo();
        user.setId("1001");
        user.setLoginName("13800000001");
        user.setToken("token-1001");
        UserInfoHelper.getInstance().insert(user);

        // Taken before signing so the added timestemp cannot be earlier.
        long now = System.currentTimeMillis();
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("gid", "g1");
        // signParams adds to the given map and returns it. interfaceType is "2", uid comes from
        // the stored user 1001, and timestemp is a millisecond string.
        Map<String, Object> signed = HttpSignUtils.signParams(params);
        assertSame(params, signed);
        assertEquals("g1", signed.get("gid"));
        assertEquals("2", signed.get("interfaceType"));
        assertEquals("1001", signed.get("uid"));
        assertTrue(Long.parseLong((String) signed.get("timestemp")) >= now);

        // codeSign uses interfaceType "1" and puts the phone into both uid and phone.
        Map<String, Object> code = HttpSignUtils.codeSign("13800000002");
        assertEquals("1", code.get("interfaceType"));
        assertEquals("13800000002", code.get("uid"));
        assertEquals("13800000002", code.get("phone"));
        assertTrue(code.containsKey("timestemp"));
        // A null map still yields a signed map.
        assertEquals("2", HttpSignUtils.signParams(null).get("interfaceType"));
    }
}
