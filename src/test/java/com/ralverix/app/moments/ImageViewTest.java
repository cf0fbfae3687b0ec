/*
 * Opens moment 312's detail and taps the second of its two grid pictures. It then checks the
 * intent that tap starts, which carries every picture URL of the moment, and the pager that intent
 * opens, which must start on the tapped index.
 */
package com.ralverix.app.moments;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.activity.MomentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tapping a moment's picture opens the full-screen pager on that picture. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTest extends MomentsTests {

    @Test
    public void tappedPictureOpensThePagerAtIt() {
        signIn("10001");
        MomentDetailActivity detail = open(MomentDetailActivity.class, intent(MomentDetailActivity.class).putExtra("articleId", "312"));
        RecyclerView rv = detail.findViewById(R.id.rv);
        ViewGroup grid = rv.getChildAt(0).findViewById(R.id.rv_img);
        assertEquals(2, grid.getChildCount());
        // Cleared right before the tap so that started() below finds the intent this tap starts.
        clearStarted();
        grid.getChildAt(1).performClick();
        Intent next = started(ImagePagerActivity.class);
        ArrayList<String> urls = next.getStringArrayListExtra("image_urls");
        assertEquals(2, urls.size());
        // Index 1 is the tapped picture, so its URL must point at that picture's media.
        assertTrue(urls.get(1).contains("media/dd7b87db6bca8ae1494dd88c7b6e8695"));

        ImagePagerActivity pager = open(ImagePagerActivity.class, next);
        ViewPager vp = pager.findViewById(R.id.view_pager);
        assertEquals(2, vp.getAdapter().getCount());
        // Current item 1 shows the pager opened on the tapped picture rather than on the first.
        assertEquals(1, vp.getCurrentItem());
    }
}
