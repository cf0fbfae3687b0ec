// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview), a library no
// registry here serves: styles the days it accepts.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
