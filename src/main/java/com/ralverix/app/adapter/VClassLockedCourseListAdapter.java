/*
 * Binds Course items to a single locked-course row layout with BaseQuickAdapter, filling in the
 * title, a view-count text and a cover image loaded with a progress view. The isMainPage flag,
 * fixed at construction, chooses how the row is sized: on the main page the cover and its locked
 * overlay are set to 120 by 76 dp, and elsewhere the row gets 15 dp top and bottom margins. The
 * cover is loaded in a posted runnable so that its measured width can be used to build the image
 * URL.
 */
package com.ralverix.app.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.Course;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.widget.VProgressView;

import java.util.List;

public class VClassLockedCourseListAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    private boolean isMainPage;

    public VClassLockedCourseListAdapter(List<Course> data, boolean mainPage) {
        // Every item uses the vclass_listitem_locked layout.
        super(R.layout.vclass_listitem_locked, data);
        this.isMainPage = mainPage;
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {

        helper.setText(R.id.title, item.getTitle());

        Resources res = mContext.getResources();
        // The course's view count is formatted into the desc_learned_locked string.
        helper.setText(R.id.desc_learned, res.getString(R.string.desc_learned_locked, item.getViewTimes()));

        ImageView covertImg = helper.getView(R.id.icon);

        if(isMainPage) {
            ViewGroup.LayoutParams params = covertImg.getLayoutParams();
            // The cover and the locked overlay get the same size, so the overlay covers the image
            // exactly.
            covertImg.setLayoutParams(resetLayoutParams(res, params));

            View coverView = helper.getView(R.id.cover_locked);

            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            coverView.setLayoutParams(resetLayoutParams(res, coverParams));
        } else {
            LinearLayout layout_locked = helper.getView(R.id.layout_listitem_locked);
            // This cast requires the item's LayoutParams to be RecyclerView.LayoutParams, which
            // holds when layout_listitem_locked is the item's root view.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)layout_locked.getLayoutParams();
            layoutParams.topMargin = AppUtils.dp2px(res, 15);
            layoutParams.bottomMargin = AppUtils.dp2px(res, 15);
        }


        // Load after layout so the image URL can use the measured width
        covertImg.post(() ->
            AppUtils.loadImgWithProgress(mContext, AppUtils.getImageUrl(item.getCoverSource(), covertImg.getWidth()), covertImg, (VProgressView) helper.getView(R.id.progress_view), null)
        );

    }

    /**
     * Writes the fixed 120 by 76 dp size, converted to pixels with dp2px, into the given params
     * and returns that same object so the caller can set it back on the view.
     */
    private ViewGroup.LayoutParams resetLayoutParams(Resources resources, ViewGroup.LayoutParams params) {
        params.width = AppUtils.dp2px(resources, 120);

        params.height = AppUtils.dp2px(resources, 76);
        return params;
    }

}
