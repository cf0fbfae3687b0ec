/*
 * Checks the message centre reached from the Me tab for user 10101. It expects one unread app
 * message and one agent message, with the third count hidden. Tapping the agent row must open the
 * message list on its second page, showing the expected agent message.
 */
package com.ralverix.app.mesettings;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralverix.app.R;
import com.ralverix.app.activity.MessageActivity;
import com.ralverix.app.activity.MessageCenterActivity;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The message centre shows the unread count of each kind; a row opens that kind's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends MeTests {

    @Test
    public void theCentreCountsUnreadMessagesByKind() {
        signIn("10101");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        // On the Me tab, img_setting starts the message centre, not the settings screen. started()
        // checks that class before the intent is opened.
        meTab(main).findViewById(R.id.img_setting).performClick();
        MessageCenterActivity centre = open(MessageCenterActivity.class, started(main, MessageCenterActivity.class));
        assertEquals("1", text(centre, R.id.tv_app_count));
        assertEquals("1", text(centre, R.id.tv_agent_count));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_bi_count).getVisibility());

        centre.findViewById(R.id.ll_agent).performClick();
        MessageActivity messages = open(MessageActivity.class, started(centre, MessageActivity.class));
        // Index 1 shows that the agent row selects the second page rather than the default first
        // page.
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.viewPager)).getCurrentItem());
        assertShows(messages.getWindow().getDecorView(), "合同待签署");
    }
}
