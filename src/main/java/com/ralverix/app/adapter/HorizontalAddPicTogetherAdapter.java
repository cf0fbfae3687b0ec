/*
 * Shows picked media in a horizontal strip with two view types. Type 0 rows load the entity's
 * local file into a thumbnail and route clicks on the picture and its delete button through the
 * adapter. Type 1 rows are a static add-picture tile with nothing bound.
 */
package com.ralverix.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;

import java.util.List;

public class HorizontalAddPicTogetherAdapter extends BaseMultiItemQuickAdapter<PicMediaEntity, BaseViewHolder> {

    public HorizontalAddPicTogetherAdapter(List<PicMediaEntity> data) {
        super(data);
        // These type keys must equal the item type each PicMediaEntity reports, or the row has no
        // matching layout.
        addItemType(0, R.layout.adapter_item_normal_pic);
        addItemType(1, R.layout.adapter_add_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicMediaEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.addOnClickListener(R.id.ivPic).addOnClickListener(R.id.ivDelete);
                Glide.with(mContext).load(item.getLocalPath()).into((ImageView) helper.getView(R.id.ivPic));
                break;
            case 1:
                break;
        }
    }
}
