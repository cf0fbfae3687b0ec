/*
 * Renders BvEnrollBean entries as striped rows with a thumbnail, a name, a team, a title, a
 * watch-progress bar and a choose/unchoose icon. onBindViewHolder picks background drawables from
 * the row position and the list size, fills the texts and calls playAnim. playAnim animates a
 * bean's progress only the first time that bean is bound and records this in the bean's
 * hasAnimated flag. Taps on the icon go to the optional listener's onTp with the bean and its
 * position.
 */
package com.ralverix.app.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import com.ralverix.app.bean.BvEnrollBean;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class BvEnrollAdapter extends RecyclerView.Adapter<BvEnrollAdapter.BvEnrollHolder> {

    private Context mContext;
    /**
     * Kept by reference; size and items are read live on each bind.
     */
    private List<BvEnrollBean> mList;
    private OnBvEnrollAdapterListener onBvEnrollAdapterListener;

    /**
     * Optional; while it is null, icon taps are ignored.
     */
    public void setOnBvStepAdapterListener(OnBvEnrollAdapterListener onBvEnrollAdapterListener) {
        this.onBvEnrollAdapterListener = onBvEnrollAdapterListener;
    }

    public BvEnrollAdapter(Context context, List<BvEnrollBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public BvEnrollHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_bv_enroll, parent, false);
        return new BvEnrollHolder(inflate);
    }

    /**
     * Any animator still attached to this bar from an earlier bind is cancelled first, so a
     * recycled bar is not driven by another row's animation. A bean that has already animated just
     * gets its final percentage. Otherwise the bar counts from 0 to the percentage over 1000 ms;
     * for example, 60 climbs from 0 to 60 in one second. The animator is stored as the bar's tag
     * under R.id.pb so the next call can find and cancel it.
     */
    public void playAnim(ProgressBar progressBar, BvEnrollBean bean){
        Object running = progressBar.getTag(R.id.pb);
        if(running instanceof ValueAnimator){
            ((ValueAnimator) running).cancel();
        }
        // The flag lives on the bean, not the view, so a row scrolled away and back shows its
        // value without replaying the animation.
        if(bean.hasAnimated){
            progressBar.setProgress(bean.percentage);
            return;
        }

        ValueAnimator va = ValueAnimator.ofInt(0, bean.percentage);
        va.setDuration(1000);
        progressBar.setTag(R.id.pb, va);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                progressBar.setProgress(animatedValue);
            }
        });
        //开启动画
        va.start();
        // Set right after starting, so a rebind mid-animation cancels the animator and jumps to
        // the final value through the branch above.
        bean.hasAnimated = true;
    }

    @Override
    public void onBindViewHolder(@NonNull BvEnrollHolder holder, int position) {

        // Backgrounds form alternating stripes: even positions use the white and "1" shapes, odd
        // positions the tinted and "2" shapes. The first row takes top-rounded shapes, the last
        // row bottom-rounded ones and middle rows square ones. For example, with 3 items, row 0 is
        // white top, row 1 is tinted middle and row 2 is white bottom. A list with fewer than two
        // items uses the single-item shapes.
        if (mList.size() >= 2) {
            if(position % 2 == 0){
                if(position == 0){
                    holder.cl.setBackgroundResource(R.drawable.shape_white_top);
                    holder.clTp.setBackgroundResource(R.drawable.shape_bv_1_top);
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
        }

        BvEnrollBean bvStepBean = mList.get(position);

        // Prefixing an empty string turns each field into text; a null field shows as the word
        // null.
        holder.tvName.setText("" + bvStepBean.nickname);
        holder.tvTeam.setText("" + bvStepBean.teamName);
        holder.tvDes.setText("" + bvStepBean.title);

        GlideUtils.loadRoundRectImage(mContext, holder.ivThumb, bvStepBean.showCover, 4);

        int percentage = bvStepBean.percentage;
        // The label is the fixed prefix 观看 followed by the percentage, so 75 shows 观看75%.
        holder.tvProgress.setText("观看" + percentage + "%");
        playAnim(holder.progressBar, bvStepBean);

        // Only isVote == 1 counts as chosen; any other value shows the unchosen icon.
        if(bvStepBean.isVote == 1){
            holder.ivTp.setImageResource(R.mipmap.ic_bv_enroll_choose);
        }else {
            holder.ivTp.setImageResource(R.mipmap.ic_z_bv_enroll_un_choose);
        }

        // The listener is read when the tap happens, and the callback gets the bean and position
        // from this bind.
        holder.ivTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onBvEnrollAdapterListener != null){
                    onBvEnrollAdapterListener.onTp(bvStepBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's child views once per inflated row; pb is both the bar's id and the tag key
     * used by playAnim.
     */
    static class BvEnrollHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout cl;
        public ImageView ivTp;
        public ConstraintLayout clTp;
        public ImageView ivThumb;
        public TextView tvName;
        public TextView tvTeam;
        public TextView tvDes;
        public TextView tvProgress;
        public ProgressBar progressBar;


        public BvEnrollHolder(View itemView) {
            super(itemView);

            cl = itemView.findViewById(R.id.cl);
            clTp = itemView.findViewById(R.id.cl_tp);
            ivTp = itemView.findViewById(R.id.iv_tp);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTeam = itemView.findViewById(R.id.tv_team);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvProgress = itemView.findViewById(R.id.tv_view_progress);
            progressBar = itemView.findViewById(R.id.pb);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
        }
    }

    /**
     * Callback for taps on the choose icon.
     */
    public interface OnBvEnrollAdapterListener {
        void onTp(BvEnrollBean bvEnrollBean, int position);
    }
}
