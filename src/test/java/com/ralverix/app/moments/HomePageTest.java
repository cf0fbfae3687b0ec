package com.ralverix.app.moments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.MomentHomePageActivity;
import com.ralverix.app.fragment.me.GxMomentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A user's homepages (avatar click; push USER002 / scan) show their moments; the visitor follows them. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends MomentsTests {

    @Test
    public void momentHomepageListsTheUsersMomentsAndFollows() {
        signIn("10001");
        MomentHomePageActivity page = open(MomentHomePageActivity.class, intent(MomentHomePageActivity.class)
                .putExtra("userId", "10002").putExtra("avatar", "").putExtra("nickName", "星河贸易"));
        assertEquals("星河贸易", ((android.widget.TextView) page.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView rv = page.findViewById(R.id.rv);
        assertEquals(Arrays.asList("招商会下周三举行，名额有限。", "春季新品到店，欢迎各位伙伴来门店体验！"), itemTexts(rv, R.id.tv_content));

        // following flips with each tap, on the page and in the stand-in
        boolean before = follows("10001", "10002");
        page.findViewById(R.id.tv_focus).performClick();
        await();
        assertEquals(!before, follows("10001", "10002"));
        assertEquals(page.getString(before ? R.string.string_follow : R.string.string_un_follow),
                ((android.widget.TextView) page.findViewById(R.id.tv_focus)).getText().toString());
    }

    @Test
    public void otherHomepageShowsFiguresAndContributions() {
        signIn("10001");
        HomePageOfOtherActivity page = open(HomePageOfOtherActivity.class, intent(HomePageOfOtherActivity.class).putExtra("userId", "10002"));
        View root = page.getWindow().getDecorView();
        assertNotNull(find(root, "星河贸易", false));
        assertNotNull(find(root, "粉丝", true));
        View list = fragment(page.getSupportFragmentManager(), GxMomentFragment.class).getView();
        assertNotNull(find(list, "招商会下周三举行，名额有限。", false));
        assertNotNull(find(list, "春季新品到店，欢迎各位伙伴来门店体验！", false));
    }
}
