/*
 * Lists HomeRandInitBean.UpList entries as rows from adapter_study_up, each with a circular
 * avatar, a name and a follower count. setData supplies the list and forces a full rebind.
 * setOnItemClickListener registers the callback that receives the tapped row's position. Rows are
 * recycled, so every bind overwrites all three views and replaces the click handler.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.school.bean.HomeRandInitBean;

import java.util.ArrayList;

public class UpAdapter extends RecyclerView.Adapter<UpAdapter.UpHolder> {

    private Context context;

    private ArrayList<HomeRandInitBean.UpList> arrayList;

    private OnItemClickListener listener;

    /**
     * Holds the passed list by reference; getItemCount treats a null list as empty.
     */
    public void setData(ArrayList<HomeRandInitBean.UpList> data) {
        this.arrayList = data;
        notifyDataSetChanged();
    }

    public UpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UpAdapter.UpHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_study_up, viewGroup, false);
        return new UpAdapter.UpHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpAdapter.UpHolder holder, final int position) {
        // subscribeTimes is joined with 人关注 (people following) by string concatenation, so 12
        // reads 12人关注.
        holder.tvFollow.setText(arrayList.get(position).subscribeTimes + "人关注");
        holder.tvName.setText(arrayList.get(position).name);
        GlideUtils.loadCircleImage(context, holder.ivUp, arrayList.get(position).avatar);
        // The whole-row container llUp is the click target, and the listener receives the position
        // captured when this row was bound.
        holder.llUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter be attached before any data has arrived.
        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    /**
     * Finds the four views once per inflated row so that later binds only set their contents.
     */
    static class UpHolder extends RecyclerView.ViewHolder {
        public View llUp;
        public TextView tvName;
        public TextView tvFollow;
        public ImageView ivUp;

        public UpHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvFollow = itemView.findViewById(R.id.tvFollow);
            ivUp = itemView.findViewById(R.id.ivUp);
            llUp = itemView.findViewById(R.id.llUp);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
