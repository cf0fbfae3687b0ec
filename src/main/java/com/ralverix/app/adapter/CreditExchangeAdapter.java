/*
 * Binds an exchangeable item: its title (empty when null), integral, a stock line and a cover
 * image loaded with Glide, with placeholder and error images.
 */
package com.ralverix.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.CreditExchangeBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.List;

public class CreditExchangeAdapter extends BaseQuickAdapter<CreditExchangeBean, BaseViewHolder> {
    public CreditExchangeAdapter(List<CreditExchangeBean> data) {
        super(R.layout.adapter_credit_exchange, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditExchangeBean item) {
        helper.setText(R.id.tv_produce_name, item.getTitle() == null ? "" : item.getTitle())
                .setText(R.id.tv_credit_num, item.getIntegral() + "")
                .setText(R.id.tv_stock, "库存: " + item.getStock() + "个");
        if (!TextUtils.isEmpty(item.getSource())) {
            // The source may hold several paths separated by "|", and only the first is used.
            // Example: "a.png|b.png" loads "a.png", appended to the base video URL with a jpg
            // format and the stored token as query parameters.
            String[] imageUrl = item.getSource().split("\\|");
            String imagePath = HttpUrlsConstants.getBaseVideoUrl() + imageUrl[0] + "?format=jpg&access_token=" + SpUtil.getString("token");
            Glide.with(mContext).load(imagePath)
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        }
    }
}
