/*
 * Turns MEInsRwzBean.Item entries into banner pages from the item_meins_preson_list layout. Each
 * page shows the first label, a cover image, the nickname and the period alias. Labels, text and
 * cover are set again on every bind, so recycled pages show the current item's data.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.bean.MEInsRwzBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerRwzAdapter extends BannerAdapter<MEInsRwzBean.Item, BannerRwzAdapter.RwzHolder> {

    /**
     * Used only for Glide image loads.
     */
    private Context context;

    public BannerRwzAdapter(Context context, List<MEInsRwzBean.Item> datas) {
        super(datas);
        this.context = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public RwzHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it has no layout params until they are set on
        // the next line.
        View view = View.inflate(parent.getContext(), R.layout.item_meins_preson_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RwzHolder(view);
    }

    @Override
    public void onBindView(RwzHolder holder, MEInsRwzBean.Item data, int position, int size) {
        // The label background is rebuilt on every bind.
        holder.tvType.setBackground(BackGroundUtil.creat(1, Color.parseColor("#FFCCCCCC"), 0, 90));
        // Only the first label is shown. With a null or empty list the tag turns INVISIBLE,
        // keeping its space so the pages stay aligned.
        if (data.getLabelList() != null && data.getLabelList().size() > 0){
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(data.getLabelList().get(0).getName());
        } else {
            holder.tvType.setVisibility(View.INVISIBLE);
        }
        // Loads the cover into the user image with the adapter's context.
        Glide.with(context).load(data.getShowCover()).into(holder.imgUser);
        holder.tvName.setText(data.getNickname());
        holder.tvTime.setText(data.getPeriodAlias());
    }

    static class RwzHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvType;
        private AppCompatImageView imgUser;
        private AppCompatTextView tvName;
        private AppCompatTextView tvTime;

        /**
         * Looks up the four child views once per holder, and each bind reuses them.
         */
        public RwzHolder(@NonNull View view) {
            super(view);
            tvType = view.findViewById(R.id.tv_type);
            imgUser = view.findViewById(R.id.img_user);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
