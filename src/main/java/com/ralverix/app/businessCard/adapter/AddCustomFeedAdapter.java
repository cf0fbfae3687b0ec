/*
 * Displays each AddCustomFeedBean as one list row through BaseQuickAdapter. The library inflates
 * layoutResId for each row and calls convert with that row's item. convert puts content into the
 * tv text view and passes url to GlideUtils, which loads the iv image.
 */
package com.ralverix.app.businessCard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.businessCard.bean.AddCustomFeedBean;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class AddCustomFeedAdapter extends BaseQuickAdapter<AddCustomFeedBean, BaseViewHolder> {

    public AddCustomFeedAdapter(int layoutResId, List<AddCustomFeedBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddCustomFeedBean item) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(item.content);
        ImageView iv = holder.getView(R.id.iv);
        GlideUtils.loadImage(mContext, iv, item.url);
    }

}
