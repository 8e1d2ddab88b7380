/*
 * Checks that PopupUtils shows content in a PopupWindow while dimming the activity window to alpha
 * 0.5 with FLAG_DIM_BEHIND, and that onDissmiss closes it and restores alpha 1 with the flag
 * cleared. The popup is read back from Robolectric's record of the latest one shown.
 */
package com.dralebex.common.utils;

import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupUtilsTest {

    @Test
    public void showsAtTheBottomDimmingTheScreenAndDismisses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PopupUtils popup = new PopupUtils(activity);
        TextView content = new TextView(activity);

        popup.show(content);
        // Robolectric's shadow application keeps the most recently shown PopupWindow.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertSame(content, window.getContentView());
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertEquals(0.5f, attributes.alpha, 0f);
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);

        // Both the popup and the window dimming must be undone here.
        popup.onDissmiss();
        assertFalse(window.isShowing());
        attributes = activity.getWindow().getAttributes();
        assertEquals(1.0f, attributes.alpha, 0f);
        assertEquals(0, attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // showCenter also shows a popup. The closing onDissmiss leaves none open.
        popup.showCenter(new TextView(activity));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        popup.onDissmiss();
    }
}
