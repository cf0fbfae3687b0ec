/*
 * Opens the meeting home screen as the app does after a perception, and checks a seeded meeting
 * and its signup count. It then checks that the join entry starts the my-meetings screen with type
 * 1. Last, it checks that the search page refuses an empty search and that a keyword lists the
 * matching meeting but not another one.
 */
package com.ralverix.app.fnmeetings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.FNMeetingMyActivity;
import com.ralverix.app.activity.FNMeetingSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The FN home (as the app opens it after a perception) lists the meetings, opens "my meetings", and the search finds one by name. */
@RunWith(RobolectricTestRunner.class)
public class FnHomeTest extends FnTests {

    @Test
    public void homeListsMeetingsAndSearchFindsOne() throws IOException {
        signIn("13003");
        FNMeetingMainActivity main = homeFromStart();
        assertTrue(shows(main, "春季赋能会·杭州站"));
        assertTrue(shows(main, "1/20报名"));
        clearStarted();
        main.findViewById(R.id.layout_join).performClick();
        // The join entry must pass type 1. The default of -1 makes a missing extra fail the check.
        assertEquals(1, started(FNMeetingMyActivity.class).getIntExtra("type", -1));

        main.findViewById(R.id.layout_title).performClick();
        FNMeetingSearchActivity search = open(FNMeetingSearchActivity.class, started(FNMeetingSearchActivity.class));
        EditText box = search.findViewById(R.id.et_search);
        // The keyboard search action on an empty box must give the prompt toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        assertToast("请输入搜索内容");
        box.setText("品鉴");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        assertTrue(shows(search, "新品品鉴会"));
        // A meeting whose name lacks the keyword must not be listed.
        assertFalse(shows(search, "秋季沙龙"));
    }
}
