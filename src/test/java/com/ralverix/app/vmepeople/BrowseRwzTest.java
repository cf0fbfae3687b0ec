/*
 * Signs a user in, opens the main screen and walks down nested fragments from the school tab to
 * the activity page's people-profile fragment. It checks the contribution list against the
 * server's deliver articles of period P12, newest first and at most ten, and checks the profile
 * names. Then it opens one profile's article, likes it and comments on it. Each step is checked
 * both on screen and in the server's stored marks and comments.
 */
package com.ralverix.app.vmepeople;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.ActivityFragment;
import com.ralverix.app.reversion.school.MeSchoolFragment;
import com.ralverix.app.reversion.school.activity.RwzFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Tab 0 > 活动 shows the people-profile page; a profile opens, is liked and commented on. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRwzTest extends VmeTests {

    @Test
    public void profilesAndContributionsOpenAndTakeLikesAndComments() {
        JsonObject me = signIn("林可");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        MeSchoolFragment school = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class);
        school.getView().findViewById(R.id.tvActivity).performClick();
        settle();
        // Each fragment sits in its parent's child fragment manager, so the lookup goes down one
        // manager per level.
        ActivityFragment activity = fragment(school.getChildFragmentManager(), ActivityFragment.class);
        RwzFragment rwz = fragment(activity.getChildFragmentManager(), RwzFragment.class);
        clearStarted();

        // the open period's contributions, and the profiles of every period with their period
        RecyclerView contributions = rwz.getView().findViewById(R.id.recyclerViewContribution);
        java.util.List<JsonObject> open = server.store.where("meArticles", a -> "deliver".equals(a.get("kind").getAsString())
                && "P12".equals(a.get("periodId").getAsString()));
        // Sorting by the createTime string matches time order only if every value has one fixed
        // format. The first row after the reversed sort is the newest.
        open.sort(java.util.Comparator.comparing((JsonObject a) -> a.get("createTime").getAsString()).reversed());
        assertShows(contributions, open.get(0).get("title").getAsString());
        // With, say, 14 matching articles the list shows 10; with 6 it shows all 6.
        assertEquals(Math.min(10, open.size()), contributions.getAdapter().getItemCount());
        RecyclerView profiles = rwz.getView().findViewById(R.id.recyclerViewVME);
        assertShows(profiles, "赵婷", "海燕", "建国", "晓梅", "立军");

        // a profile opens its article
        row(profiles, "赵婷").findViewById(R.id.cardView1).performClick();
        // The profile's article travels to the detail screen in the articleId extra.
        Intent detail = started(VSchoolExclusiveDetailActivity.class);
        assertEquals("A1005", detail.getStringExtra("articleId"));
        VSchoolExclusiveDetailActivity page = open(VSchoolExclusiveDetailActivity.class, detail);
        assertEquals("九零后的团队管理课", text(page, R.id.tv_title));
        assertShows(page.findViewById(R.id.rv_comment), "分工明确这一点太重要了", "谢谢，一起加油");
        // the bar under the article (the comment rows have their own like buttons)
        View bar = page.findViewById(R.id.cl_bottom);
        // Looked up inside the bottom bar because comment rows reuse tv_love, and a page-wide
        // lookup could return a row's count instead.
        TextView likes = bar.findViewById(R.id.tv_love);
        assertEquals("0", likes.getText().toString());
        bar.findViewById(R.id.ll_like).performClick();
        settle();
        assertEquals("1", likes.getText().toString());
        // Besides the count going from 0 to 1, exactly one like mark must exist for this user and
        // article.
        assertEquals(1, server.store.where("meMarks", m -> m.get("userId").getAsString().equals(me.get("userId").getAsString())
                && m.get("articleId").getAsString().equals("A1005") && m.get("type").getAsString().equals("like")).size());

        // an empty comment is refused before anything is sent; a typed one is stored and shown
        EditText input = page.findViewById(R.id.et);
        page.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("请输入评论内容", toast());
        input.setText("管理方法很实用");
        page.findViewById(R.id.tv_send).performClick();
        settle();
        // Exactly one stored comment with this text, and the same text shown in the list, proves
        // the send went through once.
        assertEquals(1, rows("meComments", "content", "管理方法很实用").size());
        assertShows(page.findViewById(R.id.rv_comment), "管理方法很实用");
    }
}
