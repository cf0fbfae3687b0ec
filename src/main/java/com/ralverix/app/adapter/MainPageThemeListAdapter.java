/*
 * Binds theme items into fixed-size cells, three across the screen width. The constructor computes
 * the cell width and the card height once from the screen width, and convert applies them to each
 * row. The image load is then posted, so its URL is built for the image view's measured width.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.MainPageWeigetBean;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;

public class MainPageThemeListAdapter extends BaseQuickAdapter<MainPageWeigetBean, BaseViewHolder> {
    private int layoutWidth = 0;
    private int imageHeight = 0;

    public MainPageThemeListAdapter(Context mContext,int mLayoutResId) {
        super(mLayoutResId);
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int px = DensityUtil.dip2px(mContext, 26);
        // At 1080 px and density 3, 26 dp is 78 px, so each cell is 1002/3 = 334 px. 8 dp is 24
        // px, so the card height is 310*150/216 = 215 px in integer arithmetic.
        layoutWidth = (screenWidth - px) / 3;
        int px1 = DensityUtil.dip2px(mContext, 8);
        imageHeight =  (layoutWidth-px1)*150/216;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPageWeigetBean item) {
        LinearLayoutCompat imageLayout = helper.itemView.findViewById(R.id.layout);
        ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
        layoutParams.width = layoutWidth;
        CardView cardView = helper.itemView.findViewById(R.id.cardView);
        cardView.getLayoutParams().height = imageHeight;

        //图片
        AppCompatImageView imageView = helper.itemView.findViewById(R.id.image1);
        // Posting defers the load until after layout, so getWidth returns the real width rather
        // than 0. The load is skipped when MyActivityManager reports the context destroyed.
        imageView.post(() -> {
            if (mContext != null) {
                if (MyActivityManager.isDestroy(mContext)) {
                    return;
                }
                String source = item.getSource();
                String showPicByWidth = AppUtils.getImageUrl(source, (imageView.getWidth()));
                Glide.with(mContext).load(showPicByWidth).error(R.mipmap.defeat).into(imageView);
            }
        });
    }
}
