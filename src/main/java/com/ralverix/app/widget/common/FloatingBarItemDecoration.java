/*
 * Draws group header bars for a RecyclerView index list from a map of adapter position to title.
 * getItemOffsets reserves a bar's height above every row whose position is a key, and onDraw
 * paints a bar into that gap for each visible group start. onDrawOver then paints the current
 * group's bar on top of the list, pinned at the top padding. Both draw paths go through drawBar,
 * which centres the title in a bar of fixed height.
 */
package com.ralverix.app.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Group title bars for an index list. The map gives the adapter position where each group starts and
 * its title; a bar is drawn above each such row, and the current group's bar stays pinned at the top
 * while its rows scroll by (the next bar pushes it out). The map is read on every draw, so the caller
 * may refill it.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Held by reference, not copied. Keys are adapter positions where a group starts. The title
     * lookup in onDrawOver picks the nearest group only if the map iterates its keys in ascending
     * order.
     */
    private final Map<Integer, String> mGroupTitles;
    private final int mBarHeight;
    private final int mTextPaddingLeft;
    private final Paint mBarPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, Map<Integer, String> groupTitles) {
        mGroupTitles = groupTitles;
        // Sizes are converted from dp once, here, and dp() truncates them to whole pixels.
        mBarHeight = dp(context, 28);
        mTextPaddingLeft = dp(context, 16);
        mBarPaint.setColor(Color.parseColor("#FFF4F4F4"));
        mTextPaint.setColor(Color.parseColor("#FF666666"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The bar space is a top offset, so it sits above the row and its top margin. A row whose
        // position is not a key gets zero on every side, which also clears any values left in
        // outRect.
        outRect.set(0, mGroupTitles.containsKey(position) ? mBarHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String title = mGroupTitles.get(position);
            if (title != null) {
                // The reserved offset lies above the child's top margin, so the bar ends where the
                // margin begins. For example, a child top of 300 with an 8px margin and an 84px
                // bar draws from 208 to 292.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawBar(c, left, right, bottom - mBarHeight, title);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0 || mGroupTitles.isEmpty()) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        String title = null;
        // Keeps the last matching entry in iteration order. With keys 0, 5 and 12 in ascending
        // order and the first visible row at 7, the title of key 5 wins.
        for (Map.Entry<Integer, String> entry : mGroupTitles.entrySet()) {
            if (entry.getKey() <= firstPosition) {
                title = entry.getValue();
            }
        }
        if (title == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The bar of the next group pushes the pinned one up as it reaches the top.
        if (parent.getChildCount() > 1) {
            View second = parent.getChildAt(1);
            int secondPosition = parent.getChildAdapterPosition(second);
            if (mGroupTitles.containsKey(secondPosition)) {
                int nextBarTop = second.getTop() - mBarHeight;
                top = Math.min(top, nextBarTop - mBarHeight);
            }
        }
        drawBar(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, title);
    }

    private void drawBar(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mBarHeight, mBarPaint);
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs are centred vertically in the bar.
        float baseline = top + mBarHeight / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        c.drawText(title, left + mTextPaddingLeft, baseline, mTextPaint);
    }
}
