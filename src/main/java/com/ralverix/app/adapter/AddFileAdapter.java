/*
 * Shows picked files in a RecyclerView next to an "add" tile. Each AddFileBean's type field
 * chooses one of three layouts, both when holders are created and when they are bound. Every tile
 * is forced to the width and height given to the constructor. Clicks on add, delete and item only
 * go to the registered OnAddFileAdapterListener. The adapter never changes mList itself, so the
 * listener must edit the same list and notify the adapter.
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

public class AddFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values expected in AddFileBean.type. A value that matches none of them is
     * handled like TYPE_IMAGE.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    private Context mContext;
    private List<AddFileBean> mList;
    private LayoutInflater mLayoutInflater;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Only picks the icon on the add tile: an image icon when true, a video icon when false.
     */
    private boolean mIsChooseImage = true;

    public AddFileAdapter(Context context, List<AddFileBean> list, int w, int h, boolean isChooseImage) {
        // A null list is swapped for an empty one, so the adapter starts with zero items.
        if (list == null) {
            list = new ArrayList<>();
        }
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        mItemWidth = w;
        mItemHeight = h;
        mIsChooseImage = isChooseImage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Unknown view types fall through to the image layout, which matches the default branch in
        // onBindViewHolder.
        switch (viewType) {
            case TYPE_ADD:
                View viewAdd = mLayoutInflater.inflate(R.layout.item_add_file_add, parent, false);
                viewHolder = new AddHolder(viewAdd);
                break;
            case TYPE_VIDEO:
                View viewVideo = mLayoutInflater.inflate(R.layout.item_add_file_video, parent, false);
                viewHolder = new VideoHolder(viewVideo);
                break;
            case TYPE_IMAGE:
            default:
                View viewImage = mLayoutInflater.inflate(R.layout.item_add_file_image, parent, false);
                viewHolder = new ImageHolder(viewImage);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddFileBean addFileBean = mList.get(position);
        // The type is read from the bean again here. It therefore always matches the holder class
        // that onCreateViewHolder made for the same value.
        switch (getItemViewType(position)) {
            case TYPE_ADD:
                AddHolder addHolder = (AddHolder) holder;
                // Fixes each tile to mItemWidth by mItemHeight, whatever the layout file says.
                configSize(addHolder.cl);
                if (mIsChooseImage) {
                    addHolder.imageView.setImageResource(R.mipmap.ic_z_bm_add_img);
                } else {
                    addHolder.imageView.setImageResource(R.mipmap.ic_z_bm_add_video);
                }
                addHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional, and taps are ignored until
                        // setOnAddFileAdapterListener is called.
                        if (mOnAddFileAdapterListener != null){
                            mOnAddFileAdapterListener.onAdd();
                        }
                    }
                });
                break;
            case TYPE_IMAGE:
            default:
                ImageHolder imageHolder = (ImageHolder) holder;
                configSize(imageHolder.cv);
                Glide.with(mContext).load(addFileBean.filePath).into(imageHolder.imageView);
                imageHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null){
                            // Passes the position and bean from this bind. Removing the item is
                            // left to the listener.
                            mOnAddFileAdapterListener.onDelete(position, addFileBean);
                        }
                    }
                });
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null){
                            mOnAddFileAdapterListener.onItemClick(position, addFileBean);
                        }
                    }
                });
                break;
            case TYPE_VIDEO:
                VideoHolder videoHolder = (VideoHolder) holder;
                configSize(videoHolder.cv);
                Glide.with(mContext).load(addFileBean.filePath).into(videoHolder.imageView);
                videoHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null){
                            mOnAddFileAdapterListener.onDelete(position, addFileBean);
                        }
                    }
                });
                videoHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddFileAdapterListener != null){
                            mOnAddFileAdapterListener.onItemClick(position, addFileBean);
                        }
                    }
                });
                break;
        }
    }

    private void configSize(ViewGroup viewGroup) {
        // The cast needs the tile root to be a direct RecyclerView child. That holds because
        // onCreateViewHolder inflates the tile with the RecyclerView as parent.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewGroup.getLayoutParams();
        lp.width = mItemWidth;
        lp.height = mItemHeight;
        viewGroup.setLayoutParams(lp);
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every bean must carry a type, because it drives both holder creation and binding.
        return mList.get(position).type;
    }

    private OnAddFileAdapterListener mOnAddFileAdapterListener;

    public void setOnAddFileAdapterListener(OnAddFileAdapterListener onAddFileAdapterListener) {
        mOnAddFileAdapterListener = onAddFileAdapterListener;
    }

    static class AddHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout cl;
        public ImageView imageView;

        public AddHolder(@NonNull View itemView) {
            super(itemView);
            cl = itemView.findViewById(R.id.cl);
            imageView = itemView.findViewById(R.id.iv);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        public CardView cv;
        public ImageView imageView;
        public ImageView ivDelete;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            imageView = itemView.findViewById(R.id.iv);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {

        public CardView cv;
        public ImageView imageView;
        public ImageView ivDelete;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            imageView = itemView.findViewById(R.id.iv);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Callbacks for tile taps: onDelete and onItemClick come from image or video tiles, and onAdd
     * comes from the add tile.
     */
    public interface OnAddFileAdapterListener {
        void onDelete(int position, AddFileBean addFileBean);

        void onItemClick(int position, AddFileBean addFileBean);

        void onAdd();
    }
}
