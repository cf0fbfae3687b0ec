/*
 * Constrains cursor placement and touch handling on the text field. After every selection change
 * it moves the selection back to the end. Each touch-down is timed against the previous one, and a
 * quick repeat is consumed before the base class sees it.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that keeps the cursor at the end of the text and ignores
 * a touch-down that follows the previous one within 500 ms.
 */
public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any tap or range selection collapses to a cursor at the end. With "hello", tapping
        // between letters leaves the cursor at 5.
        setSelection(getText().length());
    }

    /**
     * Starting at 0 means the first touch-down always passes, since the current time is far beyond
     * 500 ms.
     */
    private long lastTime = 0L;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentTime = System.currentTimeMillis();

                // lastTime updates even when a touch is swallowed, so steady rapid taps keep being
                // consumed. Downs at 1000, 1300 and 1700 ms: the first passes, the second is
                // swallowed (300 < 500), and the third is too (400 < 500).
                if (currentTime - lastTime < 500) {

                    lastTime = currentTime;

                    // Returning true consumes the down, so the base class never starts focus,
                    // cursor or long-press handling for it.
                    return true;
                }

                lastTime = currentTime;

                break;

        }

        return super.onTouchEvent(event);
    }
}
