/*
 * Binds rows that each hold up to three cards, where the adapter's item is itself a list of
 * MEInsRwzBean.Item. Items at indexes 0, 1 and 2 fill cards 1 to 3, and any further items are not
 * shown. Every bind resets the same left-to-right gradients on the three card backgrounds and
 * three accent views. It then loads each present item's cover with Glide and sets its nickname and
 * period alias. Cards 2 and 3 are made invisible when their item is missing.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.MEInsRwzBean;
import com.ralverix.app.lib.utils.BackGroundUtil;

import java.util.List;

/**
 * 历届人物志
 */
public class MEInsListRwzAdapter extends BaseRVAdapter<List<MEInsRwzBean.Item>> {

    public MEInsListRwzAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, List<MEInsRwzBean.Item> data, int position) {
        // All three cards are registered as child click targets on every bind, so the click
        // handler must tell them apart by view id.
        holder.addOnClickListener(R.id.cardView1, R.id.cardView2, R.id.cardView3);
        ConstraintLayout consLayout1 = (ConstraintLayout) holder.getView(R.id.consLayout1);
        ConstraintLayout consLayout2 = (ConstraintLayout) holder.getView(R.id.consLayout2);
        ConstraintLayout consLayout3 = (ConstraintLayout) holder.getView(R.id.consLayout3);
        // The three card backgrounds all get the same orientation, the same two colors and 0. They
        // are set again on every bind, not once per holder.
        consLayout1.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFF6F7F7"), Color.parseColor("#FFD8D8DA")}, 0));
        consLayout2.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFF6F7F7"), Color.parseColor("#FFD8D8DA")}, 0));
        consLayout3.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFF6F7F7"), Color.parseColor("#FFD8D8DA")}, 0));

        View view1 = holder.getView(R.id.view1);
        // The accent views use their own color pair, again left to right, and are reset on every
        // bind like the card backgrounds.
        view1.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFDADADA"), Color.parseColor("#FFFFFFFF")}, 0));
        View view2 = holder.getView(R.id.view2);
        view2.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFDADADA"), Color.parseColor("#FFFFFFFF")}, 0));
        View view3 = holder.getView(R.id.view3);
        view3.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFDADADA"), Color.parseColor("#FFFFFFFF")}, 0));

        if (data.size() > 0) {
            // Only card 1 has no visibility toggle. When an item exists, its cover, nickname and
            // period alias go into the slot-1 views.
            MEInsRwzBean.Item item = data.get(0);
            AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.img_1);
            Glide.with(mContext)
                    .load(item.getShowCover())
                    .into(imageView);
            holder.setText(R.id.tv_name_1, item.getNickname());
            holder.setText(R.id.tv_num_1, item.getPeriodAlias());
        }

        // Example: a list of two items fills cards 1 and 2 and takes the else branch for card 3; a
        // list of four ignores the item at index 3.
        if (data.size() > 1) {
            MEInsRwzBean.Item item = data.get(1);
            holder.setVisible(R.id.cardView2, View.VISIBLE);
            AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.img_2);
            Glide.with(mContext)
                    .load(item.getShowCover())
                    .into(imageView);
            holder.setText(R.id.tv_name_2, item.getNickname());
            holder.setText(R.id.tv_num_2, item.getPeriodAlias());
        } else {
            // INVISIBLE, rather than GONE, keeps the slot's layout space when the row has fewer
            // than two items.
            holder.setVisible(R.id.cardView2, View.INVISIBLE);
        }

        if (data.size() > 2) {
            MEInsRwzBean.Item item = data.get(2);
            holder.setVisible(R.id.cardView3, View.VISIBLE);
            AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.img_3);
            Glide.with(mContext)
                    .load(item.getShowCover())
                    .into(imageView);
            holder.setText(R.id.tv_name_3, item.getNickname());
            holder.setText(R.id.tv_num_3, item.getPeriodAlias());
        } else {
            // Same rule as card 2: with fewer than three items, the third slot keeps its space but
            // shows nothing.
            holder.setVisible(R.id.cardView3, View.INVISIBLE);
        }
    }
}
