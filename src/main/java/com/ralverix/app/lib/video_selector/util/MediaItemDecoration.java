/*
 * Adds fixed spacing, given in dp, around each item of a media grid. Each side gets half the
 * column gap and the bottom gets the full row gap.
 */
package com.ralverix.app.lib.video_selector.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 媒体网格的间距：行与行之间 verticalSpace dp，列与列之间 horizontalSpace dp（左右各一半）。
 */
public class MediaItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpace;
    private final int horizontalSpace;

    public MediaItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // Converts dp to px and halves it: horizontalSpace 10 at density 3 gives 15 px on each
        // side, so neighbouring items sit 30 px (10 dp) apart, and the outer edges also get 15 px.
        int half = Math.round(horizontalSpace * density / 2);
        outRect.set(half, 0, half, Math.round(verticalSpace * density));
    }
}
