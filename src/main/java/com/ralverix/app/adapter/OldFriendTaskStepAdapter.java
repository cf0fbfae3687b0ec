/*
 * Draws a step track where each item is either a numbered step or a lottery node, chosen by the
 * bean's type field. Numbered steps set both connector lines to the margin width. They show the
 * finished overlay, the finished line and the tips depending on isFinish, the position,
 * currentFinishedStep and the end of the list. Lottery nodes show drawn or not drawn and report
 * taps through OnOldTaskStepListener.onCj. getItemViewType returns the bean type unchanged, so
 * onCreateViewHolder and onBindViewHolder agree on which holder class each position uses.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.OldFriendTaskStepBean;

import java.util.List;

public class OldFriendTaskStepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OldFriendTaskStepBean> dataList;
    /**
     * Width in pixels given to both connector lines of every numbered step.
     */
    private int margin;
    public final static int TYPE_NORMAL = 0;
    /**
     * Any bean type other than this value is treated as a numbered step.
     */
    public final static int TYPE_JP = 1;

    public interface OnOldTaskStepListener {
        /**
         * Takes no arguments, so the listener is not told which lottery node was tapped.
         */
        void onCj();
    }

    private OnOldTaskStepListener onOldTaskStepListener;

    public void setOnOldTaskStepListener(OnOldTaskStepListener onOldTaskStepListener) {
        this.onOldTaskStepListener = onOldTaskStepListener;
    }

    public OldFriendTaskStepAdapter(Context context, List<OldFriendTaskStepBean> dataList, int margin) {
        this.context = context;
        this.dataList = dataList;
        this.margin = margin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other viewType, such as 2, gets the numbered-step layout, matching the cast in
        // onBindViewHolder.
        if (viewType == TYPE_JP) {
            return new StepJpHolder(LayoutInflater.from(context).inflate(R.layout.item_old_task_step_jp, parent, false));
        } else {
            return new StepNormalHolder(LayoutInflater.from(context).inflate(R.layout.item_old_task_step_normal, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        final OldFriendTaskStepBean oldFriendTaskBean = dataList.get(position);
        // Only the numbered-step branch reads this.
        int markIndex = oldFriendTaskBean.currentFinishedStep;
        int type = getItemViewType(position);
        if (type == TYPE_JP) {
            StepJpHolder holder = (StepJpHolder) mHolder;
            // A drawn node shows "已抽奖" with both lines visible. An undrawn node shows "抽奖" and
            // hides the finished line; the base line is visible in both cases.
            if (oldFriendTaskBean.isFinish) {//如果当前节点需要抽奖,且已抽过奖
                holder.tvCj.setBackgroundResource(R.drawable.bg_old_task_step3);
                holder.tvCj.setText("已抽奖");
                holder.viewLine.setVisibility(View.VISIBLE);
                holder.view_line_finish.setVisibility(View.VISIBLE);
            } else {
                //如果当前节点需要抽奖,但是没有抽过奖
                holder.tvCj.setBackgroundResource(R.drawable.bg_old_task_step2);
                holder.tvCj.setText("抽奖");
                holder.viewLine.setVisibility(View.VISIBLE);
                holder.view_line_finish.setVisibility(View.GONE);
            }

            // The whole item is clickable whether or not the lottery was already drawn.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOldTaskStepListener != null) {
                        onOldTaskStepListener.onCj();
                    }
                }
            });
        } else {
            StepNormalHolder holder = (StepNormalHolder) mHolder;
            //设置间距
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) holder.viewLine.getLayoutParams();
            params1.width = margin;
            holder.viewLine.setLayoutParams(params1);

            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) holder.view_line_finish.getLayoutParams();
            params2.width = margin;
            holder.view_line_finish.setLayoutParams(params2);

            if (oldFriendTaskBean.isFinish) {//当前位置已完成
                holder.clFinish.setVisibility(View.VISIBLE);
                // The second-to-last position always shows the finished line and tip2 once
                // finished, whatever markIndex is. With five items this is position 3.
                if (position == getItemCount() - 2) {
                    holder.view_line_finish.setVisibility(View.VISIBLE);
                    holder.view_tip2.setVisibility(View.VISIBLE);
                } else {
                    // With markIndex 3, finished positions 0 and 1 show the finished line, while
                    // position 2 hides it unless it is second-to-last.
                    if (position < markIndex - 1) {//<markIndex-1  意味着已经完全走过的line
                        holder.view_line_finish.setVisibility(View.VISIBLE);
                        holder.view_tip2.setVisibility(View.VISIBLE);
                    } else {
                        holder.view_line_finish.setVisibility(View.GONE);
                        holder.view_tip2.setVisibility(View.GONE);
                    }
                }
                // The first step has no incoming connector, so tip1 stays hidden there.
                if (position == 0) {
                    holder.view_tip1.setVisibility(View.GONE);
                } else {
                    holder.view_tip1.setVisibility(View.VISIBLE);
                }
            } else {//当前没有完成
                // All four views are reset so that a recycled holder from a finished step shows no
                // progress.
                holder.clFinish.setVisibility(View.GONE);
                holder.view_line_finish.setVisibility(View.GONE);
                holder.view_tip1.setVisibility(View.GONE);
                holder.view_tip2.setVisibility(View.GONE);
            }

            // Concatenating with "" turns step into a String, so the text overload of setText is
            // used.
            holder.tvStep.setText("" + oldFriendTaskBean.step);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's type as stored, so it must be TYPE_JP or a value meant as a numbered
        // step.
        return dataList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    static class StepNormalHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout clFinish;
        public TextView tvStep;
        public View viewLine;
        public View view_line_finish, view_tip1, view_tip2;

        public StepNormalHolder(View itemView) {
            super(itemView);
            clFinish = itemView.findViewById(R.id.cl_finish);
            tvStep = itemView.findViewById(R.id.tv_step);
            viewLine = itemView.findViewById(R.id.view_line);
            view_line_finish = itemView.findViewById(R.id.view_line_finish);
            view_tip1 = itemView.findViewById(R.id.view_tip1);
            view_tip2 = itemView.findViewById(R.id.view_tip2);
        }
    }

    /**
     * Holds the lottery node's label and its two connector lines.
     */
    static class StepJpHolder extends RecyclerView.ViewHolder {
        public TextView tvCj;
        public View viewLine;
        public View view_line_finish;

        public StepJpHolder(View itemView) {
            super(itemView);
            tvCj = itemView.findViewById(R.id.tv_cj);
            viewLine = itemView.findViewById(R.id.view_line);
            view_line_finish = itemView.findViewById(R.id.view_line_finish);
        }
    }

}
