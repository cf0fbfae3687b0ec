/*
 * A RelativeLayout that always comes out square: measuring passes the width spec in place of the
 * height spec, so the parent's height limit plays no part.
 */
package com.ralverix.app.lib.video_selector.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 继承于RelativeLayout，onMeasure 以宽度的测量规格同时测量宽和高，使布局呈正方形。
 */
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing widthMeasureSpec as the height spec makes the height follow the width's rule;
        // for example, an EXACTLY 300px width gives a 300×300 layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
