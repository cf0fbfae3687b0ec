package com.ralverix.app.startupauth;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.ralverix.app.R;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.WelcomeActivity;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The guide pages are swiped through; leaving the last one opens login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends StartupAuthTests {

    @Test
    public void swipingPastTheLastPageOpensLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        assertFalse(SpUtil.getBoolean("firstLogin", true));
        ViewPager pager = welcome.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 1; page < 5; page++) {
            swipeLeft(pager);
            assertEquals(page, pager.getCurrentItem());
            assertNull(shadowOf(welcome).getNextStartedActivity());
        }
        // the last page stays to be seen; a drag past it opens login
        swipeLeft(pager);
        started(welcome, LoginActivity.class);
    }

    /** A finger drags the page half a width to the left, quickly, and lets go; the page settles. */
    private static void swipeLeft(ViewPager pager) {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 20f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        pager.endFakeDrag();
        // the frames drawn while it settles (ViewPager moves its scroll when drawn)
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
