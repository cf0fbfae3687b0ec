package com.ralverix.app.wmpdorders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ralverix.app.R;
import com.ralverix.app.activity.VClassExamStartActivity;
import com.ralverix.app.widget.BigImgView;
import com.ralverix.app.wmpd.WmpdMainActivity;
import com.ralverix.app.wmpd.WmpdRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** An agent who signed but has not passed the exam reads the rules and starts the exam. */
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

    /** A long rules image narrower than the screen is cut into slices that keep its proportions at full width. */
    @Test
    public void aLongRulesImageKeepsItsProportions() {
        signIn("18003");
        WmpdRuleActivity rules = open(WmpdRuleActivity.class, new Intent().putExtra("examType", "wmpd"));
        BigImgView biv = rules.findViewById(R.id.biv);
        int screen = rules.getResources().getDisplayMetrics().widthPixels;
        biv.setDrawableRes(new BitmapDrawable(rules.getResources(), Bitmap.createBitmap(screen / 2, 4000, Bitmap.Config.RGB_565)));
        // slices of 3030 and 970 rows, each shown twice as tall as the image is wide against the screen
        assertEquals(2, biv.getChildCount());
        assertEquals(3030 * screen / (screen / 2), biv.getChildAt(0).getLayoutParams().height);
        assertEquals(970 * screen / (screen / 2), biv.getChildAt(1).getLayoutParams().height);
    }
}
