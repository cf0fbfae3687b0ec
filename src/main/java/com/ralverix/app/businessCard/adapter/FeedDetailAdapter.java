/*
 * Displays FeedDetailBean pages. Each page has a zoomable PhotoView image, a progress view, a
 * title and a scrollable description. The image box keeps a fixed width-to-height ratio and is
 * capped at a fraction of the screen height. GlideUtils loads the full-size image and receives the
 * progress view along with it.
 */
package com.ralverix.app.businessCard.adapter;

import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.helpdesk.easeui.photoview.PhotoView;
import com.ralverix.app.R;
import com.ralverix.app.businessCard.bean.FeedDetailBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.widget.VProgressView;

import java.util.List;

public class FeedDetailAdapter extends BaseQuickAdapter<FeedDetailBean, BaseViewHolder> {

    public FeedDetailAdapter(int layoutResId, List<FeedDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedDetailBean item) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        int uiW = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 48);
        // The first pass fills the content width and derives the height from ui_w_h.
        int uiH = (int) (uiW / ui_w_h); //UI图IV宽/高
        int limitH = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.5369458f);
        // If the height is over the cap, the height is fixed at the cap and the width is shrunk to
        // keep the ratio. Example: uiW 936 gives uiH 1251. On a 1920 screen limitH is 1030, so uiH
        // becomes 1030 and uiW becomes 770.
        if (uiH > limitH) {
            uiH = limitH;
            uiW = (int) (uiH * ui_w_h);
        }

        PhotoView iv = (PhotoView) holder.getView(R.id.iv);
        VProgressView pv = (VProgressView) holder.getView(R.id.progress_view);
        iv.setScaleType(scaleType);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        lp.width = uiW;
        lp.height = uiH;
        iv.setLayoutParams(lp);
        GlideUtils.loadImageWidthProgress(mContext, iv, AppUtils.getImageUrlInRealSize(mContext, item.bgUrl), pv);

        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDes = holder.getView(R.id.tv_des);
        tvTitle.setText(item.title);
        tvDes.setText(item.des);
        // Lets a long description scroll inside its own TextView instead of growing the row.
        tvDes.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Width-to-height ratio of the image box. Dividing a width by it gives the height.
     */
    private static final float ui_w_h = 0.7477064f;
}
