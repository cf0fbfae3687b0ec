/*
 * Lists hot topics as "#title" entries and removes from view any topic whose selected flag is set.
 * GONE frees the row's space, and unselected rows are set back to VISIBLE so recycled views
 * reappear.
 */
package com.ralverix.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.HotBean;

import java.util.List;

public class HotTitleAdapter extends BaseQuickAdapter<HotBean, BaseViewHolder> {

    public HotTitleAdapter(List<HotBean> data) {
        super(R.layout.adapter_hot_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBean item) {
        helper.setText(R.id.tv_title, item.getTitle() == null ? "" : "#" + item.getTitle());
        //选中了隐藏
        if (item.isSelected()) {
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        }
    }
}
