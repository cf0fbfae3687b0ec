// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview), a library no
// registry here serves.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
