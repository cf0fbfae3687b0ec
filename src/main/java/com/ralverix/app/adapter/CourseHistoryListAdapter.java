/*
 * Binds History entries into the content rows of the two-section history list: title, total and
 * remaining time, cover image, a watch percentage with a progress bar, and a background picked
 * from the section layout. addData appends to the "before" list and runs setHistoryList again, so
 * the title rows and the counts stay in step with the data. The load state is only stored for
 * callers to read.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.ralverix.app.R;
import com.ralverix.app.bean.History;
import com.ralverix.app.lib.utils.AppUtils;

import java.util.List;

public class CourseHistoryListAdapter extends CourseHistoryBaseAdapter<History> {
    /**
     * Values meant for setLoadState. This class stores loadState but never branches on it.
     */
    public static final int LOADING = 100;
    public static final int LOAD_FINISHED = 101;
    private int loadState;

    public CourseHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void setUpItemView(ContentHolder contentHolder, List<History> list, int position, int type) {
        History his = list.get(position);
        contentHolder.title.setText(his.getTitle());
        Resources res = mContext.getResources();

        int duration = his.getDuration();
        // Durations are in seconds, so they are multiplied by 1000 to give formatTime
        // milliseconds.
        contentHolder.duration.setText(AppUtils.formatTime(duration * 1000, "mm:ss"));
        int remained = duration - his.getViewDuration();

        contentHolder.durationRemain.setText(res.getString(R.string.duration_remained,
                AppUtils.formatTime(remained * 1000, "mm:ss")));

        final ImageView imageView = contentHolder.icon;
        // post waits until the icon has been laid out, so getWidth returns its measured width, and
        // the image URL is requested at that size.
        imageView.post(() -> AppUtils.loadImgWithProgress(mContext, AppUtils.getImageUrl(his.getCoverSource(), imageView.getWidth()),
                imageView, contentHolder.progressView, contentHolder.reloadView));

        // Example: 125 s gives min 2 and second 5, so the text is "02:05". Minutes are not capped,
        // so 6000 s shows "100:00".
        int min = his.getDuration() / 60;
        String text = min < 10 ? "0" + min : min + "";
        text += ":";
        int second = his.getDuration() % 60;
        text = second < 10 ? text + "0" + second : text + second;
        contentHolder.tvTime.setText("视频时长：" + text + "分钟");
        // Example: last location 30 with duration 120 gives 25. Integer division drops the
        // fraction. A zero location skips the division, but a non-zero location with duration 0
        // throws ArithmeticException.
        int watchPercent = his.getLastLocation() == 0 ? 0 : his.getLastLocation() * 100 / his.getDuration();
        contentHolder.tvRead.setText("观看至" + watchPercent + "%");
        contentHolder.progressRead.setProgress(watchPercent);
        // The base adapter passes 1 when both sections show and 2 when only one does, and each
        // value gets its own background.
        if (type == 2) {
            contentHolder.item.setBackground(mContext.getResources().getDrawable(R.drawable.bg_study_his_2));
        } else if (type == 3) {
            contentHolder.item.setBackground(mContext.getResources().getDrawable(R.drawable.bg_study_his_3));
        } else {
            contentHolder.item.setBackground(mContext.getResources().getDrawable(R.drawable.bg_study_his_1));
        }
    }

    public void setLoadState(int state) {
        loadState = state;
    }

    public int getLoadState() {
        return loadState;
    }

    public void addData(List<History> newDataList) {
        // New rows follow every existing row, so the inserted range starts at the old count. For
        // example, adding 2 to 7 rows inserts at 7–8. The titles are set again, so a "before"
        // section that was empty gets its title row, inserted with the rows.
        int oldCount = getItemCount();
        mBeforeHistoryList.addAll(newDataList);
        setHistoryList(mTodayHistoryList, mBeforeHistoryList);
        notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
    }

}
