/*
 * Sets gaps between RecyclerView items according to the layout manager in use and paints them in
 * the decoration's colour. Grids split the column gap across the cells of a row and skip the gap
 * below the last span group. Staggered grids give every cell a bottom gap, and linear lists get a
 * gap after every item but the last. onDraw then fills the bottom, right and left insets each
 * child was laid out with. isExcluded is shared by both steps, so excluded view types get neither
 * space nor paint.
 */
package com.ralverix.app.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Dividers between items, in a colour: dividerWidth (pixels) between columns, dividerHeight between
 * rows. A negative size takes the other one's value (e.g. -1 with a height of 1dp gives 1dp both
 * ways); a vertical list uses only the height, a horizontal list only the width, a grid both. Nothing
 * is added after the last row or column. Rows whose view type is in excludeViewType get no divider.
 * With one argument, the size is a transparent gap in both directions.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final int mWidth;
    private final int mHeight;
    /**
     * Never null after construction, so isExcluded can loop over it. Passing an explicit null
     * array gives an empty list.
     */
    private final int[] mExcludeViewTypes;
    private final Paint mPaint = new Paint();

    public DefaultItemDecoration(int space) {
        this(Color.TRANSPARENT, space, space);
    }

    public DefaultItemDecoration(int color, int dividerWidth, int dividerHeight, int... excludeViewType) {
        mPaint.setColor(color);
        int width = dividerWidth < 0 ? dividerHeight : dividerWidth;
        int height = dividerHeight < 0 ? dividerWidth : dividerHeight;
        // If both sizes are negative, each takes the other's negative value and is then clamped to
        // 0. For example, (-1, -1) gives no gap and (-1, 3) gives 3 both ways.
        mWidth = Math.max(0, width);
        mHeight = Math.max(0, height);
        mExcludeViewTypes = excludeViewType == null ? new int[0] : excludeViewType;
    }

    private boolean isExcluded(RecyclerView parent, View view) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder == null) {
            // A view without a holder is treated as excluded, so it gets neither offsets nor
            // paint.
            return true;
        }
        int type = holder.getItemViewType();
        for (int excluded : mExcludeViewTypes) {
            if (excluded == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Zeroed first, so an early return leaves no offsets and each branch below only sets the
        // sides it uses.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isExcluded(parent, view)) {
            return;
        }
        // The last item or row is judged against the layout state's item count.
        int count = state.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Checked before LinearLayoutManager because GridLayoutManager extends it. Reversing the
        // order would send grids into the list branch.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            int spanCount = glm.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            int spanIndex = lookup.getSpanIndex(position, spanCount);
            int spanSize = lookup.getSpanSize(position);
            int group = lookup.getSpanGroupIndex(position, spanCount);
            // Rows are compared as span groups, so every cell of the last row, including wide
            // ones, loses its bottom gap.
            int lastGroup = lookup.getSpanGroupIndex(count - 1, spanCount);
            // Share the column gaps so every cell keeps the same width.
            outRect.left = spanIndex * mWidth / spanCount;
            // Left plus right comes to about mWidth × (spanCount − spanSize) / spanCount. For
            // example, spanCount 3 and 30px give column 0 left 0 right 20, column 1 left 10 right
            // 10, and column 2 left 20 right 0, so each gap between neighbouring cells sums to 30.
            outRect.right = mWidth - (spanIndex + spanSize) * mWidth / spanCount;
            outRect.bottom = group == lastGroup ? 0 : mHeight;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            int spanCount = sglm.getSpanCount();
            // The span index comes from the view's layout params, and the formula treats each cell
            // as one span wide.
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            outRect.left = spanIndex * mWidth / spanCount;
            outRect.right = mWidth - (spanIndex + 1) * mWidth / spanCount;
            // Unlike the other branches, this one also gives the last row a bottom gap.
            outRect.bottom = mHeight;
        } else if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            // Horizontal lists get only a right gap, and the last item gets none.
            outRect.right = position == count - 1 ? 0 : mWidth;
        } else {
            // Covers vertical linear lists and any other or missing layout manager.
            outRect.bottom = position == count - 1 ? 0 : mHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour, as with the one-argument constructor, only needs the gaps,
        // so nothing is drawn.
        if (Color.alpha(mPaint.getColor()) == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isExcluded(parent, child)) {
                continue;
            }
            int left = lm.getDecoratedLeft(child);
            int top = lm.getDecoratedTop(child);
            int right = lm.getDecoratedRight(child);
            int bottom = lm.getDecoratedBottom(child);
            // These are the insets recorded at layout for all decorations on the child, not values
            // recomputed from this one.
            offsets.set(lm.getLeftDecorationWidth(child), lm.getTopDecorationHeight(child),
                    lm.getRightDecorationWidth(child), lm.getBottomDecorationHeight(child));
            if (offsets.bottom > 0) {
                // The bottom strip spans the full decorated width. The side strips below stop
                // above it, so the corners are not painted twice.
                c.drawRect(left, bottom - offsets.bottom, right, bottom, mPaint);
            }
            if (offsets.right > 0) {
                c.drawRect(right - offsets.right, top, right, bottom - offsets.bottom, mPaint);
            }
            if (offsets.left > 0) {
                c.drawRect(left, top, left + offsets.left, bottom - offsets.bottom, mPaint);
            }
        }
    }
}
