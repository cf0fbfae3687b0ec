/*
 * Shows the attachments of a post being written as fixed-size tiles: an add tile, image tiles and
 * video tiles. Each AddFileBean's type field is used as the RecyclerView view type, so
 * onCreateViewHolder and onBindViewHolder pick the same holder class for a position. Every tile is
 * resized by configSize to the width and height given to the constructor. Taps on the add tile, on
 * a preview or on a delete icon are passed to the single OnAddFileAdapterListener together with
 * the bound position and bean; the adapter never changes the list itself.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.bean.AddFileBean;

import java.util.ArrayList;
import java.util.List;

public class PublishMomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only as the Glide load context when binding image and video previews.
     */
    private Context mContext;
    /**
     * 添加文件的集合
     */
    private List<AddFileBean> mList;

    /**
     * 视图类型: 添加
     */
    public static final int TYPE_ADD = 1;
    /**
     * 视图类型：图片
     */
    public static final int TYPE_IMAGE = 2;
    /**
     * 视图类型：视频
     */
    public static final int TYPE_VIDEO = 3;

    private LayoutInflater mLayoutInflater;
    /**
     * Written into each tile's layout params by configSize, so every tile gets the same size
     * whatever the item layouts declare.
     */
    private int mItemWidth;
    private int mItemHeight;

    /**
     * Optional; every click handler checks it for null, so taps do nothing until it is set.
     */
    private OnAddFileAdapterListener mOnAddFileAdapterListener;

    public void setOnAddFileAdapterListener(OnAddFileAdapterListener onAddFileAdapterListener) {
        mOnAddFileAdapterListener = onAddFileAdapterListener;
    }

    public PublishMomentAdapter(Context context, List<AddFileBean> list, int itemWidth, int itemHeight, boolean editable) {
        // A null list becomes an empty one, so getItemViewType and onBindViewHolder never index
        // into null.
        list = (list == null) ? new ArrayList<AddFileBean>() : list;
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The viewType is the bean's type; anything other than TYPE_ADD or TYPE_VIDEO, including
        // TYPE_IMAGE and unknown values, gets the image layout.
        switch (viewType) {
            case TYPE_ADD:
                View addView = mLayoutInflater.inflate(R.layout.item_add_file_add_for_publish_moment, parent, false);
                holder = new AddHolder(addView);
                break;
            case TYPE_VIDEO:
                View videoView = mLayoutInflater.inflate(R.layout.item_add_file_video, parent, false);
                holder = new VideoHolder(videoView);
                break;
            default:
                View imageView = mLayoutInflater.inflate(R.layout.item_add_file_image, parent, false);
                holder = new ImageHolder(imageView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is read for every type, but the add tile uses none of its fields.
        AddFileBean bean = mList.get(position);
        switch (getItemViewType(position)) {
            case TYPE_ADD:
                AddHolder addHolder = (AddHolder) holder;
                // Size and click listener are set on every bind because holders are recycled; each
                // bind overwrites the previous row's listener.
                configSize(addHolder.cl);
                addHolder.cl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null) {
                            mOnAddFileAdapterListener.onAdd();
                        }
                    }
                });
                break;
            case TYPE_VIDEO:
                VideoHolder videoHolder = (VideoHolder) holder;
                configSize(videoHolder.cv);
                // The same path-based Glide load is used for the video preview as for images.
                Glide.with(mContext).load(bean.filePath).into(videoHolder.imageView);
                videoHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null) {
                            // Reports the position and bean captured at this bind, so the listener
                            // decides what to remove and must refresh the adapter itself.
                            mOnAddFileAdapterListener.onDelete(position, bean);
                        }
                    }
                });
                videoHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null) {
                            mOnAddFileAdapterListener.onItemClick(position, bean);
                        }
                    }
                });
                break;
            // Must stay in step with the default branch of onCreateViewHolder, otherwise the cast
            // to ImageHolder fails for image and unknown types.
            default:
                ImageHolder imageHolder = (ImageHolder) holder;
                configSize(imageHolder.cv);
                Glide.with(mContext).load(bean.filePath).into(imageHolder.imageView);
                imageHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null) {
                            mOnAddFileAdapterListener.onDelete(position, bean);
                        }
                    }
                });
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null) {
                            mOnAddFileAdapterListener.onItemClick(position, bean);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Overwrites the existing params instead of creating new ones. The cast holds only when the
     * view passed in is the inflated item root, whose params the RecyclerView parent created at
     * inflate time.
     */
    private void configSize(ViewGroup itemView) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = mItemWidth;
        layoutParams.height = mItemHeight;
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a valid position; RecyclerView calls it before creating or binding a holder.
        return mList.get(position).type;
    }

    /**
     * Callbacks for the add tile, the delete icon and the preview tap; the last two receive the
     * row position and its bean.
     */
    public interface OnAddFileAdapterListener {
        void onAdd();

        void onDelete(int position, AddFileBean bean);

        void onItemClick(int position, AddFileBean bean);
    }

    /**
     * Looks up cv, iv and iv_delete, the same ids VideoHolder uses, so both layouts must define
     * them.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView ivDelete;
        public CardView cv;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView ivDelete;
        public CardView cv;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Only cl is used when binding; it is both the sized view and the click target of the add
     * tile.
     */
    static class AddHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ConstraintLayout cl;

        public AddHolder(@NonNull View itemView) {
            super(itemView);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
