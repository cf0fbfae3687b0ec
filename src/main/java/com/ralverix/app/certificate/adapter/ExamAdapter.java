/*
 * Lists exam questions, each row showing a numbered title above its own vertical list of options.
 * On every bind the row gets a new LinearLayoutManager and a new ExamTopicAdapter over the
 * question's optionList. Option clicks are forwarded with both the question's position and the
 * option's position. The adapter keeps no selection state of its own, so how a choice looks
 * depends on the options' isSelected flags when the row is next bound.
 */
package com.ralverix.app.certificate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.certificate.bean.ExamBean;
import com.ralverix.app.certificate.bean.ExamTopic;

import java.util.List;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ExamHolder> {

    private Context context;
    private List<ExamBean> dataList;

    public void setOnExamListener(OnExamListener onExamListener) {
        this.onExamListener = onExamListener;
    }

    private OnExamListener onExamListener;

    public ExamAdapter(Context context, List<ExamBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ExamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExamHolder(LayoutInflater.from(context).inflate(R.layout.item_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExamHolder holder, int position) {
        ExamBean examBean = dataList.get(position);
        // Joins titlePreIndex, a 、 separator, title and titleEnd with nothing else between them.
        holder.tv_title.setText(examBean.titlePreIndex + "、" + examBean.title + examBean.titleEnd);
        // Replaced on every bind, so a recycled row never keeps the previous question's layout
        // manager or options.
        holder.rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ExamTopicAdapter adapter = new ExamTopicAdapter(context, examBean.optionList);
        adapter.setOnItemClickListener(new ExamTopicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExamTopic item, int pos) {
                if(onExamListener != null){
                    // Reports the question and its position, then the option and its index within
                    // optionList.
                    onExamListener.onItemClick(examBean, position, item, pos);
                }
            }
        });
        holder.rv.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnExamListener {
        /**
         * pos indexes this adapter's list, and pos2 indexes the option within that question's
         * optionList.
         */
        void onItemClick(ExamBean item, int pos, ExamTopic item2, int pos2);
    }

    static class ExamHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public RecyclerView rv;

        public ExamHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv = itemView.findViewById(R.id.rv);
        }
    }
}
