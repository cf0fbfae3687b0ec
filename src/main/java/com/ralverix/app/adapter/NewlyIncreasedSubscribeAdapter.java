/*
 * Binds rows of subscription notices: user name, time, circle-cropped avatar, an unread dot and a
 * follow button. The button's label and style depend on isSubscribe and on the list type given to
 * the constructor. Taps on tv_subscribe go through the base adapter's child-click listener rather
 * than being handled here.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.BackGroundUtil;

import java.util.List;

/**
 * 新增的订阅消息
 */

public class NewlyIncreasedSubscribeAdapter extends BaseQuickAdapter<NewsCommonBean, BaseViewHolder> {

    /**
     * Compared with "我的粉丝" to choose between the mutual-follow and already-following labels.
     */
    private String mType;

    public NewlyIncreasedSubscribeAdapter(List<NewsCommonBean> data, String type) {
        super(R.layout.adapter_newly_increased_subscribe, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCommonBean item) {
        // Null name and time become empty strings, so a recycled row never keeps the previous
        // row's text.
        helper
                .setText(R.id.tv_title, item.getUserName() == null ? "" : item.getUserName())
                .setText(R.id.tv_time, item.getCreateTime() != null ? item.getCreateTime() : "")
                .addOnClickListener(R.id.tv_subscribe);

        // 1 hides the dot with INVISIBLE, which keeps its space. Any other value shows it.
        if (item.getIsRead() == 1) {
            helper.getView(R.id.iv_status).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
        }
        TextView  tvSubscribe = helper.getView(R.id.tv_subscribe);
        //isSubscribe 1关注   0未关注
        if (item.getIsSubscribe() == 1) {
            if("我的粉丝".equals(mType)){
                tvSubscribe.setText(mContext.getResources().getString(R.string.string_both_follow));
            }else{
                tvSubscribe.setText(mContext.getResources().getString(R.string.string_already_follow));
            }
            tvSubscribe.setTextColor(Color.WHITE);
            tvSubscribe.setBackground(BackGroundUtil.creat(0,0, Color.parseColor("#CCCCCC"),12));
        } else {
            tvSubscribe.setText("+ 关注");
            tvSubscribe.setTextColor(Color.parseColor("#5B3AE1"));
            tvSubscribe.setBackground(BackGroundUtil.creat(2,Color.parseColor("#5B3AE1"),0,12));
        }
        // When the avatar fails to load, the default head icon is shown instead.
        Glide.with(mContext).load(item.getUserAvatar()).error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) helper.getView(R.id.iv_head));

    }


}
