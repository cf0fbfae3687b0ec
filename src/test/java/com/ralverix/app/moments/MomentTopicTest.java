/*
 * Opens the topic feed for topic 202 with a MomentTopicBean passed as an extra and checks the
 * topic list and the feed. It then picks another topic from the dialog behind the more icon and
 * checks that the feed follows. The feed is read through feed(), which finds the resumed
 * MomentFragment on every call, so it reads whichever fragment is showing after the switch.
 */
package com.ralverix.app.moments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.fragment.MomentFragment;
import com.ralverix.app.reversion.MomentTopicActivity;
import com.ralverix.app.reversion.bean.MomentTopicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A moment's topic tag opens the topic feed on that topic; another topic is chosen from the list. */
@RunWith(RobolectricTestRunner.class)
public class MomentTopicTest extends MomentsTests {

    @Test
    public void topicFeedShowsTheTopicsMomentsAndSwitchesTopic() {
        signIn("10001");
        // Only topicId and title are set; they are all the page is given for its starting topic.
        MomentTopicBean topic = new MomentTopicBean();
        topic.topicId = "202";
        topic.title = "#门店打卡";
        MomentTopicActivity page = open(MomentTopicActivity.class,
                intent(MomentTopicActivity.class).putExtra(MomentTopicActivity.BUNDLE_BEAN, topic));
        View root = page.getWindow().getDecorView();
        assertNotNull(find(root, "#春季新品", false));
        assertNotNull(find(root, "#经验分享", false));
        assertTrue(feed(page).contains("今天的地推活动圆满结束，感谢大家。"));
        // A moment of another topic must be absent, so the filter is checked in both directions.
        assertFalse(feed(page).contains("春季新品到店，欢迎各位伙伴来门店体验！"));

        page.findViewById(R.id.iv_more).performClick();
        await();
        click(latestDialog().getWindow().getDecorView(), "#春季新品");
        assertTrue(feed(page).contains("春季新品到店，欢迎各位伙伴来门店体验！"));
        assertFalse(feed(page).contains("今天的地推活动圆满结束，感谢大家。"));
    }

    /**
     * Reads every item's content through itemTexts, which scrolls the list, so items off screen
     * count too.
     */
    private static java.util.List<String> feed(MomentTopicActivity page) {
        RecyclerView rv = fragment(page.getSupportFragmentManager(), MomentFragment.class).getView().findViewById(R.id.rv);
        return itemTexts(rv, R.id.tv_content);
    }
}
