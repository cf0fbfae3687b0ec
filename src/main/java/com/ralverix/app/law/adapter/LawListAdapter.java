/*
 * Binds LawListBean entries to item_law_list rows that show a time, a title and an optional image.
 * The image view is collapsed when showSource is null or empty; otherwise it is made visible and
 * loaded from showSource through GlideUtils with rounded corners. Row taps go to an optional
 * OnLawListAdapterListener with the bound bean and its position.
 */
package com.ralverix.app.law.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.law.bean.LawListBean;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

/**
 * 列表 adapter
 */

public class LawListAdapter extends RecyclerView.Adapter<LawListAdapter.LawListHolder> {
    private Context context;
    private List<LawListBean> dataList;
    /**
     * Null until its setter is called; it is read at tap time, so setting it after binding still
     * works.
     */
    private OnLawListAdapterListener onLawListAdapterListener;

    public void setOnLawListAdapterListener(OnLawListAdapterListener onLawListAdapterListener) {
        this.onLawListAdapterListener = onLawListAdapterListener;
    }

    public LawListAdapter(Context context, List<LawListBean> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public LawListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_law_list, parent, false);
        return new LawListHolder(view);
    }

    @Override
    public void onBindViewHolder(LawListHolder holder, int position) {
        LawListBean lawListBean = dataList.get(position);
        holder.tv_time.setText(lawListBean.createTime);
        holder.tv_title.setText(lawListBean.title);

        if (lawListBean.showSource == null || TextUtils.isEmpty(lawListBean.showSource)) {
            // GONE removes the image's space, so text-only rows lay out without an empty image
            // slot.
            holder.iv.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because a recycled holder may have been hidden by
            // an earlier bind.
            holder.iv.setVisibility(View.VISIBLE);
            // showSource is handed to the loader as the image source, with 4 as the corner-radius
            // argument.
            GlideUtils.loadRoundRectImage(context, holder.iv, lawListBean.showSource, 4);
        }

        // The listener is replaced on every bind and captures this bind's bean and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLawListAdapterListener != null) {
                    onLawListAdapterListener.onItemClick(lawListBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class LawListHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv_time;
        public TextView tv_title;

        public LawListHolder(View itemView) {
            super(itemView);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.iv = itemView.findViewById(R.id.iv);
        }
    }

    public interface OnLawListAdapterListener {
        void onItemClick(LawListBean lawListBean, int position);
    }
}
