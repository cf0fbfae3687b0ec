/*
 * Binds MEInstitutionsMeBean items into one of two row layouts from layoutRes, with the current
 * layout chosen through reBuildLayout. Chained setters turn parts of the row off: the delete
 * control, the author, the like and collect controls, and the signed tag. These flags are read on
 * every bind, so they apply to all rows. The like and collect animation flags are one-shot: the
 * first row bound after one is set plays its Lottie animation and clears the flag, and every other
 * row jumps to the end state. Layout 0 also sizes the cover from dimensions in the cover source,
 * loads a thumbnail or gif through VImageViewTarget, and shows up to two tags.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.LottieAnimation;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.widget.VImageViewTarget;
import com.ralverix.app.widget.VProgressView;

public class MEInstitutionsMeAdapter extends BaseRVAdapter<MEInstitutionsMeBean> {

    private int listType = 0;// 布局类型，对应 layoutRes 的下标
    /**
     * Index 0 is the layout that gets the full binding in onBindVH; index 1 receives only the
     * shared part before the listType check.
     */
    public int[] layoutRes = new int[]{R.layout.adapter_mexf_of_me, R.layout.item_homepage_list};
    private int year = 0;
    private boolean isHiddenDel = false;//是否隐藏删除按钮(默认不隐藏)
    private boolean isHiddenUser = false;//是否隐藏用户名称和头像(默认不隐藏)
    private boolean isHiddenLike = false;//是否隐藏点赞样式(默认不隐藏)
    private boolean isHiddenStar = false;//是否隐藏收藏样式(默认不隐藏)
    private boolean isHiddenYrw = false;//是否隐藏签约标签(默认不隐藏)
    private boolean isLikeAnim = false;//是否播放点赞动画，播放一次后重置
    private boolean isCollectAnim = false;//是否播放收藏动画，播放一次后重置；不播放时直接显示最后一帧

    public MEInstitutionsMeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 切换列表布局
     */
    public void reBuildLayout(int type) {
        // An index at or beyond the array length is ignored, and the current layout stays.
        if (type >= layoutRes.length) {
            return;
        }

        this.listType = type;

        // mLayoutResId comes from the base adapter. notifyDataSetChanged then rebinds every row,
        // so listType and the layout id stay in step.
        mLayoutResId = layoutRes[this.listType];
        notifyDataSetChanged();
    }

    /**
     * 是否取消删除按钮显示，默认false 显示（show）
     */
    public MEInstitutionsMeAdapter setHiddenDel(boolean isHiddenDel) {
        this.isHiddenDel = isHiddenDel;
        return this;
    }

    /**
     * 是否取消用户信息显示（头像和姓名），默认false 显示（show）
     */
    public MEInstitutionsMeAdapter setHiddenUser(boolean isHiddenUser) {
        this.isHiddenUser = isHiddenUser;
        return this;
    }

    /**
     * 是否取消点赞样式显示（图标和次数），默认false 显示（show）
     */
    public MEInstitutionsMeAdapter setHiddenLike(boolean isHiddenLike) {
        this.isHiddenLike = isHiddenLike;
        return this;
    }

    /**
     * 是否取消点星样式（图标和次数）显示，默认false 显示（show）
     */
    public MEInstitutionsMeAdapter setHiddenStar(boolean isHiddenStar) {
        this.isHiddenStar = isHiddenStar;
        return this;
    }

    /**
     * 是否取消签约标签显示，默认false 显示
     */
    public MEInstitutionsMeAdapter setHiddenYrw(boolean isHiddenYrw) {
        this.isHiddenYrw = isHiddenYrw;
        return this;
    }

    @Deprecated
    public void setSingleAnim(boolean isHasAnim) {
        this.setLikeAnim(true).setCollectAnim(true);
    }

    /**
     * The flag is consumed by whichever row onBindVH runs for next, so it reaches the intended row
     * only if that row is the next one bound.
     */
    public MEInstitutionsMeAdapter setLikeAnim(boolean isHasAnim) {
        this.isLikeAnim = isHasAnim;
        return this;
    }

    public MEInstitutionsMeAdapter setCollectAnim(boolean isHasAnim) {
        this.isCollectAnim = isHasAnim;
        return this;
    }

    @Override
    public void onBindVH(BaseRVHolder holder, MEInstitutionsMeBean data, int position) {
        // The count texts and the Lottie views for like and collect are separate click targets, so
        // the handler must accept either id for each action.
        holder.addOnClickListener(R.id.ll_choice, R.id.tv_star, R.id.tv_like
                , R.id.lottieView_collection, R.id.lottieView_like);
        // Each hide flag hides both the count text and its Lottie view; the author flag covers
        // both the name and the avatar container.
        holder.setVisible(R.id.ll_choice, !isHiddenDel);
        holder.setVisible(R.id.tv_star, !isHiddenStar);
        holder.setVisible(R.id.lottieView_collection, !isHiddenStar);
        holder.setVisible(R.id.tv_like, !isHiddenLike);
        holder.setVisible(R.id.lottieView_like, !isHiddenLike);
        holder.setVisible(R.id.tv_fb_username, !isHiddenUser);
        holder.setVisible(R.id.rl_img, !isHiddenUser);
        // The collection count is set in both layouts, while the like count is set only in layout
        // 0.
        holder.setText(R.id.tv_star, data.getCollectionTimes() + "");

        LottieAnimationView lottieViewLike = (LottieAnimationView) holder.getView(R.id.lottieView_like);
        LottieAnimationView lottieViewCollect = (LottieAnimationView) holder.getView(R.id.lottieView_collection);
        if (isLikeAnim) {
            // When the item is liked (isLike == 1), playAnim gets 0 then 1, otherwise 1 then 0, so
            // the animation ends on the item's current state.
            LottieAnimation.playAnim(lottieViewLike, 1 == data.getIsLike() ? 0 : 1f, 1 == data.getIsLike() ? 1f : 0);
            isLikeAnim = false;
        } else {
            // Without an animation, the view jumps straight to that end state: progress 1 when
            // liked, 0 otherwise. Rebinding therefore never replays the animation.
            lottieViewLike.setProgress(1 == data.getIsLike() ? 1 : 0);
        }

        if (isCollectAnim) {
            LottieAnimation.playAnim(lottieViewCollect, 1 == data.getIsCollection() ? 0 : 1f, 1 == data.getIsCollection() ? 1f : 0);
            isCollectAnim = false;
        } else {
            lottieViewCollect.setProgress(1 == data.getIsCollection() ? 1 : 0);
        }

        AppCompatImageView imgAvatar = (AppCompatImageView) holder.getView(R.id.img_fb_userimg);
        // A failed avatar load shows default_head_icon, circle-cropped like a successful one.
        Glide.with(mContext).load(data.getUserAvatar()).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(imgAvatar);
        holder.setText(R.id.tv_fb_username, data.getUserName());
        AppCompatTextView tvFbUserName = (AppCompatTextView) holder.getView(R.id.tv_fb_username);
        tvFbUserName.setTextColor(Color.parseColor("#999999"));
        // The grade icon is hidden on every bind, whatever the data.
        holder.setVisible(R.id.ivGradeIcon, false);
        //状态为 enter 时显示签约标签
        if (TextUtils.equals(data.getStatus(), "enter") && !isHiddenYrw) {
            // TextUtils.equals treats a null status as not matching, so the tag shows only for
            // "enter" and only when not hidden by setHiddenYrw.
            holder.setVisible(R.id.img_yrw, true);
        } else {
            holder.setVisible(R.id.img_yrw, false);
        }

        //以下内容只在 listType 为 0 的布局中绑定
        if (listType == 0) {
            holder.setText(R.id.tv_content, data.getTitle() == null ? "" : data.getTitle())
                    .setText(R.id.tv_like, data.getLikeTimes() + "");
            ImageView imgView = (ImageView) holder.getView(R.id.iv_pic);

            String coverSource = data.getCoverSource();
            String imgName = "";
            int imgWidth = 0, imgHeight = 0;
            String[] nextName;
            if (!TextUtils.isEmpty(coverSource)) {
                try {
                    // With commas, only the first comma-separated entry is read. Within an entry,
                    // field 0 of the "|" split is the image name and field 2 is width "x" height.
                    // For example, "abc|p|720x1280" gives abc, 720 and 1280.
                    if (coverSource.contains(",")) {
                        nextName = coverSource.split(",");
                        String[] inImgName = nextName[0].split("\\|");
                        imgName = inImgName[0];
                        if (inImgName[2].contains("x")) {
                            nextName = inImgName[2].split("x");
                            imgWidth = Integer.parseInt(nextName[0]);
                            imgHeight = Integer.parseInt(nextName[1]);
                        } else {
                            imgWidth = 0;
                            imgHeight = 0;
                        }
                    } else {
                        nextName = coverSource.split("\\|");
                        imgName = nextName[0];
                        if (nextName[2].contains("x")) {
                            nextName = nextName[2].split("x");
                            imgWidth = Integer.parseInt(nextName[0]);
                            imgHeight = Integer.parseInt(nextName[1]);
                        } else {
                            imgWidth = 0;
                            imgHeight = 0;
                        }
                    }
                } catch (Exception e) {
                    // Fewer than three fields, or a non-numeric size, lands here. The size falls
                    // back to 0, but imgName keeps any value already parsed.
                    imgWidth = 0;
                    imgHeight = 0;
                }
            }

            ViewGroup.LayoutParams ll = imgView.getLayoutParams();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Column width is half of the screen width minus 35dp. For example, 1080px at a
            // density giving 105px for 35dp yields 487.5.
            double defWidth = (dm.widthPixels - DensityUtil.dip2px(mContext, 35)) / 2.0;
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // A missing or unparsed size gives a square cover, defWidth tall.
            if (imgWidth == 0) {
                ll.height = (int) defWidth;
            } else {
                // The height follows the aspect ratio and is then clamped between defWidth and 1.4
                // × defWidth. With defWidth 487.5, a 720x1280 cover gives 866, clamped to 682; a
                // 1280x720 cover gives 274, raised to 487.
                ll.height = (int) (imgHeight * (defWidth / imgWidth));
                if (ll.height < defWidth) {
                    ll.height = (int) defWidth;
                } else if (ll.height > defWidth * 1.4) {
                    ll.height = (int) (defWidth * 1.4);
                }
            }
            imgView.setLayoutParams(ll);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageView iv_video_flag = (ImageView) holder.getView(R.id.iv_video_flag);

            // The target gets the progress view, context, reload view and, in each branch, the
            // same URL that Glide then loads into it.
            VImageViewTarget ivt = new VImageViewTarget(imgView);
            ivt.setProgressView((VProgressView) holder.getView(R.id.progress_view));
            ivt.setContext(mContext);
            ivt.setReloadView((ImageView) holder.getView(R.id.img_reload));

            if (TextUtils.equals(data.getSourceType(), "pic")) {
                iv_video_flag.setImageResource(R.mipmap.icon_list_img);//图片

                //图片按列表项宽度加载缩略图
                String imgUrl = HttpUrlsConstants.getBaseVideoUrl() + imgName + "/w/" + (int) defWidth + "/d/0.jpg";
                // (int) defWidth truncates, so 487.5 requests "/w/487/d/0.jpg".
                MyGlideUrl glideUrl = new MyGlideUrl(imgUrl);
                ivt.setUrl(glideUrl);
                Glide.with(mContext)
                        .load(glideUrl)
                        .placeholder(R.mipmap.loading_img)
                        .error(R.mipmap.defeat)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivt);
            } else {
                //视频
                iv_video_flag.setImageResource(R.mipmap.icon_list_video);//视频
                String imgUrl = null;
                if (AppUtils.isMobileAvailable(mContext)) {
                    imgUrl = HttpUrlsConstants.getBaseVideoUrl() + imgName + "/w/" + (int) defWidth + "/d/0.jpg";
                } else {
                    // The gif URL carries no width segment, unlike the static thumbnail.
                    imgUrl = HttpUrlsConstants.getBaseVideoUrl() + imgName + "/v.gif";
                }
                MyGlideUrl glideUrl = new MyGlideUrl(imgUrl);
                ivt.setUrl(glideUrl);
                //isMobileAvailable 时加载静态缩略图，否则加载 gif 动图
                Glide.with(mContext)
                        .load(glideUrl)
                        .placeholder(R.mipmap.loading_img)
                        .error(R.mipmap.defeat)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivt);
            }

            AppCompatTextView tv_lab_1 = (AppCompatTextView) holder.getView(R.id.tv_lab_1);
            AppCompatTextView tv_lab_2 = (AppCompatTextView) holder.getView(R.id.tv_lab_2);
            // Both tag backgrounds are set on every bind, even when the tags are then hidden.
            tv_lab_1.setBackground(BackGroundUtil.creat(2, Color.parseColor("#1A1A1A"), 0, 8));
            tv_lab_2.setBackground(BackGroundUtil.creat(2, Color.parseColor("#1A1A1A"), 0, 8));

            //tag标签
            if (data.getLableList() == null || data.getLableList().size() <= 0) {
                // A null or empty label list hides both tags and the more icon.
                holder.setVisible(R.id.tv_lab_1, false);
                holder.setVisible(R.id.tv_lab_2, false);
                holder.setVisible(R.id.img_lab_more, false);
            } else {
                holder.setVisible(R.id.tv_lab_1, true);
                // Only the first two labels are shown; a third or later label is not displayed.
                if (data.getLableList().size() >= 2) {
                    holder.setText(R.id.tv_lab_1, data.getLableList().get(0).getName());
                    holder.setText(R.id.tv_lab_2, data.getLableList().get(1).getName());
                    holder.setVisible(R.id.tv_lab_2, true);
                } else {
                    holder.setText(R.id.tv_lab_1, data.getLableList().get(0).getName());
                    holder.setVisible(R.id.tv_lab_2, false);
                }

                // The more icon appears for any non-empty list, including a list with only one
                // label.
                holder.setVisible(R.id.img_lab_more, true);
            }
        }
    }
}
