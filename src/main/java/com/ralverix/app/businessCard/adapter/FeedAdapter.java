/*
 * Displays FeedBean cards in a RecyclerView. Every card image gets the same portrait size, worked
 * out from the screen width. The adapter position decides the card's left margin. Each card shows
 * showCover as its image and title as its text.
 */
package com.ralverix.app.businessCard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.businessCard.bean.FeedBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class FeedAdapter extends BaseQuickAdapter<FeedBean, BaseViewHolder> {

    public FeedAdapter(int layoutResId, List<FeedBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedBean item) {
        // The screen width less the 76 passed to dip2px is split between two cards. uiH then
        // scales that width by 200/150. Example: if the screen is 1080 and dip2px yields 228, uiW
        // is 426 and uiH is 568.
        int uiW = (int) ((mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 76)) * 1.0f / 2);
        int uiH = (int) (uiW * 200f / 150f); //UI图IV宽/高
        //是第一个时前面要设置间距
        ConstraintLayout cl = (ConstraintLayout) holder.getView(R.id.cl);
        RecyclerView.LayoutParams rvlp = (RecyclerView.LayoutParams) cl.getLayoutParams();
        if (holder.getAdapterPosition() == 0) {
            rvlp.leftMargin = DensityUtil.dip2px(mContext, 24);
        } else {
            // The margin must be reset to zero because view holders are recycled. Without the
            // reset, a holder that once showed position 0 would keep the 24 margin at later
            // positions.
            rvlp.leftMargin = DensityUtil.dip2px(mContext, 0);
        }
        cl.setLayoutParams(rvlp);

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        lp.width = uiW;
        lp.height = uiH;
        iv.setLayoutParams(lp);

        GlideUtils.loadImage(mContext, iv, item.showCover);
        TextView tv = holder.getView(R.id.tv_des);
        tv.setText(item.title);
    }
}
