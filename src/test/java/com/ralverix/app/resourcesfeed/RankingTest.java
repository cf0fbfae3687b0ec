/*
 * Checks the rankings list, a ranking's detail and the live ranking for the current month against
 * the server's data. A PHB001 push opens the list, and clicking its second row starts the detail,
 * which open() then builds from the captured intent. A PHB002 push that carries only a ranking id
 * opens a detail whose title comes from the server. Last, the test seeds an author, an article and
 * five likes dated now, then opens the detail with isRealTime set.
 */
package com.ralverix.app.resourcesfeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.RankingDetailActivity;
import com.ralverix.app.activity.RankingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** Pushed PHB001 lists the rankings, a ranking shows its top three and the rest; PHB002 opens one; this month's live one. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends ResourcesTests {

    @Test
    public void rankingsAndTheirDetail() {
        signInNew("榜单观众", 0);
        RankingListActivity rankings = open(RankingListActivity.class, push("PHB001", "", RankingListActivity.class));
        RecyclerView list = rankings.findViewById(R.id.mRecyclerView);
        assertEquals("2024年6月发帖榜", text(list.getChildAt(0), R.id.item_title));
        assertEquals("2024年5月人气榜", text(list.getChildAt(1), R.id.item_title));
        // performClick only records the start; the detail screen is built on the next line from
        // the intent that started() captures.
        list.getChildAt(1).performClick();

        RankingDetailActivity detail = open(RankingDetailActivity.class, started(RankingDetailActivity.class));
        View screen = detail.getWindow().getDecorView();
        assertEquals("2024年5月人气榜", text(screen, R.id.tv_title));
        assertEquals("资源小李", text(screen, R.id.tv_num_1_name));
        assertEquals("奖励:100积分", text(screen, R.id.tv_num_1_award));
        assertEquals("点赞数:320", text(screen, R.id.tv_num_1_dz));
        assertEquals("资源小王", text(screen, R.id.tv_num_3_name));
        // Entries after the top three are in the nested recyclerView, and this checks the name in
        // its first row.
        assertEquals("张三", text(((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0), R.id.tv_user_nick));

        // a push names only the ranking: its title comes from the stand-in
        detail = open(RankingDetailActivity.class, push("PHB002", "rankingId:7502", RankingDetailActivity.class));
        assertEquals("2024年6月发帖榜", text(detail.getWindow().getDecorView(), R.id.tv_title));

        // this month's live ranking counts the likes received this month: a new author with 5 likes leads it
        JsonObject author = server.store.insert("users", "userId", obj("avatar", "", "agentInfo", obj("nickname", "人气王", "name", "人气王")));
        JsonObject article = server.store.insert("articles", "articleId", obj("userId", author.get("userId").getAsString(),
                "type", "pic", "articleType", "material", "createTime", now()));
        for (int i = 0; i < 5; i++) {
            // The five likes come from five different users, fan0 to fan4, so the author should
            // total 5.
            server.store.insert("marks", "markId", obj("articleId", article.get("articleId").getAsString(), "userId", "fan" + i, "type", "like", "createTime", now()));
        }
        // rankId and title are empty because, with isRealTime true, the screen builds its own
        // title from the current month.
        detail = open(RankingDetailActivity.class, intent(RankingDetailActivity.class).putExtra("rankId", "").putExtra("title", "").putExtra("isRealTime", true));
        screen = detail.getWindow().getDecorView();
        // Calendar.MONTH is zero-based, so 1 is added: in June MONTH is 5 and the expected title
        // is "6月实时排行".
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月实时排行", text(screen, R.id.tv_title));
        assertEquals("人气王", text(screen, R.id.tv_num_1_name));
        assertEquals("点赞数:5", text(screen, R.id.tv_num_1_dz));
    }

    /**
     * Uses the same "yyyy-MM-dd HH:mm:ss" pattern as the stored createTime values, in the device's
     * default time zone.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
