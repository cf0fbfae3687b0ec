/*
 * Opens VideoListActivity on article 7305 and checks its pager of videos, likes and comments. With
 * userId 10702 and type 5, the second page is that user's article 7303. A like and a sent comment
 * update the first page's counters and the store's comments. The second test replies to its own
 * comment inside the comment sheet and long-presses the reply. It then picks 删除 from the dialog
 * fragment tagged "dia" and checks that only the top-level comment remains.
 */
package com.ralverix.app.resourcesfeed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.bean.ImgDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** A user's videos opened from the homepage (type 5): the opened one, then the user's next; like and comment. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends ResourcesTests {

    @Test
    public void watchTheUsersVideosLikeAndComment() {
        JsonObject me = signInNew("观众", 0);
        String myId = me.get("userId").getAsString();
        VideoListActivity list = open(VideoListActivity.class, intent(VideoListActivity.class)
                .putExtra("articleId", "7305").putExtra("userId", "10702").putExtra("type", "5"));
        RecyclerView pages = list.findViewById(R.id.rv);
        View page = pages.getChildAt(0);
        assertEquals("资源小李", text(page, R.id.tv_name));
        assertEquals("周末门店活动的精彩瞬间。", text(page, R.id.tv_content));
        // the next video is the same user's older one (7304 is another user's)
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) pages.getAdapter();
        // Index 1 is the next page in the adapter's data.
        assertEquals("7303", ((ImgDetailBean) adapter.getData().get(1)).getArticle().getArticleId());

        page.findViewById(R.id.ll_like).performClick();
        settle();
        // The first row is read again after settling because the like can rebind its view.
        assertEquals("1", text(pages.getChildAt(0), R.id.tv_like));

        page.findViewById(R.id.ll_comment).performClick();
        // The comment sheet is the most recently shown dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_send_commend)).setText("拍得真好");
        sheet.findViewById(R.id.tv_send_commend).performClick();
        settle();
        // Exactly one comment by this user on article 7305 is stored.
        assertEquals(1, server.store.where("comments", c -> c.get("userId").getAsString().equals(myId)
                && c.get("articleId").getAsString().equals("7305")).size());
        // The page's comment counter reads 1 after the send.
        assertEquals("1", text(pages.getChildAt(0), R.id.tv_commend));
    }

    /** Deleting one's reply deletes that reply alone, not the comment it answers. */
    @Test
    public void deletingAReplyKeepsItsComment() {
        JsonObject me = signInNew("回复者", 0);
        // This test gives only articleId, without userId or type.
        VideoListActivity list = open(VideoListActivity.class, intent(VideoListActivity.class).putExtra("articleId", "7305"));
        ((RecyclerView) list.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.ll_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText input = sheet.findViewById(R.id.et_send_commend);
        input.setText("第一条");
        sheet.findViewById(R.id.tv_send_commend).performClick();
        settle();
        RecyclerView comments = sheet.findViewById(R.id.rv);
        // Clicking the comment row makes the next send a reply to that comment.
        row(comments, "第一条").performClick();
        input.setText("补充一句");
        sheet.findViewById(R.id.tv_send_commend).performClick();
        settle();
        // The reply is found inside the nested list of its parent comment's row.
        row(row(comments, "第一条").findViewById(R.id.rv), "补充一句").performLongClick();
        settle();
        // The delete option sits in the dialog fragment tagged "dia"; click climbs to a clickable
        // view and settles.
        click(((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dia")).getDialog().getWindow().getDecorView(), "删除");
        List<JsonObject> mine = rows("comments", "userId", me.get("userId").getAsString());
        // The comment and the reply were both by this user, so a single remaining row shows that
        // only the reply was deleted.
        assertEquals(1, mine.size());
        assertEquals("第一条", mine.get(0).get("content").getAsString());
    }
}
