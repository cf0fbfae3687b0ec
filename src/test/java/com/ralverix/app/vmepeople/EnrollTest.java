/*
 * Follows a submission from the period rules screen to the stored row in the server. The rules
 * screen is opened with a hand-built period and the confirm flag, and its confirm button refuses
 * until an Rx interval has run. That interval is driven by a TestScheduler installed as the
 * computation scheduler. The enroll form then refuses a short text and accepts a long one with two
 * pictures and a tag. Afterwards exactly one article for the user must be stored, with the title,
 * period, label and both pictures.
 */
package com.ralverix.app.vmepeople;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.EnRollActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.fragment.EnRollFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the open period (as RwzFragment's 我要报名 opens them after the join check), then the
 * submission form: a short text is refused, a complete one is uploaded and stored as the caller's contribution.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollTest extends VmeTests {

    @Test
    public void aSubmissionIsCheckedUploadedAndStored() throws Exception {
        JsonObject me = signIn("邓佳");
        String id = me.get("userId").getAsString();
        clearStarted();
        com.ralverix.app.bean.MePeriodBean period = new com.ralverix.app.bean.MePeriodBean();
        period.periodId = "P12";
        period.periodAlias = "12";
        // The rules unlock after a five-second Rx interval, here on a test clock that is moved on.
        TestScheduler clock = new TestScheduler();
        // Every Rx computation timer created from here on uses this clock, so advancing it passes
        // the five seconds at once. The reset in finally restores the default schedulers even if
        // an assertion fails.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            ImageRulesActivity rules = open(ImageRulesActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageRulesActivity.class)
                    .putExtra("imgUrl", "").putExtra("BUNDLE_CONFIRM", true).putExtra("BUNDLE_mePeriodBean", period).putExtra("BUNDLE_TYPE", 1));
            rules.findViewById(R.id.iv_sure).performClick();
            // Before the clock moves, the confirm tap only shows the read-the-rules toast.
            assertEquals("请先阅读规则！", toast());
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            settle();
            rules.findViewById(R.id.iv_sure).performClick();
        } finally {
            RxJavaPlugins.reset();
        }
        // The second confirm tap leads to the enroll screen.
        EnRollActivity enroll = follow(EnRollActivity.class);
        EnRollFragment form = fragment(enroll.getSupportFragmentManager(), EnRollFragment.class);
        assertShows(form.getView(), "报名12期");

        ((EditText) enroll.findViewById(R.id.tv_no)).setText(id);
        ((EditText) enroll.findViewById(R.id.tv_mobile)).setText("13712345678");
        ((EditText) enroll.findViewById(R.id.et_title)).setText("十年老店的新生意");
        ((EditText) enroll.findViewById(R.id.et_content)).setText("太短了");
        enroll.findViewById(R.id.tv_publish).performClick();
        // The text must be 200 to 3000 characters long, so a three-character text is refused.
        assertEquals("请输入200~3000字的投稿内容", toast());

        StringBuilder story = new StringBuilder();
        // Each appended sentence is 27 characters. Nine rounds are needed to pass 220, giving 243,
        // which is inside the 200 to 3000 range.
        while (story.length() < 220) {
            story.append("开店十年，我们把老顾客变成了朋友，也把朋友带进了生意。");
        }
        ((EditText) enroll.findViewById(R.id.et_content)).setText(story);
        // two different pictures from the photo wall, uploaded side by side
        form.onActivityResult(1, Activity.RESULT_OK, picked(picture("store.png", 60, 40), picture("shelf.png", 40, 60)));
        ((ViewGroup) enroll.findViewById(R.id.tl)).getChildAt(0).performClick();
        enroll.findViewById(R.id.tv_publish).performClick();
        // The pictures are uploaded before the article is stored, so settle is repeated up to four
        // times until a row for the user appears.
        for (int i = 0; i < 4 && rows("meArticles", "userId", id).isEmpty(); i++) {
            settle();
        }
        List<JsonObject> stored = rows("meArticles", "userId", id);
        assertEquals(1, stored.size());
        assertEquals("十年老店的新生意", stored.get(0).get("title").getAsString());
        assertEquals("P12", stored.get(0).get("periodId").getAsString());
        // The stored label comes from tapping the first tag in the tag layout.
        assertEquals("L121", stored.get(0).get("labels").getAsString());
        // picSource holds the uploaded pictures comma-separated, so two entries mean both pictures
        // went up.
        assertEquals(2, stored.get(0).get("picSource").getAsString().split(",").length);
    }
}
