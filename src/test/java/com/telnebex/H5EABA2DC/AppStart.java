/*
 * Drives the app and prints what it shows instead of asserting. It starts BackendServer, hands its
 * address to the app through the app.server property, launches the package's launch activity and
 * prints the screen. Each line of the calls property then becomes one action. After each action,
 * settle() lets work finish before any new callbacks, a new toast, a permission request or started
 * screen, and the top screen's texts are printed. Only two screens are tracked: main, the launched
 * one, and top, the most recent, which falls back to main when it finishes.
 */
package com.telnebex.H5EABA2DC;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import io.dcloud.feature.internal.sdk.SDK;
import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * The README's start (not a test of its own): starts the backend stand-in, launches the app as Android
 * does and prints its screen; then runs each plug-in call of -Dcalls ("action '[json]'" per line) through
 * the DCloud stand-in's bridge, printing callbacks, toasts, dialogs and the top screen's texts after each.
 * Three lines act as the user instead: "back" (back key on the top screen), "ok" (the showing dialog's
 * positive button) and "notify '<extras>'" (a push notification with these extras is opened).
 * A permission request is granted, and the answer goes to the screen that asked, as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.server", server.baseUrl());
        System.out.println("backend stand-in: " + server.baseUrl() + "  chat socket: " + server.wsUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(NewWebAppMainActivity.class, launch).setup().get(), top = main;
        settle();
        print("start", top);
        for (String line : System.getProperty("calls", "").split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            // The action ends at the first space; a bare action gets "[]", and one pair of outer
            // single quotes is stripped. E.g. notify '{"a":1}' gives action notify and args
            // {"a":1}.
            int space = line.indexOf(' ');
            String action = space < 0 ? line : line.substring(0, space);
            String args = space < 0 ? "[]" : line.substring(space + 1).trim().replaceAll("^'|'$", "");
            // SERVER becomes the base URL without its trailing slash, and SOCKET the socket URL.
            args = args.replace("SERVER", server.baseUrl().replaceAll("/$", "")).replace("SOCKET", server.wsUrl());
            SDK.Webview webview = SDK.obtainWebview();
            // Counts are taken before the action, so only what it produced is printed afterwards.
            int callbacks = webview.callbacks.size();
            int toasts = ShadowToast.shownToastCount();
            // Captured before the action; ok clicks this dialog's positive button, so one must
            // have been shown.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("\n> " + action + " " + args);
            if (action.equals("back")) {
                top.onBackPressed();
            } else if (action.equals("ok")) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else if (action.equals("notify")) {
                NotificationMessage message = new NotificationMessage();
                message.notificationExtras = args;
                JPushInterface.openNotification(top, message);
            } else {
                SDK.execute(webview, "PGPlugintest", action, new JSONArray(args));
            }
            settle();
            for (SDK.Callback c : webview.callbacks.subList(callbacks, webview.callbacks.size())) {
                System.out.println("  callback " + c.callbackId + ": " + c.message);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A started intent with no component is treated as a permission request: it is granted
            // and answered instead of launched.
            if (next != null && next.getComponent() == null) {
                String[] asked = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("  permissions asked (granted): " + String.join(", ", asked));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                // Answered on top when top recorded the request, otherwise on main.
                Activity asker = shadowOf(top).getLastRequestedPermission() != null ? top : main;
                Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]);
                // Calls Activity's non-public dispatchActivityResult with the permission-request
                // who string, so the asker's result callback runs as it would after a real dialog.
                ReflectionHelpers.callInstanceMethod(Activity.class, asker, "dispatchActivityResult", from(String.class, "@android:requestPermissions:"),
                        from(int.class, shadowOf(asker).getLastRequestedPermission().requestCode), from(int.class, Activity.RESULT_OK),
                        from(Intent.class, answer), from(String.class, "granted"));
                settle();
            } else if (next != null) {
                // Any other started intent becomes a new activity, which is set up and made top.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle();
            }
            if (top.isFinishing()) top = main;
            print(action, top);
        }
        server.stop();
    }

    /** Lets network answers arrive and the main looper run what they posted. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idling the main looper and sleeping 100 ms give background threads about a
        // second to answer; the final idle runs what they posted last.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The last dialog printed, so a dialog that stays showing is printed only once across actions.
     */
    private static AlertDialog shownDialog;

    private static void print(String when, Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            shownDialog = dialog;
        }
        System.out.println("  screen after " + when + ": " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "    ");
    }

    private static void print(View view, String indent) {
        // Hidden subtrees are skipped. A TextView with text prints that text; any other non-group
        // view, empty TextViews included, prints its class name. Groups print only their children,
        // all at one indent.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
