package com.ralverix.app.shellrouter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ralverix.app.MyApplication;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 7: opened from the WeChat mini program (MyApplication.launchFromXcx), the shell reads the article the
 * mini program left on the clipboard and opens it: ARTICLE002 as pictures, ARTICLE003 as a video list.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardArticleTest extends ShellTests {

    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("xcx", text));
    }

    @Test
    public void theSharedArticleOpensOnceOnArrival() {
        signIn("10005");
        copy("{\"pageCode\":\"ARTICLE003\",\"articleId\":\"A-77\"}");
        MyApplication.launchFromXcx = true;
        openMain();
        List<Intent> opened = startedOf(VideoListActivity.class);
        assertEquals(1, opened.size());
        assertEquals("A-77", opened.get(0).getStringExtra("articleId"));
        assertFalse(MyApplication.launchFromXcx);
    }

    @Test
    public void textThatIsNoArticleOpensNothing() {
        signIn("10005");
        copy("明天下午三点开会");
        MyApplication.launchFromXcx = true;
        openMain();
        for (Intent started : drainStarted()) {
            String name = started.getComponent().getClassName();
            assertFalse(name, name.equals(ImgDetailActivity.class.getName()) || name.equals(VideoListActivity.class.getName()));
        }
    }
}
