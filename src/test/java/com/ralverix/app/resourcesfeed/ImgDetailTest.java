/*
 * Robolectric test of ImgDetailActivity opened on article 7301 with an extra, as the feeds open
 * it. It checks the author, title, comment count and first comment, and the credit the view
 * earned. Like and collect must each store a mark in "marks". An empty comment is refused at once,
 * and a typed one is stored and shown first with the count raised. Following the author stores a
 * subscribe and flips the button text. The share dialog's report entry opens ReportActivity for
 * the same id.
 */
package com.ralverix.app.resourcesfeed;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.ReportActivity;
import com.ralverix.app.bean.CommentsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** An image article opened as the feeds open it: read it, like, collect, comment, follow the author, report. */
@RunWith(RobolectricTestRunner.class)
public class ImgDetailTest extends ResourcesTests {

    @Test
    public void readLikeCollectCommentFollowReport() {
        JsonObject me = signInNew("读者", 0);
        String myId = me.get("userId").getAsString();
        ImgDetailActivity detail = open(ImgDetailActivity.class, intent(ImgDetailActivity.class).putExtra("articleId", "7301"));
        RecyclerView comments = detail.findViewById(R.id.rv);
        assertEquals("官方账号", text(detail.getWindow().getDecorView(), R.id.tv_userName));
        assertEquals("春季新品海报合集", text(comments, R.id.tv_article_title));
        assertEquals("2条评论", text(comments, R.id.tv_commend_num));
        // The comment texts are read from the adapter's data through the helper below, not from
        // rows on screen.
        assertEquals("海报很好看", comment(comments, 0));
        // The same object signInNew returned is read after the open; one credit is expected for
        // the first view.
        assertEquals(1, me.get("integral").getAsInt()); // the first view earns a credit

        detail.findViewById(R.id.ll_like).performClick();
        detail.findViewById(R.id.ll_collection).performClick();
        // One settle serves both clicks. The store must then hold two marks for this reader on
        // 7301, one per click.
        settle();
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_like));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_star));
        assertEquals(2, server.store.where("marks", m -> m.get("userId").getAsString().equals(myId)
                && m.get("articleId").getAsString().equals("7301")).size());

        // an empty comment is refused on the spot; a written one is stored and shown first
        detail.findViewById(R.id.tv_send_commend).performClick();
        // No settle is needed: the refusal comes straight from the click.
        assertEquals("请输入评论内容", toast());
        ((EditText) detail.findViewById(R.id.et_commend)).setText("很实用，已经打印了");
        detail.findViewById(R.id.tv_send_commend).performClick();
        settle();
        assertEquals(1, server.store.where("comments", c -> c.get("userId").getAsString().equals(myId)).size());
        assertEquals("3条评论", text(comments, R.id.tv_commend_num));
        // The new comment sits at position 0 of the data, ahead of the two seeded ones.
        assertEquals("很实用，已经打印了", comment(comments, 0));

        detail.findViewById(R.id.tv_subscribe).performClick();
        settle();
        assertEquals(detail.getString(R.string.string_un_follow), text(detail.getWindow().getDecorView(), R.id.tv_subscribe));
        // 666666 is the user id the test expects as the article's author.
        assertEquals(1, server.store.where("subscribes", x -> x.get("userId").getAsString().equals(myId)
                && x.get("toUserId").getAsString().equals("666666")).size());

        detail.findViewById(R.id.ivReport).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // layout4 of the share dialog is the entry that leads to the report screen.
        share.findViewById(R.id.layout4).performClick();
        assertEquals("7301", started(ReportActivity.class).getStringExtra("id"));
    }

    /** The text of the comment at the position of the list (the comments come below the article). */
    private static String comment(RecyclerView comments, int position) {
        // Reads position from the adapter's data list, which holds CommentsBean items, so position
        // 0 is the first comment. An index past the data's size throws.
        return ((CommentsBean) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().get(position)).getContent();
    }
}
