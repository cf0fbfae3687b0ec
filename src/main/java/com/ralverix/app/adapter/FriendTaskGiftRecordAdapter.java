/*
 * Shows a list of friend-task gift records in an inflated row layout and passes taps on each row's
 * update button to an optional listener, together with the record and its position at bind time.
 * The holder looks up its child views once; onBindViewHolder only wires the update click.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.FriendTaskGiftRecordBean;

import java.util.List;

public class FriendTaskGiftRecordAdapter extends RecyclerView.Adapter<FriendTaskGiftRecordAdapter.GiftRecordHolder> {
    private Context context;
    /**
     * Held by reference and sized on each getItemCount call, so it must not be null; changes made
     * by the caller show only after the adapter is notified.
     */
    private List<FriendTaskGiftRecordBean> dataList;
    private OnFriendTaskGiftRecordListener onFriendTaskGiftRecordListener;

    /**
     * May be set or replaced at any time, since the click handlers read the field when tapped;
     * while it is null, taps do nothing.
     */
    public void setOnFriendTaskGiftRecordListener(OnFriendTaskGiftRecordListener onFriendTaskGiftRecordListener) {
        this.onFriendTaskGiftRecordListener = onFriendTaskGiftRecordListener;
    }

    public FriendTaskGiftRecordAdapter(Context context, List<FriendTaskGiftRecordBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public GiftRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_task_gift_record, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftRecordHolder holder, int position) {
        FriendTaskGiftRecordBean recordBean = dataList.get(position);
        // Each bind replaces the previous handler, and position is captured at that moment, so it
        // is the record's index when the row was last bound.
        holder.tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onFriendTaskGiftRecordListener!=null){
                    onFriendTaskGiftRecordListener.onUpdate(recordBean,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnFriendTaskGiftRecordListener {
        public void onUpdate(FriendTaskGiftRecordBean friendTaskGiftRecordBean, int pos);
    }

    /**
     * Caches the row's child views so that binding needs no repeated lookups.
     */
    static class GiftRecordHolder extends RecyclerView.ViewHolder {
        public TextView tv_status, tv_title, tv_des, tv_time, tv_update;
        public ImageView iv;

        public GiftRecordHolder(View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_update = itemView.findViewById(R.id.tv_update);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
