/*
 * Binds LawHistoryBean records to item_law_history rows showing the creation time, the business
 * type name, a name line and a status icon. The name line depends on businessType: an empty value
 * clears the text, "tg" shows the subject alone, and any other value joins name and subject with a
 * slash. The status icon is removed from the layout for an empty status; otherwise it is shown and
 * given a drawable for "wait", "normal" or "refuse". Row taps go to an optional OnHistoryListener
 * together with the bean and its position.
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
import com.ralverix.app.law.bean.LawHistoryBean;

import java.util.List;

/**
 * 历史记录列表 adapter
 */

public class LawHistoryAdapter extends RecyclerView.Adapter<LawHistoryAdapter.HistoryHolder> {
    private Context context;
    private List<LawHistoryBean> dataList;
    /**
     * Null until setOnHistoryListener is called; it is checked at tap time, so it may be set after
     * binding.
     */
    private OnHistoryListener onHistoryListener;

    public void setOnHistoryListener(OnHistoryListener onHistoryListener) {
        this.onHistoryListener = onHistoryListener;
    }

    public LawHistoryAdapter(Context context, List<LawHistoryBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_law_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        LawHistoryBean bean = dataList.get(position);
        holder.tv_time.setText(bean.createTime);
        holder.tv_type.setText(bean.businessTypeName);
        String businessType = bean.businessType;
        if (businessType == null || TextUtils.isEmpty(businessType)) {
            // The text is cleared explicitly because recycled holders would otherwise keep the
            // previous row's name.
            holder.tv_name.setText("");
        } else {
            if (businessType.equals("tg")) {
                holder.tv_name.setText(bean.businessSubject);
            } else {
                // For example, businessName "Contract" and businessSubject "Review" display as
                // "Contract/Review".
                holder.tv_name.setText(bean.businessName + "/" + bean.businessSubject);
            }
        }

        String status = bean.status;
        if (status == null || TextUtils.isEmpty(status)) {
            // GONE drops the icon's space entirely when a record has no status.
            holder.iv.setVisibility(View.GONE);
        } else {
            // The icon is made visible again because a recycled holder may have had it hidden by
            // an earlier bind.
            holder.iv.setVisibility(View.VISIBLE);
            if (status.equals("wait")) {
                // 待审核
                holder.iv.setImageResource(R.mipmap.ic_z_law_shz);
            } else if (status.equals("normal")) {
                holder.iv.setImageResource(R.mipmap.ic_z_law_ok);
            } else if (status.equals("refuse")) {
                holder.iv.setImageResource(R.mipmap.ic_z_law_bad);
            }
        }

        // The listener is replaced on each bind and captures this bind's bean and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHistoryListener != null) {
                    onHistoryListener.onItemClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv_time;
        public TextView tv_type;
        public TextView tv_name;

        public HistoryHolder(View itemView) {
            super(itemView);
            this.iv = itemView.findViewById(R.id.iv);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_type = itemView.findViewById(R.id.tv_type);
            this.tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnHistoryListener {
        void onItemClick(LawHistoryBean bean, int position);
    }
}
