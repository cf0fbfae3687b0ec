/*
 * Reaches a finals entry the way a user does, from the app's start through the contest's finals
 * tab and its list. It then checks the detail screen's title, team and picture strip, likes the
 * entry and comments on it. Each action is checked both on screen and in the server store's
 * meMarks and meComments rows for the signed-in user and article 15111.
 */
package com.ralverix.app.bestvoice;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.fragment.BestVoiceFinalsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Open a finals entry (the contest's finals tab, then the list), see its pictures, like it and comment on it. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends BvTests {

    @Test
    public void likeAndCommentAnEntry() {
        String me = signIn("评论人");
        BestVoiceActivity contest = contestFromStart();
        // cl2 is the finals tab; after settle() the pager must be on page 1.
        contest.findViewById(R.id.cl2).performClick();
        settle();
        assertEquals(1, ((ViewPager) contest.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView finals = fragment(contest, BestVoiceFinalsFragment.class).getView().findViewById(R.id.mRecyclerView);
        // layOut gives the list a frame 720 wide and up to 6000 tall, so its rows exist before
        // row() searches their texts.
        layOut(finals);
        row(finals, "决赛：启航").performClick();
        BestVoiceDetailActivity detail = follow(BestVoiceDetailActivity.class);
        assertEquals("决赛：启航", text(detail, R.id.tv_title));
        assertEquals("高峰，远航队", text(detail, R.id.tv_team));
        // its two pictures in a strip above the video
        RecyclerView pictures = detail.findViewById(R.id.rv_img);
        layOut(pictures);
        // Two laid-out children means two pictures, and the page counter starts at 1/2.
        assertEquals(2, pictures.getChildCount());
        assertEquals("1/2", text(detail, R.id.tv_current_page));

        detail.findViewById(R.id.ll_like).performClick();
        settle();
        // The like count shows 1, and exactly one like row for this user and article is stored.
        assertEquals("1", text(detail, R.id.tv_love));
        assertEquals(1, server.store.where("meMarks", m -> me.equals(m.get("userId").getAsString())
                && "15111".equals(m.get("articleId").getAsString()) && "like".equals(m.get("type").getAsString())).size());

        // an empty comment is not sent
        EditText et = detail.findViewById(R.id.et);
        // Sending with the field empty only toasts; nothing is stored.
        detail.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        et.setText("唱得真好");
        detail.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The comment is kept under this user and article 15111 with the exact text typed.
        assertEquals(1, server.store.where("meComments", c -> me.equals(c.get("userId").getAsString())
                && "15111".equals(c.get("articleId").getAsString()) && "唱得真好".equals(c.get("content").getAsString())).size());
    }

    /**
     * This local helper reads a TextView's current text in the detail activity.
     */
    private static String text(BestVoiceDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
