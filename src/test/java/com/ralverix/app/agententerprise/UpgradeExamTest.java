/*
 * Takes the upgrade exam as user 30003. Pressing back midway is refused. Each of the two questions
 * is answered by ticking every option whose text is in RIGHT and then pressing next. The test then
 * checks the stored result, the result screen it starts and the upgrade status endpoint.
 */
package com.ralverix.app.agententerprise;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.UpgradeExamActivity;
import com.ralverix.app.activity.UpgradeExamResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The upgrade exam (agent centre, push AGENT003) and its result. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeExamTest extends AgentTests {

    /**
     * These are the option texts counted as right. Each question's options are matched against the
     * whole list, so any option showing one of these texts gets ticked.
     */
    private static final List<String> RIGHT = List.of("如实介绍产品功效", "不可以");

    @Test
    public void aDealerPassesTheExamForGeneralDealer() {
        signIn("30003");
        UpgradeExamActivity exam = open(UpgradeExamActivity.class, new Intent());
        assertEquals("申请总经销", text(exam, R.id.planet_type));
        assertEquals("总经销准入考试", text(exam, R.id.exam_title));

        // the exam can't be left half done
        exam.onBackPressed();
        // Back while questions remain only shows this toast.
        assertEquals("请先完成考试", toast());

        for (int i = 0; i < 2; i++) {
            LinearLayout options = exam.findViewById(R.id.options);
            for (int o = 0; o < options.getChildCount(); o++) {
                CheckBox option = (CheckBox) options.getChildAt(o);
                if (RIGHT.contains(option.getText().toString())) {
                    option.performClick();
                }
            }
            // right_num counts correct answers so far: it reads 1 after the first question and 2
            // after the second.
            assertEquals(String.valueOf(i + 1), text(exam, R.id.right_num));
            exam.findViewById(R.id.btn_next).performClick();
            settle();
        }

        // The first stored result for 30003 must hold score 100, the result of both answers being
        // right.
        JsonObject kept = server.store.where("upgradeResults", r -> "30003".equals(r.get("userId").getAsString())).get(0);
        assertEquals(100, kept.get("make").getAsInt());
        assertEquals("11001000", kept.get("type").getAsString());
        UpgradeExamResultActivity result = open(UpgradeExamResultActivity.class, started(exam, UpgradeExamResultActivity.class));
        assertTrue(text(result, R.id.scores).contains("100分"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.save_results).getVisibility());
        assertEquals("申请总经销", text(result, R.id.planet_type));
        // The status endpoint answering datas 1 shows the pass is visible server-side as well.
        assertTrue(http("GET", server.baseUrl() + "api-vlook/user/upgrade/status").contains("\"datas\":1"));
    }
}
