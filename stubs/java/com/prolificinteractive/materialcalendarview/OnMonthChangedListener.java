// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview), a library no
// registry here serves.
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    /** date: the first day of the month now shown. */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
