/*
 * Runs the library's example end to end and prints what a user would see instead of asserting. It
 * starts a BackendServer, signs user 1 in, stores conversations and shows ExampleHostActivity. It
 * then taps the 李四 row and builds the activity its intent names. settle lets main-thread and
 * background work run between steps, and the print helpers walk each view tree to print visible
 * text, one line per list row.
 */
package com.hyphenate.easeui.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The chat UI library's example (README; not a test of its own): a host shows MessageListFragment over a
 * stored conversation list and the backend stand-in's ads, then opens the conversation with 李四.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class EaseUiExample {

    @Test
    public void run() throws Exception {
        BackendServer server = ExampleData.server();
        ExampleData.signIn(1);
        ExampleData.conversations();
        ActivityController<ExampleHostActivity> shown = Robolectric.buildActivity(ExampleHostActivity.class).setup();
        Activity host = shown.get();
        settle();
        print("the host shows MessageListFragment", host);

        ViewGroup list = host.findViewById(R.id.conversationList);
        // Every row titled 李四 is clicked; the stored data has one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            if (title != null && title.getText().toString().equals("李四")) list.getChildAt(i).performClick();
        }
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("\ntapping 李四 starts " + open.getComponent().getShortClassName() + " " + open.getExtras());
        // The started intent is replayed into a real activity built from its component class, so
        // the screen the tap opens is shown too.
        ActivityController<? extends Activity> room = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup();
        settle();
        print("the conversation opened", room.get());
        room.destroy();
        shown.destroy();
        server.stop();
    }

    /**
     * Ten rounds of 100 ms of looper time plus 100 ms of real sleep give main-thread callbacks and
     * work on other threads about a second to finish.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(String when, Activity activity) {
        System.out.println("\n" + when + " (" + activity.getClass().getSimpleName() + "):");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** Visible texts, a list row on one line. */
    private static void print(View view, String indent) {
        // A RecyclerView's children are not descended into here. Each is gathered whole by texts,
        // so a row prints as one line.
        if (view instanceof ViewGroup && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        } else if (texts(view, new StringBuilder()).length() > 0) {
            System.out.println(indent + texts(view, new StringBuilder()).toString().trim());
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that isn't VISIBLE adds nothing, and neither does its subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append("  ");
        // Only an image with a drawable whose parent is a ViewPager is marked as an ad.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getParent() instanceof ViewPager) out.append("[ad image]");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
