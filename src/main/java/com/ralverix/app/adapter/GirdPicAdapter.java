/*
 * Binds each URL string in the data list to the ivPic image of an adapter_gird_pic row, and Glide
 * loads the picture asynchronously.
 */
package com.ralverix.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;

import java.util.List;

/**
 * Grid of pictures given by their URLs.
 */
public class GirdPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GirdPicAdapter(List<String> data) {
        super(R.layout.adapter_gird_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Glide is bound to the adapter's context, so each load follows that context's lifecycle.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.ivPic));
    }
}
