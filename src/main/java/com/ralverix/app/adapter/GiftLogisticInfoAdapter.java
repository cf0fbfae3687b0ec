/*
 * Draws a vertical logistics timeline with one row per tracking entry: the split date and time,
 * the station text, and an indicator with connector lines above and below. The first entry gets
 * the dark circle and no top line; the last gets no bottom line.
 */
package com.ralverix.app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.Logistic;
import com.ralverix.app.lib.utils.AppUtils;

import java.util.List;

public class GiftLogisticInfoAdapter extends BaseQuickAdapter<Logistic.Content, BaseViewHolder> {
	public GiftLogisticInfoAdapter(List<Logistic.Content> data) {
		super(R.layout.listitem_gift_logistic_info, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Logistic.Content item) {
		// If parseDate returns null, the date and time views keep whatever a recycled row showed.
		String[] date = AppUtils.parseDate(item.getAcceptTime(), "yyyy-MM-dd HH:mm:ss");
		if (null != date) {
			helper.setText(R.id.txt_date, date[0]);
			helper.setText(R.id.txt_time, date[1]);
		}
		helper.setText(R.id.txt_info, item.getAcceptStation());
		ImageView indicator = helper.getView(R.id.img_indicator);
		// Saves the layout's original indicator drawable under the view's id the first time this
		// view is bound, then restores it on each bind so a dark circle from an earlier first row
		// does not carry over.
		if (indicator.getTag(R.id.img_indicator) == null) {
			indicator.setTag(R.id.img_indicator, indicator.getDrawable());
		}
		indicator.setImageDrawable((Drawable) indicator.getTag(R.id.img_indicator));
		helper.getView(R.id.indicator_top).setVisibility(View.VISIBLE);
		helper.getView(R.id.indicator_bottom).setVisibility(View.VISIBLE);
		// The position comes from indexOf, so equal entries take the index of the first match; in
		// a one-entry list, index 0 is also the last, but only the top line is hidden.
		if (getData().indexOf(item) == 0) {
			helper.getView(R.id.indicator_top).setVisibility(View.INVISIBLE);
			helper.setImageResource(R.id.img_indicator, R.mipmap.circle_dark);
		} else if (getData().indexOf(item) == getData().size() - 1) {
			helper.getView(R.id.indicator_bottom).setVisibility(View.INVISIBLE);
		}
	}
}
