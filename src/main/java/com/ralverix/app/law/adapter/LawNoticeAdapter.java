/*
 * Binds LawNoticeBean entries to item_law_notice rows that show only a time and a title. Row taps
 * go to an optional OnLawNoticeAdapterListener with the bean and its position.
 */
package com.ralverix.app.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.law.bean.LawNoticeBean;

import java.util.List;

/**
 * 通知通告 adapter
 */

public class LawNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LawNoticeBean> dataList;

    public void setOnLawNoticeAdapterListener(OnLawNoticeAdapterListener onLawNoticeAdapterListener) {
        this.onLawNoticeAdapterListener = onLawNoticeAdapterListener;
    }

    /**
     * Null until its setter runs; it is read at tap time, so late assignment still takes effect.
     */
    private OnLawNoticeAdapterListener onLawNoticeAdapterListener;

    public LawNoticeAdapter(Context context, List<LawNoticeBean> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout and one holder type are ever created, whatever viewType is.
        View view = LayoutInflater.from(context).inflate(R.layout.item_law_notice, parent, false);
        return new LawNoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LawNoticeBean lawNoticeBean = dataList.get(position);
        // The cast holds because onCreateViewHolder only returns LawNoticeHolder.
        LawNoticeHolder holder = (LawNoticeHolder) viewHolder;
        holder.tv_time.setText(lawNoticeBean.createTime);
        holder.tv_title.setText(lawNoticeBean.title);

        // The listener is replaced on each bind and captures this bind's bean and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLawNoticeAdapterListener != null) {
                    onLawNoticeAdapterListener.onItemClick(lawNoticeBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class LawNoticeHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public TextView tv_title;

        public LawNoticeHolder(View itemView) {
            super(itemView);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnLawNoticeAdapterListener {
        void onItemClick(LawNoticeBean lawNoticeBean, int position);
    }
}
