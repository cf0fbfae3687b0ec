// Stand-in for CalendarView (com.haibin.calendarview), a library no registry here serves: shows one
// month at a time with the month view class named by the layout attribute app:month_view (a
// RangeMonthView subclass with a (Context) constructor; a plain one without it), pages between months and keeps a
// selected range.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {
    private final RangeMonthView monthView;
    private final int curYear;
    private final int curMonth;
    private int year;
    private int month;
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private OnMonthChangeListener onMonthChangeListener;

    public interface OnMonthChangeListener {
        /** month: 1..12 */
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        year = curYear;
        month = curMonth;
        // One month view is created and reused. Months change only through the scroll calls,
        // whereas the library pages months in a pager the user can swipe.
        monthView = createMonthView(context, attrs);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView.setup(year, month, rangeStart, rangeEnd);
    }

    private static RangeMonthView createMonthView(Context context, AttributeSet attrs) {
        String className = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        if (className == null) {
            return new RangeMonthView(context) {
            };
        }
        try {
            return (RangeMonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("month_view " + className, e);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return curYear;
    }

    /** Today's month, 1..12. */
    public int getCurMonth() {
        return curMonth;
    }

    public void scrollToCurrent() {
        show(curYear, curMonth);
    }

    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored, so the month switches at once with no paging animation, unlike
        // the library's pager.
        show(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        show(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    /** Selects every day from the start date to the end date (months 1..12). */
    public void setSelectCalendarRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        rangeStart = startYear * 10000 + startMonth * 100 + startDay;
        rangeEnd = endYear * 10000 + endMonth * 100 + endDay;
        monthView.setup(year, month, rangeStart, rangeEnd);
    }

    private void show(int year, int month) {
        this.year = year;
        this.month = month;
        monthView.setup(year, month, rangeStart, rangeEnd);
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }
}
