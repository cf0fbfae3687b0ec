package com.ralverix.app.resourcesfeed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HotTitleActivity;
import com.ralverix.app.activity.SearchActivity;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The legacy home tab (MainFragment, coded in the legacy MainActivity, which now hands over to the new
 * shell at once, so it is hosted here as that activity hosted it): 广场 lists the pictures and videos with the
 * hot topics above them; a topic and the search icon open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest extends ResourcesTests {

    @Test
    public void theSquareFeedWithItsHotTopics() {
        signInNew("老用户", 0);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup().visible();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        settle();
        View home = host.get().findViewById(R.id.main_vp);
        assertNotNull(find(host.get().findViewById(R.id.mc), "广场"));
        assertEquals(0, ((ViewPager) home).getCurrentItem());

        RecyclerView feed = ((ViewPager) home).getChildAt(0).findViewById(R.id.rv);
        List<String> titles = ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().stream()
                .map(e -> ((EventBean) e).getTitle()).collect(Collectors.toList());
        assertTrue(titles.toString(), titles.containsAll(List.of("门店活动回顾", "产品使用教程", "春季新品海报合集")));
        assertEquals("1", lastCall("api-vlook/article/home").param("isFirst"));

        clearStarted();
        RecyclerView topics = feed.getChildAt(0).findViewById(R.id.rv);
        topics.scrollToPosition(topics.getAdapter().getItemCount() - 1);
        settle();
        click(topics, "#资源分享");
        assertEquals("7901", started(HotTitleActivity.class).getStringExtra("topicId"));
        host.get().findViewById(R.id.iv_search).performClick();
        started(SearchActivity.class);
    }
}
