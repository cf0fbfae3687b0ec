/*
 * Shows hot topics as horizontal tags, prefixing each title with "#". A null title is shown as
 * empty text, without the "#".
 */
package com.ralverix.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.HotBean;

import java.util.List;

public class HorizontalTopicAdapter extends BaseQuickAdapter<HotBean, BaseViewHolder> {

    public HorizontalTopicAdapter(List<HotBean> data) {
        super(R.layout.adapter_horizontal_tick, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBean item) {
        helper.setText(R.id.tv_title, item.getTitle() == null ? "" : "#" + item.getTitle());
    }
}
