/*
 * Checks each AlertDialogUtils variant by reading the dialog Robolectric last showed: its title,
 * message, button texts and whether it can be cancelled. Button clicks record the index passed to
 * the listener, and showCenterMenu hands the picked item position to its callback. Clicking a
 * dialog button dismisses it through the main looper, so idle runs before isShowing is checked.
 */
package com.dralebex.common.dialog;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralebex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogUtilsTest {

    /**
     * setup() takes the activity through its lifecycle so dialogs can attach a window. clicks
     * records the which argument of every button press.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Integer> clicks = new ArrayList<>();
    private final DialogInterface.OnClickListener listener = (d, which) -> clicks.add(which);

    /**
     * Runs queued main-looper work, such as the dismissal posted after a button click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails at once if the newest dialog is not on screen.
     */
    private static AlertDialog latest() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String button(AlertDialog dialog, int which) {
        return dialog.getButton(which).getText().toString();
    }

    /**
     * Depth-first search of the view tree. It returns the first ListView found, or null if there
     * is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void confirmDialogsShowTheirTextsAndReportTheButton() {
        AlertDialogUtils utils = new AlertDialogUtils(activity);
        // The one-text form uses the default title "提示" and the buttons 确定/取消, and cannot be
        // cancelled by the user.
        utils.show("确定删除？", listener);
        AlertDialog dialog = latest();
        assertEquals("提示", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("确定删除？", text(dialog, android.R.id.message));
        assertEquals("确定", button(dialog, DialogInterface.BUTTON_POSITIVE));
        assertEquals("取消", button(dialog, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // Takes a string resource id instead of text.
        utils.show(R.string.btn_agin, listener);
        assertEquals("重新获取", text(latest(), android.R.id.message));
        utils.show("标题", "内容", listener);
        assertEquals("标题", text(latest(), android.support.v7.appcompat.R.id.alertTitle));
        // showSure has only a positive button. Its click is the second recorded.
        utils.showSure("只确定", "内容", listener);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        utils.show("T", "M", "好", "不好", listener);
        dialog = latest();
        assertEquals("好", button(dialog, DialogInterface.BUTTON_POSITIVE));
        assertEquals("不好", button(dialog, DialogInterface.BUTTON_NEGATIVE));
        // dismiss closes the dialog currently held. Only two clicks were recorded: the negative
        // from the first dialog and the positive from showSure.
        utils.dismiss();
        assertFalse(dialog.isShowing());
        assertEquals(2, clicks.size());
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(1));
    }

    @Test
    public void viewDialogsShowTheViewAndMenusReturnThePickedItem() {
        AlertDialogUtils utils = new AlertDialogUtils(activity);
        TextView view = new TextView(activity);
        // The given view is placed inside the dialog, and this form can be cancelled.
        utils.showView(view);
        assertTrue(view.getParent() != null);
        assertTrue(shadowOf(latest()).isCancelable());
        utils.showView("输入", new TextView(activity));
        utils.showView("输入", new TextView(activity), listener);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));

        List<Integer> picked = new ArrayList<>();
        // picked receives the index of the chosen item.
        utils.showCenterMenu(activity, "操作", new String[]{"复制", "删除"}, picked::add);
        AlertDialog menu = latest();
        ListView list = findList(menu.getWindow().getDecorView());
        assertNotNull(list);
        assertEquals("删除", list.getAdapter().getItem(1));
        // Position 1 selects "删除". The menu closes after the pick.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(1, (int) picked.get(0));
        assertFalse(menu.isShowing());

        // A later plain dialog from the same utils shows its message and no list, so menu items do
        // not carry over.
        utils.show("确定删除？", listener);
        AlertDialog next = latest();
        assertEquals("确定删除？", text(next, android.R.id.message));
        assertNull(findList(next.getWindow().getDecorView()));
    }
}
