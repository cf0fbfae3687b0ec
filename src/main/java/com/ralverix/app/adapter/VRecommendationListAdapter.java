/*
 * Binds each recommendation row's title, description and image, loading the image without request
 * headers at the view's measured width.
 */
package com.ralverix.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.lib.utils.AppUtils;

import java.util.List;

public class VRecommendationListAdapter extends BaseQuickAdapter<SpecialTopic.VRecommendation, BaseViewHolder> {

    public VRecommendationListAdapter(List<SpecialTopic.VRecommendation> list) {
        super(R.layout.listitem_v_recommendation_child, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialTopic.VRecommendation item) {
        ImageView img = helper.getView(R.id.item_img);
        // Posting waits for layout, so getWidth returns the real width used to size the image URL.
        img.post(() -> AppUtils.loadImgWithGlideWithoutHead(
                mContext,
                AppUtils.getImageUrl(item.getSource(), img.getWidth()),
                img));
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_desc, item.getDescription());
    }
}
