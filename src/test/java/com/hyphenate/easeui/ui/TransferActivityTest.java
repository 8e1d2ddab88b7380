/*
 * Tests of TransferActivity, opened from index 4 of a room's plus menu: a transfer in a private
 * room, a reward with status 2 in a group. Each test runs payMoney twice: refused with the
 * server's paid flag off, and finishing once it is on. It then hands the result back to the room
 * and checks the stored message.
 */
package com.hyphenate.easeui.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dralebex.common.Constants;
import com.dralebex.module_sql.infos.MessageInfo;
import com.hyphenate.easeui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest extends RoomTestBase {

    /**
     * Types the amount, presses sure and fills the popup's password; the server's paid flag
     * decides the outcome.
     */
    private static void payMoney(TransferActivity t, String money) {
        ((EditText) t.findViewById(R.id.edit_money)).setText(money);
        t.findViewById(R.id.btn_sure).performClick();
        pay();
    }

    @Test
    public void transferIsRefusedUnpaidAndWhenPaidIsStoredAndShown() {
        ChatRoomActivity p = room("PRIVATE", "1002", "李四");
        menu(p, 4);
        ShadowActivity.IntentForResult request = shadowOf(p).getNextStartedActivityForResult();
        TransferActivity t = start(TransferActivity.class, request.intent);
        t.findViewById(R.id.btn_sure).performClick();
        // Without an amount, sure opens no pay popup.
        assertNull(popup());
        payMoney(t, "5");
        TestEnv.waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(t.isFinishing());

        server.setPaid(true);
        payMoney(t, "5");
        TestEnv.waitFor(t::isFinishing);
        shadowOf(p).receiveResult(request.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        MessageInfo sent = stored("PRIVATE", "1002").get(0);
        assertEquals("转账给李四", sent.getContent().getText());
        assertEquals("5", sent.getContent().getMoney());
        // The trade message gets the sent-trade row type.
        assertEquals(Constants.MESSAGE_TYPE_SENT_TRADE, find(p, Constants.TradeMsg)[1]);
    }

    @Test
    public void groupRewardShowsItsRankingAndIsPaidToTheOwner() {
        ChatRoomActivity g = room("GROUP", "1", "主群");
        menu(g, 4);
        ShadowActivity.IntentForResult request = shadowOf(g).getNextStartedActivityForResult();
        // A group room asks for status 2, which titles the screen 打赏.
        assertEquals(2, request.intent.getIntExtra("status", 0));
        TransferActivity t = start(TransferActivity.class, request.intent);
        assertEquals("打赏", text(t, R.id.tv_title));
        payMoney(t, "3");
        TestEnv.waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        server.setPaid(true);
        payMoney(t, "3");
        TestEnv.waitFor(t::isFinishing);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // The reward is sent with getUid 1001, the group's owner, who is also the logged-in payer
        // here.
        assertEquals("1001", server.lastParams("bbibm_lxapp/interface/app/usergroup/groupMembers/giveMoney").get("getUid"));
        shadowOf(g).receiveResult(request.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertEquals("打赏给群主", stored("GROUP", "1").get(0).getContent().getText());
        // The group reward is stored with the GrpReward object name rather than as a trade.
        assertEquals(Constants.GrpReward, stored("GROUP", "1").get(0).getObjectName());

        // A new screen from the same request loads the ranking: one row for the payer, with the 3
        // paid shown as 3.00元.
        TransferActivity again = start(TransferActivity.class, request.intent);
        RecyclerView ranking = again.findViewById(R.id.reward_recycler);
        TestEnv.waitFor(() -> ranking.getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(ranking, 0), R.id.item_name));
        assertEquals("3.00元", text(row(ranking, 0), R.id.item_price));
    }
}
