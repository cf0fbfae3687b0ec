/*
 * Fills a horizontal strip of title chips from BaseBean items. A null name is shown as empty text,
 * and the title view's selected state follows each bean's selected flag so the layout can style
 * the chosen entry.
 */
package com.ralverix.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.BaseBean;

import java.util.List;

//recyclerview 横向列表的文件
public class HorizontalFnMainGwTitleAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    public HorizontalFnMainGwTitleAdapter(List<BaseBean> data) {
        super(R.layout.adapter_horizontal_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        helper.setText(R.id.tv_title, item.getName() == null ? "" : item.getName());
        helper.getView(R.id.tv_title).setSelected(item.isSelected());
    }
}
