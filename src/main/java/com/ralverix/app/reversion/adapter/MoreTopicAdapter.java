/*
 * Shows topic titles as chips, with a highlighted background and blue text for beans marked
 * isSelected. Row taps go to an optional listener. The adapter never changes isSelected itself.
 */
package com.ralverix.app.reversion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.bean.MomentTopicBean;

import java.util.List;

/**
 * 全部话题适配器
 */

public class MoreTopicAdapter extends RecyclerView.Adapter<MoreTopicAdapter.MoreHolder> {

    /**
     * Optional; taps are dropped while it is null.
     */
    private OnTopicListener onTopicListener;

    public void setOnTopicListener(OnTopicListener onTopicListener) {
        this.onTopicListener = onTopicListener;
    }

    private Context context;
    /**
     * Shared by reference. Whoever flips isSelected must notify the adapter so the chip style is
     * redrawn.
     */
    private List<MomentTopicBean> dataList;

    public MoreTopicAdapter(Context context, List<MomentTopicBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MoreHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MoreHolder(LayoutInflater.from(context).inflate(R.layout.item_more_topic, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MoreHolder holder, int i) {
        MomentTopicBean bean = dataList.get(i);

        holder.tv.setText(bean.title);

        // Both branches set the background and the colour, because holders are recycled and would
        // otherwise keep another row's selection style.
        if (bean.isSelected) {
            holder.tv.setBackgroundResource(R.drawable.bg_z_choose_topic_1);
            holder.tv.setTextColor(Color.parseColor("#2080FF"));
        } else {
            holder.tv.setBackgroundResource(R.drawable.bg_topic);
            holder.tv.setTextColor(Color.parseColor("#ff1a1a1a"));
        }

        // Reports the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopicListener != null) {
                    onTopicListener.onItemClick(bean, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MoreHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public MoreHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
        }
    }

    public interface OnTopicListener {
        void onItemClick(MomentTopicBean bean, int position);
    }

}
