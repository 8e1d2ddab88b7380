package testsupport;

import android.os.Looper;

import com.dralebex.common.db.DbHelper;
import com.dralebex.common.db.DbMessageHelper;
import com.dralebex.common.utils.SPUtils;

import java.util.concurrent.Callable;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, a logged-in user's store, and waiting for answers. */
public final class TestEnv {

    private static BackendServer server;

    /** The backend stand-in, started once per test JVM; the app's address setting points at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.server", server.baseUrl());
        return server;
    }

    /** The app's user is the one with this phone: its own store, with no DAO cached from another test. */
    public static void login(String phone) {
        SPUtils.getInstance().put("phone_number", phone);
        DbHelper.getHelper().onGc();
        DbMessageHelper.getInstance().onGc();
    }

    /** Runs the main looper until the condition holds (answers come from other threads); fails after 5 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
