/*
 * Lists exchange messages in a RecyclerView, one row per item of mData with no header rows. Each
 * item's view type comes from comparing its user id with the "userId" value in SpUtil: the user's
 * own messages use the mine layout and the avatar stored under "avatar", while other messages also
 * show the sender's name and avatar. Items are appended by addExchanges or put at the front by
 * addMyExchange, and a tap on any avatar reports the item's user id to the base class listener.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.Exchange;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.LinkedList;
import java.util.List;

public class VClassCourseExchangeListAdapter extends BaseLoadMoreAdapter<Exchange> {

    private static final String TAG = "VClassExchangeAdapter";
    private final static int TYPE_MINE = 100;
    private final static int TYPE_OTHER = 101;

    private Context mContext;

    public VClassCourseExchangeListAdapter(Context context) {

        mContext = context;
        // Starts empty; items are added by addExchanges, addMyExchange or the base class.
        mData = new LinkedList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        Log.d(TAG, "onCreateViewHolder viewType:" + type);

        View view;
        switch (type) {
            case TYPE_MINE:
                view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_exchange_mine, viewGroup, false);
                // Own messages use BaseHolder directly, since they show no user name.
                return new BaseHolder(view);

            case TYPE_OTHER:
                view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_exchange_other, viewGroup, false);
                return new OtherHolder(view);

            default:
                throw new IllegalArgumentException("error type");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        Log.d(TAG, "onBindViewHolder :" + i);

        // Positions map straight onto mData, as there are no header rows.
        Exchange exchange = mData.get(i);

        // Both holder types extend BaseHolder, so this cast holds for every holder that
        // onCreateViewHolder returns.
        BaseHolder baseHolder = (BaseHolder) viewHolder;

        baseHolder.createTime.setText(exchange.getCreateTime());
        baseHolder.content.setText(exchange.getContent());

        String avatarUrl;
        if (viewHolder instanceof OtherHolder) {
            ((OtherHolder) viewHolder).userName.setText(exchange.getUserName());
            avatarUrl = exchange.getUserAvatar();
        } else {
            // The user's own avatar comes from the stored "avatar" value, not from the exchange
            // item.
            avatarUrl = SpUtil.getString("avatar");
        }

        AppUtils.loadImgWithGlide(mContext, avatarUrl, baseHolder.avatar);

        // Set again on each bind, so a recycled holder reports the user id of the exchange it now
        // shows.
        baseHolder.avatar.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(exchange.getUserId());
            }
        });
    }

    public void addExchanges(List<Exchange> exchangeItems) {
        mData.addAll(exchangeItems);
        notifyDataSetChanged();
    }

    public void addMyExchange(Exchange exchange) {
        // Inserts at index 0, ahead of every exchange already loaded.
        mData.add(0, exchange);
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount :");
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType :" + position);

        Exchange exchange = mData.get(position);

        // Each exchange needs a non-null user id here, because equals is called on it.
        if (exchange.getUserId().equals(SpUtil.getString("userId"))) {
            return TYPE_MINE;
        } else {
            return TYPE_OTHER;
        }
    }

    /**
     * Adds the sender's name, which only other users' rows show.
     */
    private class OtherHolder extends BaseHolder {

        TextView userName;

        OtherHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
        }
    }

    private class BaseHolder extends RecyclerView.ViewHolder {

        public TextView content;
        public ImageView avatar;
        public TextView createTime;

        BaseHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            createTime = itemView.findViewById(R.id.create_time);
            content = itemView.findViewById(R.id.content);
        }
    }

}
