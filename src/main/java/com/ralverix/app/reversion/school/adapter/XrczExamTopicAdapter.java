/*
 * Draws the answer options of one question as a vertical list of rows that can be tapped. Each
 * row's look comes from the option's isSelected flag, which this adapter reads but never changes.
 * A tap is only passed on to OnItemClickListener, so whoever handles it must update the flags and
 * refresh the list for a new choice to show.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.school.bean.XrczOption;

import java.util.List;

public class XrczExamTopicAdapter extends RecyclerView.Adapter<XrczExamTopicAdapter.XrczOptionHolder> {
    private Context context;
    private List<XrczOption> dataList;

    /**
     * This field is public as well as settable, and if it is left null, taps do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public XrczExamTopicAdapter(Context context, List<XrczOption> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public XrczOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XrczOptionHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull XrczOptionHolder holder, int position) {
        XrczOption topic = dataList.get(position);
        holder.tv_title.setText(topic.content);
        // Both branches set the marker's visibility and the background, so a recycled holder never
        // keeps the look of an earlier option.
        if (topic.isSelected) {
            holder.view_choose.setVisibility(View.VISIBLE);
            holder.cl.setBackgroundResource(R.drawable.bg_z_szrz_16);
        } else {
            holder.view_choose.setVisibility(View.GONE);
            holder.cl.setBackgroundResource(R.drawable.bg_z_szrz_15);
        }
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the option's index at bind time and is not read again when the
                    // tap happens.
                    onItemClickListener.onItemClick(topic, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class XrczOptionHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ConstraintLayout cl;
        public View view_choose;

        public XrczOptionHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            cl = itemView.findViewById(R.id.cl);
            view_choose = itemView.findViewById(R.id.view_choose);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(XrczOption topic, int position);
    }
}
