/*
 * Shows a user's medals in a BaseQuickAdapter grid or list. A medal with isGet equal to 0 shows
 * its gray image and gray state icon; any other value shows the colored image and icon. Taps on
 * the row's root are registered as child clicks, so the host's child-click listener handles them.
 */
package com.ralverix.app.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.MyMedalBean;

import java.util.List;

public class MyMedalAdapter extends BaseQuickAdapter<MyMedalBean, BaseViewHolder>{

    public MyMedalAdapter(@Nullable List<MyMedalBean> data) {
        super(R.layout.item_my_medal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMedalBean item) {
        if (item.getIsGet()==0){
            Glide.with(mContext).load(item.getGraySource()).into((ImageView)helper.getView(R.id.ivMedal));
            ((ImageView)helper.getView(R.id.ivState)).setImageResource(R.mipmap.ico_medal_reach_gray);
        }else {
            Glide.with(mContext).load(item.getSource()).into((ImageView)helper.getView(R.id.ivMedal));
            ((ImageView)helper.getView(R.id.ivState)).setImageResource(R.mipmap.ico_medal_reach);
        }
        // Makes llRoot report to the adapter's child-click listener rather than the item-click
        // listener.
        helper.addOnClickListener(R.id.llRoot);
    }
}
