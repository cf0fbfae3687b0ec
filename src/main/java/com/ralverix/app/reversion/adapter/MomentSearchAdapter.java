/*
 * Binds MomentSearchUserBean rows: name, circular avatar, follow state and an optional level
 * badge. Row taps and follow-button taps go to separate callbacks on one optional listener.
 */
package com.ralverix.app.reversion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.bean.MomentSearchUserBean;

import java.util.List;

/**
 * 搜索用户适配器
 */

public class MomentSearchAdapter extends RecyclerView.Adapter<MomentSearchAdapter.SearchHolder> {

    /**
     * May be null; both click handlers check before calling it.
     */
    private OnSearchListener onSearchListener;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    private Context context;
    private List<MomentSearchUserBean> dataList;

    public MomentSearchAdapter(Context context, List<MomentSearchUserBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_moment_search_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int i) {
        MomentSearchUserBean bean = dataList.get(i);

        holder.tv_name.setText(bean.name);
        GlideUtils.loadCircleImage(context, holder.iv, bean.avatar);

        // Only isSubscribe == 1 shows the already-followed text, grey colour and selected state;
        // any other value shows the follow style. Both branches set all three properties, so a
        // recycled holder never keeps the previous user's look.
        if (bean.isSubscribe == 1) {
            holder.tv_subscribe.setText(context.getResources().getString(R.string.string_already_follow));
            holder.tv_subscribe.setSelected(true);
            holder.tv_subscribe.setTextColor(context.getResources().getColor(R.color.color_868686));
        } else {
            holder.tv_subscribe.setText(context.getResources().getString(R.string.string_follow));
            holder.tv_subscribe.setSelected(false);
            holder.tv_subscribe.setTextColor(context.getResources().getColor(R.color.color_444));
        }

        // Maps six level codes to badge images; for example "1200" gives grade_two. At most one if
        // matches, since the codes differ. A non-empty level outside the six leaves levelIcon at
        // -1, which is still passed to Glide, and the badge view is still made visible. A null or
        // empty level hides the badge.
        if (bean.level != null && !TextUtils.isEmpty(bean.level)) {
            int levelIcon = -1;

            if (bean.level.equals("900")) {
                levelIcon = R.mipmap.grade_boss;
            }
            if (bean.level.equals("1000")) {
                levelIcon = R.mipmap.grade_present;
            }
            if (bean.level.equals("1100")) {
                levelIcon = R.mipmap.grade_one;
            }
            if (bean.level.equals("1200")) {
                levelIcon = R.mipmap.grade_two;
            }
            if (bean.level.equals("1300")) {
                levelIcon = R.mipmap.grade_three;
            }
            if (bean.level.equals("1400")) {
                levelIcon = R.mipmap.grade_special;
            }
            Glide.with(context).load(levelIcon).into(holder.iv_level);
            holder.iv_level.setVisibility(View.VISIBLE);
        } else {
            holder.iv_level.setVisibility(View.GONE);
        }


        // The whole row reports onItemClick. Taps on tv_subscribe are handled by that view's own
        // listener and report onFocus instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchListener != null) {
                    onSearchListener.onItemClick(bean, i);
                }
            }
        });

        holder.tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchListener != null) {
                    onSearchListener.onFocus(bean, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class SearchHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView tv_name, tv_focus, tv_subscribe;
        public ImageView iv_level;

        public SearchHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv);
            iv_level = itemView.findViewById(R.id.iv_level);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_focus = itemView.findViewById(R.id.tv_focus);
            tv_subscribe = itemView.findViewById(R.id.tv_subscribe);
        }
    }

    /**
     * onItemClick is for a tap on the row; onFocus is for a tap on the follow button.
     */
    public interface OnSearchListener {
        void onItemClick(MomentSearchUserBean bean, int position);

        void onFocus(MomentSearchUserBean bean, int position);
    }
}
