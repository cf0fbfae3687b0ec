/*
 * Runs the star exam for exam id "1004" end to end against the in-process backend store. takeExam
 * opens the start page, taps start and walks through the stored questions of that type, clicking
 * options according to each option's isAnswer flag. The tests then check the result screen and the
 * starExams and userMedals rows written for the signed-in user. The passing test also follows the
 * success dialog to the draw page and checks the URL its WebView loaded.
 */
package com.ralverix.app.vschoolcourses;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.VClassExamActivity;
import com.ralverix.app.activity.VClassExamStartActivity;
import com.ralverix.app.activity.VclassCJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 公司制度 star exam from its start page: answered, scored, the medal won and its draw opened. */
@RunWith(RobolectricTestRunner.class)
public class StarExamTest extends VSchoolTests {

    /** Starts the exam as the study page and my-stars page do, and answers it (one question wrong when asked). */
    private VClassExamActivity takeExam(boolean oneWrong) {
        VClassExamStartActivity start = open(VClassExamStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VClassExamStartActivity.class).putExtra("examId", "1004"));
        assertEquals("公司制度星", ((TextView) start.findViewById(R.id.tv_title)).getText().toString());
        start.findViewById(R.id.img_start).performClick();
        settle();
        VClassExamActivity exam = follow(VClassExamActivity.class);
        // The questions come from the same store the server answers from, so the loop expects the
        // screen to show them in store order: screen question i must end with the title of
        // questions.get(i).
        List<JsonObject> questions = server.store.where("starQuestions", q -> "1004".equals(q.get("type").getAsString()));
        for (int i = 0; i < questions.size(); i++) {
            assertTrue(((TextView) exam.findViewById(R.id.tv_question)).getText().toString()
                    .endsWith(questions.get(i).get("title").getAsString()));
            LinearLayout options = exam.findViewById(R.id.frameLayout_select);
            JsonArray answers = questions.get(i).getAsJsonArray("options");
            for (int j = 0; j < answers.size(); j++) {
                boolean right = answers.get(j).getAsJsonObject().get("isAnswer").getAsInt() == 1;
                // An option is clicked exactly when its correctness differs from the "make it
                // wrong" flag. Normally that clicks every right option. On question 0 with
                // oneWrong it clicks every wrong option and skips the right ones, so options
                // right=[false,true,false] get clicks on 0 and 2.
                if (right != (oneWrong && i == 0)) {
                    options.getChildAt(j).performClick();
                }
            }
            exam.findViewById(R.id.btn_next).performClick();
            // Settling lets the next question, or the result, render before the loop reads
            // tv_question again.
            settle();
        }
        return exam;
    }

    @Test
    public void aPassedExamGivesTheMedalAndItsDraw() {
        JsonObject user = signIn("1000", 100, 0);
        String userId = user.get("userId").getAsString();
        VClassExamActivity exam = takeExam(false);

        // With every answer right, the count equals the number of stored questions of type 1004
        // (three here), and the score is full.
        assertEquals("正确：3个", ((TextView) exam.findViewById(R.id.tv_suc)).getText().toString());
        assertEquals("挑战得分：100分", ((TextView) exam.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(1, rows("starExams", userId).get(0).get("isPass").getAsInt());
        assertEquals("M1004", rows("userMedals", userId).get(0).get("medalId").getAsString());

        exam.findViewById(R.id.img_submit).performClick();
        settle();
        // The success dialog is looked up by its fragment tag "suc" after the submit tap has
        // settled.
        View result = ((DialogFragment) exam.getSupportFragmentManager().findFragmentByTag("suc")).getView();
        assertShows(result, "挑战完成");
        result.findViewById(R.id.img_cj).performClick();
        VclassCJActivity draw = follow(VclassCJActivity.class);
        String page = shadowOf((WebView) draw.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL is passed as the failure message. The access token differs for each signed-in
        // user, so only the path prefix and the medal suffix are checked.
        assertTrue(page, page.contains("h5/draw/medal/index?accessToken=") && page.endsWith("&medalId=M1004"));
    }

    @Test
    public void aWrongAnswerBelowThePassMarkFails() {
        JsonObject user = signIn("1000", 100, 0);
        VClassExamActivity exam = takeExam(true);
        // One wrong answer out of three leaves two right, which this test expects to fall below
        // the pass mark: the retry view shows, isPass is 0 and no medal row is written.
        assertEquals("正确：2个", ((TextView) exam.findViewById(R.id.tv_suc)).getText().toString());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_re).getVisibility());
        assertEquals(0, rows("starExams", user.get("userId").getAsString()).get(0).get("isPass").getAsInt());
        assertTrue(rows("userMedals", user.get("userId").getAsString()).isEmpty());
    }
}
