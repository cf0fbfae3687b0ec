/*
 * Drives the newcomer flow for a user whose task record has been reset: opening the shell shows
 * the welcome dialog, and tapping its animation view starts NewMemberActivity. The first test
 * expects two task rows, completes each with doTimedTask on its page, resumes the task page so it
 * shows the done state, then taps the draw and checks the web URL. The second test swaps Rx's
 * computation scheduler for a TestScheduler and opens and closes the credit rules page while the
 * credits task is timing. It then checks that the countdown still completes and that one finish is
 * stored.
 */
package com.ralverix.app.shellrouter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzf.easyfloat.EasyFloat;
import com.ralverix.app.R;
import com.ralverix.app.activity.CourseHistoryActivity;
import com.ralverix.app.activity.CreditShowRulesActivity;
import com.ralverix.app.activity.MineCreditActivity;
import com.ralverix.app.activity.NewMemberActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.dialog.VWelcomeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new member is welcomed to the newcomer tasks; each is done on its page, and with all done the draw opens. */
@RunWith(RobolectricTestRunner.class)
public class NewMemberTaskTest extends ShellTests {

    @Test
    public void theNewcomerTasksLeadToTheirPagesAndThenToTheDraw() {
        signIn("10006");
        freshTask("TR-10006");
        openMain();
        // Clears the activity starts recorded so far, so that only the starts made after the
        // welcome tap are left for the lookup below.
        drainStarted();
        showing(VWelcomeDialog.class).findViewById(R.id.lottieView).performClick();
        settle();
        Intent start = started(NewMemberActivity.class);
        // A controller is kept, rather than a plain open, so that the page can be paused and
        // resumed after each task.
        ActivityController<NewMemberActivity> controller = Robolectric.buildActivity(NewMemberActivity.class, start).setup().visible();
        settle();
        ViewGroup tasks = controller.get().findViewById(R.id.task_layout);
        assertEquals(2, tasks.getChildCount());
        assertEquals("查看学习记录", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("奖励10积分", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_tips)).getText().toString());
        // each task is done on its page when its float's countdown ends; back on the page the draw is open
        tasks.getChildAt(0).findViewById(R.id.tv_finish).performClick();
        doTimedTask(CourseHistoryActivity.class, 10);
        // Pausing and then resuming mimics coming back to the task page, and the row is expected
        // to show its finished label only after this.
        controller.pause().resume();
        settle();
        assertEquals("已完成", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_finish)).getText().toString());
        tasks.getChildAt(1).findViewById(R.id.tv_finish).performClick();
        doTimedTask(MineCreditActivity.class, 10);
        controller.pause().resume();
        settle();
        assertEquals("已完成", ((TextView) tasks.getChildAt(1).findViewById(R.id.tv_finish)).getText().toString());
        controller.get().findViewById(R.id.img_cj).performClick();
        WebParamBean luck = (WebParamBean) started(BaseWebViewActivity.class).getSerializableExtra("BUNDLE_BEAN");
        // The draw URL must end with the luck path, the stored token and the record id as a query,
        // for example "activity/luck/<token>?recordId=TR-10006".
        assertTrue(luck.url, luck.url.endsWith("activity/luck/" + SpUtil.getString("token") + "?recordId=TR-10006"));
    }

    @Test
    public void aTaskPageKeepsCountingAfterAPageItOpenedIsClosed() {
        signIn("10006");
        freshTask("TR-10006");
        openMain();
        drainStarted();
        showing(VWelcomeDialog.class).findViewById(R.id.lottieView).performClick();
        settle();
        NewMemberActivity members = open(NewMemberActivity.class, started(NewMemberActivity.class));
        ((ViewGroup) members.findViewById(R.id.task_layout)).getChildAt(1).findViewById(R.id.tv_finish).performClick();
        TestScheduler clock = new TestScheduler();
        // The scheduler is set before the credits page opens, so the float's interval is created
        // on this clock. Moving the clock by 11 seconds later covers the 10-second countdown plus
        // the one second before its first tick.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            MineCreditActivity credits = open(MineCreditActivity.class, started(MineCreditActivity.class));
            ViewGroup decor = (ViewGroup) credits.getWindow().getDecorView();
            View countdown = decor.getChildAt(decor.getChildCount() - 1);
            // the credit rules are looked at and closed again while the task's time runs
            credits.findViewById(R.id.iv_credit_his).performClick();
            ActivityController<CreditShowRulesActivity> rules = Robolectric.buildActivity(CreditShowRulesActivity.class,
                    started(CreditShowRulesActivity.class)).setup().visible();
            settle();
            // The rules page is fully torn down before time moves on, which is the case under
            // test: its teardown must not stop the countdown on the credits page.
            rules.pause().stop().destroy();
            clock.advanceTimeBy(11, TimeUnit.SECONDS);
            settle();
            assertEquals("恭喜完成任务", ((TextView) countdown.findViewById(R.id.tv_tips)).getText().toString());
            // Exactly one finish for target T1-2 shows that the task was reported once, not once
            // per page visit.
            assertEquals(1, server.store.where("taskFinishes", f -> "T1-2".equals(f.get("targetId").getAsString())).size());
        } finally {
            // The default schedulers are restored in finally, so the test clock cannot leak into
            // later tests even when an assertion above fails.
            RxJavaPlugins.reset();
            // the page is left open (Robolectric destroys none): its float's tag is freed for the other tests
            EasyFloat.dismiss("T1-2JIFEN001");
        }
    }
}
