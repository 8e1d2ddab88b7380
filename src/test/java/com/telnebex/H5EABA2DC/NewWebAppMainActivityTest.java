/*
 * Robolectric tests for NewWebAppMainActivity covering four areas: the startup splash, which
 * drawable it uses for each screen height, the location-permission dialog and its request code,
 * and the events the activity forwards into mEntryProxy's recorded events list. The helpers
 * start() and splashOnStart() grant both location permissions before building the activity, so no
 * dialog appears. Tests that need the dialog build the activity without granting them. The event
 * tests read the proxy's list by index, so the order of the calls that produce those events
 * matters.
 */
package com.telnebex.H5EABA2DC;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.common.DHInterface.ISysEventListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewWebAppMainActivityTest {

    /**
     * Both location permissions are granted together. Granting them before setup is what keeps the
     * dialog away, as noDialogWithPermissions checks.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private NewWebAppMainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        return Robolectric.buildActivity(NewWebAppMainActivity.class).setup().get();
    }

    /**
     * Pausing the main looper keeps the splash attached after create(): the web content is the
     * invisible first child and the splash is the second. Idling then runs the posted work that
     * removes the splash and shows the content. The method returns the splash background's
     * resource id, so each test can compare it with the drawable its screen qualifiers should
     * select.
     */
    private int splashOnStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        shadowOf(Looper.getMainLooper()).pause();
        NewWebAppMainActivity activity = Robolectric.buildActivity(NewWebAppMainActivity.class).create().get();
        FrameLayout root = activity.rootView;
        assertEquals(2, root.getChildCount());
        assertEquals(View.INVISIBLE, root.getChildAt(0).getVisibility());
        // This must be read before the idle, because afterwards the splash child is gone and
        // getChildAt(1) returns null.
        int splash = shadowOf(root.getChildAt(1).getBackground()).getCreatedFromResId();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        // Once the splash has finished, the first-launch flag is stored as the string "0".
        assertEquals("0", UserSharePreference.loadSharedData("firstApp"));
        return splash;
    }

    @Test
    @Config(qualifiers = "w1080dp-h2160dp-mdpi")
    public void startShowsTheShortSplashThenTheWebApp() {
        // A 1080 by 2160 dp screen gets splash_newbg108; the 2340 dp screen in the next test gets
        // splash_newbg234.
        assertEquals(R.drawable.splash_newbg108, splashOnStart());
    }

    @Test
    @Config(qualifiers = "w1080dp-h2340dp-mdpi")
    public void tallScreensGetTheTallSplash() {
        assertEquals(R.drawable.splash_newbg234, splashOnStart());
    }

    @Test
    public void locationDialogAsksOnlyWhenAgreed() {
        // No permissions are granted here, so setup shows the dialog. Pressing its negative button
        // must lead to no permission request at all.
        NewWebAppMainActivity activity = Robolectric.buildActivity(NewWebAppMainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // A fresh activity is built so the dialog shows again. Its positive button requests the
        // permissions with request code 100.
        activity = Robolectric.buildActivity(NewWebAppMainActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        // When both results are denied, the activity toasts its failure text.
        activity.onRequestPermissionsResult(100, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDialogWithPermissions() {
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eventsGoToTheWebAppFirst() {
        ActivityController<NewWebAppMainActivity> controller = Robolectric.buildActivity(NewWebAppMainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        NewWebAppMainActivity activity = controller.setup().get();
        // Each call below is expected to append its entry to mEntryProxy.events, in the order the
        // events.get(0) to get(4) checks read them.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onActivityResult(7, 1, null);
        // The flags value is passed unchanged. Only the second intent, with action "x", may be
        // recorded: events.get(2) is that intent and get(3) is the configuration change, so this
        // first intent adds no entry.
        activity.onNewIntent(new Intent().setFlags(274726912));
        activity.onNewIntent(new Intent("x"));
        Configuration large = new Configuration(activity.getResources().getConfiguration());
        large.fontScale = 1.5f;
        activity.onConfigurationChanged(large);
        // The activity keeps fontScale at 1 even though the new configuration asks for 1.5, and
        // the change is still forwarded as the fourth event.
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0);
        // Back is forwarded as an onKeyUp event whose argument array starts with KEYCODE_BACK, and
        // it also finishes the activity.
        activity.onBackPressed();

        java.util.List<Object[]> events = activity.mEntryProxy.events;
        assertEquals(ISysEventListener.SysEventType.onKeyDown, events.get(0)[0]);
        assertEquals(ISysEventListener.SysEventType.onActivityResult, events.get(1)[0]);
        assertEquals(7, ((Object[]) events.get(1)[1])[0]);
        assertEquals("x", ((Intent) events.get(2)[1]).getAction());
        assertEquals("onConfigurationChanged", events.get(3)[0]);
        assertEquals(ISysEventListener.SysEventType.onKeyUp, events.get(4)[0]);
        assertEquals(KeyEvent.KEYCODE_BACK, ((Object[]) events.get(4)[1])[0]);
        assertTrue(activity.isFinishing());
        // Even with a null menu, onCreateOptionsMenu returns false, so no options menu is shown.
        assertFalse(activity.onCreateOptionsMenu(null));
    }

    @Test
    public void rotationKeepsTheActivityAndReachesTheWebApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ActivityController<NewWebAppMainActivity> controller = Robolectric.buildActivity(NewWebAppMainActivity.class).setup();
        NewWebAppMainActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = 2160;
        landscape.screenHeightDp = 1080;
        // Getting the same instance back shows the orientation change was handled in place rather
        // than by recreating the activity. The last recorded event carries the new orientation as
        // its argument.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        Object[] last = activity.mEntryProxy.events.get(activity.mEntryProxy.events.size() - 1);
        assertEquals("onConfigurationChanged", last[0]);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, last[1]);
    }
}
