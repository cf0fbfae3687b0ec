/*
 * Grid adapter for the photo picker with three row types registered by item type: video (2),
 * camera entry (1) and picture (0). Only picture rows are bound here. A picture row gets its local
 * image through Glide with a loading placeholder, a check button whose selected state mirrors the
 * entity, and a hidden duration label. Taps on the check button are reported through
 * BaseQuickAdapter's child-click callback.
 */
package com.ralverix.app.widget.photopick.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;

import java.util.List;

public class NewPhotoWallAdapter extends BaseMultiItemQuickAdapter<PicMediaEntity, BaseViewHolder> {

    public NewPhotoWallAdapter(List<PicMediaEntity> data) {
        super(data);

        // 2: 视频, 1: 拍摄, 0: 图片
        addItemType(2, R.layout.item_video);
        addItemType(1, R.layout.item_camera_for_video);
        addItemType(0, R.layout.picture_image_grid_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicMediaEntity item) {
        // Rows of types 1 and 2 are inflated from their layouts but get no data bound in this
        // method.
        if (helper.getItemViewType() == 0) {
            Glide.with(mContext)
                    .load(item.getLocalPath())
                    .placeholder(R.mipmap.loading_img)
                    .into((ImageView) helper.getView(R.id.ivPicture));
            LogUtils.e("Picture222", item.getLocalPath());

            // The check button's selected state is set on every bind so that recycled rows show
            // the current item's selection.
            helper.getView(R.id.btnCheck).setSelected(item.isSelected());
            helper.getView(R.id.tv_duration).setVisibility(View.GONE);

            // Registers btnCheck for the adapter's item-child click callback; selection changes
            // are handled there, not in this adapter.
            helper.addOnClickListener(R.id.btnCheck);
        }
    }
}
