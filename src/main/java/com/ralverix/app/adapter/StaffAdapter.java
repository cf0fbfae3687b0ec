/*
 * Binds a list of staff members, showing name, "+"-prefixed country code, mobile and ID number on
 * each row. The divider is hidden under the last row.
 */
package com.ralverix.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.StaffBean;

import java.util.List;

public class StaffAdapter extends BaseQuickAdapter<StaffBean, BaseViewHolder> {
    public StaffAdapter(List<StaffBean> data) {
        super(R.layout.adapter_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_pre_phone, "+" + item.getCountryCode())
                .setText(R.id.tv_phone, item.getMobile())
                .setText(R.id.tv_id_num, item.getIdCard())
        ;
        View viewLine = helper.getView(R.id.view_line);
        // Only the last row hides its divider, and INVISIBLE keeps the row height the same as the
        // others. Rows that stop being last are updated only when rebound.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }
}
