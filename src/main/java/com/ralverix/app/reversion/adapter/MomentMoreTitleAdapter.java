/*
 * Shows a list of MomentTitleBean titles, one TextView per row. Taps on that text go to an
 * optional listener along with the bean and its position.
 */
package com.ralverix.app.reversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.bean.MomentTitleBean;

import java.util.List;

/**
 * 全部题目适配器
 */

public class MomentMoreTitleAdapter extends RecyclerView.Adapter<MomentMoreTitleAdapter.MomentMoreTitleHolder> {

    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnMoreTitleListener onMoreTitleListener;

    public void setOnMoreTitleListener(OnMoreTitleListener onMoreTitleListener) {
        this.onMoreTitleListener = onMoreTitleListener;
    }

    private Context context;
    /**
     * Kept by reference, so a caller that changes the list must notify the adapter itself.
     */
    private List<MomentTitleBean> dataList;

    public MomentMoreTitleAdapter(Context context, List<MomentTitleBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MomentMoreTitleHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MomentMoreTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_moment_more_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MomentMoreTitleHolder holder, int i) {
        MomentTitleBean bean = dataList.get(i);

        holder.tv.setText(bean.title);
        // Only the text view is clickable, not the whole row. The reported position is the one
        // captured at bind time.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreTitleListener != null) {
                    onMoreTitleListener.onItemClick(bean, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MomentMoreTitleHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public MomentMoreTitleHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    public interface OnMoreTitleListener {
        void onItemClick(MomentTitleBean bean, int position);
    }

}
