/*
 * Shows a list of selectable label chips for a post. Each chip's text comes from the bean's name,
 * and its isSelected flag picks a blue text colour with the selected background or a dark text
 * colour with the normal background. A tap only forwards the bean and position to OnLabelListener.
 * The adapter never changes isSelected itself, so the listener has to update the flags and notify
 * the adapter before the new style appears.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.PublishMomentLabelBean;

import java.util.List;

public class PublishMomentLabelAdapter extends RecyclerView.Adapter<PublishMomentLabelAdapter.LabelHolder> {

    private List<PublishMomentLabelBean> dataList;
    private Context context;

    public void setOnLabelListener(OnLabelListener onLabelListener) {
        this.onLabelListener = onLabelListener;
    }

    private OnLabelListener onLabelListener;

    public PublishMomentLabelAdapter(Context context, List<PublishMomentLabelBean> dataList) {
        this.context = context;
        // The list is kept as given and must not be null, because getItemCount calls size on it
        // directly.
        this.dataList = dataList;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_moment_label, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, final int position) {
        final PublishMomentLabelBean labelBean = dataList.get(position);

        holder.tv.setText(labelBean.name);

        // Both branches set the colour and the background, so a recycled chip never keeps the
        // style of the row it showed before.
        if (labelBean.isSelected) {
            holder.tv.setTextColor(Color.parseColor("#2080FF"));
            holder.tv.setBackgroundResource(R.drawable.bg_z_moment_more_title_selected);
        }else {
            holder.tv.setBackgroundResource(R.drawable.bg_z_moment_more_title);
            holder.tv.setTextColor(Color.parseColor("#1A1A1A"));
        }

        // Replaced on every bind; the captured position is the one current at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLabelListener != null) {
                    onLabelListener.onItemClick(labelBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public LabelHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    public interface OnLabelListener {
        void onItemClick(PublishMomentLabelBean labelBean, int position);
    }
}
