/*
 * Turns a list of LevelBean entries into fixed-width cards. Each card shows a badge picked by
 * knightLevel, up to three condition texts and up to three benefit texts. The card width is worked
 * out once in the constructor and applied to the root view on every bind. Entries past the third
 * in either list are not shown, and rows with fewer entries hide the unused text views. Binding
 * reads the shared dataList by position, so its size must match what getItemCount reports.
 */
package com.ralverix.app.wmpd.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.wmpd.bean.GradeBenefit;
import com.ralverix.app.wmpd.bean.LevelBean;
import com.ralverix.app.wmpd.bean.ReachCondition;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelHolder> {

    private Context context;

    /**
     * Card width in pixels. It is fixed at construction and is not recomputed if the display
     * metrics change later.
     */
    private int mItemWidth;
    private List<LevelBean> dataList;

    public LevelAdapter(Context context, List<LevelBean> dataList) {
        this.context = context;
        this.dataList = dataList;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen width minus 32dp converted to pixels. For example, on a 1080px-wide screen where
        // dip2px returns 96 for 32dp, each card is 984px wide.
        this.mItemWidth = dm.widthPixels - DensityUtil.dip2px(context, 32.0F);
    }

    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LevelHolder(LayoutInflater.from(context).
                inflate(R.layout.item_wmpd_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LevelHolder holder, int position) {
        LevelBean levelBean = dataList.get(position);
        // The width is written back on every bind because a recycled holder may come from any row.
        // The cast holds only while cl is the item root whose parent is the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) (holder.cl.getLayoutParams());
        layoutParams.width = mItemWidth;
        holder.cl.setLayoutParams(layoutParams);

        int knightLevel = levelBean.knightLevel;
        // Levels 1, 2 and 3 each have their own badge. Any other value, including 0 or a negative
        // number, falls through to the fourth badge.
        if (knightLevel == 1) {
            holder.iv_level.setImageResource(R.mipmap.ic_z_wmpd_level1);
        } else if (knightLevel == 2) {
            holder.iv_level.setImageResource(R.mipmap.ic_z_wmpd_level2);
        } else if (knightLevel == 3) {
            holder.iv_level.setImageResource(R.mipmap.ic_z_wmpd_level3);
        } else {
            // 默认
            holder.iv_level.setImageResource(R.mipmap.ic_z_wmpd_level4);
        }

        List<ReachCondition> conditions = levelBean.conditions;
        // Every branch sets all three visibilities explicitly, so a recycled card never keeps a
        // line from its previous row. For example, 2 conditions show the first two texts and hide
        // the third. 5 conditions show only the first three. An empty list hides all three.
        int conditionSize = conditions.size();
        if (conditionSize >= 3) {
            holder.tv_c_1.setVisibility(View.VISIBLE);
            holder.tv_c_2.setVisibility(View.VISIBLE);
            holder.tv_c_3.setVisibility(View.VISIBLE);
            holder.tv_c_1.setText(conditions.get(0).des);
            holder.tv_c_2.setText(conditions.get(1).des);
            holder.tv_c_3.setText(conditions.get(2).des);
        } else if (conditionSize == 2) {
            holder.tv_c_1.setVisibility(View.VISIBLE);
            holder.tv_c_2.setVisibility(View.VISIBLE);
            holder.tv_c_3.setVisibility(View.GONE);
            holder.tv_c_1.setText(conditions.get(0).des);
            holder.tv_c_2.setText(conditions.get(1).des);
        } else if (conditionSize == 1) {
            holder.tv_c_1.setVisibility(View.VISIBLE);
            holder.tv_c_2.setVisibility(View.GONE);
            holder.tv_c_3.setVisibility(View.GONE);
            holder.tv_c_1.setText(conditions.get(0).des);
        } else {
            holder.tv_c_1.setVisibility(View.GONE);
            holder.tv_c_2.setVisibility(View.GONE);
            holder.tv_c_3.setVisibility(View.GONE);
        }

        List<GradeBenefit> benefits = levelBean.benefits;
        // Benefits follow the same rule as conditions. At most three descriptions are shown in
        // list order, and the unused text views are set to GONE.
        int benefitSize = benefits.size();
        if (benefitSize >= 3) {
            holder.tv_b_1.setVisibility(View.VISIBLE);
            holder.tv_b_2.setVisibility(View.VISIBLE);
            holder.tv_b_3.setVisibility(View.VISIBLE);
            holder.tv_b_1.setText(benefits.get(0).des);
            holder.tv_b_2.setText(benefits.get(1).des);
            holder.tv_b_3.setText(benefits.get(2).des);
        } else if (benefitSize == 2) {
            holder.tv_b_1.setVisibility(View.VISIBLE);
            holder.tv_b_2.setVisibility(View.VISIBLE);
            holder.tv_b_3.setVisibility(View.GONE);
            holder.tv_b_1.setText(benefits.get(0).des);
            holder.tv_b_2.setText(benefits.get(1).des);
        } else if (benefitSize == 1) {
            holder.tv_b_1.setVisibility(View.VISIBLE);
            holder.tv_b_2.setVisibility(View.GONE);
            holder.tv_b_3.setVisibility(View.GONE);
            holder.tv_b_1.setText(benefits.get(0).des);
        } else {
            holder.tv_b_1.setVisibility(View.GONE);
            holder.tv_b_2.setVisibility(View.GONE);
            holder.tv_b_3.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds direct references to the badge, the root layout and the six text views. They are
     * looked up once when a row view is created, then reused by onBindViewHolder.
     */
    static class LevelHolder extends RecyclerView.ViewHolder {
        public ImageView iv_level;
        public ConstraintLayout cl;

        public TextView tv_c_1;
        public TextView tv_c_2;
        public TextView tv_c_3;

        public TextView tv_b_1;
        public TextView tv_b_2;
        public TextView tv_b_3;

        public LevelHolder(View itemView) {
            super(itemView);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
            tv_c_1 = (TextView) itemView.findViewById(R.id.tv_c_1);
            tv_c_2 = (TextView) itemView.findViewById(R.id.tv_c_2);
            tv_c_3 = (TextView) itemView.findViewById(R.id.tv_c_3);
            tv_b_1 = (TextView) itemView.findViewById(R.id.tv_b_1);
            tv_b_2 = (TextView) itemView.findViewById(R.id.tv_b_2);
            tv_b_3 = (TextView) itemView.findViewById(R.id.tv_b_3);
        }
    }
}
