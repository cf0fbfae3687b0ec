/*
 * Displays each BadgeBean as a row with an icon, the title as the name and businessName in the
 * grade text view.
 */
package com.ralverix.app.businessCard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.businessCard.bean.BadgeBean;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class BadgeAdapter extends BaseQuickAdapter<BadgeBean, BaseViewHolder> {

    public BadgeAdapter(int layoutResId, List<BadgeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BadgeBean item) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvGrade = holder.getView(R.id.tv_grade);
        tvName.setText(item.title);
        tvGrade.setText(item.businessName);
        // Only isGet == 0 shows the gray source. Any other value, including 1, shows the icon
        // source. Both fields use the display-ready show* URLs and not the raw sources.
        if (item.isGet == 0) {
            GlideUtils.loadImage(mContext, iv, item.showGraySource);
        } else {
            GlideUtils.loadImage(mContext, iv, item.showIcoSource);
        }
    }

}
