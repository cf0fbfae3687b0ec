package com.ralverix.app.wmpdorders;

import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.activity.VClassExamStartActivity;
import com.ralverix.app.wmpd.WmpdMainActivity;
import com.ralverix.app.wmpd.WmpdRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 3: an agent who signed but has not passed the exam reads the rules and starts the exam. */
@RunWith(RobolectricTestRunner.class)
public class RuleExamTest extends WmpdTests {

    @Test
    public void theRulesLeadToTheQualificationExam() {
        signIn("18003");
        WmpdMainActivity home = open(WmpdMainActivity.class, new Intent());
        Intent toRules = started(home, WmpdRuleActivity.class);
        assertEquals("wmpd", toRules.getStringExtra("examType"));

        WmpdRuleActivity rules = open(WmpdRuleActivity.class, toRules);
        assertEquals("唯蜜派单说明", text(rules, R.id.tv_title));
        rules.findViewById(R.id.iv_tz).performClick();
        started(rules, VClassExamStartActivity.class);
    }
}
