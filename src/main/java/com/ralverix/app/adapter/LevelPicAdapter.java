/*
 * Shows a list where each Integer item is a drawable resource id. The drawable is applied as the
 * background of the row's image view rather than as its image content.
 */
package com.ralverix.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;

import java.util.List;

public class LevelPicAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public LevelPicAdapter(List<Integer> data) {
        super(R.layout.adapter_level_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView=helper.getView(R.id.iv);
        imageView.setBackgroundResource(item);
    }
}
