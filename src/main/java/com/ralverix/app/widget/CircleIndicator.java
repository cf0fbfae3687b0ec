/*
 * Draws a row of round banner page dots, with the dot at the current position slightly larger than
 * the rest. onMeasure sizes the view to fit exactly one selected dot, the normal dots and the gaps
 * between them. It also stores the largest radius, which onDraw uses as the shared vertical center
 * so that dots of both sizes line up. Both methods read the dot count, current position and
 * spacing from the inherited config, and both skip their own work when there is one dot or none.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class CircleIndicator extends BaseIndicator {
    private final int INDICATOR_NORMAL_COLOR = 0x88FFFFFF;
    private final int INDICATOR_SELECTED_COLOR = 0xBDFFFFFF;

    private final int INDICATOR_NORMAL_WIDTH = BannerUtils.dp2px(5.5f); //普通态的宽度，正圆
    private final int INDICATOR_SELECTED_WIDTH = BannerUtils.dp2px(6f); //选中态的宽度

    /**
     * Integer division drops the half pixel, so an 11 px width gives a 5 px radius.
     */
    private int mNormalRadius = INDICATOR_NORMAL_WIDTH / 2; //普通态的半径
    private int mSelectedRadius = INDICATOR_SELECTED_WIDTH / 2; //选中态的半径

    private int maxRadius; // 最大半径 px

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        mNormalRadius = INDICATOR_NORMAL_WIDTH / 2;
        mSelectedRadius = INDICATOR_SELECTED_WIDTH / 2;

        // onDraw uses this as every dot's y center, which fits because the measured height is the
        // larger dot's width.
        maxRadius = Math.max(mSelectedRadius, mNormalRadius);

        // Example with a 12 px selected width, an 11 px normal width and 10 px spacing for 3 dots:
        // 2*10 + 12 + 2*11 = 54 px.
        int measureWidth = (count - 1) * config.getIndicatorSpace() + 1 * INDICATOR_SELECTED_WIDTH + (count - 1) * INDICATOR_NORMAL_WIDTH;

        int measureHeight = Math.max(INDICATOR_NORMAL_WIDTH, INDICATOR_SELECTED_WIDTH);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        float left = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? INDICATOR_SELECTED_COLOR : INDICATOR_NORMAL_COLOR);

            int width = config.getCurrentPosition() == i ? INDICATOR_SELECTED_WIDTH : INDICATOR_NORMAL_WIDTH;
            float radius = config.getCurrentPosition() == i ? mSelectedRadius : mNormalRadius;


            // Each dot sits flush against the running left edge, and left then advances by this
            // dot's own width plus spacing, so the larger selected dot pushes later dots right.
            canvas.drawCircle(left + radius, maxRadius, radius, mPaint);
            left += width + config.getIndicatorSpace();
        }
    }


}
