package com.ralverix.app.wmpd.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout manager that loops: scrolling past the last item continues with the first one
 * (and the other way round), so a message list can scroll forever. When all items fit in the view
 * there is nothing to loop and the list does not scroll. scrollToPosition puts that item at the top.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {

    private int mPendingPosition = RecyclerView.NO_POSITION;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (count <= 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Keep the current first item and its offset, unless a position was asked for.
        int firstPosition = 0;
        int top = getPaddingTop();
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            firstPosition = mPendingPosition;
            mPendingPosition = RecyclerView.NO_POSITION;
        } else if (getChildCount() > 0) {
            firstPosition = getPosition(getChildAt(0));
            top = getDecoratedTop(getChildAt(0));
        }
        firstPosition = Math.max(0, Math.min(count - 1, firstPosition));
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < count && top < getHeight() - getPaddingBottom(); i++) {
            top += addAt(recycler, (firstPosition + i) % count, top, false);
        }
    }

    /** Adds the item's view with its top (or bottom, when atTop) at edge; returns its height. */
    private int addAt(RecyclerView.Recycler recycler, int position, int edge, boolean atTop) {
        View view = recycler.getViewForPosition(position);
        if (atTop) {
            addView(view, 0);
        } else {
            addView(view);
        }
        measureChildWithMargins(view, 0, 0);
        int width = getDecoratedMeasuredWidth(view);
        int height = getDecoratedMeasuredHeight(view);
        int left = getPaddingLeft();
        if (atTop) {
            layoutDecorated(view, left, edge - height, left + width, edge);
        } else {
            layoutDecorated(view, left, edge, left + width, edge + height);
        }
        return height;
    }

    private boolean allVisible() {
        if (getChildCount() < getItemCount()) {
            return false;
        }
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        return getDecoratedTop(first) >= getPaddingTop()
                && getDecoratedBottom(last) <= getHeight() - getPaddingBottom();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0 || allVisible()) {
            return 0;
        }
        int count = getItemCount();
        if (dy > 0) {
            // Fill below, wrapping to the first item after the last.
            View last = getChildAt(getChildCount() - 1);
            int bottom = getDecoratedBottom(last);
            int position = getPosition(last);
            while (bottom - dy < getHeight() - getPaddingBottom()) {
                position = (position + 1) % count;
                bottom += addAt(recycler, position, bottom, false);
            }
        } else {
            // Fill above, wrapping to the last item before the first.
            View first = getChildAt(0);
            int top = getDecoratedTop(first);
            int position = getPosition(first);
            while (top - dy > getPaddingTop()) {
                position = (position - 1 + count) % count;
                top -= addAt(recycler, position, top, true);
            }
        }
        offsetChildrenVertical(-dy);
        recycleOutside(recycler);
        return dy;
    }

    private void recycleOutside(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedBottom(child) < getPaddingTop()
                    || getDecoratedTop(child) > getHeight() - getPaddingBottom()) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    // A looping list can always scroll further while it does not fit; these make
    // RecyclerView.canScrollVertically() say so.
    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getChildCount() == 0 || allVisible() ? 0 : getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return getChildCount() == 0 || allVisible() ? 0 : getHeight() * 2;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return getChildCount() == 0 || allVisible() ? 0 : getHeight() / 2;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }
}
