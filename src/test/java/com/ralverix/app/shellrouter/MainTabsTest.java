/*
 * Checks the main screens for a signed-in user. Building the legacy MainActivity must finish it at
 * once and start ReversionMainActivity. In the shell, each bottom tab click must move the
 * FixedViewPager to that tab's page. Afterwards the Moments and Me badges must show the unread
 * counts that the server returns.
 */
package com.ralverix.app.shellrouter;

import android.view.View;

import com.ralverix.app.R;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.widget.FixedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shell's five bottom tabs switch the pager; the Moments and Me tabs carry unread badges. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends ShellTests {

    @Test
    public void theLegacyMainScreenHandsOnToTheShell() {
        signIn("10005");
        MainActivity legacy = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(legacy.isFinishing());
        started(ReversionMainActivity.class);
    }

    @Test
    public void tabsSwitchPagesAndShowUnreadBadges() {
        signIn("10005");
        ReversionMainActivity main = openMain();
        FixedViewPager vp = main.findViewById(R.id.vp);
        assertEquals(0, vp.getCurrentItem());

        int[] tabs = {R.id.cl_fortune, R.id.cl_moment, R.id.cl_resource, R.id.cl_me, R.id.cl_me_school};
        // pages[i] is the pager index expected after tabs[i] is clicked. The pager starts at 0,
        // and the sequence 1, 2, 3, 4, 0 makes every click a real change of page, with the last
        // tab returning to the first page.
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(pages[i], vp.getCurrentItem());
        }
        // the stand-in holds one unread like and one unread comment (Moments), one unread agent message (Me)
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_moment).getVisibility());
        assertEquals("2", text(main, R.id.tv_msg_moment));
        assertEquals("1", text(main, R.id.tv_msg_me));
    }
}
