package com.ralverix.app.mesettings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralverix.app.R;
import com.ralverix.app.fragment.MineFragment;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The Me tab shows the agent's profile and counts from the stand-in, over the tabs mine/contrib/collect. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends MeTests {

    @Test
    public void theMeTabShowsProfileAndCounts() {
        signIn("10102");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        View me = meTab(main);

        assertEquals("李雷", text(me, R.id.tv_user_name));
        assertEquals("ralverix-10102", text(me, R.id.tv_user_id));
        // follows 周敏, followed by 周敏, one like on his moment (seed/me.json)
        assertEquals("1\n关注", text(me, R.id.tv_gz));
        assertEquals("1\n粉丝", text(me, R.id.tv_fs));
        assertEquals("1\n赞与收藏", text(me, R.id.tv_sc));
        // the badge: his unread messages in the stand-in (three seeded, more when other tests wrote to him)
        int unread = server.store.where("messages", m -> "10102".equals(m.get("userId").getAsString())
                && !m.get("read").getAsBoolean()).size();
        assertEquals(String.valueOf(unread), text(me, R.id.tv_markCount));

        // the tabs: clicking 贡献 turns the pager to the contributions page
        ViewPager pages = me.findViewById(R.id.vp);
        assertEquals(3, pages.getAdapter().getCount());
        TextView contrib = find(me.findViewById(R.id.mc), "贡献");
        contrib.performClick();
        settle();
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theMineTabHidesTheAgentInfoOfAnAgentWithoutALevel() {
        signIn("10101");
        SpUtil.putString("level", "");
        // MineFragment (the old shell's Mine page) on its own host
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        settle();
        assertEquals(View.GONE, host.findViewById(R.id.ll_my_daili_info).getVisibility());
    }
}
