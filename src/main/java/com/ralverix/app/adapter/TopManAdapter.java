/*
 * Plain RecyclerView adapter that lays out a row of user cards, each with a hexagon avatar, a
 * nickname and a background image whose look and margins depend on the bean's isSelected flag. The
 * caller supplies an item width that is applied to every card, and the background height is
 * derived from it through the ASPECT and RATE constants. Taps are forwarded through an optional
 * OnTopManAdapterListener with the bound position and bean; the adapter itself never changes which
 * bean is selected.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.TopManBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.widget.HexagonTopManView;

import java.util.ArrayList;
import java.util.List;

public class TopManAdapter extends RecyclerView.Adapter<TopManAdapter.TopManHolder> {
    private final List<TopManBean> mList;
    private final Context mContext;
    private final int mItemWidth;
    private final int margin;

    private OnTopManAdapterListener onTopManAdapterListener;

    public void setOnTopManAdapterListener(OnTopManAdapterListener onTopManAdapterListener) {
        this.onTopManAdapterListener = onTopManAdapterListener;
    }

    public TopManAdapter(Context context, List<TopManBean> list, int itemWidth) {
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        if (list == null) list = new ArrayList<>();
        this.mContext = context;
        this.mList = list;
        this.mItemWidth = itemWidth;
        // Computed once from 6.0F through DensityUtil.dip2px and used for all avatar and
        // background margins.
        margin = DensityUtil.dip2px(context, 6.0F);
    }

    @Override
    public TopManHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_z_top_man, parent, false);
        return new TopManHolder(view);
    }

    @Override
    public void onBindViewHolder(TopManHolder holder, final int position) {
        final TopManBean manBean = mList.get(position);

        // Forces each card to the width given to the constructor, overriding whatever width the
        // inflated layout set.
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) holder.constraintLayout.getLayoutParams();
        layoutParams1.width = mItemWidth;
        holder.constraintLayout.setLayoutParams(layoutParams1);

        String avatar = manBean.avatar;
        if (TextUtils.isEmpty(avatar)) {
            // Without an avatar URL, the bundled loading_img bitmap is decoded on every bind and
            // shown instead.
            holder.hexagonTopManView.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.loading_img));
        } else {
            holder.hexagonTopManView.setUrl(avatar);
        }

        // Concatenating with an empty string means a null nickname is shown as the text null
        // rather than throwing.
        holder.textView.setText("" + manBean.nickname);
        boolean isSelected = manBean.isSelected;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) holder.hexagonTopManView.getLayoutParams();
        // The height is the width divided by ASPECT, then scaled by RATE and truncated; for
        // example, mItemWidth 300 gives 300 / 0.90909094 ≈ 330, and 330 × 0.32857144 ≈ 108.4, so
        // 108 px.
        layoutParams.height = (int) ((1f * mItemWidth / ASPECT) * RATE);
        // Selected cards get an even margin around the avatar and no gap under the background;
        // unselected ones lift the avatar with a double bottom margin and leave one margin under
        // the background.
        if (isSelected) {
            layoutParams2.setMargins(margin, margin, margin, margin);
            layoutParams.bottomMargin = 0;
            holder.imageView.setBackgroundResource(R.mipmap.ic_z_top_man_selected);
        } else {
            layoutParams.bottomMargin = margin;
            layoutParams2.setMargins(margin, 0, margin, margin * 2);
            holder.imageView.setBackgroundResource(R.mipmap.ic_z_top_man_un_selected_bg);
        }
        // Both layout params were changed in place, so they are set back to make the views apply
        // the new size and margins.
        holder.imageView.setLayoutParams(layoutParams);
        holder.hexagonTopManView.setLayoutParams(layoutParams2);

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopManAdapterListener != null) {
                    onTopManAdapterListener.onItemClick(position, manBean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class TopManHolder extends RecyclerView.ViewHolder {
        ConstraintLayout constraintLayout;
        ImageView imageView;
        HexagonTopManView hexagonTopManView;
        TextView textView;

        public TopManHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv);
            textView = itemView.findViewById(R.id.tv);
            hexagonTopManView = itemView.findViewById(R.id.htv);
            constraintLayout = itemView.findViewById(R.id.cl);
        }
    }

    private static final float ASPECT = 0.90909094F;

    private static final float RATE = 0.32857144F;

    public interface OnTopManAdapterListener {
        void onItemClick(int position, TopManBean manBean);
    }

}
