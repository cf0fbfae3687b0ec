/*
 * Binds one ranking entry per row: its rank, a circular avatar, the nickname and the prize. It
 * also shows a value whose label depends on the ranking type given to the constructor. "lv" gives
 * a study time label, "sn" a follow count label, and "an", "pv" or any other type a like count
 * label.
 */
package com.ralverix.app.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.RankingDetailBean;
import com.ralverix.app.http.MyActivityManager;

public class RankingDetailListAdapter extends BaseQuickAdapter<RankingDetailBean.RankingList, BaseViewHolder> {

    /**
     * Always replaced by the constructor argument, so the "pv" default has no effect.
     */
    private String type = "pv";

    public RankingDetailListAdapter(String type, int layoutResId) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingDetailBean.RankingList item) {
        AppCompatTextView tv_no = helper.itemView.findViewById(R.id.tv_no);
        tv_no.setText(item.getSort() + "");
        AppCompatImageView iv_user = helper.itemView.findViewById(R.id.img_user);
        // The avatar load is posted to the view's queue and skipped when
        // MyActivityManager.isDestroy reports the context as destroyed. If the load fails,
        // R.mipmap.defeat is shown.
        iv_user.post(() -> {
            if (MyActivityManager.isDestroy(mContext))
                return;
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.defeat)
                    .into(iv_user);
        });
        AppCompatTextView tv_user_nick = helper.itemView.findViewById(R.id.tv_user_nick);
        tv_user_nick.setText(item.getNickname());
        AppCompatTextView tv_dz = helper.itemView.findViewById(R.id.tv_dz);
        AppCompatTextView tv_jl = helper.itemView.findViewById(R.id.tv_jl);
        tv_jl.setText(String.format("奖励：%s", item.getPrize()));
        String valueFormat;
        // A switch on a String calls hashCode on it, so type must not be null; unknown values fall
        // through to the like count label.
        switch (type) {
            case "lv":
                valueFormat = "学习时长：%s";
                break;
            case "sn":
                valueFormat = "关注数：%s";
                break;
            case "an":
                valueFormat = "点赞数：%s";
                break;
            case "pv":
            default:
                valueFormat = "点赞数：%s";
                break;
        }
        tv_dz.setText(String.format(valueFormat, item.getValueLable()));
    }
}
