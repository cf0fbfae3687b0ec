/*
 * Binds VideoInfoBean.VideoList entries to rows from adapter_study_video. Each row shows a rounded
 * cover, title, view count, length in minutes and how far the video has been watched, as both text
 * and a progress bar. The same percentage field feeds both the 观看至 (watched up to) label and
 * ProgressBar.setProgress, so the two agree for each row. Callers set the list with setData, which
 * rebinds every row, and register an OnItemClickListener that gets the tapped row's position.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.school.bean.VideoInfoBean;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private Context context;

    private ArrayList<VideoInfoBean.VideoList> arrayList;

    private OnItemClickListener listener;

    private int width;

    /**
     * Keeps the list by reference and triggers a full rebind of visible rows.
     */
    public void setData(ArrayList<VideoInfoBean.VideoList> data) {
        this.arrayList = data;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<VideoInfoBean.VideoList> data, int width) {
        this.arrayList = data;
        this.width = width;
        notifyDataSetChanged();
    }

    public VideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VideoAdapter.VideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_study_video, viewGroup, false);
        return new VideoAdapter.VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.VideoHolder holder, final int position) {
        GlideUtils.loadRoundRectImage(context, holder.ivVideo, arrayList.get(position).showCover, 4);
        holder.tvTitle.setText(arrayList.get(position).title);
        // viewTimes fills the 人学习 (people studying) label, so 250 reads 250人学习.
        holder.tvNumber.setText(arrayList.get(position).viewTimes + "人学习");
        // duration / 60 gives the minute figure in the length label.
        holder.tvLength.setText("视频时长：" + arrayList.get(position).duration / 60 + "分钟");
        holder.tvRead.setText("观看至" + arrayList.get(position).percentage + "%");
        // setProgress is measured against the bar's maximum, which ProgressBar defaults to 100, so
        // a percentage of 40 fills 40 percent of the bar unless the layout sets another maximum.
        holder.progressRead.setProgress(arrayList.get(position).percentage);
        // The row container llNew takes the click, and the listener receives the position captured
        // when this row was bound.
        holder.llNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setData is called.
        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    /**
     * Seven views are looked up once per inflated row and reused whenever the holder is recycled.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        public View llNew;
        public ImageView ivVideo;
        public TextView tvTitle;
        public TextView tvNumber;
        public TextView tvRead;
        public TextView tvLength;
        public ProgressBar progressRead;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            llNew = itemView.findViewById(R.id.llNew);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvRead = itemView.findViewById(R.id.tvRead);
            tvLength = itemView.findViewById(R.id.tvLength);
            progressRead = itemView.findViewById(R.id.progressRead);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
