/*
 * Pushes the AGENT006 page code with a "userName:...,date:..." parameter string for a signed-in
 * user and opens the invitation screen that the push started. It checks that the letter opens with
 * the greeting to the named invitee and that the time field shows the date parameter unchanged. It
 * then checks that a long press on the letter copies its whole text to the clipboard and shows the
 * copy toast.
 */
package com.ralverix.app.shellrouter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.activity.InviteDetailActivity;
import com.ralverix.app.push.PushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invitation letter (page code AGENT006) names the invitee and the date; a long press copies it. */
@RunWith(RobolectricTestRunner.class)
public class InviteDetailTest extends ShellTests {

    @Test
    public void theLetterNamesTheInviteeAndCopiesOnLongPress() {
        signIn("10005");
        PushUtil.push(RuntimeEnvironment.getApplication(), "AGENT006", "userName:陈新,date:2024年3月10日");
        idle();
        Intent letter = started(InviteDetailActivity.class);
        InviteDetailActivity page = open(InviteDetailActivity.class, letter);
        String content = text(page, R.id.tv_content);
        assertTrue(content, content.startsWith("亲爱的陈新："));
        assertEquals("2024年3月10日", text(page, R.id.tv_time));

        page.findViewById(R.id.tv_content).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must equal the text read before the long press, so the copy takes the full
        // letter, greeting included, and not a part of it.
        assertEquals(content, clipboard.getText().toString());
        assertEquals("复制成功", toast());
    }
}
