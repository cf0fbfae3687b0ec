/*
 * Binds each EventBean into a card of a two-column staggered grid: title, user name, like count, a
 * Lottie like icon, a circular avatar, an optional coloured name with a title icon, and a cover
 * image. The source string is parsed for an image key and a WxH size. The column width is derived
 * from the screen width, and the image height is scaled from that size and clamped between 1 and
 * 1.4 column widths. The key and the column width then form the Glide URL, whose load goes through
 * a VImageViewTarget holding the row's progress and reload views.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.LottieAnimation;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.widget.VImageViewTarget;

import java.util.List;

/**
 * MainFrStaggeredGridAdapter
 */
public class MainFrStaggeredGridAdapter extends BaseQuickAdapter<EventBean, BaseViewHolder> {
    /**
     * One-shot flag: the first item bound after it is set plays the like animation and clears it.
     */
    private boolean isSingleAnim = false;//是否播放点赞动画

    public MainFrStaggeredGridAdapter(List<EventBean> data) {
        super(R.layout.adapter_main_fr_staggered_1, data);
    }

    public void setSingleAnim(boolean singleAnim) {
        isSingleAnim = singleAnim;
    }


    @Override
    protected void convert(BaseViewHolder helper, EventBean items) {
        helper.setText(R.id.tv_content, items.getTitle() == null ? "" : items.getTitle());
        helper.setText(R.id.tv_userName, items.getUserName() == null ? "" : items.getUserName());
        helper.setText(R.id.tv_heartNum, items.getLikeTimes() + "");//点赞次数
        // These four views are registered as clickable children of the row.
        helper.addOnClickListener(R.id.tv_heartNum).addOnClickListener(R.id.rl_title).addOnClickListener(R.id.lottieView_like).addOnClickListener(R.id.iv_head);

        //点赞图标
        LottieAnimationView likeView = helper.getView(R.id.lottieView_like);
        // An empty or null like flag leaves the icon's progress untouched. A value ending in 0
        // counts as not liked and anything else as liked, so "1" shows progress 1.
        if (!TextUtils.isEmpty(items.getIsLike())) {
            if (isSingleAnim) {
                //获取点赞动画效果
                LottieAnimation.playAnim(likeView, items.getIsLike().endsWith("0") ? 1f : 0f, items.getIsLike().endsWith("0") ? 0f : 1f);
                // The call above runs 0 to 1 when liked and 1 to 0 when not, so the icon ends at
                // the stored state. Clearing the flag limits the animation to this one bind.
                isSingleAnim = false;
            } else {
                likeView.setProgress(items.getIsLike().endsWith("0") ? 0f : 1f);
            }
        }
        //头像
        Glide.with(mContext).load(items.getUserAvatar()).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_head));

        TextView userName = helper.getView(R.id.tv_userName);
        ImageView ivGradeIcon = helper.getView(R.id.ivGradeIcon);
        // Only items with isDeploy equal to 1 use their own name colour and title icon. If the
        // colour string fails to parse, the exception is caught before the icon is loaded and the
        // default colour is applied.
        if (1 == items.getIsDeploy()) {
            try {
                //这行代码，一旦出问题，代表userName没有配置颜色
                userName.setTextColor(Color.parseColor(items.getColorVal()));
                AppUtils.loadImgWithGlideWithoutHead(mContext, items.getUserLogo(), ivGradeIcon);
                //显示称号
                helper.setVisible(R.id.ivGradeIcon, true);
            } catch (Exception e) {
                userName.setTextColor(Color.parseColor("#ffdbd9fb"));
            }
        } else {
            userName.setTextColor(Color.parseColor("#ffdbd9fb"));
            //隐藏称号
            helper.setVisible(R.id.ivGradeIcon, false);
        }
        //配图
        ImageView imgSingle = helper.getView(R.id.iv_pic);

        int height = 0;
        int width = 0;
        // With these defaults, a missing source yields an empty key and a square image.
        String key = "";
        String source = items.getSource();
        if (!TextUtils.isEmpty(source)) {
            try {
                // Only the first comma-separated entry is used. Each entry is pipe-separated, with
                // the key in field 0 and a WxH size in field 2; for example abc|x|640x960 gives
                // key abc, width 640 and height 960.
                if (source.contains(",")) {
                    String[] split = source.split(",");
                    String firstEntry = split[0];
                    String[] fields = firstEntry.split("\\|");
                    key = fields[0];
                    if (fields[2].contains("x")) {
                        String[] size = fields[2].split("x");
                        width = Integer.parseInt(size[0]);
                        height = Integer.parseInt(size[1]);
                    }
                } else {
                    String[] fields = source.split("\\|");
                    key = fields[0];
                    if (fields[2].contains("x")) {
                        String[] size = fields[2].split("x");
                        width = Integer.parseInt(size[0]);
                        height = Integer.parseInt(size[1]);
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as fewer than three fields or a non-numeric size, resets
                // height to 0. If width was already parsed, the computed height becomes 0, which
                // the clamp below raises to the column width. Either way the image ends up square,
                // and the key may still have been set.
                height = 0;
            }
        }
        ViewGroup.LayoutParams params = imgSingle.getLayoutParams();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        // 计算可用内容宽度 = 屏幕总宽度 - 左右边距和间距
        float totalHorizontalPadding = DensityUtil.dip2px(mContext, 35); // 左右边距总和 + 中间间距
        // At 1080 px width and density 3, 35 dp is 105 px, leaving 975 px, so each column is 487.5
        // px.
        double availableWidth = metrics.widthPixels - totalHorizontalPadding;

        // 计算每列实际宽度
        double columnWidth = availableWidth / 2.0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (width == 0) {
            //默认为正方形
            params.height = (int) columnWidth;
        } else {
            // 按照比例计算高度
            params.height = (int) ((double) height * (columnWidth / (double) width));
            // The clamp keeps the height between 1 and 1.4 column widths. A 640x960 image computes
            // to 731 px and is cut to 682; a 1000x500 image computes to 243 and is raised to 487.
            if (params.height < columnWidth) {
                //高度不能小于宽度
                params.height = (int) (columnWidth);
            } else if (params.height > (columnWidth * 1.4)) {
                //最高为宽的1.4倍
                params.height = (int) ((columnWidth * 1.4));
            }
        }
        imgSingle.setLayoutParams(params);
        imgSingle.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //视频播放图标
        ImageView ivVideoTag = helper.getView(R.id.iv_video_flag);

        //配图回调
        VImageViewTarget target = new VImageViewTarget(imgSingle);
        // The target is handed this row's progress and reload views here, and the request URL
        // below.
        target.setProgressView(helper.getView(R.id.progress_view));
        target.setContext(mContext);
        target.setReloadView(helper.getView(R.id.img_reload));
        String imageUrl;
        // Only the pic and video types set a tag icon and start a load; any other type does
        // neither.
        if ("pic".equals(items.getType())) {
            //图文
            ivVideoTag.setImageResource(R.mipmap.ic_index_wz);
            // The requested width is the truncated column width, for example key +
            // "/w/487/d/0.jpg" on the 1080 px screen above.
            imageUrl = HttpUrlsConstants.getBaseVideoUrl() + key + "/w/" + (int) columnWidth + "/d/0.jpg";
            MyGlideUrl url = new MyGlideUrl(imageUrl);
            target.setUrl(url);
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        } else if ("video".equals(items.getType())) {
            //设置视频播放icon
            ivVideoTag.setImageResource(R.mipmap.ic_index_video);
            // When AppUtils.isMobileAvailable returns true, the same still frame as for pictures
            // is requested; otherwise the key's v.gif is loaded.
            if (AppUtils.isMobileAvailable(mContext)) {
                imageUrl = HttpUrlsConstants.getBaseVideoUrl() + key + "/w/" + (int) columnWidth + "/d/0.jpg";
            } else {
                imageUrl = HttpUrlsConstants.getBaseVideoUrl() + key + "/v.gif";
            }
            MyGlideUrl url = new MyGlideUrl(imageUrl);
            target.setUrl(url);
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        }
    }
}
