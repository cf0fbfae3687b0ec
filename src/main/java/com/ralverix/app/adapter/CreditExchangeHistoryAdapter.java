/*
 * Binds one past exchange: status, goods title, time, spent integral and cover image. Only status
 * "success" shows the exchanged flag. Any other status, null included, shows the unexchanged flag
 * and tv_change_info. Clicks on tv_change_info reach the adapter's child click listener.
 */
package com.ralverix.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.CreditExchangeHistoryBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.List;

public class CreditExchangeHistoryAdapter extends BaseQuickAdapter<CreditExchangeHistoryBean, BaseViewHolder> {
    public CreditExchangeHistoryAdapter(List<CreditExchangeHistoryBean> data) {
        super(R.layout.adapter_credit_exchange_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditExchangeHistoryBean item) {
        //兑换成功
        if ("success".equals(item.getStatus())) {
            helper.getView(R.id.iv_unChange_flag).setVisibility(View.GONE);
            helper.getView(R.id.tv_change_info).setVisibility(View.GONE);
            helper.getView(R.id.iv_changed_flag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_unChange_flag).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_change_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_changed_flag).setVisibility(View.GONE);

        }
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // addOnClickListener registers tv_change_info for the item child click callback. That view
        // is only visible for exchanges that did not succeed.
        helper.setText(R.id.tv_introduce, item.getGoodsTitle() == null ? "" : item.getGoodsTitle())
                .setText(R.id.tv_time, item.getCreateTime() != null ? item.getCreateTime() : "")
                .setText(R.id.tv_credit, "消耗积分: " + item.getIntegral() + "个")
                .addOnClickListener(R.id.tv_change_info);

        if (!TextUtils.isEmpty(item.getGoodsSource())) {
            // The URL is built the same way as in the exchange list, from the first "|" path, but
            // no placeholder or error image is set.
            String[] imageUrl = item.getGoodsSource().split("\\|");
            String imagePath = HttpUrlsConstants.getBaseVideoUrl() + imageUrl[0] + "?format=jpg&access_token=" + SpUtil.getString("token");
            Glide.with(mContext).load(imagePath).into(ivPic);
        }
    }
}
