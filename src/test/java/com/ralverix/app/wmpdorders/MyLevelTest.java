package com.ralverix.app.wmpdorders;

import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.MyLevelActivity;
import com.ralverix.app.wmpd.WmpdMainActivity;
import com.ralverix.app.wmpd.view.LevelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * From the WMPD home's level banner, the agent sees its ranking and the next level's conditions; the level arc
 * takes the size of a new radius.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLevelTest extends WmpdTests {

    @Test
    public void theLevelPageShowsRankingAndConditions() {
        signIn("18004");
        WmpdMainActivity home = open(WmpdMainActivity.class, new Intent());
        home.findViewById(R.id.view_level_click).performClick();
        MyLevelActivity level = open(MyLevelActivity.class, started(home, MyLevelActivity.class));

        assertEquals("超过63%的用户", text(level, R.id.tv_chaoguo));
        assertEquals("本月抢单满20单", text(level, R.id.tv_1));
        assertEquals("成交率达到30%", text(level, R.id.tv_2));
    }

    @Test
    public void theLevelArcTakesANewRadius() {
        signIn("18004");
        LevelView arc = open(MyLevelActivity.class, new Intent()).findViewById(R.id.lv);
        arc.setCircleRadius(60);
        settle();
        // the view is the radius wider than it is high
        assertEquals(60, arc.getWidth() - arc.getHeight());
    }
}
