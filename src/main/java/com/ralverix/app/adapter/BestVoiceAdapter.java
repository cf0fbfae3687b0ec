/*
 * Binds top-level comments: author, time, text, round avatar, like count and a Lottie like icon,
 * plus a nested vertical reply list built by BestVoiceSubCommentAdapter. Taps, long presses and
 * reply events all go to one optional OnBestVoiceAdapterListener. Reply events carry both the
 * outer row position and the inner index. The like icon shows a static state, except on the one
 * bind after a user tap flagged by isUserClickLike, when it plays a one-second fill. The flag is
 * cleared during that bind.
 */
package com.ralverix.app.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.bean.BestVoiceCommentBean;
import com.ralverix.app.bean.BestVoiceSubCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品好声
 */
public class BestVoiceAdapter extends RecyclerView.Adapter<BestVoiceAdapter.VSchoolExclusiveHolder> {
    private Context mContext;
    private List<BestVoiceCommentBean> mList;

    private OnBestVoiceAdapterListener onBestVoiceAdapterListener;

    public void setOnBestVoiceAdapterListener(OnBestVoiceAdapterListener onBestVoiceAdapterListener) {
        this.onBestVoiceAdapterListener = onBestVoiceAdapterListener;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and binding never see null. A
     * non-null list is kept by reference, so the caller's changes show after a notify call.
     */
    public BestVoiceAdapter(Context context, List<BestVoiceCommentBean> list) {
        this.mContext = context;
        if (list == null) list = new ArrayList<>();
        this.mList = list;
    }

    @NonNull
    @Override
    public VSchoolExclusiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VSchoolExclusiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vsholl_exclusive, parent, false));
    }

    /**
     * Drives the Lottie progress from startProgress to endProgress over 1000 ms, pushing each
     * animated value into setProgress. Called with 0 and 1, it plays the whole fill once.
     */
    private void playAnim(LottieAnimationView animationView, float startProgress, float endProgress) {
        ValueAnimator animator = ValueAnimator.ofFloat(startProgress, endProgress);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animationView.setProgress(value);
            }
        });
        animator.start();
    }

    @Override
    public void onBindViewHolder(@NonNull VSchoolExclusiveHolder holder, int position) {
        final BestVoiceCommentBean bean = mList.get(position);
        // Appending an empty string turns the count into text for setText.
        holder.tvLove.setText(bean.likeTimes + "");
        long isLike = bean.isLike;
        boolean userFlag = bean.isUserClickLike;
        // An isLike of 0 means not liked and resets the icon to frame 0, so a recycled holder does
        // not keep a previous row's filled icon. Any other value counts as liked.
        if (isLike == 0) {
            holder.lottieAnimationView_love.setProgress(0);
        } else {
            // The fill animation plays only on the first bind after a user tap. Clearing
            // isUserClickLike straight after means a later scroll or refresh shows the static
            // frame 1 instead of replaying it.
            if (userFlag) {
                playAnim(holder.lottieAnimationView_love, 0, 1f);
                // 将状态改变
                bean.isUserClickLike = false;
            } else {
                holder.lottieAnimationView_love.setProgress(1f);
            }
        }
        holder.tvName.setText(bean.userName);
        holder.tvTime.setText(bean.createTime);
        holder.tvContent.setText(bean.content);
        // The avatar is cropped to a circle, with the default head icon shown while it loads.
        Glide.with(mContext).load(bean.userAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head_icon).into(holder.ivHead);

        // Each listener captures the bind-time position and bean. The adapter field is read at
        // click time, so a listener set after binding still receives clicks from existing rows.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBestVoiceAdapterListener != null) onBestVoiceAdapterListener.onContentItemClick(position, bean);
            }
        });
        holder.cl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onBestVoiceAdapterListener != null)
                    onBestVoiceAdapterListener.onContentItemLongClick(position, bean);
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBestVoiceAdapterListener != null) onBestVoiceAdapterListener.onHeadImageClick(position, bean);
            }
        });
        holder.llLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's Lottie view is passed along with the bean, so the listener can
                // change the icon without a rebind.
                if (onBestVoiceAdapterListener != null) onBestVoiceAdapterListener.onLikeClick(position, bean, holder.lottieAnimationView_love);
            }
        });
        holder.rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        holder.rv.setFocusable(false);
        // A new reply adapter is built on every bind from realShowCommentList, not from comments.
        // Changes to that list appear only after the outer row is rebound.
        BestVoiceSubCommentAdapter subCommentAdapter = new BestVoiceSubCommentAdapter(mContext, bean.realShowCommentList);
        // Reply events are re-emitted with the outer position first and the reply index second.
        // Expand and collapse carry only the outer position.
        subCommentAdapter.setOnSubCommentAdapterListener(new BestVoiceSubCommentAdapter.OnSubCommentAdapterListener() {
            @Override
            public void onHeadClick(int i, BestVoiceSubCommentBean subCommentBean) {
                if (onBestVoiceAdapterListener != null) onBestVoiceAdapterListener.onSubHeadClick(position, i, subCommentBean);
            }

            @Override
            public void onContentItemClick(int i, BestVoiceSubCommentBean subCommentBean) {
                if (onBestVoiceAdapterListener != null) onBestVoiceAdapterListener.onSubContentItemClick(position, i, subCommentBean);
            }

            @Override
            public void onContentItemLongClick(int i, BestVoiceSubCommentBean subCommentBean) {
                if (onBestVoiceAdapterListener != null)
                    onBestVoiceAdapterListener.onSubContentItemLongClick(position, i, subCommentBean);
            }

            @Override
            public void onCollapsed() {
                if (onBestVoiceAdapterListener != null) onBestVoiceAdapterListener.onSubCollapsed(position);
            }

            @Override
            public void onExpanded() {
                if (onBestVoiceAdapterListener != null) onBestVoiceAdapterListener.onSubExpanded(position);
            }
        });
        holder.rv.setAdapter(subCommentAdapter);
        // Visibility follows bean.comments, not the list given to the reply adapter. The nested
        // list is hidden whenever comments is null or empty.
        List<BestVoiceSubCommentBean> comments = bean.comments;
        if (comments == null || comments.isEmpty()) {
            holder.rv.setVisibility(View.GONE);
        } else {
            holder.rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's child views once per holder, so binding does no findViewById calls.
     */
    static class VSchoolExclusiveHolder extends RecyclerView.ViewHolder {
        public LinearLayout llLove;
        public LottieAnimationView lottieAnimationView_love;
        public TextView tvLove;
        public TextView tvTime;
        public TextView tvName;
        public TextView tvContent;
        public ImageView ivHead;
        public RecyclerView rv;
        public ConstraintLayout cl;

        public VSchoolExclusiveHolder(@NonNull View itemView) {
            super(itemView);
            cl = itemView.findViewById(R.id.cl);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_comment);
            rv = itemView.findViewById(R.id.rv);
            llLove = itemView.findViewById(R.id.ll_like);
            lottieAnimationView_love = itemView.findViewById(R.id.lottieView_like);
            tvLove = itemView.findViewById(R.id.tv_like);
        }
    }

    /**
     * position is the outer row index captured at bind. i is the index inside that row's reply
     * list.
     */
    public interface OnBestVoiceAdapterListener {
        void onHeadImageClick(int position, BestVoiceCommentBean bean);

        void onContentItemClick(int position, BestVoiceCommentBean bean);

        void onContentItemLongClick(int position, BestVoiceCommentBean bean);

        void onLikeClick(int position, BestVoiceCommentBean bean, LottieAnimationView lottieAnimationView);

        void onSubHeadClick(int position, int i, BestVoiceSubCommentBean bean);

        void onSubContentItemClick(int position, int i, BestVoiceSubCommentBean bean);

        void onSubContentItemLongClick(int position, int i, BestVoiceSubCommentBean bean);

        void onSubExpanded(int position);

        void onSubCollapsed(int position);

    }
}
