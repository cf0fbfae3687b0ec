// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview), a library no
// registry here serves: a month grid (weeks from Sunday) with < > paging, day selection (none,
// single or multiple) and decorators that style the days they accept.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final Set<CalendarDay> selectedDates = new HashSet<>();
    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private final CalendarDay[] cellDays = new CalendarDay[42];
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int year;
    private int month;
    private OnMonthChangedListener onMonthChangedListener;
    private OnDateSelectedListener onDateSelectedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(cell("<", v -> page(-1)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        title = cell("", null);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(cell(">", v -> page(1)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(header);
        // The weekday labels here are fixed Chinese text, and the title below uses a fixed year
        // and month pattern, whereas the library formats both from the device locale.
        addView(row(Arrays.asList("日", "一", "二", "三", "四", "五", "六"), -1));
        for (int r = 0; r < 6; r++) {
            addView(row(null, r * 7));
        }
        CalendarDay today = CalendarDay.today();
        year = today.getYear();
        month = today.getMonth();
        render();
    }

    private TextView cell(String text, OnClickListener click) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        if (click != null) {
            tv.setOnClickListener(click);
        }
        return tv;
    }

    private LinearLayout row(List<String> labels, int firstCell) {
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            TextView tv;
            if (labels != null) {
                tv = cell(labels.get(i), null);
            } else {
                final int index = firstCell + i;
                tv = cell("", v -> onDayClick(index));
                cells[index] = tv;
            }
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    private void page(int delta) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month + delta, 1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        render();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(this, new CalendarDay(year, month, 1));
        }
    }

    private void onDayClick(int index) {
        CalendarDay day = cellDays[index];
        if (day == null || selectionMode == SELECTION_MODE_NONE) {
            return;
        }
        boolean selected = !selectedDates.contains(day);
        if (selectionMode == SELECTION_MODE_SINGLE) {
            selectedDates.clear();
        }
        setDateSelected(day, selected);
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, day, selected);
        }
    }

    private void render() {
        title.setText(year + "年" + (month + 1) + "月");
        CalendarDay today = CalendarDay.today();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            int d = i - lead + 1;
            TextView tv = cells[i];
            if (d < 1 || d > days) {
                cellDays[i] = null;
                tv.setText("");
                tv.setBackground(null);
                continue;
            }
            CalendarDay day = new CalendarDay(year, month, d);
            cellDays[i] = day;
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(String.valueOf(d));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(text);
            boolean selected = selectedDates.contains(day);
            tv.setTextColor(selected ? Color.WHITE : day.equals(today) ? Color.RED : Color.DKGRAY);
            Drawable selection = facade.selection;
            if (selection == null) {
                ShapeDrawable circle = new ShapeDrawable(new OvalShape());
                circle.getPaint().setColor(0xFF5B7FFF);
                selection = circle;
            }
            tv.setBackground(selected ? selection : facade.background);
        }
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            selectedDates.clear();
        }
        render();
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            selectedDates.add(day);
        } else {
            selectedDates.remove(day);
        }
        render();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        render();
    }

    /** Re-applies the decorators (after the data they read has changed). */
    public void invalidateDecorators() {
        render();
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }
}
