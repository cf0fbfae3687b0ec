/*
 * Shows a list of LevelRuleBean items as question-and-answer rows in a RecyclerView, one inflated
 * item_level_rule row per list entry. The adapter holds the caller's list directly, so the row
 * count and contents follow whatever that list holds when RecyclerView asks.
 */
package com.ralverix.app.wmpd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.bean.LevelRuleBean;

import java.util.List;

public class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.RuleHolder>{

    private Context context;
    private List<LevelRuleBean> dataList;

    public RuleAdapter(Context context, List<LevelRuleBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RuleHolder(LayoutInflater.from(context).inflate(R.layout.item_level_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RuleHolder holder, int position) {
        // Each bind rewrites both texts, so a recycled row never keeps the previous item's
        // question or answer.
        LevelRuleBean bean = dataList.get(position);
        holder.tv_answer.setText(bean.answer);
        holder.tv_question.setText(bean.question);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The two TextViews are looked up once per holder, so binding needs no further findViewById
     * calls.
     */
    static class RuleHolder extends RecyclerView.ViewHolder {
        public TextView tv_question;
        public TextView tv_answer;

        public RuleHolder(View view) {
            super(view);
            tv_question = view.findViewById(R.id.tv_question);
            tv_answer = view.findViewById(R.id.tv_answer);
        }
    }


}
