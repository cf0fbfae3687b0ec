/*
 * Draws one step of a step indicator: the item's name is the step label, flanked by a start
 * connector and an end connector. Items named "5" hide the end connector and items named "1" hide
 * the start connector. A selected step gets the dark label color and a white start connector. An
 * unselected step gets the light label color and dark connectors. The end connector of a selected
 * step depends on whether the next item in mData is also selected.
 */
package com.ralverix.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.BaseBean;

import java.util.List;

public class RegisterStepAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    public RegisterStepAdapter(List<BaseBean> data) {
        super(R.layout.layout_item_step, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {

        helper.setText(R.id.tv_step, item.getName());

        View viewEnd = helper.getView(R.id.view_end);
        View viewStart = helper.getView(R.id.view_start);
        TextView text = helper.getView(R.id.tv_step);
        // Hiding is chosen by the name text, not by position, so a step named "1" that sits in the
        // middle of the list still loses its start connector.
        if ("5".equals(item.getName())) {
            viewEnd.setVisibility(View.INVISIBLE);
            viewStart.setVisibility(View.VISIBLE);
        } else if ("1".equals(item.getName())) {
            viewEnd.setVisibility(View.VISIBLE);
            viewStart.setVisibility(View.INVISIBLE);
        } else {
            viewStart.setVisibility(View.VISIBLE);
            viewEnd.setVisibility(View.VISIBLE);
        }
        if (item.isSelected()) {
            text.setTextColor(mContext.getResources().getColor(R.color.color_444));
            viewStart.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            text.setSelected(true);

            // The end connector turns white when this is the last item or the next item is
            // selected. It stays dark only when the next step is unselected. Example with flags
            // true,true,false: item 0 ends white and item 1 ends dark.
            if (helper.getLayoutPosition() + 1 == mData.size()) {//最后一个
                viewEnd.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {//当前项不是最后一个
                if (!mData.get(helper.getLayoutPosition() + 1).isSelected()) {//当下一个项未选中
                    viewEnd.setBackgroundColor(mContext.getResources().getColor(R.color.color_2e3d7e));
                } else {//当下一个已选中
                    viewEnd.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }
        } else {
            viewStart.setBackgroundColor(mContext.getResources().getColor(R.color.color_2e3d7e));
            text.setTextColor(mContext.getResources().getColor(R.color.color_68c7d4));
            viewEnd.setBackgroundColor(mContext.getResources().getColor(R.color.color_2e3d7e));
            text.setSelected(false);
        }
    }

}
