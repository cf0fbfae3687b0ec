// Stand-in for PickerView (org.jaaksi.pickerview), a library no registry here serves: one wheel
// column, on the platform NumberPicker; it holds its items and the selected position.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.NumberPicker;

import java.util.List;

public class PickerView extends NumberPicker {
    private DefaultCenterDecoration centerDecoration;

    public PickerView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** centerColor for the selected row's text; the platform wheel draws all rows in one color (API 29+). */
    public void setColor(int centerColor, int outColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(centerColor);
        }
    }

    public void setCenterDecoration(DefaultCenterDecoration decoration) {
        centerDecoration = decoration;
        invalidate();
    }

    /** Replaces the items, keeping the selection in range. */
    public void setItems(List<? extends CharSequence> items, int selected) {
        String[] values = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i));
        }
        if (items.isEmpty()) {
            values[0] = "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(0, Math.min(selected, values.length - 1)));
        setWrapSelectorWheel(false);
    }

    public int getSelectedPosition() {
        return getValue();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (centerDecoration != null) {
            int row = getHeight() / 3;
            centerDecoration.drawDecoration(canvas, 0, row, getWidth(), row * 2);
        }
    }
}
