package com.ralverix.app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.TaxInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnterprisePayTaxesAdapter extends BaseQuickAdapter<TaxInfo, BaseViewHolder> {

    public EnterprisePayTaxesAdapter(List<TaxInfo> data) {
        super(R.layout.adapter_enterprise_pay_taxes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaxInfo item) {
        helper.setText(R.id.tvDate,item.getYm());

        RecyclerView rv = (RecyclerView) helper.getView(R.id.rv);
        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // keeps the previous record's images.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Splitting "a.jpg,b.jpg" gives two grid cells. Copying into an ArrayList makes the list
        // resizable, which Arrays.asList alone would not be.
        List<String> imgs = new ArrayList<>(Arrays.asList(item.getShowSource().split(",")));
        rv.setAdapter(new GirdPicAdapter(imgs));
    }
}
