package com.ralverix.app.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal image strip: spacing (pixels) between neighbouring images, none before the first or
 * after the last.
 */
public class ExclusiveImageDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public ExclusiveImageDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(position > 0 ? mSpacing : 0, 0, 0, 0);
    }
}
