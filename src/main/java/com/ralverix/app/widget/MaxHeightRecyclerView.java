/*
 * Caps a RecyclerView's height at a value read from an XML attribute. Only the two- and
 * three-argument constructors read the attribute. onMeasure swaps in an AT_MOST height spec when
 * the cap is positive.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    /**
     * Skips initialize, so mMaxHeight stays 0 and the height is never capped.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Absent leaves 0, and match_parent or wrap_content give negative values, so neither caps
        // the height.
        this.mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeightRecyclerViewMaxHeight, this.mMaxHeight);
        // Returns the TypedArray for reuse. It must not be read after this.
        a.recycle();
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightSpecUpd;
        // For example, with a cap of 400 and a parent spec of EXACTLY 1000, the height is limited
        // to at most 400.
        if (this.mMaxHeight > 0) {
            // The list may take up to mMaxHeight, replacing the parent's height constraint.
            heightSpecUpd = MeasureSpec.makeMeasureSpec(this.mMaxHeight, MeasureSpec.AT_MOST);
        } else {
            heightSpecUpd = heightSpec;
        }

        super.onMeasure(widthSpec, heightSpecUpd);
    }
}
