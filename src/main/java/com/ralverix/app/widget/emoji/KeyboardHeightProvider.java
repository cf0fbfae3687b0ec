package com.ralverix.app.widget.emoji;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible, zero-width popup as tall as the window resizes with the
 * keyboard, and the part of the screen it loses is the keyboard height. Heights go to the observer
 * when they change, as does the height of the bottom navigation bar. start() may be called before
 * the activity window exists (it then does nothing) and more than once; close() stops reporting.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity mActivity;
    private final View mPopupView;
    private KeyboardHeightObserver mObserver;
    private int mKeyboardHeight = -1;
    private int mVirtualBottomHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        mActivity = activity;
        mPopupView = new View(activity);
        setContentView(mPopupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        mPopupView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    public void start() {
        View parent = mActivity.findViewById(android.R.id.content);
        if (!isShowing() && parent != null && parent.getWindowToken() != null && !mActivity.isFinishing()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        mObserver = null;
        dismiss();
    }

    private void onGlobalLayout() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point usable = new Point();
        display.getSize(usable);
        Point real = new Point();
        display.getRealSize(real);

        Rect visible = new Rect();
        mPopupView.getWindowVisibleDisplayFrame(visible);
        int orientation = mActivity.getResources().getConfiguration().orientation;

        int virtualBottom = Math.max(0, real.y - usable.y);
        int keyboardHeight = Math.max(0, usable.y - visible.bottom);
        KeyboardHeightObserver observer = mObserver;
        if (observer == null) {
            return;
        }
        if (virtualBottom != mVirtualBottomHeight) {
            mVirtualBottomHeight = virtualBottom;
            observer.onVirtualBottomHeight(virtualBottom);
        }
        if (keyboardHeight != mKeyboardHeight) {
            mKeyboardHeight = keyboardHeight;
            observer.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }
}
