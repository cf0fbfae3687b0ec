/*
 * Binds a credit record's content, date and signed amount into a detail row, showing iv_click only
 * when the record has extra entries. Positive amounts are drawn white and the rest in color_f32.
 */
package com.ralverix.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.CreditDateControlBean;

import java.util.List;

public class CreditDetailAdapter extends BaseQuickAdapter<CreditDateControlBean, BaseViewHolder> {
    public CreditDetailAdapter(List<CreditDateControlBean> data) {
        super(R.layout.adapter_credit_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditDateControlBean item) {
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_date, item.getCreateDate())
                .setText(R.id.tv_grade, item.getNumber() >= 0 ? "+" + item.getNumber() : item.getNumber() + "");
        TextView tvGrade = helper.getView(R.id.tv_grade);
        // getExtra must not return null, because its size is read directly.
        if (item.getExtra().size() > 0) {
            helper.getView(R.id.iv_click).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_click).setVisibility(View.INVISIBLE);
        }
        // Only values above zero turn white, so a zero amount shows "+0" in color_f32.
        if (item.getNumber() > 0) {
            tvGrade.setTextColor(0xFFFFFFFF);
        } else {
            tvGrade.setTextColor(mContext.getResources().getColor(R.color.color_f32));
        }
    }
}
