/*
 * Shows a list of images as a single row whose layout depends on how many images there are: one
 * image, a two-column grid for exactly four, or a three-column grid otherwise. getItemViewType
 * picks the layout from the list size, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder then either loads the one image or puts a WxNineImgItemAdapter over the same
 * list into the holder's nested RecyclerView. Taps inside a nested grid reach
 * OnWxNineAdapterListener with both the row position and the image's index.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.ninegrid.ImageInfo;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class WxNineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType; onCreateViewHolder and onBindViewHolder match
     * them by the literals 1 and 2 and send every other value to the default branch.
     */
    public static final int type_size_one=1;
    public static final int type_size_four=2;
    public static final int type_size_other=3;

    private Context context;
    private List<ImageInfo> dataList;
    /**
     * Handed unchanged to each nested WxNineImgItemAdapter.
     */
    private int itemWidth;
    /**
     * May be null; each forwarding call checks it first.
     */
    private OnWxNineAdapterListener onWxNineAdapterListener;

    public WxNineAdapter(Context context, List<ImageInfo> dataList,int itemWidth,OnWxNineAdapterListener onWxNineAdapterListener) {
        this.context = context;
        this.dataList = dataList;
        this.itemWidth = itemWidth;
        this.onWxNineAdapterListener = onWxNineAdapterListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                return new OneHolder(LayoutInflater.from(context).inflate(R.layout.item_wx_nine_one, parent, false));
            case 2:
                return new FourHolder(LayoutInflater.from(context).inflate(R.layout.item_wx_nine_four, parent, false));
            default:
                return new OtherHolder(LayoutInflater.from(context).inflate(R.layout.item_wx_nine_other, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemCount is at most 1, so position is always 0 here.
        ImageInfo imageInfo = dataList.get(position);
        switch (getItemViewType(position)){
            case 1:
                OneHolder oneHolder=(OneHolder) holder;
                GlideUtils.loadImage(context,oneHolder.imageView,imageInfo.getBigImageUrl());
                break;
            case 2:
                FourHolder fourHolder=(FourHolder) holder;
                // A recycled holder gets a new layout manager and adapter on every bind, which
                // replace the old ones. Two columns lay four images out as 2x2.
                fourHolder.recyclerView.setLayoutManager(new GridLayoutManager(context,2));
                fourHolder.recyclerView.setAdapter(new WxNineImgItemAdapter(context, dataList, itemWidth, new WxNineImgItemAdapter.OnImageItemAdapterListener() {
                    @Override
                    public void onItemClick(ImageInfo imageInfo,int itemPosition) {
                        // position is the outer row, which is always 0. itemPosition is the cell
                        // index in the nested grid, and it equals the index in dataList because
                        // both adapters use the same list.
                        if (onWxNineAdapterListener != null) onWxNineAdapterListener.onItemClick(imageInfo,position,itemPosition);
                    }
                }));
                break;
            default:
                OtherHolder otherHolder=(OtherHolder) holder;
                // Three columns: five images fill rows of 3 and 2, and nine fill a 3x3 grid.
                otherHolder.recyclerView.setLayoutManager(new GridLayoutManager(context,3));
                otherHolder.recyclerView.setAdapter(new WxNineImgItemAdapter(context, dataList, itemWidth, new WxNineImgItemAdapter.OnImageItemAdapterListener() {
                    @Override
                    public void onItemClick(ImageInfo imageInfo,int itemPosition) {
                        if (onWxNineAdapterListener != null) onWxNineAdapterListener.onItemClick(imageInfo,position,itemPosition);
                    }
                }));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // All images share one row, so any non-empty list counts as 1 item. An empty list gives 0,
        // and then nothing is bound.
        return dataList.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on list size, never on position: size 1 gives type_size_one, size
        // 4 gives type_size_four, and sizes such as 2, 3 or 9 give type_size_other.
        switch (dataList.size()){
            case 4:
                return type_size_four;
            case 1:
                return type_size_one;
            default:
                return type_size_other;
        }
    }

    static class OneHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public OneHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.iv);
        }
    }

    /**
     * FourHolder and OtherHolder both look up R.id.rv, but each inside its own layout.
     */
    static class FourHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public FourHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.rv);
        }
    }

    static class OtherHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public OtherHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.rv);
        }
    }

    /**
     * position is the outer row index; itemPosition is the image's index within the list.
     */
    public interface OnWxNineAdapterListener{
        void onItemClick(ImageInfo imageInfo,int position,int itemPosition);
    }
}
