/*
 * Binds top-level comments into item_vsholl_exclusive rows: avatar, name, time, text and like
 * count, plus a nested RecyclerView of replies. Each bind builds a fresh
 * ExclusiveSubCommentAdapter over the row's realShowCommentList. Its reply callbacks are forwarded
 * through the single OnExclusiveAdapterListener, tagged with the parent row's position. The
 * adapter only reports taps. Apart from clearing the one-shot isUserClickLike flag it never
 * changes a bean, so callers must update the beans and notify the adapter to redraw rows.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.bean.ExclusiveSubCommentBean;
import com.ralverix.app.bean.VSchoolExclusiveCommentBean;

import java.util.ArrayList;
import java.util.List;

public class VSchoolExclusiveAdapter extends RecyclerView.Adapter<VSchoolExclusiveAdapter.VSchoolExclusiveHolder> {
    /**
     * Backing list, never null: the constructor swaps a null argument for an empty ArrayList, so
     * getItemCount returns 0 instead of throwing.
     */
    private List<VSchoolExclusiveCommentBean> mList;
    private Context mContext;
    private OnExclusiveAdapterListener onExclusiveAdapterListener;
    /**
     * When false, the heart and like count are hidden on every row. The two-argument constructor
     * leaves it true.
     */
    private boolean needLike = true;

    public void setOnExclusiveAdapterListener(OnExclusiveAdapterListener onExclusiveAdapterListener) {
        this.onExclusiveAdapterListener = onExclusiveAdapterListener;
    }

    /**
     * Callbacks for each touch target in a row. The position is the one captured when the row was
     * last bound, and the sub position is whatever the nested adapter reports.
     */
    public interface OnExclusiveAdapterListener {
        void onHeadImageClick(int position, VSchoolExclusiveCommentBean data);

        void onLikeClick(int position, VSchoolExclusiveCommentBean data, LottieAnimationView lottieView);

        void onContentItemClick(int position, VSchoolExclusiveCommentBean data);

        void onContentItemLongClick(int position, VSchoolExclusiveCommentBean data);

        void onSubHeadClick(int position, int subPosition, ExclusiveSubCommentBean data);

        void onSubContentItemClick(int position, int subPosition, ExclusiveSubCommentBean data);

        void onSubContentItemLongClick(int position, int subPosition, ExclusiveSubCommentBean data);

        void onSubExpanded(int position);

        void onSubCollapsed(int position);
    }

    public VSchoolExclusiveAdapter(Context mContext, List<VSchoolExclusiveCommentBean> mList) {
        this.mList = mList == null ? new ArrayList<VSchoolExclusiveCommentBean>() : mList;
        this.mContext = mContext;
    }

    public VSchoolExclusiveAdapter(Context mContext, List<VSchoolExclusiveCommentBean> mList, boolean needLike) {
        this(mContext, mList);
        this.needLike = needLike;
    }

    @Override
    public VSchoolExclusiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VSchoolExclusiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vsholl_exclusive, parent, false));
    }

    /**
     * Moves the Lottie view's progress from start to end over 1000 ms with a ValueAnimator rather
     * than letting the composition play on its own. Calling it with 0f and 1f sweeps the whole
     * like animation once.
     */
    private void playAnim(final LottieAnimationView lottieAnimationView, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                lottieAnimationView.setProgress(currentValue);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onBindViewHolder(final VSchoolExclusiveHolder holder, final int position) {
        final VSchoolExclusiveCommentBean data = mList.get(position);
        // Appending an empty string turns the numeric count into its decimal text. A plain int
        // passed to setText would be read as a string resource id.
        holder.tvLove.setText(data.likeTimes + "");
        long isLike = data.isLike;
        boolean isUserClickLike = data.isUserClickLike;
        // Any nonzero isLike counts as liked. If isUserClickLike is set at bind time, the heart
        // animates from 0 to 1 once and the flag is cleared. A later rebind of the same bean, for
        // example after scrolling back, then jumps straight to full progress without replaying.
        if (isLike != 0) {
            if (isUserClickLike) {
                playAnim(holder.lottieAnimationView_love, 0f, 1f);
                data.isUserClickLike = false;
            } else {
                holder.lottieAnimationView_love.setProgress(1f);
            }
        } else {
            // Unliked rows reset progress to 0, which also clears a full heart left on a recycled
            // view.
            holder.lottieAnimationView_love.setProgress(0f);
        }
        if (needLike) {
            holder.lottieAnimationView_love.setVisibility(View.VISIBLE);
            holder.tvLove.setVisibility(View.VISIBLE);
        } else {
            holder.lottieAnimationView_love.setVisibility(View.GONE);
            holder.tvLove.setVisibility(View.GONE);

        }
        holder.tvName.setText(data.userName);
        holder.tvTime.setText(data.createTime);
        holder.tvContent.setText(data.content);
        String userAvatar = data.userAvatar;
        // The avatar is circle-cropped, with the default head icon shown while it loads.
        Glide.with(mContext).load(userAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head_icon).into(holder.ivHead);
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Body taps are dropped when AppStoreUtils.showComment() returns false. The long
                // press and avatar tap below are not gated this way.
                if (!AppStoreUtils.showComment()) {
                    return;
                }

                if (onExclusiveAdapterListener != null) {
                    onExclusiveAdapterListener.onContentItemClick(position, data);
                }
            }
        });
        holder.cl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onExclusiveAdapterListener != null) {
                    onExclusiveAdapterListener.onContentItemLongClick(position, data);
                }
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the click listener.
                return true;
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExclusiveAdapterListener != null) {
                    onExclusiveAdapterListener.onHeadImageClick(position, data);
                }
            }
        });
        //点赞
        holder.llLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExclusiveAdapterListener != null) {
                    // The row's own Lottie view is passed along so the listener can animate or
                    // reset it directly.
                    onExclusiveAdapterListener.onLikeClick(position, data, holder.lottieAnimationView_love);
                }
            }
        });
        // A new layout manager and nested adapter are set on every bind, so a recycled row never
        // keeps the previous comment's replies.
        holder.rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Keeps the nested list from taking focus inside the row.
        holder.rv.setFocusable(false);
        ExclusiveSubCommentAdapter exclusiveSubAdapter = new ExclusiveSubCommentAdapter(mContext, data.realShowCommentList);
        // In these callbacks the parameter named data is the reply bean and shadows the outer
        // comment. Each callback adds the parent position before forwarding.
        exclusiveSubAdapter.setOnSubCommentAdapterListener(new ExclusiveSubCommentAdapter.OnSubCommentAdapterListener() {
            @Override
            public void onHeadClick(int subPosition, ExclusiveSubCommentBean data) {
                if (onExclusiveAdapterListener != null) {
                    onExclusiveAdapterListener.onSubHeadClick(position, subPosition, data);
                }
            }

            @Override
            public void onContentItemClick(int subPosition, ExclusiveSubCommentBean data) {

                // Reply taps obey the same showComment gate as the main body tap.
                if (!AppStoreUtils.showComment()) {
                    return;
                }

                if (onExclusiveAdapterListener != null) {
                    onExclusiveAdapterListener.onSubContentItemClick(position, subPosition, data);
                }
            }

            @Override
            public void onContentItemLongClick(int subPosition, ExclusiveSubCommentBean data) {
                if (onExclusiveAdapterListener != null) {
                    onExclusiveAdapterListener.onSubContentItemLongClick(position, subPosition, data);
                }
            }

            @Override
            public void onCollapsed() {
                if (onExclusiveAdapterListener != null) {
                    onExclusiveAdapterListener.onSubCollapsed(position);
                }
            }

            @Override
            public void onExpanded() {
                if (onExclusiveAdapterListener != null) {
                    onExclusiveAdapterListener.onSubExpanded(position);
                }
            }
        });
        holder.rv.setAdapter(exclusiveSubAdapter);
        // Visibility follows data.comments, while the nested adapter is filled from
        // realShowCommentList. A null or empty comments list hides the replies area.
        List<ExclusiveSubCommentBean> comments = data.comments;
        if (comments != null && !comments.isEmpty()) {
            holder.rv.setVisibility(View.VISIBLE);
        } else {
            holder.rv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does no findViewById
     * calls.
     */
    static class VSchoolExclusiveHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvContent;
        public RecyclerView rv;
        public ConstraintLayout cl;
        public LinearLayout llLove;
        public TextView tvLove;
        public LottieAnimationView lottieAnimationView_love;

        public VSchoolExclusiveHolder(View view) {
            super(view);
            cl = view.findViewById(R.id.cl);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_comment);
            rv = view.findViewById(R.id.rv);
            llLove = view.findViewById(R.id.ll_like);
            lottieAnimationView_love = view.findViewById(R.id.lottieView_like);
            tvLove = view.findViewById(R.id.tv_like);
        }
    }
}
