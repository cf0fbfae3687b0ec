/*
 * Binds one row of the unlocked course list: title, view count, lock overlay, completion progress
 * and cover image. When the percentage is 100 or more, the Course item is marked ended, and ended
 * items always show 100%.
 */
package com.ralverix.app.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.Course;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.widget.VProgressView;

import java.util.List;

public class VClassUnlockedCourseListAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public VClassUnlockedCourseListAdapter(List<Course> data, boolean V2) {
        super(R.layout.vclass_listitem_unlocked, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        helper.setText(R.id.title, item.getTitle());
        Resources res = mContext.getResources();
        helper.setText(R.id.desc_learned, res.getString(R.string.desc_learned_unlocked,
                item.getViewTimes()));
        FrameLayout flLock = helper.getView(R.id.flLock);

        // The lock overlay is hidden only when isUnlock equals 1; any other value shows it.
        flLock.setVisibility(item.getIsUnlock() == 1 ? View.GONE : View.VISIBLE);
        if (item.getPercentage() >= 100) {
            // Writes back to the model, so the item stays ended on later binds.
            item.setIsEnd(1);
        }
        if (item.getIsEnd() == 1) {
            helper.setText(R.id.desc_title, "100%");
            helper.setProgress(R.id.progress_bar, 100);
        } else {
            helper.setText(R.id.desc_title, res.getString(
                    R.string.desc_title, item.getPercentage()) + "%");
            helper.setProgress(R.id.progress_bar, item.getPercentage());
        }
        ImageView img = helper.getView(R.id.icon);
        // The cover URL is requested at 120dp converted to pixels, and the load reports progress
        // to the row's VProgressView.
        AppUtils.loadImgWithProgress(mContext,
                AppUtils.getImageUrl(item.getCoverSource(),
                        DensityUtil.dip2px(mContext, 120.0F)),
                img,
                (VProgressView) helper.getView(R.id.progress_view),
                null);
    }
}
