/*
 * Lists ActivityBean rows from the listitem_pic_desc layout, each with an image, a title and a
 * description.
 */
package com.ralverix.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.ActivityBean;
import com.ralverix.app.lib.utils.AppUtils;

import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    public ActivityListAdapter(List<ActivityBean> data) {
        super(R.layout.listitem_pic_desc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        ImageView imageView = helper.getView(R.id.item_img);
        // post() waits until the ImageView is laid out, so getWidth() returns its real width and
        // not 0. That width sizes the requested image URL, and the progress view is passed to the
        // loader.
        imageView.post(() -> AppUtils.loadImgWithProgress(mContext, AppUtils.getImageUrl(item.getSource(), imageView.getWidth()), imageView, helper.getView(R.id.progress_view), null));
        helper.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_desc, item.getDescription());
    }
}
