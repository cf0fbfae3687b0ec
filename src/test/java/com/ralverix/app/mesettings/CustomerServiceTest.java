/*
 * Drives the in-app customer service from the me tab of ReversionMainActivity: chatting through
 * ChatClient, rating the service, leaving a message, and picking pictures for the chat. Opening
 * the chat makes the server create a visitor account. Sent messages, the rating and tickets are
 * then read back from ChatClient's managers. The last test puts two pictures in MediaStoreStandIn
 * and checks the picker's video entry and albums.
 */
package com.ralverix.app.mesettings;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.ralverix.app.MediaStoreStandIn;
import com.ralverix.app.R;
import com.ralverix.app.activity.CustomerServiceActivity;
import com.ralverix.app.activity.LeaveMessageActivity;
import com.ralverix.app.activity.SatisfactionActivity;
import com.ralverix.app.lib.video_selector.ui.VideoShowActivity;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.widget.photopick.adapter.NewPhotoAlbumAdapter;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online customer service: chat (Hyphenate stand-in), rate the service, leave a message. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends MeTests {

    /**
     * The conversation id that the sent messages are read from.
     */
    private static final String SERVICE = "kefuchannelimid_426809";

    @Test
    public void chatRateAndLeaveAMessage() {
        signIn("10101");
        // tabPosition 4 opens the main screen on the me tab, where the customer service entry is.
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        meTab(main).findViewById(R.id.iv_online_customer).performClick();
        settle();
        // the server opened the visitor account the chat signs in with
        assertNotNull(server.store.find("kefuVisitors", "imUser", "agent10101"));
        CustomerServiceActivity chat = open(CustomerServiceActivity.class, started(main, CustomerServiceActivity.class));

        ((EditText) chat.findViewById(R.id.edit_exchange)).setText("请问怎么修改收货地址？");
        chat.findViewById(R.id.send).performClick();
        settle();
        List<Message> sent = ChatClient.getInstance().chatManager().getConversation(SERVICE).getAllMessages();
        // The newest message in the conversation must be the text just sent.
        assertEquals("请问怎么修改收货地址？", ((EMTextMessageBody) sent.get(sent.size() - 1).body()).getMessage());
        RecyclerView list = chat.findViewById(R.id.message_list);
        assertTrue(list.getAdapter().getItemCount() > 0);

        // rate: the service's invitation shows 去评价; four stars
        chat.findViewById(R.id.img_add).performClick();
        chat.findViewById(R.id.txt_mark).performClick();
        settle();
        View toRate = row(list, 0).findViewById(R.id.content);
        assertEquals("去评价", ((android.widget.TextView) toRate).getText().toString());
        toRate.performClick();
        Intent rateIntent = started(chat, SatisfactionActivity.class);
        SatisfactionActivity rate = open(SatisfactionActivity.class, rateIntent);
        rate.findViewById(R.id.mark4).performClick();
        rate.findViewById(R.id.txt_submit).performClick();
        settle();
        // extra_message_id ties the rating screen to its invitation; the four stars are read from
        // that message's rating request.
        Message invitation = ChatClient.getInstance().chatManager().getMessage(rateIntent.getStringExtra("extra_message_id"));
        assertEquals(4, MessageHelper.getEvalRequest(invitation).getRatedDegree().getLevel());
        assertEquals("评价成功", toast());

        // leave a message; every field is needed
        chat.findViewById(R.id.txt_leave_msg).performClick();
        LeaveMessageActivity leave = open(LeaveMessageActivity.class, started(chat, LeaveMessageActivity.class));
        ((EditText) leave.findViewById(R.id.edit_leave_msg)).setText("想了解代理政策");
        ((EditText) leave.findViewById(R.id.edit_name)).setText("周敏");
        ((EditText) leave.findViewById(R.id.edit_phone)).setText("13800000001");
        ((EditText) leave.findViewById(R.id.edit_email)).setText("zs@example.com");
        // The subject is still empty, so sending is refused.
        leave.findViewById(R.id.txt_send).performClick();
        assertEquals("请完成选项信息", toast());
        // The ticket count is taken before the valid send, so the check below sees exactly one new
        // ticket.
        int tickets = ChatClient.getInstance().leaveMsgManager().getTickets().size();
        ((EditText) leave.findViewById(R.id.edit_subject)).setText("代理咨询");
        leave.findViewById(R.id.txt_send).performClick();
        settle();
        assertEquals(tickets + 1, ChatClient.getInstance().leaveMsgManager().getTickets().size());
        assertEquals("发送成功", toast());
        assertTrue(leave.isFinishing());
    }

    @Test
    public void theVideoEntryLeadsTheLatestPhotosOfThePicturePicker() throws IOException {
        // Two photos go into the Camera album; receipt.jpg is added last and is expected as the
        // newest.
        MediaStoreStandIn.install();
        MediaStoreStandIn.picture("Camera", "menu.jpg");
        File receipt = MediaStoreStandIn.picture("Camera", "receipt.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        signIn("10101");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        meTab(main).findViewById(R.id.iv_online_customer).performClick();
        settle();
        CustomerServiceActivity chat = open(CustomerServiceActivity.class, started(main, CustomerServiceActivity.class));
        chat.findViewById(R.id.img_add).performClick();
        chat.findViewById(R.id.txt_pic).performClick();
        PhotoWallActivity wall = open(PhotoWallActivity.class, started(chat, PhotoWallActivity.class));
        RecyclerView grid = wall.findViewById(R.id.rv);
        // 3 rows: the video entry ahead of the two photos.
        assertEquals(3, grid.getAdapter().getItemCount());

        // the album list counts the latest photos without the video entry, the newest being their cover
        wall.findViewById(R.id.ll_albumName).performClick();
        settle();
        RecyclerView albums = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // The album entry counts only the 2 photos, not the video entry, and its cover is
        // receipt.jpg.
        assertShows(albums, "最近照片(2)");
        assertEquals(receipt.getAbsolutePath(), ((NewPhotoAlbumAdapter) albums.getAdapter()).getItem(0).getFirstImagePath());
        ShadowDialog.getLatestDialog().dismiss();

        // to the album and back to the latest photos: the video entry leads them again
        chooseAlbum(wall, "Camera");
        assertEquals(2, grid.getAdapter().getItemCount());
        chooseAlbum(wall, "最近照片");
        assertEquals(3, grid.getAdapter().getItemCount());
        // Row 0 is the video entry, so tapping it starts VideoShowActivity.
        row(grid, 0).performClick();
        started(wall, VideoShowActivity.class);
    }
}
