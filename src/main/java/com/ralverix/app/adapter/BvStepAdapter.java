/*
 * Shows a voting list of BvStepBean entries, one row each, with striped backgrounds, a thumbnail,
 * texts, animated watch progress, a vote button and optional rank details. Two adapter-wide flags
 * set by the caller, mAllowVote and mHasVote, combine with each bean's isVote and isRank to set
 * the vote button. They are applied in three passes, and each later pass overrides the earlier
 * ones. Button taps either show a toast or call onTp, while taps on the row body call onDetail.
 * Every row is a BvStepListHolder inflated from item_bv_step, whatever the view type.
 */
package com.ralverix.app.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.BvStepBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.widget.TopView;

import java.util.List;

public class BvStepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * dp2 and dp6 are the rank label's right margin for two-digit and one-digit ranks; dp4 is the
     * top view's corner radius on the first or only row.
     */
    private final int dp2;
    private final int dp4;
    private final int dp6;
    private final List<BvStepBean> mList;
    private OnBvStepAdapterListener onBvStepAdapterListener;
    /**
     * When true, only beans with isVote == 1 keep a visible vote button.
     */
    private boolean mHasVote;
    /**
     * When false, the button is grey and taps show a toast instead of voting.
     */
    private boolean mAllowVote;

    /**
     * These setters do not redraw anything; a new value affects only rows bound afterwards, so the
     * caller must refresh the adapter after changing it.
     */
    public void setmHasVote(boolean hasVote) {
        mHasVote = hasVote;
    }

    public void setmAllowVote(boolean allowVote) {
        mAllowVote = allowVote;
    }

    public void setOnBvStepAdapterListener(OnBvStepAdapterListener onBvStepAdapterListener) {
        this.onBvStepAdapterListener = onBvStepAdapterListener;
    }

    public BvStepAdapter(Context context, List<BvStepBean> mList) {
        this.mContext = context;
        this.mList = mList;
        dp2 = DensityUtil.dip2px(context, 2);
        dp4 = DensityUtil.dip2px(context, 4);
        dp6 = DensityUtil.dip2px(context, 6);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_bv_step, parent, false);
        return new BvStepListHolder(inflate);
    }

    /**
     * Same rule as the enroll list: cancel any animator stored on the bar under R.id.pb, show the
     * final percentage for a bean that has already animated, or else animate once from 0 to the
     * percentage over 1000 ms and flag the bean.
     */
    public void playAnim(ProgressBar progressBar, BvStepBean bean){
        Object running = progressBar.getTag(R.id.pb);
        if (running instanceof ValueAnimator) {
            ((ValueAnimator) running).cancel();
        }
        if(bean.hasAnimated){
            progressBar.setProgress(bean.percentage);
            return;
        }

        ValueAnimator va = ValueAnimator.ofInt(0, bean.percentage);
        va.setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                progressBar.setProgress(animatedValue);
            }
        });
        //开启动画
        progressBar.setTag(R.id.pb, va);
        va.start();
        bean.hasAnimated = true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns BvStepListHolder.
        BvStepListHolder holder = (BvStepListHolder) viewHolder;

        // Reset to 0 first because a recycled holder may still carry dp4 from a first or only row;
        // only those two cases set the radius back to dp4.
        holder.topView.setRadius(0);
        // Same striping as the enroll list. For example, with 4 items, row 0 is white top, row 1
        // is tinted, row 2 is white and row 3 is tinted bottom.
        if (mList.size() >= 2) {
            if(position % 2 == 0){
                if(position == 0){
                    holder.cl.setBackgroundResource(R.drawable.shape_white_top);
                    holder.clTp.setBackgroundResource(R.drawable.shape_bv_1_top);
                    holder.topView.setRadius(dp4);
                }else if(position == mList.size() - 1){
                    holder.cl.setBackgroundResource(R.drawable.shape_white_bottom);
                    holder.clTp.setBackgroundResource(R.drawable.shape_bv_1_bottom);
                }else {
                    holder.cl.setBackgroundResource(R.drawable.bg_bv_white);
                    holder.clTp.setBackgroundResource(R.drawable.bg_bv_1);
                }
            }else {
                if(position == mList.size() - 1){
                    holder.cl.setBackgroundResource(R.drawable.shape_bv_fff4f1ff_bottom);
                    holder.clTp.setBackgroundResource(R.drawable.shape_bv_2_bottom);
                }else {
                    holder.cl.setBackgroundResource(R.drawable.bg_bv_fff4f1ff);
                    holder.clTp.setBackgroundResource(R.drawable.bg_bv_2);
                }
            }
        }else {
            holder.cl.setBackgroundResource(R.drawable.shape_bv_white);
            holder.clTp.setBackgroundResource(R.drawable.bg_bv_1_1);
            holder.topView.setRadius(dp4);
        }

        BvStepBean bvStepBean = mList.get(position);

        holder.tvName.setText("" + bvStepBean.nickname);
        holder.tvTeam.setText("" + bvStepBean.teamName);
        holder.tvDes.setText("" + bvStepBean.title);

        GlideUtils.loadRoundRectImage(mContext, holder.ivThumb, bvStepBean.showCover, 4);

        int percentage = bvStepBean.percentage;
        holder.tvProgress.setText("观看" + percentage + "%");
        playAnim(holder.progressBar, bvStepBean);
        // Read once here; the click listener below uses this bind-time value, not later changes to
        // the bean.
        int isVote = bvStepBean.isVote;

        // Reset to VISIBLE on each bind because the later passes may hide the button on a recycled
        // row.
        holder.tvTp.setVisibility(View.VISIBLE);
        // Pass one: when voting is allowed, the button is white text on the filled background and
        // reads 已投 for a voted bean or 投票 otherwise. When voting is not allowed, it is grey and
        // always reads 投票.
        if(mAllowVote){
            holder.tvTp.setBackgroundResource(R.drawable.bg_bv_item_1);
            holder.tvTp.setTextColor(Color.parseColor("#FFffffff"));
            if(isVote == 1){
                holder.tvTp.setText("已投");
            }else {
                holder.tvTp.setText("投票");
            }
        }else {
            holder.tvTp.setBackgroundResource(R.drawable.bg_bv_item_1_1);
            holder.tvTp.setTextColor(Color.parseColor("#FF666666"));
            holder.tvTp.setText("投票");
        }

        // Pass two, after the user has voted: the voted bean shows the filled 已投 button and every
        // other bean hides its button. INVISIBLE keeps the button's space in the layout, so the
        // row does not shift.
        if(mHasVote){
            if(isVote == 1){
                holder.tvTp.setVisibility(View.VISIBLE);
                holder.tvTp.setText("已投");
                holder.tvTp.setBackgroundResource(R.drawable.bg_bv_item_1);
                holder.tvTp.setTextColor(Color.parseColor("#FFffffff"));
            }else {
                holder.tvTp.setVisibility(View.INVISIBLE);
                holder.tvTp.setBackgroundResource(R.drawable.bg_bv_item_1_1);
                holder.tvTp.setTextColor(Color.parseColor("#FF666666"));
            }
        }

        // Rank and vote-rate texts are set even when hidden; the float prints in Java's default
        // form, so 12.5 gives 得票率12.5%.
        boolean isRank = bvStepBean.isRank;
        int rank = bvStepBean.rank;
        float voteRate = bvStepBean.voteRate;

        holder.tvRank.setText("" + rank);
        holder.tvTpRate.setText("得票率" + voteRate + "%");

        // Pass three, for ranked beans: show the rank views, and again show the button only for a
        // voted bean, whatever the two flags say.
        if (isRank) {
            holder.topView.setVisibility(View.VISIBLE);
            holder.tvNo.setVisibility(View.VISIBLE);
            holder.tvRank.setVisibility(View.VISIBLE);
            holder.tvTpRate.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tvRank.getLayoutParams();
            // A two-digit rank gets the smaller margin: rank 10 uses dp2 and rank 9 uses dp6. The
            // params are written back every time because holders are recycled.
            if(rank >= 10){
                layoutParams.rightMargin = dp2;
            }else {
                layoutParams.rightMargin = dp6;
            }
            holder.tvRank.setLayoutParams(layoutParams);

            if(isVote == 1){
                holder.tvTp.setText("已投");
                holder.tvTp.setBackgroundResource(R.drawable.bg_bv_item_1);
                holder.tvTp.setTextColor(Color.parseColor("#FFffffff"));
                holder.tvTp.setVisibility(View.VISIBLE);
            }else {
                holder.tvTp.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.topView.setVisibility(View.GONE);
            holder.tvNo.setVisibility(View.GONE);
            holder.tvRank.setVisibility(View.GONE);
            holder.tvTpRate.setVisibility(View.GONE);
        }

        // With no listener, nothing happens. If voting is not allowed, a toast says three videos
        // must be watched first. If the bind-time isVote is 1, a toast says the user has already
        // voted. Only otherwise does onTp fire.
        holder.tvTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBvStepAdapterListener != null) {
                    if(mAllowVote){
                        if(isVote == 1){
                            Toast.makeText(mContext, "你已投票", Toast.LENGTH_SHORT).show();
                        }else {
                            onBvStepAdapterListener.onTp(bvStepBean, position);
                        }
                    }else {
                        Toast.makeText(mContext, "必须观看完3个视频才能投票", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // A tap on the row body always goes to onDetail, whatever the voting flags are.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onBvStepAdapterListener != null){
                    onBvStepAdapterListener.onDetail(bvStepBean, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches every child view of item_bv_step once per inflated row.
     */
    static class BvStepListHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout cl;
        public ConstraintLayout clTp;
        public ImageView ivThumb;
        public TextView tvName;
        public TextView tvTeam;
        public TextView tvDes;
        public TextView tvProgress;
        public ProgressBar progressBar;
        public TextView tvTp;
        public TopView topView;
        public TextView tvRank;
        public TextView tvNo;
        public TextView tvTpRate;


        public BvStepListHolder(View itemView) {
            super(itemView);

            cl = itemView.findViewById(R.id.cl);
            clTp = itemView.findViewById(R.id.cl_tp);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTeam = itemView.findViewById(R.id.tv_team);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvProgress = itemView.findViewById(R.id.tv_view_progress);
            progressBar = itemView.findViewById(R.id.pb);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvTp = itemView.findViewById(R.id.tv_tp);
            topView = itemView.findViewById(R.id.top_view);
            tvRank = itemView.findViewById(R.id.tv_rank);
            tvNo = itemView.findViewById(R.id.tv_no);
            tvTpRate = itemView.findViewById(R.id.tv_tp_rate);
        }
    }

    static class BvStepTopThreeHolder extends RecyclerView.ViewHolder {

        public BvStepTopThreeHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * onTp fires only for allowed taps on a bean not yet voted; onDetail fires for any tap on the
     * row body.
     */
    public interface OnBvStepAdapterListener {
        void onTp(BvStepBean bvStepBean, int position);

        void onDetail(BvStepBean bvStepBean, int position);
    }
}
