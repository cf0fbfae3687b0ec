/*
 * Lists won gift records: a source label mapped from the business code, an optional logistics
 * block, a finished or unfinished state with a modify button, and the prize image, name and
 * creation time. Clicks on the logistics block, modify button and gift block all go to one
 * listener with the tapped view and the record, so the caller tells them apart by view.
 */
package com.ralverix.app.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.GiftRecord;
import com.ralverix.app.lib.utils.AppUtils;

import java.util.List;

public class GiftRecordsAdapter extends BaseQuickAdapter<GiftRecord, BaseViewHolder> {
	/**
	 * Status value that shows the modify button and the unfinished icon; any other status is drawn
	 * as finished.
	 */
	public static final int STATE_UNFINISHED = 0;
	public static final int STATE_FINISHED = 1;
	private GiftRecordsAdapter.OnItemClickListener mListener;

	public GiftRecordsAdapter(List<GiftRecord> data) {
		super(R.layout.listitem_gift_record, data);
	}

	@Override
	protected void convert(BaseViewHolder holder, GiftRecord item) {
		ImageView giftState = holder.getView(R.id.gift_state);
		Resources res = mContext.getResources();
		View logisticsLayout = holder.getView(R.id.logistics_info);
		View giftLayout = holder.getView(R.id.gift_info);
		TextView tvFrom = holder.getView(R.id.tvFrom);
		// An unknown or null business code clears the label, so a recycled row does not keep
		// another record's source.
		if ("forest".equals(item.getBusinessCode())) {
			tvFrom.setText("来源：星球森林");
		} else if ("integral".equals(item.getBusinessCode())) {
			tvFrom.setText("来源：积分抽奖");
		} else if (TextUtils.equals("activity1", item.getBusinessCode())||TextUtils.equals("activity2", item.getBusinessCode())||TextUtils.equals("activity3", item.getBusinessCode())) {
			tvFrom.setText("来源：赋能会抽奖");
		}else if (TextUtils.equals("medal", item.getBusinessCode())) {
			tvFrom.setText("来源：V课堂勋章");
		}else if (TextUtils.equals("ope_user_new", item.getBusinessCode())) {
			tvFrom.setText("来源：新用户活动");
		}else if (TextUtils.equals("ope_user_old", item.getBusinessCode())) {
			tvFrom.setText("来源：老用户活动");
		} else {
			tvFrom.setText("");
		}

		// The gift block's top margin follows the logistics block: 15 dp, converted by
		// AppUtils.dp2px, when a logistics number exists, and 0 when it is null or empty.
		ViewGroup.MarginLayoutParams giftParams = (ViewGroup.MarginLayoutParams) giftLayout.getLayoutParams();
		if (!TextUtils.isEmpty(item.getLogisticsNo())) {
			logisticsLayout.setVisibility(View.VISIBLE);
			// This handler checks mListener when tapped, so a listener set after binding still
			// receives logistics clicks.
			logisticsLayout.setOnClickListener((v) -> {
				if (null != mListener) {
					mListener.onItemClick(v, item);
				}
			});
			// The logistics number is the format argument of the logistics_id string resource.
			holder.setText(R.id.logistics_id, res.getString(R.string.logistics_id, item.getLogisticsNo()));
			holder.setText(R.id.company_name, item.getLogisticsName());
			giftParams.topMargin = AppUtils.dp2px(res, 15);
		} else {
			logisticsLayout.setVisibility(View.GONE);
			giftParams.topMargin = 0;
		}
		giftLayout.setLayoutParams(giftParams);
		View modifyInfoBtn = holder.getView(R.id.modify_info);
		if (item.getStatus() == STATE_UNFINISHED) {
			modifyInfoBtn.setVisibility(View.VISIBLE);
			giftState.setImageResource(R.mipmap.unfinished);
			// Here and below, handlers are attached only if a listener is already set at bind
			// time, so setOnItemClickListener must come before the rows are bound.
			if (null != mListener) {
				modifyInfoBtn.setOnClickListener((v) -> {
					mListener.onItemClick(v, item);
				});
			}
		} else {
			modifyInfoBtn.setVisibility(View.GONE);
			giftState.setImageResource(R.mipmap.finished);
		}

		ImageView img = holder.getView(R.id.icon);
		// Posted so the image URL is chosen from the icon's laid-out width.
		img.post(() -> {
			AppUtils.loadImgWithGlide(mContext, AppUtils.getImageUrl(item.getSource(), img.getWidth()), img);
		});
		holder.setText(R.id.title, item.getPrizeName());
		holder.setText(R.id.date, item.getCreateTime());
		if (null != mListener) {
			holder.getView(R.id.gift_info).setOnClickListener((v) -> {
				mListener.onItemClick(v, item);
			});
			giftLayout.setOnClickListener((v) -> {
				mListener.onItemClick(v, item);
			});
		}
	}

	/**
	 * Read when rows are bound and again when the logistics block is tapped.
	 */
	public void setOnItemClickListener(GiftRecordsAdapter.OnItemClickListener listener) {
		mListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, GiftRecord gift);
	}
}
