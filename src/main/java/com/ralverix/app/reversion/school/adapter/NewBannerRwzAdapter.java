/*
 * Feeds RwzHomeBean.NewestZfList entries to a youth Banner, binding each entry as one banner item
 * with the item_meins_preson_list layout. The BannerAdapter base hands each bind the entry itself,
 * so onBindView fills the label badge, cover image, nickname and periodAlias text directly from
 * it.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.reversion.school.bean.RwzHomeBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class NewBannerRwzAdapter extends BannerAdapter<RwzHomeBean.NewestZfList, NewBannerRwzAdapter.NewBannerRwzHolder> {
    private Context context;

    public NewBannerRwzAdapter(Context context, List<RwzHomeBean.NewestZfList> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public NewBannerRwzHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the layout root's own LayoutParams, so match-parent
        // params for both width and height are set by hand here.
        View view = View.inflate(parent.getContext(), R.layout.item_meins_preson_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new NewBannerRwzHolder(view);
    }

    @Override
    public void onBindView(NewBannerRwzHolder holder, RwzHomeBean.NewestZfList data, int position, int size) {
        // The badge background is rebuilt on every bind before the visibility decision, so it is
        // set even when the badge ends up hidden.
        holder.tvType.setBackground(BackGroundUtil.creat(1, Color.parseColor("#FFCCCCCC"), 0, 90));
        // Only the first label is shown. With no labels the badge goes INVISIBLE, which keeps its
        // space so the neighbouring views do not shift.
        if (data.labelList != null && data.labelList.size() > 0) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(data.labelList.get(0).name);
        } else {
            holder.tvType.setVisibility(View.INVISIBLE);
        }
        Glide.with(context).load(data.showCover).into(holder.imgUser);
        holder.tvName.setText(data.nickname);
        holder.tvTime.setText(data.periodAlias);
    }

    static class NewBannerRwzHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tvType;
        private AppCompatImageView imgUser;
        private AppCompatTextView tvName;
        private AppCompatTextView tvTime;

        public NewBannerRwzHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            imgUser = itemView.findViewById(R.id.img_user);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
