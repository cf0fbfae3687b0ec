/*
 * Binds a list of HomeRandInitBean.RandList.DetailList entries to rows inflated from
 * adapter_study_tab_video. Each row shows a rounded cover, a title, a length in minutes and a
 * learner count. The caller constructs the adapter with a Context, hands in the list through
 * setData, and registers an OnItemClickListener that receives the adapter position of each tapped
 * row. setData replaces the list reference and triggers a full rebind rather than computing
 * differences.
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

public class TabVideoAdapter extends RecyclerView.Adapter<TabVideoAdapter.TabVideoHolder> {

    private Context context;

    private ArrayList<HomeRandInitBean.RandList.DetailList> arrayList;

    private OnItemClickListener listener;

    private int width;

    /**
     * Keeps the caller's list by reference, so later edits to that list show up on the next bind;
     * notifyDataSetChanged makes every visible row rebind.
     */
    public void setData(ArrayList<HomeRandInitBean.RandList.DetailList> data) {
        this.arrayList = data;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<HomeRandInitBean.RandList.DetailList> data, int width) {
        this.arrayList = data;
        this.width = width;
        notifyDataSetChanged();
    }

    public TabVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TabVideoAdapter.TabVideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_study_tab_video, viewGroup, false);
        return new TabVideoAdapter.TabVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabVideoAdapter.TabVideoHolder holder, final int position) {
        GlideUtils.loadRoundRectImage(context, holder.ivVideo, arrayList.get(position).coverImg, 4);
        holder.tvTitle.setText(arrayList.get(position).title);
        // Duration is divided by 60 to give the minute figure inside the 视频时长 (video length)
        // label, followed by 分钟 (minutes).
        holder.tvLength.setText("视频时长：" + arrayList.get(position).duration / 60 + "分钟");
        // studyTimes is joined with 人学习 (people studying) by string concatenation, so 30 reads
        // 30人学习.
        holder.tvNumber.setText(arrayList.get(position).studyTimes + "人学习");
        // The handler captures the position bound here and forwards it to the listener field,
        // which is read at tap time, so the listener must be registered before any tap.
        holder.llTabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData call, counts as empty, so RecyclerView draws no
        // rows.
        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    /**
     * Looks up the row's views once per inflated layout so that binding can reuse them on recycled
     * rows.
     */
    static class TabVideoHolder extends RecyclerView.ViewHolder {
        public View llTabVideo;
        public ImageView ivVideo;
        public TextView tvTitle;
        public TextView tvNumber;
        public TextView tvLength;

        public TabVideoHolder(@NonNull View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvLength = itemView.findViewById(R.id.tvLength);
            llTabVideo = itemView.findViewById(R.id.llTabVideo);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
