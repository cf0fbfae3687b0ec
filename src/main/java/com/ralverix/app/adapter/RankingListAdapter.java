/*
 * Binds each ranking card with its poster image, title and description, taken from a
 * RankingListBean.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.RankingListBean;
import com.ralverix.app.lib.utils.AppUtils;

/**
 * 排行版 item
 */

public class RankingListAdapter extends BaseQuickAdapter<RankingListBean, BaseViewHolder> {

    private int height = 0;

    /**
     * The Context argument is not stored; image loading uses mContext from the base adapter.
     */
    public RankingListAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingListBean item) {
        ImageView pic = helper.itemView.findViewById(R.id.item_img);
        // Posted so the image view has been measured; the poster URL is then requested at the
        // view's real width and loaded together with the item's progress view.
        pic.post(() -> {
            String poseter = AppUtils.getImageUrl(item.getSource(), pic.getWidth());
            AppUtils.loadImgWithProgress(mContext, poseter, pic, helper.getView(R.id.progress_view), null);
        });

        TextView tvTitle = helper.itemView.findViewById(R.id.item_title);
        tvTitle.setText(item.getTitle());
        TextView tvDesc = helper.itemView.findViewById(R.id.item_desc);
        tvDesc.setText(item.getDescription());
    }
}
