/*
 * Takes a message from the server's store through to its detail screen and then checks the store
 * again. The test inserts an unread message for the user it just signed in and routes a MSG005
 * push that carries the message's id through the app's push handling. It then builds the activity
 * that the push started, checks the title, time, body and picture views, and confirms that the
 * stored row's read flag is now true.
 */
package com.ralverix.app.resourcesfeed;

import android.view.View;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.NewsDetailActivity;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A message pushed as MSG005 opens its detail, which the stand-in then counts as read. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest extends ResourcesTests {

    @Test
    public void aPushedMessageOpensItsDetail() {
        signInNew("收件人", 0);
        // The userId comes from SpUtil after signInNew, so the message belongs to the user who is
        // signed in at that moment.
        JsonObject message = server.store.insert("messages", "msgId", obj("userId", SpUtil.getString("userId"), "channel", "app",
                "title", "门店培训通知", "content", "<p>本周五下午两点门店培训。</p>", "source", "", "createTime", "2024-06-20 09:00:00", "read", false));
        // Push params use the "key:value" form, and msgId is whatever id the store assigned when
        // the row was inserted.
        NewsDetailActivity detail = open(NewsDetailActivity.class, push("MSG005", "msgId:" + message.get("msgId").getAsString(), NewsDetailActivity.class));
        View screen = detail.getWindow().getDecorView();
        assertEquals("消息详情", text(screen, R.id.tv_title));
        assertEquals("门店培训通知", text(screen, R.id.tv_content_title));
        assertEquals("2024-06-20 09:00:00", text(screen, R.id.tv_time));
        // The body is given as HTML, so the test checks only that the shown text contains the
        // sentence, not that it equals it.
        assertTrue(text(screen, R.id.tv_content).contains("本周五下午两点门店培训。"));
        assertEquals(View.GONE, screen.findViewById(R.id.ivPic).getVisibility());
        // This reads the object that insert returned, so it passes only when opening the detail
        // updates that same stored object.
        assertTrue(message.get("read").getAsBoolean());
    }
}
