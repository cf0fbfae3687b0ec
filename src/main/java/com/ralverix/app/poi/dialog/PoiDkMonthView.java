/*
 * Month cell renderer for the calendar's range selection. onPreviewHook builds the paint for
 * selected circles, and onDrawSelected draws a lone circle, a half bar joined to a circle, or a
 * full bar according to the two neighbour flags. onDrawText chooses the day-number paint, and taps
 * on cells are ignored.
 */
package com.ralverix.app.poi.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;
import com.ralverix.app.lib.utils.DensityUtil;

public class PoiDkMonthView extends RangeMonthView {

    /**
     * Created only in onPreviewHook, so drawing relies on that hook having run first.
     */
    private Paint paint;

    public PoiDkMonthView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isCurPre, boolean isCurNext) {
        // Worked numbers at 3x density: 4 dp gives 12 px, so a 120 px tall, 140 px wide cell has
        // draw_h 108, radius 54 and an inner radius of 54 - 6 = 48.
        int paddingtTop = DensityUtil.dip2px(getContext(), 4);
        int paddingtTop2 = paddingtTop / 2;


        int draw_h = mItemHeight - paddingtTop;//上下2边各留出一半的padding
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        float radius = Math.min(draw_h, mItemWidth) / 2;


        // The inner circle is shrunk by half the padding so a ring of mSelectedPaint shows around
        // it at range ends.
        int minus = Math.min(draw_h, mItemWidth) / 2 - paddingtTop2;

        // With neither flag set, the day stands alone and gets one full circle.
        if (!isCurPre && !isCurNext) {
            canvas.drawCircle(cx, cy, radius, paint);
        } else if (!isCurPre) {
            canvas.drawRect(cx, y + paddingtTop2, x + mItemWidth, y + draw_h + paddingtTop2, mSelectedPaint);
            canvas.drawCircle(cx, cy, radius, mSelectedPaint);
            canvas.drawCircle(cx, cy, minus, paint);
        } else if (!isCurNext) {
            // The bar runs from the left edge to the centre, joining this cell to the previous
            // one.
            canvas.drawRect(x, y + paddingtTop2, x + mItemWidth / 2, y + draw_h + paddingtTop2, mSelectedPaint);
            canvas.drawCircle(cx, cy, radius, mSelectedPaint);
            canvas.drawCircle(cx, cy, minus, paint);
        } else {
            // With both flags set, a day in the middle of the range gets a full-width bar only.
            canvas.drawRect(x, y + paddingtTop2, x + mItemWidth, y + draw_h + paddingtTop2, mSelectedPaint);
        }
        // onDrawScheme is empty here, so no scheme mark is drawn on selected days either way.
        return false;
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }


    @Override
    protected void onPreviewHook() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#8504F1"));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int top = y;
        float cy = mTextBaseLine + top;

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
