/*
 * RecyclerView adapter for task rows. Each row shows a title, description, image and points, plus
 * a button whose color, background and text depend on isFinish. Tapping the button passes the
 * bound bean to OnOldFriendTaskListener when one is set. The divider is hidden on the last row.
 * The list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.FriendTaskBean;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class OldFriendTaskAdapter extends RecyclerView.Adapter<OldFriendTaskAdapter.OldFriendTaskHolder> {
    private Context context;
    private List<FriendTaskBean> dataList;

    public interface OnOldFriendTaskListener {
        /**
         * Receives the bean of the row whose button was tapped, whether or not the task is
         * finished.
         */
        void goTodoTask(FriendTaskBean item);
    }

    private OnOldFriendTaskListener onOldFriendTaskListener;

    /**
     * The listener is read at click time, so it can be set after binding; while it is null, taps
     * do nothing.
     */
    public void setOnOldFriendTaskListener(OnOldFriendTaskListener onOldFriendTaskListener) {
        this.onOldFriendTaskListener = onOldFriendTaskListener;
    }

    public OldFriendTaskAdapter(Context context, List<FriendTaskBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public OldFriendTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new OldFriendTaskHolder(LayoutInflater.from(context).inflate(R.layout.item_old_task, parent, false));
    }

    @Override
    public void onBindViewHolder(OldFriendTaskHolder holder, int position) {

        final FriendTaskBean oldFriendTaskBean = dataList.get(position);
        // Only 1 counts as finished. With integral 50, a finished row reads "已完成" and "50积分" and
        // shows the plus icon; any other value reads "去完成" and "奖励50积分" and hides it.
        if (oldFriendTaskBean.isFinish == 1) {
            holder.tv_finish.setTextColor(Color.parseColor("#FF999999"));
            holder.tv_finish.setBackgroundResource(R.drawable.bg_z_old_task_un_finish);
            holder.tv_finish.setText("已完成");
            holder.tv_tips.setText(oldFriendTaskBean.integral + "积分");
            holder.tv_tips.setTextColor(Color.parseColor("#FFF7B500"));
            holder.iv_add.setVisibility(View.VISIBLE);
        } else {
            holder.tv_finish.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.tv_finish.setBackgroundResource(R.drawable.bg_z_old_task_finish);
            holder.tv_finish.setText("去完成");
            holder.tv_tips.setText("奖励" + oldFriendTaskBean.integral + "积分");
            holder.tv_tips.setTextColor(Color.parseColor("#FF1A1A1A"));
            holder.iv_add.setVisibility(View.GONE);
        }
        // With three items, only position 2 hides the line. INVISIBLE keeps the row height the
        // same as the others.
        if (position == (getItemCount() - 1)) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(oldFriendTaskBean.title);
        holder.tv_des.setText(oldFriendTaskBean.describe);
        GlideUtils.loadImage(context, holder.iv, oldFriendTaskBean.source);
        // The listener is replaced on every bind so it captures the bean now bound to this
        // recycled holder.
        holder.tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOldFriendTaskListener != null) {
                    onOldFriendTaskListener.goTodoTask(oldFriendTaskBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataList must not be null.
        return dataList.size();
    }


    /**
     * Caches the child views once per holder so binding does no lookups.
     */
    static class OldFriendTaskHolder extends RecyclerView.ViewHolder {
        public TextView tv_finish;
        public TextView tv_tips;
        public TextView tv_title;
        public TextView tv_des;
        public ImageView iv, iv_add;
        public View line;

        public OldFriendTaskHolder(View itemView) {
            super(itemView);
            tv_finish = itemView.findViewById(R.id.tv_finish);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_des = itemView.findViewById(R.id.tv_des);
            iv = itemView.findViewById(R.id.iv);
            iv_add = itemView.findViewById(R.id.iv_add);
            line = itemView.findViewById(R.id.line);
        }
    }

}
