/*
 * Lists exam questions. Each row numbers its question and holds a nested RecyclerView of that
 * question's options, driven by XrczExamTopicAdapter. A tap on an option reaches this adapter's
 * OnExamListener with the question bean, the option bean and both positions.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.school.bean.XrczOption;
import com.ralverix.app.reversion.school.bean.XrczQuestion;

import java.util.List;

public class XrczExamAdapter extends RecyclerView.Adapter<XrczExamAdapter.ExamHolder> {
    private Context context;
    private List<XrczQuestion> dataList;

    private OnExamListener onExamListener;

    public void setOnExamListener(OnExamListener onExamListener) {
        this.onExamListener = onExamListener;
    }

    public XrczExamAdapter(Context context, List<XrczQuestion> dataList) {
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
        XrczQuestion questionBean = dataList.get(position);
        // Numbering starts at 1 from the position, followed by title and then titleEnd, so
        // position 0 gives 1、 and then both texts.
        holder.tv_title.setText((position + 1) + "、" + questionBean.title + questionBean.titleEnd);

        // Each bind sets a new layout manager and a new option adapter, so a recycled row never
        // shows the options of the question it held before.
        holder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        XrczExamTopicAdapter examTopicAdapter = new XrczExamTopicAdapter(context, questionBean.questionOption);
        examTopicAdapter.setOnItemClickListener(new XrczExamTopicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(XrczOption questionOptionBean, int optionPosition) {
                if (onExamListener != null) {
                    onExamListener.onItemClick(questionBean, position, questionOptionBean, optionPosition);
                }
            }
        });
        holder.rv.setAdapter(examTopicAdapter);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ExamHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public RecyclerView rv;

        public ExamHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv = itemView.findViewById(R.id.rv);
        }
    }

    public interface OnExamListener {
        void onItemClick(XrczQuestion questionBean, int questionPosition, XrczOption questionOptionBean, int optionPosition);
    }
}
