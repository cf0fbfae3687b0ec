/*
 * Notifies a listener when the scroll reaches the exact bottom. Each scroll change compares the
 * bottom of the last child with the bottom of the visible area.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class HighScrollView extends ScrollView {
    public HighScrollView(Context context) {
        super(context);
    }

    public HighScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = this.getChildAt(this.getChildCount() - 1);
        // For example, a child bottom of 2000, a height of 800 and a scrollY of 1200 give diff 0.
        int diff = view.getBottom() - (getHeight() + getScrollY());
        // At the bottom, super.onScrollChanged is not called for that change. Only the listener
        // hears about it.
        if (diff == 0) {
            if (scrollViewListener != null) {
                scrollViewListener.isBottom();
            }
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    public interface ScrollViewListener {
        void isBottom();
    }
}
