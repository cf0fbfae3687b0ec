/*
 * Arranges child views in wrapping rows. onMeasure and onLayout each walk the visible children in
 * order, add each child's margin-inclusive width to the current row, and start a new row when the
 * next child would overflow the content width. The measure pass sums row heights and tracks the
 * widest row, while the layout pass places the children. Both passes stop at mMaxLine rows, so the
 * measured height covers only the rows that are placed. The layout-params overrides keep every
 * child on MarginLayoutParams, which both passes cast to.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in lines, left to right, wrapping when a child does not fit. Children's
 * margins are honoured. With a max line count set, children that would start a line beyond it are
 * not shown.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Row limit shared by both passes; the default leaves the count unbounded. A value of 0 gives
     * a zero content height and collapses every child.
     */
    private int mMaxLine = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lines past this count are left out. */
    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits on one row, because available is as wide as an int
        // allows.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero used width and height are passed because measureChildWithMargins already
            // subtracts this layout's padding and the child's margins from the specs.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first visible child always opens a row, so a child wider than available still
            // gets a row of its own. Example: with available 300 and children 120 wide, the first
            // two share row one (240), and the third would reach 360 so it opens row two.
            if (lineWidth == 0 || lineWidth + w > available) {
                if (lineWidth > 0) {
                    // The finished row is added to the totals before the new row is counted or the
                    // loop stops.
                    height += lineHeight;
                    maxWidth = Math.max(maxWidth, lineWidth);
                }
                // At the limit, clearing lineWidth stops the block after the loop from adding the
                // unplaced child's row. With mMaxLine 1 in the example above, the height is row
                // one's only.
                if (lines == mMaxLine) {
                    lineWidth = 0;
                    break;
                }
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        if (lineWidth > 0) {
            height += lineHeight;
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // EXACTLY keeps the given width; AT_MOST takes the widest row plus padding, capped at the
        // given size; UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when the row already holds something, so an oversized child sits
            // alone on its row.
            if (lines == 0 || (x > getPaddingLeft() && x + w > right)) {
                if (lines > 0) {
                    y += lineHeight;
                }
                lines++;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            // Once past the limit, lines never grows again, because x stays at the left padding;
            // every later child therefore also lands here.
            if (lines > mMaxLine) {
                // Children past the last allowed line take no space.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Used for children added without params; margins start at zero.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for other params makes the ViewGroup convert them through
     * generateLayoutParams(LayoutParams), so the casts in both passes hold.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
