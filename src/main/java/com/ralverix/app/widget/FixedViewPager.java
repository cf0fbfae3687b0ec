/*
 * Keeps paging under code control by refusing every touch at the pager level.
 */
package com.ralverix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages only from code: swiping is off, and setCurrentItem(int) jumps without the
 * scroll animation.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page's own child views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ignoring the drags that reach the pager itself means there is no swipe paging.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // setCurrentItem(int, boolean) is not overridden, so callers can still ask for the
        // animation there.
        super.setCurrentItem(item, false);
    }
}
