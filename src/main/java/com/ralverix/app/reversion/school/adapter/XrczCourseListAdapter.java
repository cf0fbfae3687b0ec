/*
 * Shows a mixed list of course rows and chapter headings in a RecyclerView, picking each row's
 * layout from the CourseBean's showType. Chapter rows show only a label built from chapterType.
 * Course rows show a cover, title, learner count, duration in minutes, watch percentage with a
 * progress bar, and a lock overlay. Backgrounds that depend on position set the first and last
 * rows apart. A tap on a course row goes to the OnCourseListener given through
 * setOnCourseListener, along with the row's position.
 */
package com.ralverix.app.reversion.school.adapter;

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

public class XrczCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list is kept by reference, and the adapter only reads it, so callers change it and then
     * notify the adapter themselves.
     */
    private List<CourseBean> dataList;

    /**
     * May stay null, and taps on course rows are then ignored.
     */
    private OnCourseListener onCourseListener;

    /**
     * These values are compared against CourseBean.showType, and type_content picks the course
     * layout.
     */
    public static final int type_content = 0;
    public static final int type_chapter = 1;//章节


    public void setOnCourseListener(OnCourseListener onCourseListener) {
        this.onCourseListener = onCourseListener;
    }

    public XrczCourseListAdapter(Context context, List<CourseBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type_content gets the course layout, and every other showType, not just
        // type_chapter, inflates the chapter layout.
        if (viewType == type_content) {
            return new CourseListHolder(LayoutInflater.from(context).inflate(R.layout.item_course_xrcz, parent, false));
        } else {
            return new ChapterHolder(LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's showType decides the row kind, so it must equal one of the two constants for
        // the holder cast in onBindViewHolder to match the holder created here.
        return dataList.get(position).showType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseBean courseBean = dataList.get(position);
        if (getItemViewType(position) == type_chapter) {
            ChapterHolder chapterHolder = (ChapterHolder) holder;
            // chapterType sits between the fixed text pieces, so a chapterType of 3 gives the
            // label with 3 in the middle.
            chapterHolder.tv_title.setText("第" + courseBean.chapterType + "章节");
            // Only a chapter row at position 0 gets the drawable background; the others are reset
            // to white because recycled holders keep whatever background their last bind set.
            if (position == 0) {
                chapterHolder.tv_title.setBackgroundResource(R.drawable.bg_z_szrz_20_1_1);
            } else {
                chapterHolder.tv_title.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            CourseListHolder courseListHolder = (CourseListHolder) holder;
            GlideUtils.loadRoundRectImage(context, courseListHolder.iv, courseBean.showCover, 8);
            courseListHolder.tv_title.setText(courseBean.title);
            courseListHolder.tv_count.setText(courseBean.studyNumber + "人学习");
            // duration is divided by 60 to get the minutes figure, so a duration of 600 shows 10.
            courseListHolder.tv_duration.setText("视频时长：" + (courseBean.duration / 60) + "分钟");
            courseListHolder.tv_progress.setText("观看至" + courseBean.percentage + "%");
            // The same percentage drives both the text and the bar, so 40 shows 40% and sets the
            // bar's progress to 40.
            courseListHolder.pb.setProgress(courseBean.percentage);
            // Only the last row in the list gets the bottom drawable, and white is set otherwise
            // so a recycled holder drops it.
            if (position == dataList.size() - 1) {
                courseListHolder.itemView.setBackgroundResource(R.drawable.bg_z_szrz_20_1);
            } else {
                courseListHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            courseListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCourseListener != null) {
                        // position is the value captured when the row was bound, not read again at
                        // tap time.
                        onCourseListener.onItemClick(courseBean, position);
                    }
                }
            });

            // Only an isLock of exactly 1 shows the lock overlay; any other value hides it, which
            // also clears it on recycled holders.
            if (courseBean.isLock == 1) {
                courseListHolder.clLock.setVisibility(View.VISIBLE);
            } else {
                courseListHolder.clLock.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the course row's views, looked up once when the holder is created and reused on every
     * bind.
     */
    static class CourseListHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv_title;
        public TextView tv_count;
        public TextView tv_duration;
        public TextView tv_progress;
        public ProgressBar pb;
        public View clLock;

        public CourseListHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            pb = itemView.findViewById(R.id.pb);
            clLock = itemView.findViewById(R.id.clLock);
        }
    }

    static class ChapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public ChapterHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Receives the tapped course and the adapter position it had when it was bound.
     */
    public interface OnCourseListener {
        void onItemClick(CourseBean courseBean, int position);
    }
}
