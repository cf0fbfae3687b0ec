/*
 * Binds EventBean records into RecyclerView rows using one of two layouts: a feed card (listType
 * 0) or a timeline row (any other valid listType). The fluent setters set flags that hide the
 * delete, user, like and star controls; call them before data is bound. reBuildLayout swaps the
 * layout resource and rebinds every row. For feed cards, the first image's id and size are parsed
 * from the source string, then used to size the picture and build its thumbnail URL. For timeline
 * rows, the creation date is split into day, month and year, and the year label appears only where
 * the year differs from the previous item's.
 */
package com.ralverix.app.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DateUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.LottieAnimation;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.widget.VImageViewTarget;
import com.ralverix.app.widget.VProgressView;

import java.util.Calendar;
import java.util.Date;

public class HomePageOfMeAdapter extends BaseRVAdapter<EventBean> {

    /**
     * Index into layoutRes; 0 selects the feed-card branch of onBindVH, and any other accepted
     * value selects the timeline branch.
     */
    private int listType = 0;
    /**
     * Array position must match the listType values passed to reBuildLayout, so only 0 and 1 are
     * accepted there.
     */
    public int[] layoutRes = {R.layout.adapter_home_page_of_me, R.layout.item_homepage_list};
    private int year = 0;

    private boolean isHiddenDel = false;
    private boolean isHiddenUser = false;
    private boolean isHiddenLike = false;
    private boolean isHiddenStar = false;
    /**
     * One-shot flag: the next row bound animates its like and star icons instead of jumping to
     * their end state, then the flag is cleared.
     */
    private boolean isSingleAnim = false;

    public HomePageOfMeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 根据布局类型重新提供布局
     */
    public void reBuildLayout(int type) {
        // Types of 2 or more return without changing the layout or refreshing.
        if (type >= layoutRes.length) {
            return;
        } else {
            listType = type;
            mLayoutResId = layoutRes[listType];
            // A full refresh rebinds every row, so onBindVH runs again with the new listType.
            notifyDataSetChanged();
        }
    }

    /**
     * 填充数据之前先设置一些私有变量
     */
    public HomePageOfMeAdapter setHiddenDel(boolean hiddenDel) {
        isHiddenDel = hiddenDel;
        // Returning this lets the hide setters and setSingleAnim be chained in one expression.
        return this;
    }

    public HomePageOfMeAdapter setHiddenUser(boolean hiddenUser) {
        isHiddenUser = hiddenUser;
        return this;
    }

    public HomePageOfMeAdapter setHiddenLike(boolean hiddenLike) {
        isHiddenLike = hiddenLike;
        return this;
    }

    public HomePageOfMeAdapter setHiddenStar(boolean hiddenStar) {
        isHiddenStar = hiddenStar;
        return this;
    }

    public HomePageOfMeAdapter setSingleAnim(boolean singleAnim) {
        isSingleAnim = singleAnim;
        return this;
    }

