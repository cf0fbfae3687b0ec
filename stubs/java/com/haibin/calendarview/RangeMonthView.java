// Stand-in for CalendarView (com.haibin.calendarview), a library no registry here serves: draws
// one month as a 6 x 7 grid (weeks from Sunday, spill-over days of the neighbouring months
// included). Subclasses draw the cells through the hooks (plain defaults here); selected days are those in the range
// the CalendarView was given.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class RangeMonthView extends View implements View.OnClickListener {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected final Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected final Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC);
    protected final Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected final Paint mCurDayTextPaint = textPaint(Color.RED);
    protected final Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Calendar> items = new ArrayList<>();
    private int rangeStart = -1;
    private int rangeEnd = -1;

    public RangeMonthView(Context context) {
        super(context);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFE6FF);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mCurDayTextPaint, mSelectTextPaint}) {
            p.setTextSize(textSize);
        }
        setOnClickListener(this);
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    /** Shows year/month (1..12) with the selected range [start, end] as yyyymmdd (-1: none). */
    void setup(int year, int month, int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        items.clear();
        java.util.Calendar today = java.util.Calendar.getInstance();
        int todayKey = today.get(java.util.Calendar.YEAR) * 10000 + (today.get(java.util.Calendar.MONTH) + 1) * 100
                + today.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Weeks always start on Sunday here, whereas the library lets the first day of the week be
        // set.
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < 42; i++) {
            int y = c.get(java.util.Calendar.YEAR);
            int m = c.get(java.util.Calendar.MONTH) + 1;
            int d = c.get(java.util.Calendar.DAY_OF_MONTH);
            items.add(new Calendar(y, m, d, y * 10000 + m * 100 + d == todayKey, y == year && m == month));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        onPreviewHook();
        invalidate();
    }

    private boolean selected(int index) {
        if (index < 0 || index >= items.size() || rangeStart < 0) {
            return false;
        }
        int key = items.get(index).key();
        return key >= rangeStart && key <= rangeEnd;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (6 * 48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        mItemHeight = h / 6;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            Calendar calendar = items.get(i);
            onLoopStart(x, y);
            boolean isSelected = selected(i);
            if (isSelected) {
                // hasScheme is always false and onDrawScheme is never called here. The library
                // marks days that carry a scheme and draws them through that hook.
                onDrawSelected(canvas, calendar, x, y, false, selected(i - 1), selected(i + 1));
            }
            onDrawText(canvas, calendar, x, y, false, isSelected);
        }
    }

    /** Before the month is drawn (set up paints here). */
    protected void onPreviewHook() {
    }

    /** Before each cell is drawn. */
    protected void onLoopStart(int x, int y) {
    }

    /** Background of a selected day; isCurPre / isCurNext: the day before / after is selected too. */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                     boolean isCurPre, boolean isCurNext) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f, mSelectedPaint);
        return false;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
    }

    /**
     * Tapping does nothing here, whereas the library takes the tapped day as a range start or end
     * and redraws.
     */
    @Override
    public void onClick(View v) {
    }
}
