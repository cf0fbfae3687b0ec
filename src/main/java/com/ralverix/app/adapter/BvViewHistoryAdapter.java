/*
 * Renders watch history as a RecyclerView list in which each bean's type field chooses either a
 * time-divider row or a content card. getItemViewType returns that raw type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Each content card's progress bar
 * animates from zero only the first time its bean is bound, tracked by the bean's hasAnimated
 * flag. The running animator is stored in the bar's tag so a recycled view can stop it. Card
 * margins depend on the neighbouring row, and taps and long presses go to an optional listener.
 */
package com.ralverix.app.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.BvViewHistoryBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

/**
 * @Description:bv观看记录列表adapter
 */
public class BvViewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values compared against each bean's type field, which getItemViewType passes through
     * unchanged.
     */
    public static final int TYPE_CONTENT = 0; //bv内容
    public static final int TYPE_TIME = 1; //时间分割线

    private List<BvViewHistoryBean> mList;
    private Context mContext;
    /**
     * Optional; while it is null, taps and long presses on cards are ignored.
     */
    private BvViewHistoryListener listener;

    public BvViewHistoryAdapter(Context context, List<BvViewHistoryBean> bvViewHistoryBeans) {
        this.mContext = context;
        this.mList = bvViewHistoryBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_TIME, including unknown values, gets the content card layout.
        if (viewType == TYPE_TIME) {
            return new BvViewHistoryTimeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bv_view_history_time, parent, false));
        } else {
            return new BvViewHistoryContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bv_view_history_content, parent, false));
        }
    }

    /**
     * 播放动画
     */
    public void playAnim(final ProgressBar pb, final BvViewHistoryBean bean) {

        final int percentage = bean.percentage;

        // A recycled bar may still be driven by the animator of the bean it showed before, so that
        // animator is stopped first; otherwise it would keep writing the old percentage.
        Object running = pb.getTag();
        if (running instanceof ValueAnimator) {
            ((ValueAnimator) running).cancel();
        }

        //如果由过动画，则不再重新播放，进度条保留最终值
        if (bean.hasAnimated) {
            // A bean that has already animated shows its final value at once, for example 40 for a
            // 40% bean.
            pb.setProgress(percentage);
            return;
        }

        // Counts from 0 up to the bean's percentage over one second, writing each value into the
        // bar.
        ValueAnimator va = ValueAnimator.ofInt(0, percentage);
        va.setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int progress = (Integer) valueAnimator.getAnimatedValue();
                pb.setProgress(progress);
            }
        });
        pb.setTag(va);
        va.start();
        // The flag is set as soon as the animation starts, so a rebind during that second jumps
        // straight to the final value.
        bean.hasAnimated = true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final BvViewHistoryBean bean = mList.get(position);

        //是否是最后一个观看项
        int isEnd = 0;
        int percentage = 0;

        if (getItemViewType(position) == TYPE_TIME) {
            ((BvViewHistoryTimeHolder) holder).tvTime.setText("" + bean.timeLabel);
        } else { //bv内容

            // Only content rows read these values; divider rows keep the defaults of zero.
            isEnd = bean.isEnd;
            percentage = bean.percentage;
            final BvViewHistoryContentHolder contentHolder = (BvViewHistoryContentHolder) holder;

            contentHolder.tvName.setText("" + bean.nickname);
            contentHolder.tvDes.setText("" + bean.title);
            contentHolder.tvTeam.setText("" + bean.teamName);
            contentHolder.tvProgress.setText("观看" + percentage + "%");
            // The label above shows the exact percentage at once while the bar animates toward it.
            playAnim(contentHolder.progressBar, bean);

            //加载封面
            GlideUtils.loadRoundRectImage(mContext, contentHolder.ivThumb, bean.showCover, 4);

            //设置底部margin
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) contentHolder.cl.getLayoutParams();
            int size = mList.size();
            // The last row has no next item, so its bottom margin keeps whatever value the layout
            // params already hold.
            if (position + 1 <= size - 1) { //防止数组越界
                //下一项是时间分割线时底边距为0
                if (mList.get(position + 1).type == TYPE_TIME) {
                    lp.bottomMargin = 0;
                } else {
                    lp.bottomMargin = DensityUtil.dip2px(mContext, 12);
                }
            }
            // Only the first row gets a top margin set here; other rows keep their existing value.
            if (position == 0) {
                if (bean.type == TYPE_CONTENT) {
                    lp.topMargin = DensityUtil.dip2px(mContext, 12);
                } else {
                    lp.topMargin = 0;
                }
            }
            // The params are written back so the margin changes take effect.
            contentHolder.cl.setLayoutParams(lp);

            //点击
            contentHolder.cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is the one captured at bind time.
                        listener.onItemClick(bean, position);
                    }
                }
            });

            //长按
            contentHolder.cl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (listener != null) {
                        listener.onItemLongClick(bean, position);
                    }
                    // Returning true consumes the long press so the card's click does not also
                    // fire.
                    return true;
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if position is outside mList.
        return mList.get(position).type;
    }

    static class BvViewHistoryTimeHolder extends RecyclerView.ViewHolder {

        public TextView tvTime;

        public BvViewHistoryTimeHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    static class BvViewHistoryContentHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvTeam;
        public TextView tvDes;
        public TextView tvProgress;
        public ProgressBar progressBar;
        public ImageView ivThumb;
        public ConstraintLayout cl;

        public BvViewHistoryContentHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTeam = (TextView) itemView.findViewById(R.id.tv_team);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_view_progress);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
        }

    }

    public interface BvViewHistoryListener {
        void onItemClick(BvViewHistoryBean bean, int position);

        void onItemLongClick(BvViewHistoryBean bean, int position);
    }

    public void setListener(BvViewHistoryListener listener) {
        this.listener = listener;
    }
}