    @Override
    public void onBindVH(BaseRVHolder holder, EventBean item, int position) {

        // Listeners are re-added on every bind. Visibility is reset each time from the flags, so
        // recycled rows follow the current settings; isHiddenStar covers both the star count and
        // its animation, and isHiddenUser covers the name and avatar container.
        holder.addOnClickListener(R.id.ll_choice, R.id.tv_star, R.id.lottieView_collection, R.id.lottieView_like);
        holder.setVisible(R.id.ll_choice, !isHiddenDel);
        holder.setVisible(R.id.tv_star, !isHiddenStar);
        holder.setVisible(R.id.lottieView_collection, !isHiddenStar);
        holder.setVisible(R.id.tv_like, !isHiddenLike);
        holder.setVisible(R.id.lottieView_like, !isHiddenLike);
        holder.setVisible(R.id.tv_fb_username, !isHiddenUser);
        holder.setVisible(R.id.rl_img, !isHiddenUser);

        holder.setText(R.id.tv_star, item.getCollectionTimes() + "");
        LottieAnimationView lottieLikeView = holder.getView(R.id.lottieView_like);
        LottieAnimationView lottieStarView = holder.getView(R.id.lottieView_collection);
        // When liked ("1") the like animation is played with arguments 0f then 1f, otherwise 1f
        // then 0f; the collection flag 1 is treated the same way. Clearing isSingleAnim here means
        // only the first row bound after setSingleAnim(true) animates.
        if (isSingleAnim) {
            LottieAnimation.playAnim(lottieLikeView, TextUtils.equals("1", item.getIsLike()) ? 0f : 1f, TextUtils.equals("1", item.getIsLike()) ? 1f : 0f);
            LottieAnimation.playAnim(lottieStarView, 1 == item.getIsCollection() ? 0f : 1f, 1 == item.getIsCollection() ? 1f : 0f);
            isSingleAnim = false;
        } else {
            // Without the one-shot flag, progress is set directly to the end frame (1) or the
            // start frame (0), so recycled rows show state without playing.
            lottieLikeView.setProgress(TextUtils.equals("1", item.getIsLike()) ? 1f : 0f);
            lottieStarView.setProgress(1 == item.getIsCollection() ? 1f : 0f);
        }
        AppCompatImageView iv = holder.getView(R.id.img_fb_userimg);
        Glide.with(mContext)
                .load(item.getUserAvatar())
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(iv);
        holder.setText(R.id.tv_fb_username, item.getUserName());
        AppCompatTextView tv_fb_username = holder.getView(R.id.tv_fb_username);
        ImageView iv_gradeIcon = holder.getView(R.id.ivGradeIcon);
        // When isDeploy is 1, the name takes the item's colour and the grade icon is loaded and
        // shown. If parseColor throws, for example on a malformed colour string, the name falls
        // back to grey #999999.
        if (1 == item.getIsDeploy()) {
            try{
                tv_fb_username.setTextColor(Color.parseColor(item.getColorVal()));
                AppUtils.loadImgWithGlideWithoutHead(mContext, item.getUserLogo(),iv_gradeIcon);
                holder.setVisible(R.id.ivGradeIcon,true);
            }catch (Exception e){
                tv_fb_username.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            tv_fb_username.setTextColor(Color.parseColor("#999999"));
            // Hidden explicitly so a recycled row does not keep a previous item's grade icon.
            holder.setVisible(R.id.ivGradeIcon,false);
        }
        if (listType == 0) {//列表
            holder.setText(R.id.tv_content, item.getTitle() == null ? "" : item.getTitle());
            holder.setText(R.id.tv_like, item.getLikeTimes() + "");

            ImageView iv_pic = holder.getView(R.id.iv_pic);
            String obSource = item.getSource();//图片id|..|宽x高，多张以逗号分隔

            String picId = "";
            int currentWidth = 0;
            int currentHeight = 0;
            // Only the first comma-separated entry is used. Its "|" fields hold the id at index 0
            // and "WxH" at index 2; for example "abc|x|640x480" gives picId abc, width 640, height
            // 480. Any parse failure, such as fewer than three fields or a non-numeric size, is
            // swallowed and leaves the size at 0.
            if (!TextUtils.isEmpty(obSource)) {
                try {
                    if (obSource.contains(",")) {//表示有多张
                        String[] split = obSource.split(",");
                        String firstEntry = split[0];
                        String[] fields = firstEntry.split("\\|");
                        picId = fields[0];
                        if (fields[2].contains("x")) {
                            String[] size = fields[2].split("x");
                            currentWidth = Integer.parseInt(size[0]);
                            currentHeight = Integer.parseInt(size[1]);
                        }
                    } else {
                        String[] split = obSource.split("\\|");
                        picId = split[0];
                        if (split[2].contains("x")) {
                            String[] size = split[2].split("x");
                            currentWidth = Integer.parseInt(size[0]);
                            currentHeight = Integer.parseInt(size[1]);
                        }
                    }
                } catch (Exception e) {
                }
            }
            ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
            Resources resources = mContext.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Target cell width is half of the screen width after 35dp is removed. For example,
            // 1080px at density 3 gives (1080 - 105) / 2 = 487.5px.
            double width = ((double) dm.widthPixels - DensityUtil.dip2px(mContext, 35)) / 2d;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // An unknown size (still 0 after parsing) produces a square cell.
            if (currentWidth == 0) {
                layoutParams.height = (int) width;
            } else {
                // The clamp keeps height within width..1.4×width. With width 487.5: a 640x480
                // image scales to 365 and is raised to 487; a 640x1280 image scales to 975 and is
                // capped at 682.
                layoutParams.height = (int) (currentHeight * (width / currentWidth));//等比展示高度，调整下高度最高宽度1.4倍
                if (layoutParams.height < width) {//太宽了的图片控制最小高度
                    layoutParams.height = (int) width;
                } else if (layoutParams.height > width * 1.4) {//太高的图片控制最大高度
                    layoutParams.height = (int) (width * 1.4);
                }
            }
            iv_pic.setLayoutParams(layoutParams);
            iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageView iv_video_flag = holder.getView(R.id.iv_video_flag);

            // The custom target is given this row's progress view, reload image and URL, alongside
            // the picture view it loads into.
            VImageViewTarget target = new VImageViewTarget(iv_pic);
            target.setProgressView((VProgressView) holder.getView(R.id.progress_view));
            target.setContext(mContext);
            target.setReloadView((ImageView) holder.getView(R.id.img_reload));

            // The thumbnail URL uses the truncated cell width, for example base +
            // "abc/w/487/d/0.jpg". Types other than "pic" and "video" load no image and leave the
            // flag icon unchanged.
            if ("pic".equals(item.getType())) {
                iv_video_flag.setImageResource(R.mipmap.icon_list_img);
                String picUrl = HttpUrlsConstants.getBaseVideoUrl() + picId + "/w/" + (int) width + "/d/0.jpg";

                final MyGlideUrl myGlideUrl = new MyGlideUrl(picUrl);
                target.setUrl(myGlideUrl);
                RequestBuilder thumbnail = Glide
                        .with(mContext)
                        .load(myGlideUrl)
                        .placeholder(R.mipmap.loading_img)
                        .error(R.mipmap.defeat)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnail.into(target);

            } else if ("video".equals(item.getType())) {
                iv_video_flag.setImageResource(R.mipmap.icon_list_video);
                String picUrl = "";
                // When AppUtils.isMobileAvailable returns true, a video uses the same still-frame
                // URL as a picture; otherwise it uses the "v.gif" path.
                if (AppUtils.isMobileAvailable(mContext)) {
                    picUrl = HttpUrlsConstants.getBaseVideoUrl() + picId + "/w/" + (int) width + "/d/0.jpg";
                } else {
                    picUrl = HttpUrlsConstants.getBaseVideoUrl() + picId + "/v.gif";
                }
                final MyGlideUrl myGlideUrl = new MyGlideUrl(picUrl);
                target.setUrl(myGlideUrl);
                RequestBuilder thumbnail = Glide
                        .with(mContext)
                        .load(myGlideUrl)
                        .placeholder(R.mipmap.loading_img)
                        .error(R.mipmap.defeat)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnail.into(target);
            }

        } else {//时间轨迹
            AppCompatImageView img_item = holder.getView(R.id.img_item);
            // A null source becomes an empty array. Only the first entry is loaded, at size 512,
            // and AppUtils.isMedia on that entry chooses the video or image type icon.
            String[] s = item.getSource() == null ? new String[0] : item.getSource().split(",");//取到第一张图片
            if (s.length > 0) {
                AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(s[0], 512), img_item);
                if (AppUtils.isMedia(s[0])) {//video
                    holder.setImageResource(R.id.img_type, R.mipmap.icon_list_video);
                } else {//img
                    holder.setImageResource(R.id.img_type, R.mipmap.icon_list_img);
                }
            }
            holder.setText(R.id.tv_title, item.getTitle());

            holder.setText(R.id.tv_like, item.getLikeTimes() + "");

            Date date = DateUtil.getStringToDate(item.getCreateTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The day is zero-padded to two digits (5 becomes "05"). Calendar months are 0-based,
            // so March is 2 + 1 = 3, shown as "3月".
            holder.setText(R.id.tv_item_day, calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH) + "");
            holder.setText(R.id.tv_item_mouth, calendar.get(Calendar.MONTH) + 1 + "月");
            // The year label appears on the first row and wherever the previous item in getData()
            // has a different year. Its correctness therefore depends on the list order. The year
            // text is set whether or not the label is visible.
            if (position == 0) {
                holder.setVisible(R.id.tv_item_year, true);
                year = calendar.get(Calendar.YEAR);
            } else {
                EventBean topBean = getData().get(position - 1);
                Date topDate = DateUtil.getStringToDate(topBean.getCreateTime());
                Calendar topCalendar = Calendar.getInstance();
                topCalendar.setTime(topDate);

                if (topCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    holder.setVisible(R.id.tv_item_year, false);
                } else {
                    holder.setVisible(R.id.tv_item_year, true);
                    year = calendar.get(Calendar.YEAR);
                }
            }
            holder.setText(R.id.tv_item_year, calendar.get(Calendar.YEAR) + "");

        }

    }
}
