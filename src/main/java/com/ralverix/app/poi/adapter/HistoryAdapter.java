/*
 * Shows history records in a RecyclerView, one item_poi_history row per record, and reports taps
 * to a single listener. The adapter keeps the caller's list by reference, so row count and
 * contents follow whatever that list holds when RecyclerView next asks, and changes need a notify
 * call to appear. Tapping the row and tapping its more icon both send the same onMore event.
 */
package com.ralverix.app.poi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.poi.bean.HistoryBean;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    /**
     * May be null, in which case clicks are dropped. It is read at click time, so a listener set
     * after rows are bound still receives their clicks.
     */
    private OnHistoryListener onHistoryListener;
    public void setOnHistoryListener(OnHistoryListener onHistoryListener){
        this.onHistoryListener = onHistoryListener;
    }

    private Context context;
    private List<HistoryBean> dataList;

    public HistoryAdapter(Context context, List<HistoryBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poi_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, final int position) {
        // Every text field is written on every bind, because holders are reused and would
        // otherwise show an earlier row's text.
        final HistoryBean historyBean = dataList.get(position);
        // The area and keyword get fixed label prefixes. excNumber is joined with an empty string
        // so setText gets text rather than an int, which TextView would treat as a string resource
        // id.
        holder.tv_address.setText("采集区域："+historyBean.areaStr);
        holder.tv_type.setText("类别："+historyBean.keyword);
        holder.tv_time.setText(historyBean.createTime);
        holder.tv_count.setText(historyBean.excNumber+"");

        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onHistoryListener !=null){
                    // position is the index at bind time, captured by this closure.
                    onHistoryListener.onMore(historyBean,position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onHistoryListener !=null){
                    onHistoryListener.onMore(historyBean,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnHistoryListener {
        void onMore(HistoryBean historyBean, int position);
    }

    /**
     * Looks up the five views once per inflated row so binds only set values; item_poi_history
     * must contain all five ids with matching types.
     */
    static class HistoryHolder extends RecyclerView.ViewHolder {

        public TextView tv_address;
        public TextView tv_type;
        public TextView tv_time;
        public TextView tv_count;
        public ImageView iv_more;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);

            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
