/*
 * Displays a list of image URL strings at a height that matches each source's aspect ratio. The
 * row width is taken from the layout, and a screen width cached on the adapter is used for the
 * calculation.
 */
package com.ralverix.app.businessCard.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class CompanyIntroImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds the screen width, read once on the first bind. Zero means it has not been read yet.
     */
    private int mScreenWidth;

    public CompanyIntroImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if (mScreenWidth == 0) {
            mScreenWidth = DensityUtil.getScreenWidth(mContext);
        }
        int[] widthAndHeightInSource = new int[2];
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        AppUtils.getWidthAndHeightInSource(item, widthAndHeightInSource);
        float rate = widthAndHeightInSource[0] * 1.0f / widthAndHeightInSource[1];
        // The height is the screen width less the 48 passed to dip2px, divided by the
        // width-to-height ratio. Only the height is set here; the width stays as the layout
        // defines it.
        int height = (int) ((mScreenWidth - DensityUtil.dip2px(mContext, 48)) / rate);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        lp.height = height;
        iv.setLayoutParams(lp);
        // The requested URL is built using the source width read above.
        GlideUtils.loadImage(mContext, iv, AppUtils.getImageUrl(item, widthAndHeightInSource[0]));
    }

}
