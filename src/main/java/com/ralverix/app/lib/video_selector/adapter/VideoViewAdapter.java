/*
 * Feeds a grid of local videos to BaseQuickAdapter. The item type selects between a static
 * recording cell and a video cell, which shows a cover, an mm:ss duration and a checkbox state.
 */
package com.ralverix.app.lib.video_selector.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.lib.video_selector.model.VideoMediaEntity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 本地视频网格：类型 1 为“录制”格子，类型 0 为视频（封面、时长 mm:ss、选择框 btnCheck）。
 */
public class VideoViewAdapter extends BaseMultiItemQuickAdapter<VideoMediaEntity, BaseViewHolder> {

    public VideoViewAdapter(ArrayList<VideoMediaEntity> data) {
        super(data);
        // Type 1 is mapped to the recording-cell layout and type 0 to the grid item layout; the
        // values match VideoMediaEntity.getItemType().
        addItemType(1, R.layout.item_camera_for_video);
        addItemType(0, R.layout.picture_image_grid_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoMediaEntity item) {
        // The recording cell has nothing to bind.
        if (helper.getItemViewType() != 0) {
            return;
        }
        Glide.with(mContext)
                .load(item.getPath())
                .placeholder(R.mipmap.loading_img)
                .into((ImageView) helper.getView(R.id.ivPicture));
        long seconds = item.getDurationL() / 1000;
        TextView duration = helper.getView(R.id.tv_duration);
        duration.setVisibility(View.VISIBLE);
        // Milliseconds are cut down to whole seconds: 125000 ms becomes 125 s, shown as "02:05".
        // Locale.US keeps the digits ASCII, and 100 minutes or more shows three minute digits.
        duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        helper.getView(R.id.btnCheck).setSelected(item.isSelected());
        // Sends checkbox taps to the adapter's child-click listener, which is expected to flip
        // selected and refresh the item.
        helper.addOnClickListener(R.id.btnCheck);
    }
}
