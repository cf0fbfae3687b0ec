/*
 * Follows a resource from the Resource tab's grid into SourceDetailActivity and through its credit
 * gate. In the first test the user has 30 credits. Clicking the locked page asks to confirm a
 * 10-credit cost, and confirming lowers the stored integral, records a resourceUnlocks row and
 * shows the download button; clicking that button requests the image at the screen's width. In the
 * second test the user has exactly 10 credits and gets the shortfall dialog instead: its buttons
 * start VclassActivity and ChosePublishPicOrVideoActivity, and no credits are spent.
 */
package com.ralverix.app.resourcesfeed;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePublishPicOrVideoActivity;
import com.ralverix.app.activity.SourceDetailActivity;
import com.ralverix.app.activity.VclassActivity;
import com.ralverix.app.fragment.SourceFragment;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resource opened from the Resource tab: unlock it with credits and download it; without credits, go study or publish. */
@RunWith(RobolectricTestRunner.class)
public class SourceDetailTest extends ResourcesTests {

    @Test
    public void unlockWithCreditsThenDownload() {
        JsonObject me = signInNew("解锁者", 30);
        ReversionMainActivity main = open(ReversionMainActivity.class, intent(ReversionMainActivity.class));
        main.findViewById(R.id.cl_resource).performClick();
        settle();
        // Clearing the record of started screens keeps the screens opened during main's startup
        // from being mistaken for the detail started by the grid click.
        clearStarted();
        View tab = null;
        // The loop keeps the last SourceFragment it finds, and tab stays null when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SourceFragment) {
                tab = f.getView();
            }
        }
        // the second resource of the grid costs 10 credits
        RecyclerView grid = tab.findViewById(R.id.rv);
        // Index 1 is the grid's second item.
        assertEquals("所需积分: 10个", text(grid.getChildAt(1), R.id.tv_credit));
        grid.getChildAt(1).performClick();
        SourceDetailActivity detail = open(SourceDetailActivity.class, started(SourceDetailActivity.class));

        RecyclerView pages = detail.findViewById(R.id.rv);
        View page = pages.getChildAt(0);
        assertEquals("图片素材", text(page, R.id.tv_main_title));
        // The download button stays hidden until the resource is unlocked.
        assertEquals(View.GONE, page.findViewById(R.id.rl_downLoad).getVisibility());
        // A click on the page itself, not on the download button, brings up the unlock prompt.
        page.performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("查看该内容需要消耗您10积分是否确定?", text(confirm.getWindow().getDecorView(), R.id.tv_content));
        confirm.findViewById(R.id.tv_confirm).performClick();
        settle();

        // 30 - 10 = 20, read from the user object that signInNew inserted; the check relies on the
        // store updating that object itself.
        assertEquals(20, me.get("integral").getAsInt());
        assertEquals(1, server.store.where("resourceUnlocks", u -> u.get("userId").getAsString().equals(me.get("userId").getAsString())).size());
        // The row is fetched again because the list can rebind its view after the unlock.
        page = pages.getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_downLoad).getVisibility());

        // With both storage permissions granted, the download saves straight away and no
        // permission prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        page.findViewById(R.id.rl_downLoad).performClick();
        settle();
        assertEquals("图片已保存到相册", toast());
        // The requested media path includes the screen's width in pixels; lastCall itself throws
        // when no such request exists.
        assertTrue(lastCall("media/851eb3ce56167738c4d9964082e9e7d0/w/" + detail.getResources().getDisplayMetrics().widthPixels + "/d/0.jpg") != null);
    }

    @Test
    public void withoutEnoughCreditsItOffersStudyAndPublish() {
        JsonObject me = signInNew("新人", 10);
        SourceDetailActivity detail = open(SourceDetailActivity.class, intent(SourceDetailActivity.class)
                .putExtra("categoryId", "71").putExtra("lables", "").putExtra("resourceId", "7109"));
        RecyclerView pages = detail.findViewById(R.id.rv);
        // 10 credits are not more than the 10 it costs
        pages.getChildAt(0).performClick();
        settle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog shown is the shortfall one, not the confirmation from the first test.
        assertEquals("积分不足", text(offer.getWindow().getDecorView(), R.id.tv_need_credit));
        offer.findViewById(R.id.btn_to_study).performClick();
        started(VclassActivity.class);
        offer.findViewById(R.id.btn_to_publish).performClick();
        started(ChosePublishPicOrVideoActivity.class);
        // The balance is still 10, so nothing was deducted.
        assertEquals(10, me.get("integral").getAsInt());
        // Here the userIds are compared as JsonElements with equals rather than as strings.
        assertTrue(server.store.where("resourceUnlocks", u -> u.get("userId").equals(me.get("userId"))).isEmpty());
    }
}
