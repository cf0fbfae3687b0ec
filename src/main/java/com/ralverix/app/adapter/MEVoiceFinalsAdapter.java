/*
 * Binds one ranked voice entry per row. It sets fixed rounded backgrounds, loads the cover with
 * Glide, and fills in the name, team, title and the like, collection and comment counts. The rank
 * shows as position plus one. Like and collection icons are Lottie views, each normally set
 * straight to progress 1 when its bean flag equals 1 and to 0 otherwise. After setLikeAnim or
 * setCollectAnim is called with true, the next row bound plays the transition once instead and the
 * flag is cleared.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.MEVoiceFinalsBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.LottieAnimation;

/**
 * MEVoiceFinalsAdapter
 */
public class MEVoiceFinalsAdapter extends BaseRVAdapter<MEVoiceFinalsBean.ArticleList> {

    /**
     * One-shot switch read in onBindVH. It is reset to false by the first row bound after it is
     * set, so it affects only that row.
     */
    private boolean isLikeAnim = false;//是否播放点赞动画

    private boolean isCollectAnim;//是否播放收藏动画

    public MEVoiceFinalsAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * 点赞动画
     * @param isLikeAnim
     * @return
     */
    public MEVoiceFinalsAdapter setLikeAnim(boolean isLikeAnim) {
        // Returns the adapter itself so the call can be chained.
        this.isLikeAnim = isLikeAnim;
        return this;
    }

    /**
     * 收藏动画
     * @param isCollectAnim
     * @return
     */
    public MEVoiceFinalsAdapter setCollectAnim(boolean isCollectAnim) {
        this.isCollectAnim = isCollectAnim;
        return this;
    }

    /**
     * 绑定事件
     * @param holder BaseRVHolder
     * @param bean 实体类参数
     * @param position 当前位置
     */
    @Override
    public void onBindVH(BaseRVHolder holder, MEVoiceFinalsBean.ArticleList bean, int position) {
        // The card and both counter containers get new backgrounds on every bind, so a recycled
        // row never keeps another style.
        ConstraintLayout layout = ((ConstraintLayout) holder.getView(R.id.layout));
        layout.setBackground(BackGroundUtil.creat(8, Color.parseColor("#4F2B97"), Color.WHITE, 16));

        LinearLayout layoutLike = ((LinearLayout) holder.getView(R.id.layout_like));
        layoutLike.setBackground(BackGroundUtil.creat(8, Color.parseColor("#4F2B97"), Color.parseColor("#5B3AE1"), 12));

        LinearLayout layoutCollect = ((LinearLayout) holder.getView(R.id.layout_collect));
        layoutCollect.setBackground(BackGroundUtil.creat(8, Color.parseColor("#4F2B97"), Color.parseColor("#5B3AE1"), 12));

        //图片
        AppCompatImageView ivFm = ((AppCompatImageView) holder.getView(R.id.img_fm));
        Glide.with(mContext).load(bean.getShowCover()).into(ivFm);

        holder.setText(R.id.tv_name, bean.getNickname());
        holder.setText(R.id.tv_team, bean.getTeamName());
        holder.setText(R.id.tv_desc, bean.getTitle());

        //点赞图标
        LottieAnimationView likeView = (LottieAnimationView) holder.getView(R.id.lottieView_like);
        //收藏图标
        LottieAnimationView collectView = (LottieAnimationView) holder.getView(R.id.lottieView_collection);

        //点赞
        if (isLikeAnim) {
            //获取点赞动画效果
            LottieAnimation.playAnim(likeView, 1 == bean.getIsLike() ? 0f : 1f, 1 == bean.getIsLike() ? 1f : 0f);

            // The call above runs 0 to 1 for a liked item and 1 to 0 for an unliked one, so the
            // icon animates toward the stored state. Clearing the flag here means any later bind
            // snaps to that state instead.
            isLikeAnim = false;
        } else {
            likeView.setProgress(1 == bean.getIsLike() ? 1f : 0f);
        }

        //收藏
        if (isCollectAnim) {
            //获取收藏动画效果
            LottieAnimation.playAnim(collectView, 1 == bean.getIsCollection() ? 0f : 1f, 1 == bean.getIsCollection() ? 1f : 0f);

            isCollectAnim = false;
        } else {
            collectView.setProgress(1 == bean.getIsCollection() ? 1f : 0f);
        }

        //点赞次数
        holder.setText(R.id.tv_like, bean.getLikeTimes() + "");

        //收藏次数
        holder.setText(R.id.tv_collect, bean.getCollectionTimes() + "");

        //评论次数
        holder.setText(R.id.tv_pl, bean.getCommentTimes() + "");

        //排名数字
        holder.setText(R.id.tv_flag_number, (position + 1) + "");

        // Registers the like and collection containers, not their Lottie icons, as the clickable
        // children of this row.
        holder.addOnClickListener(R.id.layout_like, R.id.layout_collect);
    }
}
