/*
 * Shows four equally wide labels, each a step number above its name, coloured by setStep.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Registration step indicator: 基本资料, 首次补仓, 合同签署, 完成. setStep(n) highlights the first n
 * steps; 0 highlights none.
 */
public class RegisterStepLayout extends LinearLayout {

    private static final String[] STEPS = {"基本资料", "首次补仓", "合同签署", "完成"};
    private static final int COLOR_DONE = Color.parseColor("#FF3848A9");
    private static final int COLOR_TODO = Color.parseColor("#FF999999");

    private final TextView[] mStepViews = new TextView[STEPS.length];

    public RegisterStepLayout(Context context) {
        this(context, null);
    }

    public RegisterStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STEPS.length; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setText((i + 1) + "\n" + STEPS[i]);
            // Zero width with weight 1 splits the row evenly among the four steps.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            mStepViews[i] = tv;
        }
        // Starts with every step grey.
        setStep(0);
    }

    public void setStep(int step) {
        for (int i = 0; i < mStepViews.length; i++) {
            // Steps before index step count as done: setStep(2) highlights the first two, 4 or
            // more highlights all, and 0 or less highlights none.
            boolean done = i < step;
            mStepViews[i].setTextColor(done ? COLOR_DONE : COLOR_TODO);
            // The selected state follows the colour, so any state-dependent drawables match it.
            mStepViews[i].setSelected(done);
        }
    }
}
