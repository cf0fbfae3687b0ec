/*
 * Displays FeedDetailBean background images at full content width, with a height that keeps the
 * source image's aspect ratio. The real size is read from the image reference before the URL is
 * requested.
 */
package com.ralverix.app.businessCard.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.businessCard.bean.FeedDetailBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class CompanyIntroAdapter extends BaseQuickAdapter<FeedDetailBean, BaseViewHolder> {

    public CompanyIntroAdapter(int layoutResId, List<FeedDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedDetailBean item) {
        int[] bgSize = new int[2];
        // Fills bgSize from the bgUrl reference. Index 0 is read as the width and index 1 as the
        // height.
        AppUtils.getWidthAndHeightInSource(item.bgUrl, bgSize);
        //实际宽/高
        float realW_h = bgSize[0] * 1.0f / bgSize[1];

        // The width is the screen width less the 48 passed to dip2px. Example: a 1200x800 source
        // gives a ratio of 1.5. If the screen is 1080 and dip2px yields 144, uiW is 936 and the
        // height is 624.
        int uiW = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 48);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        lp.width = uiW;
        lp.height = (int) (uiW / realW_h);
        iv.setLayoutParams(lp);
        GlideUtils.loadImage(mContext, iv, AppUtils.getImageUrlInRealSize(mContext, item.bgUrl));
    }

}
