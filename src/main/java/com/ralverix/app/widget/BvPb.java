/*
 * Shows a four-step progress bar made of four dots and three connecting lines from view_bv_pb.
 * setProgress clamps its value to 0..3, then sets each dot's and line's size and drawable: dots up
 * to the current step grow, and line widths split the space given by setTotalWidth. The children
 * are looked up in onFinishInflate, so the view is meant to be declared in XML. setTotalWidth
 * should be called before setProgress.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DensityUtil;

public class BvPb extends ConstraintLayout {
    private View v1, v2,v3,v4;
    private View l1, l2, l3;
    private int dp6, dp8;
    private float totalWidth;



    public BvPb(Context context) {
        this(context, null);
    }

    public BvPb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BvPb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_bv_pb, this);

        dp6 = DensityUtil.dip2px(context, 6);
        dp8 = DensityUtil.dip2px(context, 8);
    }


    /**
     * Runs only when BvPb itself is inflated from XML; created in code, the child fields stay
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        v1 = findViewById(R.id.view_1);
        v2 = findViewById(R.id.view_2);
        v3 = findViewById(R.id.view_3);
        v4 = findViewById(R.id.view_4);

        l1 = findViewById(R.id.line_1);
        l2 = findViewById(R.id.line_2);
        l3 = findViewById(R.id.line_3);
    }


    public void setTotalWidth(float totalWidth) {
        this.totalWidth = totalWidth;
    }



    public void setProgress(int progress) {

        if (progress < 0) progress = 0;
        if (progress > 3) progress = 3;

        switch (progress) {
            case 0:
                configView(v1, dp8);
                configView(v2, dp6);
                configView(v3, dp6);
                configView(v4, dp6);

                configLine(l1, dp8,true);
                configLine(l2, dp6,true);
                configLine(l3, dp6,true);
                break;
            case 1:
                configView(v1, dp8);
                configView(v2, dp8);
                configView(v3, dp6);
                configView(v4, dp6);

                configLine(l1, dp8, false);
                configLine(l2, dp8,true);
                configLine(l3, dp6,true);
                break;
            case 2:
                configView(v1, dp8);
                configView(v2, dp8);
                configView(v3, dp8);
                configView(v4, dp6);

                configLine(l1, dp8,false);
                configLine(l2, dp8,false);
                configLine(l3, dp8,true);
                break;
            case 3:
                configView(v1, dp8);
                configView(v2, dp8);
                configView(v3, dp8);
                configView(v4, dp8);

                configLine(l1, dp8,false);
                configLine(l2, dp8,false);
                configLine(l3, dp8,false);

                break;
        }
    }

    /**
     * The background is picked by comparing size with dp6 first and then dp8; any other size keeps
     * the current drawable.
     */
    private void configView(View v, int size) {
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        v.setLayoutParams(layoutParams);

        if (size == dp6) {
            v.setBackgroundResource(R.drawable.bv_pb_v0);
        } else if (size == dp8) {
            v.setBackgroundResource(R.drawable.bv_pb_v1);
        }

    }

    /**
     * Each line gets a third of the width left after 74dp. For example, totalWidth 300 at density
     * 1 gives (300 − 74)/3 = 75.33, truncated to 75.
     */
    private void configLine(View l, int size,boolean isWhite) {
        LayoutParams layoutParams = (LayoutParams) l.getLayoutParams();
        int dp74 = DensityUtil.dip2px(getContext(), 74);
        layoutParams.width = (int) ((totalWidth - dp74) *1.0f/ 3);
        layoutParams.height = size;
        l.setLayoutParams(layoutParams);

        if (size == dp6) {
            l.setBackgroundResource(R.drawable.bv_pb_l0);
        } else if (size == dp8) {

            if (isWhite) {
                l.setBackgroundResource(R.drawable.bv_pb_l1);
            } else {
                l.setBackgroundResource(R.drawable.bv_pb_l2);
            }
        }
    }
}
