/*
 * Shows picked local images in a draggable horizontal list. Clicks on the picture and its delete
 * icon are routed through the adapter's child-click listener, and dontAnimate makes Glide show
 * each image without a transition when rows rebind.
 */
package com.ralverix.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;

import java.util.List;

public class HorizontalPicAdapter extends BaseItemDraggableAdapter<PicMediaEntity, BaseViewHolder>{

    public HorizontalPicAdapter(List<PicMediaEntity> data) {
        super(R.layout.adapter_horizontal_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicMediaEntity item) {
        helper.addOnClickListener(R.id.ivPic).addOnClickListener(R.id.ivDelete);
        Glide.with(mContext).load(item.getLocalPath()).dontAnimate().into((ImageView) helper.getView(R.id.ivPic));
    }

}
