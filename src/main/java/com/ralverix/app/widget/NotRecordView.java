/*
 * Builds its two children in code: a picture and a grey tip, stacked vertically and centred
 * horizontally, with 60 dp padding above and below. The setters change only the picture or the
 * text.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DensityUtil;

/**
 * Empty-list view: a picture above a tip. Type 1 is the activity picture, any other type the plain
 * "no record" picture. Setters return this so they can be chained into setEmptyView.
 */
public class NotRecordView extends LinearLayout {

    private final ImageView mIvPic;
    private final TextView mTvTip;

    public NotRecordView(Context context) {
        this(context, null);
    }

    public NotRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is converted from dp so the empty space scales with screen density.
        setPadding(0, DensityUtil.dip2px(context, 60), 0, DensityUtil.dip2px(context, 60));

        mIvPic = new ImageView(context);
        mIvPic.setImageResource(R.mipmap.ic_not_record);
        addView(mIvPic, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvTip = new TextView(context);
        // Default tip, replaced by setNotRecordTip.
        mTvTip.setText("暂无记录");
        mTvTip.setTextSize(14);
        mTvTip.setTextColor(Color.parseColor("#999999"));
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Puts a 12 dp gap between the picture and the tip.
        tipParams.topMargin = DensityUtil.dip2px(context, 12);
        addView(mTvTip, tipParams);
    }

    public NotRecordView setType(int type) {
        // Only 1 selects the activity picture; 0, negatives and other values give the default set
        // in the constructor.
        mIvPic.setImageResource(type == 1 ? R.mipmap.ic_not_record_activity : R.mipmap.ic_not_record);
        return this;
    }

    public NotRecordView setNotRecordTip(String tip) {
        mTvTip.setText(tip);
        return this;
    }
}
