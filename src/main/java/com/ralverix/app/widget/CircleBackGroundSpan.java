/*
 * Line background span that paints a filled 13dp circle behind the line and an 8dp label below it.
 * It then turns the text paint white so the line's own text shows on the circle.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.ralverix.app.lib.utils.DensityUtil;

//年月日日历展示颜色
public class CircleBackGroundSpan  implements LineBackgroundSpan {
    public CircleBackGroundSpan(Context mContext) {
        this.mContext=mContext;
    }

    private Context mContext;

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        // 外圆
        Paint paint = new Paint();

        paint.setColor(Color.parseColor("#3848a9"));
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        int width = right;
        int height = bottom;
        // The center is half of right and bottom, which is the middle of the line box when left
        // and top are 0. A new Paint is made on every draw.
        c.drawCircle(width / 2,height / 2,DensityUtil.dip2px(mContext,13), paint);

        paint.setTextSize(DensityUtil.dip2px(mContext,8));
        paint.setColor(Color.parseColor("#3848A9"));
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        c.drawText("已签到",width / 2-DensityUtil.dip2px(mContext,12),height / 2+DensityUtil.dip2px(mContext,23),paint);


        p.setColor(Color.parseColor("#FFFFFF"));// .WHITE
        p.setAntiAlias(true);// 设置画笔的锯齿效果
    }
}
