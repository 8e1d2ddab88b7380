/*
 * Exercises ChatRoomActivity through RoomTestBase's helpers. The tests seed received messages,
 * open private and group rooms, send text, pick a member, send media and post EventBus events.
 * Assertions read the message RecyclerView and the stored MessageInfo rows, checking view types,
 * unread counts and the conversation summary. find's result is used as a pair: element 0 as a row
 * position, element 1 as a view type.
 */
package com.hyphenate.easeui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dralebex.common.Constants;
import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.UserInfo;
import com.hyphenate.easeui.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest extends RoomTestBase {

    @Test
    public void opensRoomsWithTitleAndUnreadBannerOverTen() {
        // Five received messages are seeded before the room opens; the private room then lists 5
        // items, without the unread banner.
        for (int i = 0; i < 5; i++) receive("PRIVATE", "1001", "1", "{\"text\":\"p" + i + "\"}", 100 + i);
        ChatRoomActivity p = room("PRIVATE", "1002", "李四");
        assertEquals("李四", text(p, R.id.tv_title));
        assertEquals(View.GONE, p.findViewById(R.id.tv_unread).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.btn_issue).getVisibility());
        assertEquals(5, rows(p).getAdapter().getItemCount());

        for (int i = 0; i < 12; i++) receive("GROUP", "1", "1", "{\"text\":\"g" + i + "\"}", 100 + i);
        int unread = ConversaionHelper.getInstance().getUnReadNum("1");
        // Twelve group messages push group 1's unread count above 10, where the banner is
        // expected.
        assertTrue(unread > 10);
        ChatRoomActivity g = room("GROUP", "1", "主群");
        assertEquals("主群(3)", text(g, R.id.tv_title));
        // The banner text is the count read before opening, followed by 条新消息. Opening resets the
        // stored count to 0.
        assertEquals(unread + "条新消息", text(g, R.id.tv_unread));
        assertEquals(Constants.MESSAGE_TYPE_RECV_TXT, rows(g).getAdapter().getItemViewType(0));
        assertEquals(0, ConversaionHelper.getInstance().getUnReadNum("1"));
        g.findViewById(R.id.tv_unread).performClick();
        assertEquals(View.GONE, g.findViewById(R.id.tv_unread).getVisibility());
    }

    @Test
    public void expiredMemberIsSentAwayFromGroups() {
        UserInfo me = UserInfoHelper.getInstance().getUserInfo();
        // With the level type "免费会员" stored, a group room finishes at once and shows a toast.
        me.setLevelType("免费会员");
        UserInfoHelper.getInstance().update(me);
        assertTrue(room("GROUP", "1", "主群").isFinishing());
        assertEquals("会员已到期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateTextIsStoredListedAndUpdatesTheConversation() {
        ChatRoomActivity p = room("PRIVATE", "1002", "李四");
        send(p, "你好");
        MessageInfo m = stored("PRIVATE", "1002").get(0);
        assertEquals("你好", m.getContent().getText());
        // Direct 2 is the value expected for a message this user sent.
        assertEquals(2, m.getDirect());
        assertEquals(Constants.MESSAGE_TYPE_SENT_TXT, find(p, "1")[1]);
        assertEquals(View.VISIBLE, row(rows(p), 0).findViewById(R.id.item_time).getVisibility());
        assertEquals("你好", ConversaionHelper.getInstance().getConversationEntity("1002").getMessage().getText());
    }

    @Test
    public void groupTextGoesOutOnlyAfterThePriceIsConfirmed() {
        ChatRoomActivity g = room("GROUP", "1", "主群");
        // The first pass cancels the confirmation and the second confirms it, so exactly one
        // message is stored.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            send(g, "求购红枫");
            TestEnv.waitFor(() -> popup() != null && popup().isShowing());
            View prices = popup().getContentView();
            assertEquals("1.00元", text(prices, R.id.item_price_1));
            assertEquals("0.50元", text(prices, R.id.item_price_2));
            // Choosing the second price, 0.50元, brings up the confirmation dialog whose button
            // this pass clicks.
            prices.findViewById(R.id.btn_price_2).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            TestEnv.idle();
        }
        List<MessageInfo> sent = stored("GROUP", "1");
        assertEquals(1, sent.size());
        assertEquals(Constants.MESSAGE_TYPE_SENT_TXT, find(g, "1")[1]);
        assertEquals("求购红枫", ConversaionHelper.getInstance().getConversationEntity("1").getMessage().getText());
    }

    @Test
    public void atPicksAMemberAndSwitchZeroSendsAtOnce() {
        // With price switch 0 the group send goes out without the price popup, which popup()
        // staying null shows.
        server.setPriceSwitch(0);
        ChatRoomActivity g = room("GROUP", "1", "主群");
        EditText edit = g.findViewById(R.id.et_sendmessage);
        edit.setText("@");
        // "@" with the cursor after it starts GroupMemberActivity for a result; that activity is
        // then built from the same intent.
        edit.setSelection(1);
        ShadowActivity.IntentForResult pick = shadowOf(g).getNextStartedActivityForResult();
        GroupMemberActivity members = start(GroupMemberActivity.class, pick.intent);
        TestEnv.waitFor(() -> rows(members).getAdapter().getItemCount() == 2);
        assertEquals("李四", text(row(rows(members), 0), R.id.item_text));
        row(rows(members), 0).performClick();
        // The member screen's result is handed back by hand. It inserts "@李四 ", and the sent
        // message stores 1002 as its at id.
        shadowOf(g).receiveResult(pick.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("@李四 ", edit.getText().toString());
        g.findViewById(R.id.btn_send).performClick();
        TestEnv.waitFor(() -> stored("GROUP", "1").size() == 1);
        assertEquals("1002", stored("GROUP", "1").get(0).getContent().getAtId());
        assertNull(popup());
    }

    @Test
    public void pictureVoiceAndVideoAreUploadedStoredAndListed() throws Exception {
        // Granted permissions and mounted storage let the camera, recording and file paths run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatRoomActivity p = room("PRIVATE", "1002", "李四");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 JPEG in the cache dir is the picked file for both the picture and the
            // video sends.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        menu(p, 0);
        pickFile(p, picture);
        TestEnv.waitFor(() -> find(p, "2") != null);
        assertEquals(Constants.MESSAGE_TYPE_SENT_IMAGE, find(p, "2")[1]);

        p.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = p.findViewById(R.id.btn_press_to_speak);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding the button for 2 seconds of real time gives the voice message the 2'' length
        // asserted below.
        Thread.sleep(2000);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        TestEnv.waitFor(() -> find(p, "3") != null);
        assertEquals(Constants.MESSAGE_TYPE_SENT_VOICE, find(p, "3")[1]);
        assertEquals("2''", text(row(rows(p), find(p, "3")[0]), R.id.item_voice_time));

        // Calling onClick with MESS_EXPANSION_VIDEO leads to the same file picker that menu item 0
        // opened.
        p.onClick(Constants.MESS_EXPANSION_VIDEO, null);
        pickFile(p, picture);
        TestEnv.waitFor(() -> find(p, Constants.SightMsg) != null);
        assertEquals(Constants.MESSAGE_TYPE_SENT_VIDEO, find(p, Constants.SightMsg)[1]);
        // The first stored message's imageURL lies under this server's uploads path.
        assertTrue(stored("PRIVATE", "1002").get(0).getContent().getImageURL().startsWith(server.baseUrl() + "uploads/"));
    }

    /**
     * Asserts the room asked for content with ACTION_GET_CONTENT, then answers with RESULT_OK and
     * the file's URI.
     */
    private static void pickFile(Activity room, File file) {
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void pictureViewerOpensFromAReceivedPictureAndClosesOnTap() throws Exception {
        routes();
        // A received message whose imageURL lies on the test server is listed as RECV_IMAGE.
        receive("PRIVATE", "1001", "2", "{\"imageURL\":\"" + server.baseUrl() + "uploads/ad1.png\"}", 100);
        ChatRoomActivity p = room("PRIVATE", "1002", "李四");
        assertEquals(Constants.MESSAGE_TYPE_RECV_IMAGE, find(p, "2")[1]);
        row(rows(p), 0).findViewById(R.id.item_image).performClick();
        // The viewer intent is read after idling and carries the image URL as url.
        TestEnv.idle();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "uploads/ad1.png", viewer.getStringExtra("url"));
        PicActivity pic = start(PicActivity.class, viewer);
        pic.findViewById(R.id.photoView).performClick();
        assertTrue(pic.isFinishing());
    }

    @Test
    public void historyEventScrollsToTheMessageAndNicknameEventTogglesNames() {
        for (int i = 0; i < 30; i++) receive("GROUP", "1", "1", "{\"text\":\"g" + i + "\"}", 100 + i);
        ChatRoomActivity g = room("GROUP", "1", "主群");
        RecyclerView list = rows(g);
        assertEquals(View.VISIBLE, row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.tv_nickname).getVisibility());
        MessageInfo first = ((com.hyphenate.easeui.adapters.MessageAdapter) list.getAdapter()).getData().get(0);
        // HISTORY_MESS with the first listed message brings position 0 to the top, so it is the
        // first visible item.
        EventBus.getDefault().post(new EventMessage<>(EventMessage.HISTORY_MESS, first));
        row(list, 0);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // SHOW_NICKNAME false hides the nickname on rows; before it, the last row showed one.
        EventBus.getDefault().post(new EventMessage<>(EventMessage.SHOW_NICKNAME, false));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_nickname).getVisibility());
    }
}
