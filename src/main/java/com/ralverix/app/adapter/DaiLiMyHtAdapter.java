package com.ralverix.app.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.DaiLiMyHtBean;
import com.ralverix.app.lib.utils.BackGroundUtil;

public class DaiLiMyHtAdapter extends BaseRVAdapter<DaiLiMyHtBean> {


    public DaiLiMyHtAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void onBindVH(BaseRVHolder holder, DaiLiMyHtBean itemData, int position) {
        View view = holder.itemView;
        AppCompatImageView img = view.findViewById(R.id.img_user);
        // Switching on a String calls its hashCode, so a null type throws a NullPointerException
        // here. An unrecognised type matches no case and leaves the title and icon as the holder's
        // previous bind set them.
        switch(itemData.getType()){
            case "agent":
                holder.setText(R.id.tv_user_nick,"经销商协议");
                img.setBackgroundResource(R.mipmap.icon_dl_xy_jss);
                break;
            case "company":
                holder.setText(R.id.tv_user_nick,"公司化运营协议");
                img.setBackgroundResource(R.mipmap.icon_dl_xy_gs);
                break;
            case "quit":
                holder.setText(R.id.tv_user_nick,"经销商退出协议");
                img.setBackgroundResource(R.mipmap.icon_dl_tc);
                break;
            case "flag":
                holder.setText(R.id.tv_user_nick,"经销商入驻星桥平台协议");
                img.setBackgroundResource(R.mipmap.icon_dl_xy_rzflag);
                break;
        }
        holder.setText(R.id.tv_dz,itemData.getUpdateTime());
        // The status text and check icon are hidden on every row, and only the button is shown, so
        // this layout's other status views never appear in this list.
        holder.setVisible(R.id.tv_jl, false);
        holder.setVisible(R.id.img_check, false);
        holder.setVisible(R.id.tv_qianshu, true);
        holder.setText(R.id.tv_qianshu,"查看协议");
        AppCompatTextView tv_qianshu = view.findViewById(R.id.tv_qianshu);
        tv_qianshu.setBackground(BackGroundUtil.creat(1, Color.parseColor("#007AFF"), 0, 15));
        holder.addOnClickListener(R.id.tv_qianshu);

    }
}
