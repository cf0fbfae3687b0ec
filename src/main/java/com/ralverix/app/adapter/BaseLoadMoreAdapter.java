/*
 * Base adapter for paged lists. It holds the item list, a click listener that takes a video URL
 * string and an integer load state. It inserts each new batch at the top or bottom with a ranged
 * insert notification. Subclasses must assign mData before addData runs.
 */
package com.ralverix.app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseLoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected OnItemClickListener mListener;

    protected List<T> mData;

    public static final int LOADING = 100;
    public static final int LOAD_FINISHED = 101;

    private int loadState;

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getLoadState() {
        return loadState;
    }

    public void addData(List<T> list, boolean toTop) {
        if (toTop) {
            mData.addAll(0, list);
            notifyItemRangeInserted(0, list.size());
        } else {
            mData.addAll(list);
            // Runs after the append, so the start index is the new count minus the batch size: 8
            // items after adding 3 gives start 5.
            notifyItemRangeInserted(getItemCount() - list.size(), list.size());
        }
    }

    /**
     * 自定义点击接口
     */
    public interface OnItemClickListener {
        void onClick(String videoUrl);
    }

    /**
     * 设置自定义的点击监听接口
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }
}
