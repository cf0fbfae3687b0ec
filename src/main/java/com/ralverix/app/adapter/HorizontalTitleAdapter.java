/*
 * Fills a horizontal strip of title chips from BaseBean items, mirroring each bean's selected flag
 * on the title view. The row in the final adapter position is kept but made invisible.
 */
package com.ralverix.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.BaseBean;

import java.util.List;

public class HorizontalTitleAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    public HorizontalTitleAdapter(List<BaseBean> data) {
        super(R.layout.adapter_horizontal_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        helper.setText(R.id.tv_title, item.getName() == null ? "" : item.getName());
        helper.getView(R.id.tv_title).setSelected(item.isSelected());
        // INVISIBLE keeps the last row's space while hiding its text. Every other row is set back
        // to VISIBLE so recycled views do not stay hidden.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.getView(R.id.tv_title).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        }
    }
}
