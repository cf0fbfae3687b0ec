/*
 * Binds a list of topics, one row each, with an image, a title and a description. The image URL is
 * sized to the image view's measured width, which is only known after layout, so loading is
 * deferred until then.
 */
package com.ralverix.app.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.widget.VProgressView;

import java.util.List;

public class SpecialTopicListAdapter extends BaseQuickAdapter<SpecialTopic, BaseViewHolder> {
    public SpecialTopicListAdapter(List<SpecialTopic> data) {
        super(R.layout.listitem_pic_desc, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SpecialTopic item) {
        final ImageView itemImg = helper.getView(R.id.item_img);

        // Before layout getWidth() returns 0, so the URL is built inside post(), once the view has
        // been measured.
        itemImg.post(() -> {
            String image_url = AppUtils.getImageUrl(item.getSource(), itemImg.getWidth());
            AppUtils.loadImgWithProgress(mContext, image_url, itemImg
                    , (VProgressView) helper.getView(R.id.progress_view), null);
        });

        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_desc, item.getDescription());
    }


}
