/*
 * Shows credit entries as a strip of dates joined by connector images, and highlights the selected
 * date. convert records the holder bound at each layout position. This lets onItemChanged restyle
 * a visible row's date without a full rebind.
 */
package com.ralverix.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.CreditDateControlBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditDateControlAdapter extends BaseQuickAdapter<CreditDateControlBean, BaseViewHolder> {


    /**
     * Maps a layout position to the holder last bound there. A holder is kept under one position
     * only.
     */
    private Map<Integer, BaseViewHolder> mHolderMap = new HashMap<>();
    public CreditDateControlAdapter(List<CreditDateControlBean> data) {
        super(R.layout.adapter_credit_date_control, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditDateControlBean item) {
        // The first item hides iv_credit_hor and the last hides iv_credit_hor_left, so a list of
        // one item hides both.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.iv_credit_hor).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_credit_hor).setVisibility(View.VISIBLE);
        }

        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.iv_credit_hor_left).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_credit_hor_left).setVisibility(View.VISIBLE);
        }

        TextView dateView = helper.getView(R.id.credit_date);
        if (item.isSelected()) {
            dateView.setTextColor(mContext.getResources().getColor(R.color.white));
            dateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_yellow_to_deep_rec_8));
        } else {
            dateView.setTextColor(mContext.getResources().getColor(R.color.color_444));
            dateView.setBackground(null);
        }

        // Zero and positive numbers get a "+" prefix (0 shows "+0"). Negative numbers already
        // carry their minus sign.
        helper.setText(R.id.tv_credit, item.getNumber() >= 0 ? "+" + item.getNumber() : item.getNumber() + "")
                .setText(R.id.credit_date, item.getCreateDate() != null ? item.getCreateDate() : "");
        // Holders are recycled to new positions, so the old entry for this holder is removed
        // first. Otherwise a stale position would point at a row now showing another item. put
        // then replaces any holder recorded at this position.
        mHolderMap.values().remove(helper);
        mHolderMap.put(helper.getLayoutPosition(), helper);
    }


    /**
     * Uses the same colors and background as convert, so the two must change together. If no
     * holder is recorded for pos, nothing happens, and the next bind applies isSelected.
     */
    public void onItemChanged(int pos, CreditDateControlBean item) {
        BaseViewHolder helper = mHolderMap.get(pos);
        if (helper != null) {
            TextView dateView = helper.getView(R.id.credit_date);
            if (item.isSelected()) {
                dateView.setTextColor(mContext.getResources().getColor(R.color.white));
                dateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_yellow_to_deep_rec_8));
            } else {
                dateView.setTextColor(mContext.getResources().getColor(R.color.color_444));
                dateView.setBackground(null);
            }
        }
    }
}
