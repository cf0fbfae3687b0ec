/*
 * Lists cached courses, which the base adapter splits into a today group and an earlier group,
 * each under a title row. Each row shows the duration and time remaining, both formatted as mm:ss,
 * along with the cached size; in edit mode it also shows a checkbox that follows the single
 * select-all flag. remove converts a course's index within its group into its adapter position by
 * counting the title rows before it, then deletes the course and animates the change.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.entity.CourseCache;
import com.ralverix.app.lib.utils.AppUtils;

import java.util.List;

/**
 * <p> 正在缓存列表
 */
public class CourseCashedListAdapter extends CourseHistoryBaseAdapter<CourseCache> {

    private boolean isEditMode;
    private boolean isSelectAll;

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        // Toggling either flag refreshes every row, because each checkbox's visibility and state
        // are set on bind.
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        notifyDataSetChanged();
    }

    public CourseCashedListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void setUpItemView(ContentHolder holder, List<CourseCache> dataList, final int position, int viewType) {
        CourseCache course = dataList.get(position);
        holder.title.setText(course.title);
        Resources resources = mContext.getResources();
        // Durations are multiplied by 1000 before being formatted; the time remaining is the
        // duration minus the viewed duration.
        holder.duration.setText(AppUtils.formatTime(course.duration * 1000, "mm:ss"));
        holder.durationRemain.setText(resources.getString(R.string.duration_remained, AppUtils.formatTime((course.duration - course.viewDuration) * 1000, "mm:ss")));

        AppUtils.loadImgWithGlide(mContext, course.coverPath, holder.icon);
        CheckBox checkBox = holder.checkBox;
        if (isEditMode) {
            checkBox.setVisibility(View.VISIBLE);
            if (isSelectAll) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

        } else {
            checkBox.setVisibility(View.GONE);
        }
        TextView cachedSize = holder.cachedSize;
        cachedSize.setVisibility(View.VISIBLE);
        cachedSize.setText(resources.getString(R.string.cached_size, course.totalSize));
    }

    /**
     * 从今天或更早的列表中移除对应数据并刷新
     */
    public void remove(CourseCache course, boolean isToday) {
        List<CourseCache> dataList;
        if (isToday) {
            dataList = mTodayHistoryList;
        } else {
            dataList = mBeforeHistoryList;
        }

        //数据对应的position
        int dataPosistion = dataList.indexOf(course);
        // A course that is not in the chosen group is ignored.
        if (dataPosistion == -1) return;

        //真实item对应的position
        int removePosition;
        // With a today group, or with only one group, one title row comes before the data, so
        // index 0 is adapter position 1.
        removePosition = dataPosistion + 1;

        if (isToday) {
            mTodayHistoryList.remove(course);
            if (mTitleCount == 2) {
                // The earlier group's title moves up with the today list; 3 today items down to 2
                // puts it at position 3.
                mBeforeTitlePosition = mTodayHistoryList.size() + 1;
            }
        } else {
            mBeforeHistoryList.remove(course);
            if (mTitleCount == 2) {
                // Earlier items sit after that title; with the title at 4, data index 0 is
                // position 5.
                removePosition = dataPosistion + mBeforeTitlePosition + 1;
            }
        }
        notifyItemRemoved(removePosition);
        // Rows from the removed position onward are rebound so they pick up their new positions.
        notifyItemRangeChanged(removePosition, getItemCount());
    }
}
