/*
 * Shows a course list that mixes chapter header rows and course rows, picking each row's layout
 * from the showType of its CourseBean. Headers display chapterType as a chapter number. Course
 * rows show a rounded cover, the title, the learner count, the duration in minutes and a
 * watch-progress bar. The first header and the last course row get drawable backgrounds, and other
 * rows are reset to white, so the list reads as one block with a styled top and bottom. Taps on
 * course rows go to an optional OnCourseListener with the bean and its position; header rows take
 * no taps.
 */
package com.ralverix.app.certificate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.certificate.bean.CourseBean;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are values of CourseBean.showType; the adapter uses showType directly as the view
     * type, so beans are expected to carry 0 or 1.
     */
    public static final int type_content = 0;
    public static final int type_chapter = 1;

    private Context context;
    private List<CourseBean> dataList;

    public void setOnCourseListener(OnCourseListener onCourseListener) {
        this.onCourseListener = onCourseListener;
    }

    private OnCourseListener onCourseListener;

    public CourseListAdapter(Context context, List<CourseBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 yields a course row; every other view type inflates the chapter layout.
        if(viewType == type_content){
            return new CourseListHolder(LayoutInflater.from(context).inflate(R.layout.item_course, parent, false));
        }else{
            return new ChapterHolder(LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).showType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseBean courseBean = dataList.get(position);
        if(getItemViewType(position) == type_chapter){
            ChapterHolder chapterHolder = (ChapterHolder) holder;
            chapterHolder.tv_title.setText("第" + courseBean.chapterType + "章节");
            // Only a header at the very top gets the drawable. Any other header is reset to white,
            // which also clears a drawable left on a recycled view.
            if(position == 0){
                chapterHolder.tv_title.setBackgroundResource(R.drawable.bg_z_szrz_20_1_1);
            } else {
                chapterHolder.tv_title.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            CourseListHolder courseListHolder = (CourseListHolder) holder;
            // Loads the cover with rounded corners, passing 4 to GlideUtils.
            GlideUtils.loadRoundRectImage(context, courseListHolder.iv, courseBean.showCover, 4);
            courseListHolder.tv_title.setText(courseBean.title);
            courseListHolder.tv_count.setText(courseBean.viewTimes + "人学习");
            // duration is divided by 60 to show minutes; for example, 600 is shown as 10.
            courseListHolder.tv_duration.setText("视频时长：" + courseBean.duration / 60 + "分钟");
            courseListHolder.tv_progress.setText("观看至" + courseBean.percentage + "%");
            // The label and the bar both take percentage, so 45 shows as "45%" beside a bar set to
            // 45.
            courseListHolder.pb.setProgress(courseBean.percentage);
            // Only the final row of the whole list gets the bottom drawable, and only when that
            // row is a course row.
            if(position == dataList.size() - 1){
                courseListHolder.itemView.setBackgroundResource(R.drawable.bg_z_szrz_20_1);
            } else {
                courseListHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            courseListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onCourseListener != null){
                        // Passes the position captured when this row was bound, together with the
                        // bean.
                        onCourseListener.onItemClick(courseBean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnCourseListener {
        void onItemClick(CourseBean item, int position);
    }

    static class CourseListHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView tv_title;
        public TextView tv_duration;
        public TextView tv_count;
        public TextView tv_progress;
        public ProgressBar pb;

        public CourseListHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            pb = itemView.findViewById(R.id.pb);
        }
    }

    static class ChapterHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;

        public ChapterHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
