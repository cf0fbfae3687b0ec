/*
 * Lists SignHtBean entries in one of two modes chosen at construction. Type 0 loads the avatar
 * from a URL with a circle crop and shows the nickname, the dealer id and a tv_jl status text. Any
 * other type treats the avatar as a drawable resource id and shows tv_qianshu in place of tv_jl.
 * Each bind registers clicks on tv_jl and content for the child click callback.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.SignHtBean;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.BackGroundUtil;

public class DaiLiHtAdapter extends BaseRVAdapter<SignHtBean> {
    private int type=0;//0 合同头像  1 预置（头像为资源 id）
    public DaiLiHtAdapter(int layoutResId ,int type) {
        super(layoutResId);
        this.type=type;
    }

    @Override
    public void onBindVH(BaseRVHolder holder, SignHtBean bean, int position) {
        AppCompatImageView img = holder.itemView.findViewById(R.id.img_user);
        if (type==0) {
            // The load runs after a post. By then the activity may be gone, so it is skipped when
            // MyActivityManager.isDestroy reports the context destroyed, since Glide refuses
            // destroyed activities.
            img.post(() -> {
                if (MyActivityManager.isDestroy(mContext)) {
                    return;
                }
                Glide.with(mContext).load(bean.getAvatar())
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.defeat)
                        .into(img);
            });
            holder.setText(R.id.tv_user_nick, bean.getNickname());
            holder.setText(R.id.tv_dz, String.format("经销商号：%s",bean.getUserId()));

        }else {
            // In this mode avatar must hold a resource id as an integer string. Any other text
            // throws NumberFormatException.
            img.setBackgroundResource(Integer.parseInt(bean.getAvatar()));
            holder.setText(R.id.tv_user_nick, bean.getNickname());
            holder.setText(R.id.tv_dz,"");
        }
        if(type==0){
            holder.setVisible(R.id.tv_jl, true);
            // isHetong1 equal to 0 shows "待签署" in red. Any other value shows "查看协议" in blue.
            if (bean.getIsHetong1() == 0) {
                holder.setText(R.id.tv_jl, "待签署");
                holder.setTextColor(R.id.tv_jl, Color.parseColor("#E64545"));
            } else {
                holder.setText(R.id.tv_jl, "查看协议");
                holder.setTextColor(R.id.tv_jl, Color.parseColor("#027AFF"));
            }
            // img_check is hidden in both modes, so the checkbox background set here is not seen
            // while it stays hidden.
            holder.setVisible(R.id.img_check, false);
            holder.setBackgroundRes(R.id.img_check, R.mipmap.checkbox_select);
            holder.setVisible(R.id.tv_qianshu,false);
        }   else{
            holder.setVisible(R.id.tv_jl, false);
            holder.setVisible(R.id.img_check,false);
            holder.setVisible(R.id.tv_qianshu,true);
            ((AppCompatTextView) holder.itemView.findViewById(R.id.tv_qianshu)).setBackground(BackGroundUtil.creat(1, Color.parseColor("#007AFF"), 0, 15));

        }
        ((AppCompatTextView) holder.itemView.findViewById(R.id.tv_qianshu)).setBackground(BackGroundUtil.creat(1, Color.parseColor("#007AFF"), 0, 15));

        // Registered on every bind, so tv_jl clicks are reported even in type 1, where tv_jl is
        // hidden.
        holder.addOnClickListener(R.id.tv_jl,R.id.content);


    }
}
