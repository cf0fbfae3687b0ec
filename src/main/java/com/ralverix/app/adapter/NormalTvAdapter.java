/*
 * Shows each SearchCompanyBean's name in tvCompany, or an empty string when the name is null, so
 * recycled rows don't keep old text.
 */
package com.ralverix.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.SearchCompanyBean;

import java.util.List;

public class NormalTvAdapter  extends BaseQuickAdapter<SearchCompanyBean, BaseViewHolder> {


    public NormalTvAdapter( List<SearchCompanyBean> data) {
        super(R.layout.adapter_normal_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCompanyBean item) {
        helper.setText(R.id.tvCompany, item.getName() == null ? "": item.getName());
    }

}
