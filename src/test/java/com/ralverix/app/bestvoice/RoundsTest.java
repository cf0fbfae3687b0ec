/*
 * Opens the contest from the study tab and walks its rounds. Round one's open step lists every
 * entry, and its published step ranks the top three by stored votes. The finals tab switches
 * regions by tapping a region's text. A second test deletes one column to check a round of three
 * steps, then restores it. A third test posts a refresh and destroys the screen at once,
 * collecting RxJava errors to assert none arose.
 */
package com.ralverix.app.bestvoice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.bean.RefreshBvStepDataEvent;
import com.ralverix.app.fragment.BestVoiceFinalsFragment;
import com.ralverix.app.fragment.BvStepFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Follow the contest's rounds and stages, opened from the study tab's contest tile. */
@RunWith(RobolectricTestRunner.class)
public class RoundsTest extends BvTests {

    @Test
    public void roundsAndStagesShowTheirEntries() {
        signIn("轮次");
        BestVoiceActivity activity = contestFromStart();
        ViewPager rounds = activity.findViewById(R.id.vp);
        // The pager starts on round one, page 0.
        assertEquals(0, rounds.getCurrentItem());

        // round one opens on the open step (its default): every entry, no ranking yet
        BvStepFragment open = step(activity, 15012);
        RecyclerView list = open.getView().findViewById(R.id.rv);
        layOut(list);
        List<String> shown = texts(list);
        // All three texts must be present; the message prints what was shown if not.
        assertTrue(shown.toString(), shown.contains("何静") && shown.contains("罗琳") && shown.contains("声音里的春天"));
        // The open step hides the top-three block, since nothing is ranked there.
        assertEquals(View.GONE, open.getView().findViewById(R.id.cl_top_three).getVisibility());

        // the published step ranks by the votes kept on the server: 高峰 first with 3 of 9
        View published = step(activity, 15011).getView();
        // Ranks 1 and 3 are read from the block's fixed views. 3 of 9 votes is 33.33…%, shown with
        // one decimal as 33.3%.
        assertEquals("高峰", ((TextView) published.findViewById(R.id.tv_name_1)).getText().toString());
        assertEquals("得票率:33.3%", ((TextView) published.findViewById(R.id.tv_vote_rate_1)).getText().toString());
        assertEquals("林晓", ((TextView) published.findViewById(R.id.tv_name_3)).getText().toString());

        // the finals tab: the first region's entries, then the other region's
        activity.findViewById(R.id.cl2).performClick();
        settle();
        assertEquals(1, rounds.getCurrentItem());
        View finals = fragment(activity, BestVoiceFinalsFragment.class).getView();
        RecyclerView finalsList = finals.findViewById(R.id.mRecyclerView);
        layOut(finalsList);
        assertTrue(texts(finalsList).toString(), texts(finalsList).contains("决赛：追光"));
        // Tapping the 华南赛区 text switches region. The list is laid out again because its rows were
        // replaced.
        findTexts(finals, "华南赛区").get(0).performClick();
        settle();
        layOut(finalsList);
        assertTrue(texts(finalsList).toString(), texts(finalsList).contains("决赛：破晓"));
        // 决赛：追光 being gone shows the list was replaced, not extended.
        assertFalse(texts(finalsList).contains("决赛：追光"));
    }

    @Test
    public void aRoundOfThreeStepsShowsThem() {
        signIn("三阶段");
        // The column's row is kept so the finally block can put it back whatever the test's
        // outcome.
        JsonObject fourth = server.store.find("zqyColumns", "columnId", "15014");
        server.store.delete("zqyColumns", "columnId", "15014");
        try {
            BestVoiceActivity activity = contestFromStart();
            // Even with only three steps, the open step 15012 still lists its entries.
            layOut(step(activity, 15012).getView().findViewById(R.id.rv));
            assertTrue(texts(step(activity, 15012).getView()).contains("何静"));
        } finally {
            server.store.insert("zqyColumns", "columnId", fourth);
        }
    }

    /** Steps reload (a detail screen closed) and the user leaves the contest before their lists answer. */
    @Test
    public void leavingWhileTheStepsReloadIsQuiet() {
        signIn("离开");
        // The contest is built by hand from the started intent instead of through follow(), so the
        // test keeps the ActivityController and can drive the lifecycle.
        tapStudyTile(startApp(), 2);
        ActivityController<BestVoiceActivity> contest = Robolectric.buildActivity(BestVoiceActivity.class,
                started(BestVoiceActivity.class)).setup().visible();
        settle();
        List<Throwable> errors = new java.util.ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber go to this handler; collecting them lets
        // the test assert that none arose.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // The event starts the steps' reload, and the screen is destroyed right away, so those
            // requests answer after it is gone.
            EventBus.getDefault().post(new RefreshBvStepDataEvent());
            contest.pause().stop().destroy();
            settle();
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // Setting the handler to null puts back RxJava's default handling for other tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /**
     * Collects every TextView under root whose text equals the string exactly, in layout order,
     * whether shown or not.
     */
    private static List<TextView> findTexts(View root, String text) {
        List<TextView> out = new java.util.ArrayList<>();
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            out.add((TextView) root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(findTexts(((android.view.ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }
}
