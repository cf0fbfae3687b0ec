/*
 * Fills a grid with one cell per ImageInfo, loads each cell's big image URL through GlideUtils and
 * reports taps to OnImageItemAdapterListener. The caller sets the layout manager and supplies the
 * list. WxNineAdapter nests it to show its two- and three-column grids.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.ninegrid.ImageInfo;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class WxNineImgItemAdapter extends RecyclerView.Adapter<WxNineImgItemAdapter.WxItemHolder> {

    private Context context;
    private List<ImageInfo> dataList;
    private int itemWidth;
    /**
     * May be null, and then taps are ignored.
     */
    private OnImageItemAdapterListener onImageItemAdapterListener;

    public WxNineImgItemAdapter(Context context, List<ImageInfo> dataList,int itemWidth,OnImageItemAdapterListener onImageItemAdapterListener) {
        this.context = context;
        this.dataList = dataList;
        this.itemWidth = itemWidth;
        this.onImageItemAdapterListener = onImageItemAdapterListener;
    }

    @NonNull
    @Override
    public WxItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell uses the same layout, so viewType is not read.
        return new WxItemHolder(LayoutInflater.from(context).inflate(R.layout.item_wx_nine_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WxItemHolder holder, final int position) {
        // The click listener captures this imageInfo and position. Because it is set again on
        // every bind, a recycled cell reports the item it now shows, not the one it showed before.
        final ImageInfo imageInfo = dataList.get(position);
        GlideUtils.loadImage(context,holder.imageView,imageInfo.getBigImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the index in dataList, because cells map one to one onto the list.
                if (onImageItemAdapterListener != null) onImageItemAdapterListener.onItemClick(imageInfo,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per image; an empty list shows no cells.
        return dataList.size();
    }

    static class WxItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public WxItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.iv);
        }
    }

    public interface OnImageItemAdapterListener{
        void onItemClick(ImageInfo imageInfo,int position);
    }
}
