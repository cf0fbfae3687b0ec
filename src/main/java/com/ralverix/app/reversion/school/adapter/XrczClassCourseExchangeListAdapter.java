/*
 * Feeds a list of comments into a RecyclerView, drawing the current user's comments with one
 * layout and everyone else's with another. The list is kept in the inherited mData and starts as
 * an empty LinkedList. getItemViewType compares each comment's userId with the userId string
 * stored in SpUtil, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * the shared fields through BaseHolder. addExchanges appends a page of comments and refreshes,
 * while addMyExchange puts one comment at the front. Tapping an avatar passes that comment's
 * userId to the inherited mListener when one is set.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.adapter.BaseLoadMoreAdapter;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.school.bean.XrczComment;

import java.util.LinkedList;
import java.util.List;

/**
 * 我的现润成长课程的主页中的交流区的adapter
 */
public class XrczClassCourseExchangeListAdapter extends BaseLoadMoreAdapter<XrczComment> {
    private static final String TAG = "VClassExchangeAdapter";
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder throws
     * IllegalArgumentException for any other value.
     */
    private final static int TYPE_MINE = 100;
    private final static int TYPE_OTHER = 101;

    private Context mContext;

    public XrczClassCourseExchangeListAdapter(Context context) {
        this.mContext = context;
        // mData is inherited from BaseLoadMoreAdapter and assigned here, so it holds a list before
        // any add or count call.
        mData = new LinkedList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder viewType:" + viewType);
        View view;
        switch (viewType) {
            case TYPE_MINE:
                view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_exchange_mine, parent, false);
                // Own comments need no name field, so the plain BaseHolder is enough for them.
                return new BaseHolder(view);
            case TYPE_OTHER:
                view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_exchange_other, parent, false);
                return new OtherHolder(view);
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder :" + position);
        XrczComment item = mData.get(position);
        // The cast holds for both view types because OtherHolder extends BaseHolder.
        BaseHolder baseHolder = (BaseHolder) holder;
        baseHolder.createTime.setText(item.createTime);
        baseHolder.content.setText(item.content);
        String avatarUrl;
        // Other users' items carry their own name and avatar; own items use the stored avatar
        if (holder instanceof OtherHolder) {
            ((OtherHolder) holder).userName.setText(item.username);
            avatarUrl = item.avatar;
        } else {
            avatarUrl = SpUtil.getString("avatar");
        }
        AppUtils.loadImgWithGlide(mContext, avatarUrl, baseHolder.avatar);
        // The lambda captures this row's item, so a tap reports the userId of the comment shown,
        // and the null check lets the adapter work with no listener set.
        baseHolder.avatar.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(item.userId);
            }
        });
    }

    /**
     * Appends after the existing comments, then rebinds all rows; view types are recomputed, so
     * each new comment gets the mine or other layout.
     */
    public void addExchanges(List<XrczComment> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Inserts at index 0 so the new comment sits above older ones; no notify call is made here, so
     * the change shows at the next refresh.
     */
    public void addMyExchange(XrczComment item) {
        mData.add(0, item);
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount :");
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType :" + position);
        // A comment counts as mine only when its userId exactly equals the stored userId string: a
        // stored "15" and an item "15" give TYPE_MINE, and anything else gives TYPE_OTHER.
        return mData.get(position).userId.equals(SpUtil.getString("userId")) ? TYPE_MINE : TYPE_OTHER;
    }


    /**
     * Holds the avatar, content and time views that both layouts provide, which lets binding treat
     * every row the same way.
     */
    private class BaseHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView content, createTime;

        BaseHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            createTime = itemView.findViewById(R.id.create_time);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Adds the user_name view, which only the other-user layout carries.
     */
    private class OtherHolder extends BaseHolder {
        TextView userName;

        OtherHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
        }
    }
}
