/*
 * A TextView that always reports itself as focused, so text set up for marquee ellipsizing scrolls
 * without holding real focus.
 */
package com.ralverix.app.wmpd.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * TextView runs its marquee only for a focused or selected view, and returning true here meets
     * that check.
     */
    @Override
    public boolean isFocused() {
        return true; // 文字超出后，才可以产生滚动效果
    }

}
