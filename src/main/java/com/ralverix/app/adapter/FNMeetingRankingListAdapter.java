/*
 * Binds ranking cards: title and description are set directly, and the image is loaded with a
 * progress view at the image view's measured width, once it has been laid out.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.FNMeetingRankBean;
import com.ralverix.app.lib.utils.AppUtils;

public class FNMeetingRankingListAdapter extends BaseQuickAdapter<FNMeetingRankBean, BaseViewHolder> {

    private int height = 0;

    public FNMeetingRankingListAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FNMeetingRankBean item) {
        ImageView imgItem = helper.itemView.findViewById(R.id.item_img);
        // Posting defers the load until after layout, so getWidth returns the real width instead
        // of 0 for a view not yet measured.
        imgItem.post(() -> {
            AppUtils.loadImgWithProgress(mContext,
                AppUtils.getImageUrl(item.getSource(), imgItem.getWidth()), imgItem,
                helper.getView(R.id.progress_view), null);
        });
        ((TextView) helper.itemView.findViewById(R.id.item_title)).setText(item.getTitle());
        ((TextView) helper.itemView.findViewById(R.id.item_desc)).setText(item.getDescription());
    }
}
