/*
 * Tests of RedActivity, opened with the intent that index 3 of a group room's plus menu starts for
 * a result. The first runs the payment twice: it is refused while the server's paid flag is off
 * and finishes once the flag is on. It then returns the result to the room and follows the stored
 * message to its grab history. The second checks what enables the sure button in group and private
 * rooms.
 */
package com.hyphenate.easeui.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dralebex.common.Constants;
import com.dralebex.module_sql.infos.MessageInfo;
import com.hyphenate.easeui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedActivityTest extends RoomTestBase {

    @Test
    public void redPacketIsRefusedUnpaidAndWhenPaidIsStoredShownAndOpensItsHistory() {
        ChatRoomActivity g = room("GROUP", "1", "主群");
        menu(g, 3);
        ShadowActivity.IntentForResult request = shadowOf(g).getNextStartedActivityForResult();
        // Started with the room's own request intent so its result can be handed back with
        // receiveResult.
        RedActivity red = start(RedActivity.class, request.intent);
        ((EditText) red.findViewById(R.id.edit_number)).setText("2");
        ((EditText) red.findViewById(R.id.edit_money)).setText("2");
        View sure = red.findViewById(R.id.btn_sure);
        sure.performClick();
        pay();
        TestEnv.waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(red.isFinishing());

        server.setPaid(true);
        sure.performClick();
        pay();
        TestEnv.waitFor(red::isFinishing);
        // Delivers the finished screen's result to the room as the system would; the store is read
        // after it.
        shadowOf(g).receiveResult(request.intent, shadowOf(red).getResultCode(), shadowOf(red).getResultIntent());
        MessageInfo sent = stored("GROUP", "1").get(0);
        // Money 2 is stored as "2.00", the count as typed.
        assertEquals("2.00", sent.getContent().getRedMoney());
        assertEquals("2", sent.getContent().getRedNums());
        // find returns {position, view type}.
        int[] at = find(g, Constants.RedMsg);
        assertEquals(Constants.MESSAGE_TYPE_SENT_RED, at[1]);

        // row() lays the list out first, so the card's view holder exists to be clicked.
        row(rows(g), at[0]).findViewById(R.id.cardView).performClick();
        TestEnv.waitFor(() -> shadowOf(g).peekNextStartedActivity() != null);
        GetRedHistroyActivity history = start(GetRedHistroyActivity.class, shadowOf(g).getNextStartedActivity());
        RecyclerView list = rows(history);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("张三", text(row(list, 0), R.id.item_name));
        assertEquals("1.00元", text(row(list, 0), R.id.item_price));
    }

    @Test
    public void sureNeedsAnAmountAndInGroupsACountOfAtMostHundred() {
        ChatRoomActivity g = room("GROUP", "1", "主群");
        menu(g, 3);
        RedActivity red = start(RedActivity.class, shadowOf(g).getNextStartedActivityForResult().intent);
        EditText number = red.findViewById(R.id.edit_number);
        ((EditText) red.findViewById(R.id.edit_money)).setText("5");
        assertFalse(red.findViewById(R.id.btn_sure).isEnabled());
        number.setText("150");
        // 150 is clamped to 100 in the field itself, the most a group count allows.
        assertEquals("100", number.getText().toString());
        assertTrue(red.findViewById(R.id.btn_sure).isEnabled());
        assertEquals("￥5", text(red, R.id.tv_money));

        RedActivity single = start(RedActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), RedActivity.class)
                .putExtra("id", "1002").putExtra("ROOM_TYPE", "PRIVATE"));
        // A PRIVATE room hides the count row, so money alone enables sure.
        assertEquals(View.GONE, single.findViewById(R.id.ll_number).getVisibility());
        ((EditText) single.findViewById(R.id.edit_money)).setText("5");
        assertTrue(single.findViewById(R.id.btn_sure).isEnabled());
    }
}
