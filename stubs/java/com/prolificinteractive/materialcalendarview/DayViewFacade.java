// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview), a library no
// registry here serves: what a decorator sets on a day cell.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class DayViewFacade {
    Drawable background;
    Drawable selection;
    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    public void setSelectionDrawable(Drawable drawable) {
        selection = drawable;
    }

    /** A text span (color, style, size...) over the day's number. */
    public void addSpan(Object span) {
        spans.add(span);
    }
}
