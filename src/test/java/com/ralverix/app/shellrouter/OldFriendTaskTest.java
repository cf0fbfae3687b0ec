package com.ralverix.app.shellrouter;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lzf.easyfloat.EasyFloat;
import com.ralverix.app.R;
import com.ralverix.app.activity.PublishMomentActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.SourceDetailActivity;
import com.ralverix.app.bean.PublishMomentEvent;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.widget.dialog.GiftDialog;
import com.ralverix.app.widget.dialog.OldFriendTaskDialog;
import com.ralverix.app.widget.dialog.VWelcomeDialog;
import com.ralverix.app.widget.dialog.ZjDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A returning user is welcomed to the old-friend task; its sheet lists the tasks, "去完成" opens the
 * task's page, finishing it there (a timed task when its float's countdown ends) is recorded, and with every
 * task done the draw gives a prize that is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFriendTaskTest extends ShellTests {

    private static View taskButton(OldFriendTaskDialog sheet, String title) {
        return row(sheet.findViewById(R.id.rv_task), title).findViewById(R.id.tv_finish);
    }

    @Test
    public void doTheTasksThenDrawAPrize() {
        signIn("10005");
        freshTask("TR-10005");
        server.store.delete("giftRecords", "recordId", "TR-10005");
        // a shell an earlier test left open (Robolectric destroys none) may still hold the task float
        EasyFloat.dismiss("old_friend_task_main");
        ReversionMainActivity main = openMain();
        showing(VWelcomeDialog.class).findViewById(R.id.lottieView).performClick();
        settle();
        OldFriendTaskDialog sheet = showing(OldFriendTaskDialog.class);
        View publish = taskButton(sheet, "发布一条动态");
        assertEquals("去完成", ((TextView) publish).getText().toString());
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.rv_task)).getAdapter().getItemCount());

        drainStarted();
        publish.performClick();
        started(PublishMomentActivity.class);
        // the moment's upload finishes (PublishMomentService reports its chunks)
        PublishMomentEvent uploaded = new PublishMomentEvent();
        uploaded.totalLength = 2048;
        uploaded.currentUploadLength = 2048;
        EventBus.getDefault().post(uploaded);
        settle();
        assertEquals(1, server.store.where("taskFinishes", f -> "T2-1".equals(f.get("targetId").getAsString())).size());
        assertNotNull(shownDialog(R.id.tv_jf, "恭喜完成任务，获得20积分"));

        // the resource is downloaded on its page; the article is read on its page until the float's time is up
        main.getWindow().getDecorView().findViewById(R.id.cl_wrapper).performClick();
        settle();
        drainStarted();
        taskButton(showing(OldFriendTaskDialog.class), "下载一份资源").performClick();
        SourceDetailActivity resource = follow(SourceDetailActivity.class);
        ((RecyclerView) resource.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.rl_downLoad).performClick();
        settle();
        drainStarted();
        taskButton(showing(OldFriendTaskDialog.class), "阅读一篇文章").performClick();
        ReadDetailActivity read = doTimedTask(ReadDetailActivity.class, 30);
        assertEquals("把时间当作朋友", ((TextView) read.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, server.store.where("taskFinishes", f -> "TR-10005".equals(f.get("recordId").getAsString())).size());
        showing(OldFriendTaskDialog.class).findViewById(R.id.iv_go_cj).performClick();
        // gifts start falling every 180 ms: the first one is tapped
        ViewGroup gifts = showing(GiftDialog.class).findViewById(R.id.fl_wrapper);
        // (one task at a time: the confetti animates frame after frame, so the looper is never idle)
        for (long end = System.currentTimeMillis() + 5000; gifts.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                SystemClock.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        settle();
        String prize = ((TextView) showing(ZjDialog.class).findViewById(R.id.tv_title)).getText().toString();
        List<JsonObject> gifts10005 = server.store.where("giftRecords", g -> "10005".equals(g.get("userId").getAsString()));
        assertEquals(1, gifts10005.size());
        assertEquals(gifts10005.get(0).get("name").getAsString(), prize);
    }
}
