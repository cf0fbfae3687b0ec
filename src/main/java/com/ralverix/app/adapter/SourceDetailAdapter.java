/*
 * Binds a mixed list of picture rows (type 1) and video rows (type 2), each followed by a shared
 * row of tag chips. Both row kinds split the item's '|'-separated source and build their URLs from
 * it. They also gate the download button and the full content on getIsUnlock() and getAllowDown().
 * Video rows set up the player with an HLS stream, load a thumbnail and add a fullscreen hook,
 * while picture rows feed a BigImageView. Taps on the download area, and on the video thumbnail,
 * are reported through the base adapter's child-click mechanism.
 */
package com.ralverix.app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.piasy.biv.view.BigImageView;
import com.ralverix.app.R;
import com.ralverix.app.bean.SourceDetailBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.widget.GlideBlurTransformation;
import com.ralverix.app.widget.SourceVideoPlayer;

import java.util.List;

public class SourceDetailAdapter extends BaseMultiItemQuickAdapter<SourceDetailBean, BaseViewHolder> {
    private Activity context;
    /**
     * One margin object is reused for every tag chip added to the flow layout, so all chips get
     * the same spacing.
     */
    private ViewGroup.MarginLayoutParams mLp;
    public SourceDetailAdapter(List<SourceDetailBean> data, Activity context) {
        super(data);

        this.context = context;
        // The item's type value picks the layout: 1 inflates the picture layout and 2 the video
        // layout, and convert switches on the same numbers.
        addItemType(1, R.layout.layout_source_pic);
        addItemType(2,R.layout.layout_source_video);
        mLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Chips get a 10dp gap on the left and top only, converted to pixels for this device, so
        // they spread right and down with no trailing margin.
        mLp.leftMargin = DensityUtil.dip2px(context,10);
        mLp.rightMargin = 0;
        mLp.topMargin = DensityUtil.dip2px(context,10);
        mLp.bottomMargin = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, SourceDetailBean item) {
        // Any type other than 1 or 2 binds no media and falls through to the tag chips only.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_main_title,item.getCategoryName() == null ? "" : item.getCategoryName())
                        .setText(R.id.tv_time,item.getCreateTime() == null ? "" : item.getCreateTime())
                        .addOnClickListener(R.id.rl_downLoad);
                // With an empty source nothing below is touched, so the download button and image
                // keep whatever visibility a recycled holder last had.
                if (!TextUtils.isEmpty(item.getSource())){
                    item.getSource().split("\\|");
                    // The image URL is derived from the source and the screen width in pixels, so
                    // the requested size matches a full-width display.
                    final String picUrl = AppUtils.getImageUrl(item.getSource(),DensityUtil.getScreenWidth(mContext));
                    // Unlocked items show the image and show the download button only when
                    // downloading is allowed. Locked items hide both, using INVISIBLE for the
                    // image so the row keeps its height.
                    if (item.getIsUnlock() == 1){
                        if (item.getAllowDown() == 1){
                            helper.getView(R.id.rl_downLoad).setVisibility(View.VISIBLE);
                        }else {
                            helper.getView(R.id.rl_downLoad).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.biv).setVisibility(View.VISIBLE);
                        ((BigImageView)helper.getView(R.id.biv)).showImage(Uri.parse(picUrl));
                    }else {
                        helper.getView(R.id.rl_downLoad).setVisibility(View.GONE);
                        helper.getView(R.id.biv).setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 2:
                helper.addOnClickListener(R.id.rl_downLoad);
                final SourceVideoPlayer svp = helper.getView(R.id.svp);
                final ImageView ivThumb = svp.findViewById(R.id.iv_ThumbImage);
                helper.addOnClickListener(R.id.iv_ThumbImage);
                if (!TextUtils.isEmpty(item.getSource())){
                    // Only the first '|' segment is used. For example, source "abc|xyz" gives the
                    // stream base + "abc/v.m3u8" and the thumbnail base + "abc/d/0.jpg".
                    String[] split = item.getSource().split("\\|");
                    svp.setUp(HttpUrlsConstants.getBaseVideoUrl()+ split[0] + "/v.m3u8", false, "");

                    if (item.getIsUnlock() == 1){
                        if (item.getAllowDown() == 1){
                            helper.getView(R.id.rl_downLoad).setVisibility(View.VISIBLE);
                        }else {
                            helper.getView(R.id.rl_downLoad).setVisibility(View.GONE);
                        }
                        // When unlocked, the layout's own thumbnail view is hidden and a fresh
                        // ImageView, loaded with the unblurred frame, is handed to the player as
                        // its thumbnail.
                        ivThumb.setVisibility(View.GONE);
                        ImageView vThumb = new ImageView(mContext);
                        Glide.with(context)
                                .load(new MyGlideUrl(HttpUrlsConstants.getBaseVideoUrl() + split[0] + "/d/0.jpg"))
                                .placeholder(R.mipmap.loading_img)
                                .error(R.mipmap.defeat)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(vThumb);

                        svp.setThumbImageView(vThumb);
                    }else {
                        // When locked, the player's built-in thumbnail stays visible and shows the
                        // same frame blurred by GlideBlurTransformation, with the download button
                        // hidden.
                        ivThumb.setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_downLoad).setVisibility(View.GONE);
                        Glide.with(context)
                                .load(new MyGlideUrl(HttpUrlsConstants.getBaseVideoUrl() + split[0] + "/d/0.jpg"))
                                .placeholder(R.mipmap.loading_img)
                                .error(R.mipmap.defeat)
                                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(mContext)))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(ivThumb);

                        svp.setUiToClear();
                    }

                    // setOnClickListener replaces any earlier listener, so rebinding a recycled
                    // player does not stack fullscreen handlers.
                    svp.getFullscreenButton().setOnClickListener(v -> {
                        svp.startWindowFullscreen(mContext, false, true);
                    });

                    svp.setPlayTag(TAG);
                    // The layout position is read at bind time, so it stays correct only until the
                    // list shifts and the row is rebound.
                    svp.setPlayPosition(helper.getLayoutPosition());
                    svp.setAutoFullWithSize(true);
                    //音频焦点冲突时是否释放
                    svp.setReleaseWhenLossAudio(false);
                    //全屏动画
                    svp.setShowFullAnimation(true);
                }
                break;
            default:
                break;
        }
        FlowLayout flowLayout = helper.getView(R.id.flow_layout);
        // Old chips are removed first so a rebound holder does not add new tags on top of the
        // previous item's tags.
        if (item.getLables() != null && item.getLables().size()>0){
            flowLayout.removeAllViews();
            for (SourceDetailBean.LablesBean lablesBean : item.getLables()) {
                TextView textView = new TextView(mContext);
                textView.setText(lablesBean.getName() == null ? "" : lablesBean.getName());
                textView.setTextSize(14);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackground(context.getResources().getDrawable(R.drawable.tv_373737_rec_20));
                textView.setPadding(DensityUtil.dip2px(context,8),DensityUtil.dip2px(context,4), DensityUtil.dip2px(context,8),DensityUtil.dip2px(context,4));
                flowLayout.addView(textView,mLp);
            }
        }
    }
}
