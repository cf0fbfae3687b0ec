/*
 * Binds album rows for the photo picker. Each row shows the album's first image loaded by Glide,
 * the last path segment of the album folder with its file count, and a selected marker that is
 * visible only for the selected album.
 */
package com.ralverix.app.widget.photopick.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.widget.photopick.model.PhotoAlbumLVItem;

import java.io.File;
import java.util.List;

public class NewPhotoAlbumAdapter extends BaseQuickAdapter<PhotoAlbumLVItem, BaseViewHolder> {

    public NewPhotoAlbumAdapter(List<PhotoAlbumLVItem> data) {
        super(R.layout.photo_album_lv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoAlbumLVItem item) {
        Glide.with(mContext)
                .load(item.getFirstImagePath())
                .into((ImageView) helper.getView(R.id.iv_album_thumb));

        helper.setText(R.id.tv_albumName, getPathNameToShow(item));

        // Both branches set visibility because rows are recycled, so a row reused from a selected
        // album must be hidden again.
        if (item.isSelected()) {
            helper.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_selected).setVisibility(View.GONE);
        }
    }

    /**
     * 转换为用于显示的文件夹名字
     */
    private String getPathNameToShow(PhotoAlbumLVItem item) {
        String pathName = item.getPathName();
        // Keeps the text after the last File.separator and appends the count, e.g.
        // "/sdcard/DCIM/Camera" with 12 files gives "Camera(12)"; a path with no separator gives
        // lastIndexOf -1 + 1 = 0, so the whole path is kept.
        pathName = pathName.substring(pathName.lastIndexOf(File.separator) + 1);
        pathName = pathName + "(" + item.getFileCount() + ")";
        return pathName;
    }

}
