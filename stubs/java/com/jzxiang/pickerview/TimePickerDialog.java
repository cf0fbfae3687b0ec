// Stand-in for TimePickerDialog (com.jzxiang.pickerview), a library no registry here serves: a
// bottom dialog fragment with a title bar (cancel / title / sure) and year + month wheels kept in
// [min, max]; "sure" reports the picked time in millis.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Only the YEAR_MONTH type exists here, and its two wheels are platform NumberPickers rather than
 * the library's own wheel views, so "sure" is the only path that gives a time back. If config is
 * null, as when the fragment is rebuilt without going through build(), the dialog dismisses itself
 * instead of drawing.
 */
public class TimePickerDialog extends DialogFragment {
    private Builder config;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (config == null) {
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(config.themeColor);
        bar.addView(barText(config.cancelText, v -> dismiss()), new LinearLayout.LayoutParams(-2, -2));
        bar.addView(barText(config.titleText, null), new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(barText(config.sureText, v -> sure()), new LinearLayout.LayoutParams(-2, -2));
        root.addView(bar);

        Calendar min = calendar(config.minMillis);
        Calendar max = calendar(config.maxMillis);
        Calendar cur = calendar(Math.max(config.minMillis, Math.min(config.maxMillis, config.currentMillis)));
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        yearPicker = wheel(min.get(Calendar.YEAR), max.get(Calendar.YEAR), cur.get(Calendar.YEAR), config.yearText);
        // The month wheel always spans 1 to 12, unlike the library, which narrows it in the first
        // and last years of the range; a month outside [min, max] is pulled back into range by the
        // clamp in sure() instead.
        monthPicker = wheel(1, 12, cur.get(Calendar.MONTH) + 1, config.monthText);
        if (config.type == Type.YEAR_MONTH) {
            wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, -2, 1f));
            wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        root.addView(wheels);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private TextView barText(String text, View.OnClickListener click) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        if (click != null) {
            tv.setOnClickListener(click);
        }
        return tv;
    }

    private NumberPicker wheel(int from, int to, int value, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(value);
        picker.setWrapSelectorWheel(config.cyclic);
        picker.setFormatter(v -> v + (unit == null ? "" : unit));
        // Before Android 10, NumberPicker has no public setter for text colour or size, so there
        // the selector colour and text size are dropped, unlike the library, which applies them on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(config.selectorColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /** The current time with the picked year and month (day kept within the month), in [min, max]. */
    private void sure() {
        Calendar c = calendar(config.currentMillis);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, yearPicker.getValue());
        c.set(Calendar.MONTH, monthPicker.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        long millis = Math.max(config.minMillis, Math.min(config.maxMillis, c.getTimeInMillis()));
        dismiss();
        if (config.callBack != null) {
            config.callBack.onDateSet(this, millis);
        }
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText = "取消";
        private String sureText = "确定";
        private String titleText = "";
        private String yearText = "";
        private String monthText = "";
        private boolean cyclic = true;
        private long minMillis;
        private long maxMillis;
        private long currentMillis = System.currentTimeMillis();
        private int themeColor = 0xFFE60012;
        private Type type = Type.YEAR_MONTH;
        private int selectorColor = 0xFF404040;
        private int textSize = 12;

        public Builder() {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -10);
            minMillis = c.getTimeInMillis();
            c.add(Calendar.YEAR, 20);
            maxMillis = c.getTimeInMillis();
        }

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            titleText = text;
            return this;
        }

        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** The platform wheel draws every row in one color: the selector color. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            selectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
