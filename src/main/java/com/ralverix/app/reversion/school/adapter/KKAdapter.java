/*
 * Binds HomeRandInitBean.TopList items through BaseQuickAdapter, sizing each image from the screen
 * width and forwarding taps to an optional OnKKListener.
 */
package com.ralverix.app.reversion.school.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.school.bean.HomeRandInitBean;

import java.util.List;

public class KKAdapter extends BaseQuickAdapter<HomeRandInitBean.TopList, BaseViewHolder> {

    private OnKKListener onKKListener;

    public void setOnKKListener(OnKKListener onKKListener) {
        this.onKKListener = onKKListener;
    }

    public KKAdapter(int layout, List<HomeRandInitBean.TopList> listData) {
        super(layout, listData);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRandInitBean.TopList item) {
        helper.addOnClickListener(R.id.iv);
        // Two images fit across the screen after five 8dp gaps: on a 1080px screen at density 3,
        // 8dp is 24px, so (1080 − 120) / 2 = 480px wide, and the height of 480 × 85 / 167 gives
        // 244px.
        final int w = (int) ((mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 8) * 5) / 2.0f);
        ImageView iv= helper.getView(R.id.iv);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        params.width = w;
        params.height = (int) (w * 85 / 167.0f);
        // The first item gets a 16dp left margin and later items get 8dp; the params are
        // reassigned on every bind because holders are recycled across positions.
        if (helper.getAdapterPosition() == 0) {
            params.leftMargin = DensityUtil.dip2px(mContext, 16);
        } else {
            params.leftMargin = DensityUtil.dip2px(mContext, 8);
        }
        iv.setLayoutParams(params);
        GlideUtils.loadImage(mContext,iv, AppUtils.getImageUrl2(item.source, 0));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the position is read at click time from
                // getAdapterPosition rather than captured at bind.
                if (onKKListener != null) {
                    onKKListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnKKListener {
        void onItemClick(HomeRandInitBean.TopList item, int position);
    }
}
