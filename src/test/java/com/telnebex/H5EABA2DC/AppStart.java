package com.telnebex.H5EABA2DC;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.internal.sdk.SDK;
import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start (not a test of its own): starts the backend stand-in, launches the app as Android
 * does and prints its screen; then runs each plug-in call of -Dcalls ("action '[json]'" per line) through
 * the DCloud stand-in's bridge, printing callbacks, toasts and the top screen's texts after each.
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
        Activity top = Robolectric.buildActivity(NewWebAppMainActivity.class, launch).setup().get();
        settle();
        print("start", top);
        for (String line : System.getProperty("calls", "").split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            int space = line.indexOf(' ');
            String action = space < 0 ? line : line.substring(0, space);
            String args = space < 0 ? "[]" : line.substring(space + 1).trim().replaceAll("^'|'$", "");
            args = args.replace("SERVER", server.baseUrl().replaceAll("/$", "")).replace("SOCKET", server.wsUrl());
            SDK.Webview webview = SDK.obtainWebview();
            int callbacks = webview.callbacks.size();
            int toasts = ShadowToast.shownToastCount();
            System.out.println("\n> " + action + " " + args);
            SDK.execute(webview, "PGPlugintest", action, new JSONArray(args));
            settle();
            for (SDK.Callback c : webview.callbacks.subList(callbacks, webview.callbacks.size())) {
                System.out.println("  callback " + c.callbackId + ": " + c.message);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle();
            }
            print(action, top);
        }
        server.stop();
    }

    /** Lets network answers arrive and the main looper run what they posted. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void print(String when, Activity activity) {
        System.out.println("  screen after " + when + ": " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "    ");
    }

    private static void print(View view, String indent) {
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
