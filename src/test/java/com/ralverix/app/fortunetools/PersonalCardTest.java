/*
 * Exercises agent 10001's business card: the shown fields, the call confirmation, an achievement's
 * picture dialog, and editing tags, intro and gender through CardEditActivity, checked against the
 * "cards" record in server.store. Two tests cover timing edges: leaving while an achievement
 * request is still out, and tapping a product tab when cardSources is empty. Tests that change
 * RxJavaPlugins or server tables put them back in finally.
 */
package com.ralverix.app.fortunetools;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.businessCard.CardEditActivity;
import com.ralverix.app.businessCard.PersonalCardActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The personal business card: view it, call, achievements, edit tags and intro. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCardTest extends FortuneToolsTests {

    /**
     * Looked up anew on each call, so assertions read whatever the last save wrote to the store.
     */
    private JsonObject card() {
        return server.store.find("cards", "userId", "10001");
    }

    @Test
    public void viewCallAchievementsThenEditTagsAndIntro() {
        PersonalCardActivity card = open(PersonalCardActivity.class, null);
        assertEquals("张三", text(card, R.id.tv_name));
        assertEquals("经销商编号 /  VMS-10001", text(card, R.id.tv_id));
        assertEquals("总经销", text(card, R.id.tv_grade));
        // Name, number, grade and age all come from the server's data for agent 10001, which
        // signIn chose.
        assertEquals("32岁", text(card, R.id.tv_age));

        click(card, R.id.ll_tel);
        // The call dialog quotes the mobile stored at sign-in; dismissing it makes the next
        // dialog() return the achievement's dialog.
        assertEquals("确定拨打电话：13800000001吗？", text(dialog().getWindow().getDecorView(), R.id.tv_tips_1));
        dialog().dismiss();

        // an achievement opens its pictures with its text
        RecyclerView feeds = card.findViewById(R.id.rv_feed);
        feeds.getChildAt(0).performClick();
        settle();
        Dialog feed = dialog();
        assertEquals("三个月帮客户减重12斤", text(feed.getWindow().getDecorView(), R.id.tv_title));
        // "/2" is the total part of the picture counter, so this achievement has two pictures.
        assertEquals("/2", text(feed.getWindow().getDecorView(), R.id.tv_total));
        feed.dismiss();

        click(card, R.id.tv_edit);
        CardEditActivity edit = open(CardEditActivity.class, started(card, CardEditActivity.class));
        // The saved labelIdStr must be "1,2,3,4,5", so this tap has to add this tag to the card's
        // tags.
        clickText(edit.findViewById(R.id.tl_tag), "专业认证");
        // the intro dialog offers the first templates; the second one is picked and confirmed
        clickText(edit.findViewById(R.id.tl_intro), "亲和型");
        // cl_2 picks the second template, which is why row 1 of cardIntroTemplates is expected as
        // the synopsis below.
        dialog().findViewById(R.id.cl_2).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        click(edit, R.id.bt_female);
        click(edit, R.id.tv_sure);
        assertEquals("保存成功", toast());
        assertEquals("1,2,3,4,5", card().get("labelIdStr").getAsString());
        // The female button saves sex as "2"; a fresh card holds "1", as the last test checks.
        assertEquals("2", card().get("sex").getAsString());
        String intro = server.store.table("cardIntroTemplates").get(1).get("content").getAsString();
        assertEquals(intro, card().get("synopsis").getAsString());
        // the card page reloads on the saved event
        settle();
        assertEquals(intro, text(card, R.id.tv_introduce));
        assertEquals("女", text(card, R.id.tv_gender));
    }

    /** Leaving the card before a tapped achievement answers is quiet. */
    @Test
    public void leavingBeforeATappedAchievementAnswers() {
        // Built by hand instead of with open() so the controller is kept; only the controller can
        // pause, stop and destroy the activity.
        ActivityController<PersonalCardActivity> controller = Robolectric.buildActivity(PersonalCardActivity.class).setup().visible();
        settle();
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler, so a late answer failing after
        // destroy would show up in errors. The handler is reset to the default in finally.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ((RecyclerView) controller.get().findViewById(R.id.rv_feed)).getChildAt(0).performClick();
            controller.pause().stop().destroy();
            settle();
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void aProductTabTappedBeforeAnySourceDataKeepsTheCardOpen() {
        // The rows are copied before the table is cleared and are added back in finally, so the
        // seeded sources survive the test.
        List<JsonObject> sources = new ArrayList<>(server.store.table("cardSources"));
        server.store.table("cardSources").clear();
        try {
            PersonalCardActivity card = open(PersonalCardActivity.class, null);
            click(card, R.id.tv_tab_2);
            click(card, R.id.qb_2);
            // With no source data, the pager must still be on page 1, the second tab, so the card
            // stayed open.
            assertEquals(1, ((ViewPager) card.findViewById(R.id.vp)).getCurrentItem());
        } finally {
            server.store.table("cardSources").addAll(sources);
        }
    }

    @Test
    public void anEmptyWeChatIdIsAskedFor() {
        CardEditActivity edit = open(CardEditActivity.class, null);
        ((EditText) edit.findViewById(R.id.et_wx)).setText("");
        click(edit, R.id.tv_sure);
        assertEquals("请输入微信号", toast());
        // sex is still "1": the refused save wrote nothing to the card.
        assertEquals("1", card().get("sex").getAsString());
    }
}
