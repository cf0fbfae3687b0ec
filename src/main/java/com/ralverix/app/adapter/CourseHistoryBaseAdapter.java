/*
 * Lays out a RecyclerView as two sections, "today" and "before", each led by a title row, while a
 * subclass fills in the content rows through setUpItemView. setHistoryList must be called before
 * the adapter is used, because getItemCount reads both lists. It works out where the titles sit
 * and how many there are. getItemViewType, onBindViewHolder and getItem all use those values to
 * turn a layout position into a row type or a list index. A listener set with
 * setOnItemClickListener is attached to each content row when it is bound.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.widget.VProgressView;

import java.util.List;

public abstract class CourseHistoryBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CourseHistoryBaseAdapter";
    /**
     * Marks a missing title. A position of -1 never equals a layout position, so getItemViewType
     * never reports it as a title.
     */
    private static final int POSITION_ERROR = -1;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    protected Context mContext;
    protected List<T> mTodayHistoryList;
    protected List<T> mBeforeHistoryList;
    /**
     * The title positions and mTitleCount (0, 1 or 2) are only valid after setHistoryList. Each
     * method that maps positions reads all three.
     */
    protected int mTodayTitlePosition;
    protected int mBeforeTitlePosition;
    protected int mTitleCount;
    private OnItemClickListener mListener;

    public CourseHistoryBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so title rows and content rows never share a
        // holder.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_title, parent, false);
            return new TitleHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_history, parent, false);
            return new ContentHolder(view, true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            TextView textView = titleHolder.title;
            Resources res = mContext.getResources();

            textView.setTextColor(res.getColor(R.color.color_444));
            textView.setTextSize(20f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.topMargin = AppUtils.dp2px(res, 15);
            params.bottomMargin = AppUtils.dp2px(res, 10);
            textView.setLayoutParams(params);
            // Any title other than the today one is the "before" title. When only "before" rows
            // exist, its title sits at 0 and mTodayTitlePosition is -1, so it falls to else.
            if (position == mTodayTitlePosition) {
                textView.setText(R.string.today);
            } else {
                textView.setText(R.string.before);
            }

        } else if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;

            // Example with 3 today rows and 2 before rows: titles sit at 0 and 4. Positions 1–3
            // map to today indexes 0–2, and positions 5–6 map to before indexes 5−3−2=0 and 1. The
            // last argument is 1 when both sections show and 2 when only one does.
            if (mTitleCount == 2) {
                if (position > mBeforeTitlePosition) {
                    setUpItemView(contentHolder, mBeforeHistoryList, position - mTodayHistoryList.size() - 2, 1);
                } else {
                    setUpItemView(contentHolder, mTodayHistoryList, position - 1, 1);
                }
            } else {
                // With one title, that title is at position 0, so each index is position − 1. With
                // no titles the item count is 0, so no content row is ever bound.
                if (mTodayTitlePosition == 0) {
                    setUpItemView(contentHolder, mTodayHistoryList, position - 1, 2);
                } else if (mBeforeTitlePosition == 0) {
                    setUpItemView(contentHolder, mBeforeHistoryList, position - 1, 2);
                }
            }

            if (mListener != null) {
                // The lambda keeps the position from bind time, and the listener receives that
                // value.
                contentHolder.item.setOnClickListener(v -> mListener.onItemClick(this, v, position));
            }
        }
    }

    protected abstract void setUpItemView(ContentHolder contentHolder, List<T> list, int position, int type);

    /**
     * Neither list may be null. Both are held by reference, so changes to them made later show
     * through this adapter. This method sets no notify call; callers such as addData must send
     * their own.
     */
    public void setHistoryList(List<T> todayList, List<T> beforeList) {
        mTodayHistoryList = todayList;
        mBeforeHistoryList = beforeList;

        if (mTodayHistoryList.size() > 0 && mBeforeHistoryList.size() > 0) {
            mTodayTitlePosition = 0;
            // The before title follows the today title and every today row. Example: 3 today rows
            // put it at 4.
            mBeforeTitlePosition = mTodayHistoryList.size() + 1;
            mTitleCount = 2;
        } else if (mTodayHistoryList.size() > 0) {
            mTodayTitlePosition = 0;
            mBeforeTitlePosition = POSITION_ERROR;
            mTitleCount = 1;
        } else if (mBeforeHistoryList.size() > 0) {
            mTodayTitlePosition = POSITION_ERROR;
            mBeforeTitlePosition = 0;
            mTitleCount = 1;
        } else {
            mTodayTitlePosition = POSITION_ERROR;
            mBeforeTitlePosition = POSITION_ERROR;
            mTitleCount = 0;
        }
    }

    @Override
    public int getItemCount() {
        return mTodayHistoryList.size() + mBeforeHistoryList.size() + mTitleCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mTodayTitlePosition || position == mBeforeTitlePosition
                ? TYPE_TITLE : TYPE_CONTENT;
    }

    /**
     * Uses the same mapping as onBindViewHolder. Passing a title position gives an index outside
     * the list, so only content positions are valid.
     */
    public T getItem(int position) {
        if (mTitleCount == 2) {
            if (position > mBeforeTitlePosition) {
                return mBeforeHistoryList.get(position - mTodayHistoryList.size() - 2);
            } else {
                return mTodayHistoryList.get(position - 1);
            }
        } else {
            if (mTodayTitlePosition == 0) {
                return mTodayHistoryList.get(position - 1);
            } else {
                return mBeforeHistoryList.get(position - 1);
            }
        }
    }

    protected class TitleHolder<T> extends RecyclerView.ViewHolder {

        TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds every view of listitem_history. Which of them get values is up to the subclass's
     * setUpItemView.
     */
    protected class ContentHolder<T> extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView cachedSize;
        VProgressView progressView;
        ImageView reloadView;
        TextView duration;
        TextView cached;
        TextView durationRemain;
        CheckBox checkBox;
        LinearLayout item;
        TextView tvTime;
        TextView tvRead;
        ProgressBar progressRead;

        ContentHolder(View itemView, boolean showAddTime) {
            super(itemView);
            item = (LinearLayout) itemView.findViewById(R.id.history_item);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            duration = (TextView) itemView.findViewById(R.id.duration);
            title = (TextView) itemView.findViewById(R.id.title);
            durationRemain = (TextView) itemView.findViewById(R.id.duration_remained);
            cached = (TextView) itemView.findViewById(R.id.cached);
            cachedSize = (TextView) itemView.findViewById(R.id.cached_size);
            progressView = (VProgressView) itemView.findViewById(R.id.progress_view);
            reloadView = (ImageView) itemView.findViewById(R.id.img_reload);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvRead = (TextView) itemView.findViewById(R.id.tvRead);
            progressRead = (ProgressBar) itemView.findViewById(R.id.progressRead);
        }
    }

    /**
     * Receives this adapter, the clicked row view and the position from bind time;
     * getItem(position) maps it back to an entry.
     */
    public interface OnItemClickListener {
        void onItemClick(CourseHistoryBaseAdapter adapter, View view, int position);
    }
}
