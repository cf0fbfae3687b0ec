package com.ralverix.app.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Two-column staggered feed: spacing (pixels) at both outer edges and between the columns (half on
 * each side), and below every card. Full-span rows such as headers get no offsets.
 */
public class IndexItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public IndexItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.isFullSpan()) {
            return;
        }
        if (lp.getSpanIndex() == 0) {
            outRect.left = mSpacing;
            outRect.right = mSpacing / 2;
        } else {
            outRect.left = mSpacing / 2;
            outRect.right = mSpacing;
        }
        outRect.bottom = mSpacing;
    }
}
