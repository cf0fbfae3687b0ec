/*
 * Drives three homepage views as user 10001 looking at user 10002: the moment homepage's name,
 * moment list and follow toggle; the other-user homepage's figures, contributed moments and
 * pull-to-refresh; and the collection card adapter on a list of its own. Each test signs in first,
 * then opens its screen through open(), which runs await() so background requests have answered
 * before any view is read. Server data a test changes is either checked against its starting value
 * or removed again, because one server serves every test of a run.
 */
package com.ralverix.app.moments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.MomentHomePageActivity;
import com.ralverix.app.adapter.HomePageOfCollectionAdapter;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.fragment.me.GxMomentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        // itemTexts scrolls to each adapter position, so this compares every moment of 10002 in
        // adapter order, not just the rows on screen.
        assertEquals(Arrays.asList("招商会下周三举行，名额有限。", "春季新品到店，欢迎各位伙伴来门店体验！"), itemTexts(rv, R.id.tv_content));

        // following flips with each tap, on the page and in the stand-in
        boolean before = follows("10001", "10002");
        // The starting follow state is read rather than assumed, since another test on the same
        // server may already have toggled it; one tap must invert it in the server's subscribes
        // table.
        page.findViewById(R.id.tv_focus).performClick();
        await();
        assertEquals(!before, follows("10001", "10002"));
        // The button then names the next action: if 10001 followed before the tap, it now reads
        // the follow string, otherwise the unfollow string.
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
        // fragment() returns only a resumed GxMomentFragment and also searches child managers, so
        // the moments are read from the fragment actually showing.
        View list = fragment(page.getSupportFragmentManager(), GxMomentFragment.class).getView();
        assertNotNull(find(list, "招商会下周三举行，名额有限。", false));
        assertNotNull(find(list, "春季新品到店，欢迎各位伙伴来门店体验！", false));

        // pull-to-refresh is on while the page is expanded; its refresh (the layout's listener) reloads
        // the page: the moment 10002 published since shows (then taken out again)
        JsonObject moment = server.store.find("articles", "articleId", "311").deepCopy();
        // A deep copy of moment 311 keeps the seeded record untouched; dropping articleId lets
        // insert give the copy an id of its own.
        moment.remove("articleId");
        moment.addProperty("content", "周末门店有新品试用活动。");
        moment.addProperty("createTime", "2030-01-01 10:00:00");
        server.store.insert("articles", "articleId", moment);
        // onRefresh is called directly instead of a swipe, so the check that the refresh layout is
        // enabled stands in for the gesture being possible.
        assertTrue(page.findViewById(R.id.mSwipeRefreshLayout).isEnabled());
        page.onRefresh();
        await();
        boolean shown = find(list, "周末门店有新品试用活动。", false) != null;
        // The extra moment is deleted before the assertion so that a failure still leaves the
        // server as later tests expect; the id read here is the one insert gave the copy.
        server.store.delete("articles", "articleId", moment.get("articleId").getAsString());
        assertTrue(shown);
    }

    @Test
    public void collectionCardsStarWhatTheUserCollected() {
        signIn("10001");
        // the collection card adapter on a list of its own: another user's items, collected (1) and not (0)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // A bare FragmentActivity hosts the list, so the adapter is checked without any homepage
        // screen or request.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Gson's fromJson reads these unquoted keys and single-quoted values; only userId and
        // isCollection are set on each item.
        list.setAdapter(new HomePageOfCollectionAdapter(new ArrayList<>(Arrays.asList(
                new Gson().fromJson("{userId:'10002',isCollection:1}", EventBean.class),
                new Gson().fromJson("{userId:'10002',isCollection:0}", EventBean.class)))));
        // The list is laid out first, since getChildAt returns no rows before a RecyclerView has
        // laid out its children.
        layOut(list);
        // isCollection 1 must give a selected star and 0 an unselected one.
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_star).isSelected());
        assertFalse(list.getChildAt(1).findViewById(R.id.iv_star).isSelected());
    }
}
