/*
 * Starts from app launch and uses the study tab's tile to reach the special topics list, then
 * searches it, opens a topic and opens a topic's news. The list's search icon starts
 * SearchActivity for a result. The test feeds back the keyWord 门店, and the list reloads with a
 * single topic. Topic 7401 instead shows a header row with a nested news list. Clicking a news
 * item raises its stored readTimes, and the details activity loads the news URL, which the test
 * fetches over HTTP to check the body.
 */
package com.ralverix.app.resourcesfeed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.SearchActivity;
import com.ralverix.app.activity.SpecialTopicActivity;
import com.ralverix.app.activity.SpecialTopicDetailsActivity;
import com.ralverix.app.activity.SpecialTopicListActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the start, the study tab's ZT001 tile opens the special topics list (searchable); a topic without news shows its articles, one with news its news page (X5). */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicTest extends ResourcesTests {

    @Test
    public void topicsThenATopicThenItsNews() throws Exception {
        signInNew("专题读者", 0);
        tapStudyTile(startApp(), 3);
        SpecialTopicListActivity topics = follow(SpecialTopicListActivity.class);
        RecyclerView list = topics.findViewById(R.id.content_list);
        assertEquals("春季新品专题", text(list.getChildAt(0), R.id.item_title));
        // The adapter holds 8 topics before the search; the first row shows the first topic.
        assertEquals(8, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // the search icon asks SearchActivity for a keyword and shows the topics holding it
        ((ViewGroup) topics.findViewById(R.id.right_layout)).getChildAt(0).performClick();
        // This consumes the start made by the search icon and checks that SearchActivity is its
        // target.
        Intent ask = shadowOf(topics).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), ask.getComponent().getClassName());
        // The keyword returns in the keyWord extra with RESULT_OK, just as SearchActivity would
        // send it back.
        shadowOf(topics).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("keyWord", "门店"));
        settle();
        assertEquals("门店运营专题", text(list.getChildAt(0), R.id.item_title));
        // The item count comes from the adapter, so exactly one topic matches 门店.
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        SpecialTopicActivity topic = open(SpecialTopicActivity.class, started(SpecialTopicActivity.class));
        assertEquals("门店运营专题", text(topic.getWindow().getDecorView(), R.id.tv_title));
        assertShows(topic.findViewById(R.id.content_list), "门店陈列分享");
        // The first topic screen is closed before topic 7401 is opened on its own.
        topic.finish();

        topic = open(SpecialTopicActivity.class, intent(SpecialTopicActivity.class).putExtra("extra_special_topic_id", "7401"));
        // The topic's first row is a header that holds its own content_list of news.
        View news = ((RecyclerView) topic.findViewById(R.id.content_list)).getChildAt(0);
        RecyclerView newsList = news.findViewById(R.id.content_list);
        assertEquals("常见问题解答", text(newsList.getChildAt(0), R.id.item_title));
        // the header shows the official account's figures
        int fans = server.store.where("subscribes", x -> x.get("toUserId").getAsString().equals("666666")).size();
        // The count and 粉丝 are joined by a newline; for example, 42 followers show as "42\n粉丝".
        assertEquals(fans + "\n粉丝", text(news, R.id.tv_fensi));
        newsList.getChildAt(0).performClick();
        settle();
        // After one click, the stored readTimes for news 7414 reads "13".
        assertEquals("13", server.store.find("specialNews", "newsId", "7414").get("readTimes").getAsString());

        SpecialTopicDetailsActivity page = open(SpecialTopicDetailsActivity.class, started(SpecialTopicDetailsActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL is BaseH5Url, then the user's token, then /special/news/7414.
        assertEquals(HttpUrlsConstants.BaseH5Url + SpUtil.getString("token") + "/special/news/7414", url);
        // The page is fetched over HTTP from the test server, and try-with-resources closes the
        // stream.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("常见问题解答：正文内容。"));
        }
    }
}
