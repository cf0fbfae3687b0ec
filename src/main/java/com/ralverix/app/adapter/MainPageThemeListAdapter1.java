/*
 * Lays out the first three theme items as a two-column block: item 0 is a tall tile on the left,
 * and items 1 and 2 stack on the right. Each tile is half the available width. Sizes are computed
 * once in the constructor and applied per position in convert. The image load is posted so its URL
 * uses the measured width.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.MainPageWeigetBean;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;

public class MainPageThemeListAdapter1 extends BaseQuickAdapter<MainPageWeigetBean, BaseViewHolder> {
    private int width = 0;
    private int height = 0;

    public MainPageThemeListAdapter1(Context mContext,int mLayoutResId) {
        super(mLayoutResId);
        this.mContext = mContext;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // 计算可用内容宽度 = 屏幕总宽度 - 左右边距和间距
        float totalHorizontalPadding = DensityUtil.dip2px(mContext, 40); // 左右边距总和 + 中间间距
        double availableWidth = metrics.widthPixels - totalHorizontalPadding;

        // 计算每列实际宽度
        width = (int) (availableWidth / 2.0);
        // At 1080 px and density 3, 40 dp is 120 px, so width is 960/2 = 480 px and height is
        // 480*210/500 = 201.6, truncated to 201.
        height =(int) (width * 1.0F * 210 / 500);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPageWeigetBean item) {
        int position = helper.getLayoutPosition();
        AppCompatImageView imageView = helper.itemView.findViewById(R.id.iv);

        // The cast requires RecyclerView layout params, so the image view must be the item's root
        // view.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)imageView.getLayoutParams();
        layoutParams.width = width;
        // Item 0 spans both right-hand tiles plus their 8 dp gap (2*201 + 24 = 426 px at density
        // 3) and has an 8 dp right margin. Item 1 carries that gap as its bottom margin. Positions
        // past 2 get only the width.
        if (position == 0){
            layoutParams.height = (height * 2) + DensityUtil.dip2px(mContext, 8);
            layoutParams.setMargins(0,0,DensityUtil.dip2px(mContext, 8),0);
        }else if (position == 1){
            layoutParams.height = height;
            layoutParams.setMargins(0,0,0,DensityUtil.dip2px(mContext, 8));
        }else if (position == 2){
            layoutParams.height = height;
            layoutParams.setMargins(0,0,0,0);
        }
        imageView.setLayoutParams(layoutParams);

        //图片
        imageView.post(() -> {
            // Runs after layout so getWidth is measured; the load is skipped when
            // MyActivityManager reports the context destroyed.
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
