/*
 * Callback for soft keyboard height and bottom navigation bar height changes.
 */
package com.ralverix.app.widget.emoji;

public interface KeyboardHeightObserver {

    /** 虚拟键盘高度 */
    void onKeyboardHeightChanged(int height, int orientation);

    /** 底部虚拟按键栏高度 */
    void onVirtualBottomHeight(int height);
}
