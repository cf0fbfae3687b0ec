/*
 * Walks the search flow. A keyword typed in SearchActivity goes into the history flow and starts
 * SearchMainActivity for a result, which the test builds from the captured intent. There the
 * contents page lists matches fetched from article/home. After the page switches and a new keyword
 * is searched, the second page lists matching users. Back on the search screen, a hot topic tag
 * opens HotTitleActivity with that topic's articles.
 */
package com.ralverix.app.resourcesfeed;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HotTitleActivity;
import com.ralverix.app.activity.SearchActivity;
import com.ralverix.app.activity.SearchMainActivity;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.NewsCommonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search contents and users (the word is kept in the history); a hot topic opens its articles. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ResourcesTests {

    @Test
    public void searchContentsAndUsersThenAHotTopic() {
        signInNew("搜索者", 0);
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("新品");
        search.findViewById(R.id.tv_search).performClick();
        // The word appears in the history as soon as the search is made, before the results screen
        // exists.
        assertNotNull(find(search.findViewById(R.id.flow_history), "新品"));
        // getNextStartedActivityForResult consumes the recorded start, so a later call would not
        // return it again.
        SearchMainActivity results = open(SearchMainActivity.class, shadowOf(search).getNextStartedActivityForResult().intent);

        RecyclerView contents = results.findViewById(R.id.rv);
        // Titles are read from the adapter's data, which can include items not laid out on screen.
        List<String> titles = ((BaseQuickAdapter<?, ?>) contents.getAdapter()).getData().stream()
                .map(e -> ((EventBean) e).getTitle()).collect(Collectors.toList());
        // containsAll checks neither order nor extra matches, only that both seeded titles are
        // present.
        assertTrue(titles.containsAll(List.of("新品开箱视频", "春季新品海报合集")));
        assertEquals("新品", lastCall("api-vlook/article/home").param("keyword"));

        ((ViewPager) results.findViewById(R.id.main_vp)).setCurrentItem(1);
        ((EditText) results.findViewById(R.id.et_search)).setText("资源小");
        // Searching again while page 1 is showing makes that page request users matching the new
        // keyword.
        results.findViewById(R.id.tv_search).performClick();
        settle();
        // The users list is taken from the pager's second child view.
        RecyclerView users = ((ViewPager) results.findViewById(R.id.main_vp)).getChildAt(1).findViewById(R.id.rv);
        List<String> names = ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().stream()
                .map(u -> ((NewsCommonBean) u).getNickname()).collect(Collectors.toList());
        // The exact list, in this order, is expected: the two seeded users whose nickname contains
        // 资源小.
        assertEquals(List.of("资源小王", "资源小李"), names);
        // The results screen is closed, and the remaining steps use the search screen still held
        // in search.
        results.finish();

        // The click climbs from the tag's text to its clickable parent and then settles.
        click(search.findViewById(R.id.flow_hot), "#资源分享");
        HotTitleActivity topic = open(HotTitleActivity.class, started(HotTitleActivity.class));
        assertEquals("#资源分享", text(topic.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView articles = topic.findViewById(R.id.rv);
        assertEquals("产品使用教程", text(articles.getChildAt(0), R.id.tv_content));
        // All four of the topic's articles are in the adapter, although only the first row's text
        // is checked.
        assertEquals(4, ((BaseQuickAdapter<?, ?>) articles.getAdapter()).getData().size());
    }
}
