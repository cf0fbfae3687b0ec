/*
 * Exercises the main screen's Resource tab: its category tabs, each category page's label row, and
 * the resource list that a picked label filters. One test reaches the tab by clicking cl_resource.
 * The other arrives through an RES001 push that names a category and a label. Both tests locate
 * the SourceFragment among the activity's fragments. The push test also walks that fragment's
 * child pages to find the one whose "id" argument is the category.
 */
package com.ralverix.app.resourcesfeed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.fragment.SourceFragment;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Tab 3 shows the resource categories as tabs, each page its sub-labels and the resources of the label picked. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTabTest extends ResourcesTests {

    @Test
    public void categoriesAndLabelsFilterTheResources() {
        signInNew("浏览者", 0);
        ReversionMainActivity main = open(ReversionMainActivity.class, intent(ReversionMainActivity.class));
        main.findViewById(R.id.cl_resource).performClick();
        // The settle call waits until requests stop, so the categories have loaded before their
        // tab texts are searched.
        settle();
        View tab = sourceTab(main);
        assertNotNull(find(tab, "图片素材"));
        assertNotNull(find(tab, "视频素材"));
        assertNotNull(find(tab, "产品资质"));

        // the first category: its labels on top, its newest 10 resources below
        RecyclerView list = tab.findViewById(R.id.rv);
        // This counts the adapter's data rather than the visible rows, so the first page is
        // expected to hold exactly 10 items.
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("2024-05-12 10:00:00", rowTexts(list, R.id.tv_time).get(0));
        // click finds the visible text inside rv_top, climbs to the nearest ancestor with a click
        // listener, and settles afterwards.
        click(tab.findViewById(R.id.rv_top), "活动海报");
        // The label's id, 712, goes out in the "lables" parameter of the most recent resource/list
        // request.
        assertEquals("712", lastCall("api-vlook/resource/list").param("lables"));
        assertEquals(Arrays.asList("活动海报", "活动海报"), rowTexts(list, R.id.tv_type).subList(0, 2));
        // The filtered list holds 6 items, compared with the 10 of the unfiltered first page.
        assertEquals(6, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void aPushedCategoryOpensOnItsTab() {
        signInNew("推送读者", 0);
        // Several push params are separated by commas, each in "key:value" form.
        ReversionMainActivity main = open(ReversionMainActivity.class, push("RES001", "categoryId:72,lableIds:722", ReversionMainActivity.class));
        View tab = sourceTab(main);
        // The main pager's index 3 is the fourth page, the Resource tab.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        // Inside the tab, index 1 is the second category page, which the push's categoryId 72
        // selects.
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.vp)).getCurrentItem());
        // the page of category 72 lists its two videos
        for (Fragment page : sourceFragment(main).getChildFragmentManager().getFragments()) {
            // The pager may have created several child pages, so the page is chosen by its "id"
            // argument and not by its position.
            if ("72".equals(page.getArguments().getString("id"))) {
                RecyclerView list = page.getView().findViewById(R.id.rv);
                assertEquals(Arrays.asList("门店实拍", "操作教程"), rowTexts(list, R.id.tv_type));
                return;
            }
        }
        // This is reached only when no child page carries category 72.
        throw new AssertionError("no page of category 72");
    }

    /**
     * Returns the first SourceFragment found and fails the test if the Resource tab has not been
     * created yet.
     */
    private static SourceFragment sourceFragment(ReversionMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SourceFragment) {
                return (SourceFragment) f;
            }
        }
        throw new AssertionError("no Resource tab");
    }

    /**
     * Lookups go through the fragment's own root because ids such as vp also exist on the main
     * screen.
     */
    private static View sourceTab(ReversionMainActivity main) {
        return sourceFragment(main).getView();
    }
}
