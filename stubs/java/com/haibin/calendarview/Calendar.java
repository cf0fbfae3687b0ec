// Stand-in for CalendarView (com.haibin.calendarview), a library no registry here serves: one day
// cell of a month view.
package com.haibin.calendarview;

public class Calendar {
    final int year;
    /** 1..12 */
    final int month;
    final int day;
    private final boolean currentDay;
    private final boolean currentMonth;

    Calendar(int year, int month, int day, boolean currentDay, boolean currentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentDay = currentDay;
        this.currentMonth = currentMonth;
    }

    public int getDay() {
        return day;
    }

    /** Today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** In the month the view shows (not a spill-over day of the month before or after). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }
}
