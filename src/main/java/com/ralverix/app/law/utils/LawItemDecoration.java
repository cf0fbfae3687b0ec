/*
 * Spaces items in a two-column grid. Each outer edge gets margin, each inner side gets half of
 * space, so the center gap equals space, and every item gets space below.
 */
package com.ralverix.app.law.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LawItemDecoration extends RecyclerView.ItemDecoration {

    //间距
    private int space = 0;
    //边距
    private int margin = 0;

    public LawItemDecoration(int space, int margin) {

        this.space = space;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // The cast requires a GridLayoutManager, and span index parity picks the column. With
        // space 20 and margin 30, the left column gets 30 and 10, the right column 10 and 30, and
        // the gap is 20.
        int itemPosition = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        if ((itemPosition % 2) == 0) {
            //左右是宽间隔
            outRect.left = margin;
            outRect.right = space / 2;
        } else {

            outRect.left = space / 2;

            outRect.right = margin;
        }
        //上下是高间隔
        outRect.top = 0;
        outRect.bottom = space;
    }
}
