/*
 * Lists the options of one exam question, each a text row whose look follows its isSelected flag.
 * Selected rows show the marker view and one background; the others hide the marker and take
 * another background. Clicks on the row container are passed, with the option and its position, to
 * an OnItemClickListener that can be set through the setter or the public field. The adapter never
 * changes isSelected itself, so a new choice shows only after the caller updates the flags and has
 * the rows rebound.
 */
package com.ralverix.app.certificate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.certificate.bean.ExamTopic;

import java.util.List;

public class ExamTopicAdapter extends RecyclerView.Adapter<ExamTopicAdapter.ExamTopicHolder> {

    private Context context;
    private List<ExamTopic> dataList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Public as well as settable, so callers may assign it directly; both routes replace the same
     * reference.
     */
    public OnItemClickListener onItemClickListener;

    public ExamTopicAdapter(Context context, List<ExamTopic> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ExamTopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExamTopicHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExamTopicHolder holder, int position) {
        ExamTopic topic = dataList.get(position);
        holder.tv_title.setText(topic.content);
        // Both branches set the marker and the background, because a recycled row may carry the
        // previous option's selected look.
        if(topic.isSelected){
            holder.view_choose.setVisibility(View.VISIBLE);
            holder.cl.setBackgroundResource(R.drawable.bg_z_szrz_16);
        } else {
            holder.view_choose.setVisibility(View.GONE);
            holder.cl.setBackgroundResource(R.drawable.bg_z_szrz_15);
        }
        // Only the cl container has the listener, not the item view itself.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    // With no listener, the tap is ignored and the row's look stays unchanged.
                    onItemClickListener.onItemClick(topic, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ExamTopic item, int pos);
    }

    static class ExamTopicHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public ConstraintLayout cl;
        public View view_choose;

        public ExamTopicHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            cl = itemView.findViewById(R.id.cl);
            view_choose = itemView.findViewById(R.id.view_choose);
        }
    }
}
