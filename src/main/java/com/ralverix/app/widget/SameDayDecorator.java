package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.ralverix.app.R;

import java.util.Date;
import java.util.List;

/**
 * Marks the signed days: every day of the list gets a filled circle with white text. The list is
 * read on each decoration pass, so days added later show after invalidateDecorators().
 */
public class SameDayDecorator implements DayViewDecorator {

    private final List<Date> mDates;
    private final int mColor;

    public SameDayDecorator(Context context, List<Date> dates) {
        mDates = dates;
        mColor = context.getResources().getColor(R.color.color_a4b5ff);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        for (Date date : mDates) {
            if (date != null && CalendarDay.from(date).equals(day)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(mColor);
        view.setBackgroundDrawable(circle);
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }
}
