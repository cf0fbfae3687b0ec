/*
 * Binds one row of a signing-record list from a DaiLiJYBean.YGJY record: a circular avatar loaded
 * with Glide, the name, a numbered id line, and a status area whose look depends on the mode given
 * to the constructor. In mode 1 the row shows a result icon and label chosen by the record's
 * status. In every other mode it shows a blue review button, and taps on that button go to the
 * adapter's child-click handling through the holder.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.BackGroundUtil;

/**
 * 经销签约记录Adapter
 */
public class DaiLiJYAdapter extends BaseRVAdapter<DaiLiJYBean.YGJY> {

    /**
     * Display mode, fixed at construction: only the value 1 selects the result view, and every
     * other value selects the review button.
     */
    private int type = 0;

    public DaiLiJYAdapter(int layoutResId,int type) {
        super(layoutResId);
        this.type = type;
    }


    @Override
    public void onBindVH(BaseRVHolder holder, DaiLiJYBean.YGJY qyBean, int position) {
        View view = holder.itemView;
        AppCompatImageView img = view.findViewById(R.id.img_user);
        // The load is posted to the image view so it runs later on the UI thread. The destroy
        // check inside it then skips Glide when the context has gone away, because Glide rejects
        // loads for a destroyed activity.
        img.post(() -> {
            if (MyActivityManager.isDestroy(mContext)) {
                return;
            }
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            RequestBuilder requestBuilder = Glide.with(mContext).load(qyBean.getAvatar()).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL);
            ((RequestBuilder) requestBuilder.error(R.mipmap.defeat)).into(img);
        });
        holder.setText(R.id.tv_user_nick,qyBean.getName());
        holder.setText(R.id.tv_dz, String.format("编号：%s",qyBean.getUserId()));
        if (1==type) {
            // TextUtils.equals tolerates null, so a record with a null status, or any status other
            // than "fail", takes the else branch and shows the reviewed icon and label.
            if (TextUtils.equals("fail",qyBean.getStatus())) {
                holder.setVisible(R.id.tv_jl, true);
                holder.setVisible(R.id.img_check, true);
                holder.setImageResource(R.id.img_check, R.mipmap.wrong);
                holder.setVisible(R.id.tv_qianshu, false);
                holder.setText(R.id.tv_jl,"拒绝解约");
            }else{
                holder.setImageResource(R.id.img_check,R.mipmap.checkbox_select);
                holder.setVisible(R.id.tv_jl, true);
                holder.setVisible(R.id.img_check, true);
                holder.setVisible(R.id.tv_qianshu, false);
                holder.setText(R.id.tv_jl,"已审核");
            }
        } else {
            // The button's text, visibility and background are set again on every bind, so the row
            // looks the same whichever row the holder showed before.
            holder.setText(R.id.tv_qianshu,"审核");
            holder.setVisible(R.id.tv_jl, false);
            holder.setVisible(R.id.img_check, false);
            holder.setVisible(R.id.tv_qianshu, true);
            AppCompatTextView tv_qianshu = view.findViewById(R.id.tv_qianshu);
            tv_qianshu.setBackground(BackGroundUtil.creat(1, Color.parseColor("#007AFF"), 0, 15));
            holder.addOnClickListener(R.id.tv_qianshu);
        }

        holder.addOnClickListener(R.id.tv_qianshu);

    }
}
