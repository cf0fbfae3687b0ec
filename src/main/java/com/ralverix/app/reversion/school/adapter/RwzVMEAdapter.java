/*
 * Binds each item, a List of up to three RwzHomeBean.HistoryList entries, into one row with three
 * fixed cards through BaseRVAdapter. Every bind repaints the card backgrounds with left-to-right
 * gradients. It then fills cards 1, 2 and 3 from list indexes 0, 1 and 2. Entries past index 2 are
 * not shown.
 */
package com.ralverix.app.reversion.school.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.reversion.school.bean.RwzHomeBean;

import java.util.List;

public class RwzVMEAdapter extends BaseRVAdapter<List<RwzHomeBean.HistoryList>> {
    public RwzVMEAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onBindVH(BaseRVHolder helper, List<RwzHomeBean.HistoryList> item, int position) {
        helper.addOnClickListener(R.id.cardView1, R.id.cardView2, R.id.cardView3);
        ConstraintLayout l1 = helper.getView(R.id.consLayout1);
        ConstraintLayout l2 = helper.getView(R.id.consLayout2);
        ConstraintLayout l3 = helper.getView(R.id.consLayout3);
        // Each of the three containers gets its own GradientDrawable built from the same two
        // colors; separate instances matter because a Drawable's bounds and state belong to the
        // single view it is set on.
        l1.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFF6F7F7"), Color.parseColor("#FFD8D8DA")}, 0));
        l2.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFF6F7F7"), Color.parseColor("#FFD8D8DA")}, 0));
        l3.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFF6F7F7"), Color.parseColor("#FFD8D8DA")}, 0));

        helper.getView(R.id.view1).setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFDADADA"), Color.parseColor("#FFFFFFFF")}, 0));
        helper.getView(R.id.view2).setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFDADADA"), Color.parseColor("#FFFFFFFF")}, 0));
        helper.getView(R.id.view3).setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFDADADA"), Color.parseColor("#FFFFFFFF")}, 0));
        // Card 1 has no visibility toggle here; only cards 2 and 3 are switched between visible
        // and invisible.
        if (item.size() > 0) {
            RwzHomeBean.HistoryList list = item.get(0);
            AppCompatImageView img = helper.getView(R.id.img_1);
            Glide.with(mContext).load(list.showCover).into(img);
            helper.setText(R.id.tv_name_1, list.nickname);
            helper.setText(R.id.tv_num_1, list.periodAlias);
        }

        // A missing second or third entry makes its card INVISIBLE rather than GONE, so the row
        // keeps that card's space; for example, a two-entry list fills cards 1 and 2 and blanks
        // card 3.
        if (item.size() > 1) {
            RwzHomeBean.HistoryList list = item.get(1);
            helper.setVisible(R.id.cardView2, View.VISIBLE);
            AppCompatImageView img = helper.getView(R.id.img_2);
            Glide.with(mContext).load(list.showCover).into(img);
            helper.setText(R.id.tv_name_2, list.nickname);
            helper.setText(R.id.tv_num_2, list.periodAlias);
        } else {
            helper.setVisible(R.id.cardView2, View.INVISIBLE);
        }

        // Visibility is set on both branches because rows are recycled: a card hidden for a short
        // list must be shown again when the same holder binds a full one.
        if (item.size() > 2) {
            RwzHomeBean.HistoryList list = item.get(2);
            helper.setVisible(R.id.cardView3, View.VISIBLE);
            AppCompatImageView img = helper.getView(R.id.img_3);
            Glide.with(mContext).load(list.showCover).into(img);
            helper.setText(R.id.tv_name_3, list.nickname);
            helper.setText(R.id.tv_num_3, list.periodAlias);
        } else {
            helper.setVisible(R.id.cardView3, View.INVISIBLE);
        }
    }

}
