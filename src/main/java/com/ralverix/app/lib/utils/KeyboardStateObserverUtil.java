/*
 * Infers whether the soft keyboard is showing by comparing the window's visible frame with the
 * root view height on every global layout pass. The listener is called only when that inferred
 * state flips. Each instance registers its own layout listener on the activity's first content
 * child.
 */
package com.ralverix.app.lib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出/收起：窗口可见区域比内容区矮了四分之一以上即认为键盘弹出，状态变化时回调。
 */
public class KeyboardStateObserverUtil {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final View mChildOfContent;
    private OnKeyboardVisibilityListener listener;
    private boolean keyboardShown;

    public static KeyboardStateObserverUtil getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserverUtil(activity);
    }

    private KeyboardStateObserverUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Falls back to the content frame itself when the layout has no child yet.
        mChildOfContent = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyChanged);
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyChanged() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int fullHeight = mChildOfContent.getRootView().getHeight();
        // The keyboard counts as shown when more than a quarter of the root height is hidden. With
        // a 2000 px root, a 1400 px visible frame (600 hidden, over 500) counts as shown and a
        // 1600 px frame does not. A zero height counts as hidden.
        boolean shown = fullHeight > 0 && fullHeight - r.height() > fullHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                if (shown) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
        }
    }
}
