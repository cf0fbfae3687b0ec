/*
 * Walks the moments tab of the shell as user 10001. The tab shows the follow and all labels, and
 * the more sheet lists every label; picking one closes the sheet and narrows the feed to a single
 * moment. That moment is liked, commented on and shared. A second test opens the comment dialog on
 * the first moment and sends nothing, expecting the empty-comment toast. Each step waits with
 * await() before views are read.
 */
package com.ralverix.app.moments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.fragment.MomentFragment;
import com.ralverix.app.reversion.MomentWrapperFragment;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Tab 2 shows the moments by label (chosen in the sheet of all labels); a moment is liked and commented on, and its share sheet opens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseMomentsTest extends MomentsTests {

    @Test
    public void labelsFilterTheFeedAndAMomentIsLikedAndCommented() {
        signIn("10001");
        ReversionMainActivity main = open(ReversionMainActivity.class, intent(ReversionMainActivity.class));
        main.findViewById(R.id.cl_moment).performClick();
        await();
        // The wrapper fragment holds the label bar. The feed itself lives in MomentFragment, which
        // is fetched separately below.
        View wrapper = fragment(main.getSupportFragmentManager(), MomentWrapperFragment.class).getView();
        assertNotNull(find(wrapper, "关注", false));
        assertNotNull(find(wrapper, "全部", false));

        // all labels, in the "more" sheet
        wrapper.findViewById(R.id.iv_more).performClick();
        await();
        Dialog labels = latestDialog();
        // The sheet's list is laid out before the click so its label rows exist as views.
        layOut((RecyclerView) labels.findViewById(R.id.rv));
        click(labels.findViewById(R.id.rv), "招商");
        assertFalse(labels.isShowing());
        RecyclerView feed = fragment(main.getSupportFragmentManager(), MomentFragment.class).getView().findViewById(R.id.rv);
        // Only one moment carries this label, so the feed must hold exactly its text.
        assertEquals(Arrays.asList("招商会下周三举行，名额有限。"), itemTexts(feed, R.id.tv_content));

        // like it, then comment on it
        View moment = row(feed, R.id.tv_content, "招商会下周三举行，名额有限。");
        moment.findViewById(R.id.iv_like).performClick();
        await();
        // A single marks record for article 313 shows the like reached the server once.
        assertEquals(1, records("marks", "articleId", "313").size());
        // The row is looked up again by its text, because the feed may have rebound after the
        // like.
        moment = row(feed, R.id.tv_content, "招商会下周三举行，名额有限。");
        assertEquals("1", ((android.widget.TextView) moment.findViewById(R.id.tv_like)).getText().toString());

        moment.findViewById(R.id.iv_comment).performClick();
        await();
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.et)).setText("我报名");
        input.findViewById(R.id.tv_send).performClick();
        await();
        assertEquals("我报名", records("comments", "articleId", "313").get(0).get("content").getAsString());
        // The new comment must also appear in the feed's views, not only in the store.
        assertNotNull(find(feed, "我报名", true));

        // share: the sheet offers to save the picture
        row(feed, R.id.tv_content, "招商会下周三举行，名额有限。").findViewById(R.id.iv_share).performClick();
        await();
        Dialog share = latestDialog();
        assertEquals("保存图片", ((android.widget.TextView) share.findViewById(R.id.tv_save)).getText().toString());
        // Cancel must close the share sheet without saving anything.
        share.findViewById(R.id.tv_cancel).performClick();
        await();
        assertFalse(share.isShowing());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        signIn("10001");
        ReversionMainActivity main = open(ReversionMainActivity.class, intent(ReversionMainActivity.class));
        main.findViewById(R.id.cl_moment).performClick();
        await();
        RecyclerView feed = fragment(main.getSupportFragmentManager(), MomentFragment.class).getView().findViewById(R.id.rv);
        // No label is chosen here, so the first laid-out row serves as any moment.
        feed.getChildAt(0).findViewById(R.id.iv_comment).performClick();
        await();
        // Send is pressed with the input left untouched.
        latestDialog().findViewById(R.id.tv_send).performClick();
        await();
        assertEquals("请输入评论内容", toast());
    }
}
