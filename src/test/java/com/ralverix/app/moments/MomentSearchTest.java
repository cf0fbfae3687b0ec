package com.ralverix.app.moments;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.MomentSearchActivity;
import com.ralverix.app.reversion.MomentSearchContentFragment;
import com.ralverix.app.reversion.MomentSearchUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 9: tab 2's search (type 1) finds moments by keyword, and users by name to follow. */
@RunWith(RobolectricTestRunner.class)
public class MomentSearchTest extends MomentsTests {

    @Test
    public void searchFindsMomentsAndUsers() {
        signIn("10001");
        MomentSearchActivity page = open(MomentSearchActivity.class, intent(MomentSearchActivity.class).putExtra("type", 1));
        View content = fragment(page.getSupportFragmentManager(), MomentSearchContentFragment.class).getView();
        ((EditText) content.findViewById(R.id.et)).setText("招商");
        content.findViewById(R.id.tv_search).performClick();
        await();
        assertEquals(Arrays.asList("招商会下周三举行，名额有限。"), itemTexts(content.findViewById(R.id.rv), R.id.tv_content));

        click(page.getWindow().getDecorView(), "用户");
        View users = fragment(page.getSupportFragmentManager(), MomentSearchUserFragment.class).getView();
        ((EditText) users.findViewById(R.id.et)).setText("星河");
        users.findViewById(R.id.tv_search).performClick();
        await();
        RecyclerView rv = users.findViewById(R.id.rv);
        assertNotNull(find(rv, "星河贸易", false));
    }

    @Test
    public void anEmptyKeywordIsAskedFor() {
        signIn("10001");
        MomentSearchActivity page = open(MomentSearchActivity.class, intent(MomentSearchActivity.class).putExtra("type", 1));
        View content = fragment(page.getSupportFragmentManager(), MomentSearchContentFragment.class).getView();
        content.findViewById(R.id.tv_search).performClick();
        await();
        assertEquals("请输入搜索内容", toast());
    }
}
