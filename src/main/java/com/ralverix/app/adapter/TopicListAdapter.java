/*
 * BaseQuickAdapter that shows each HotBean topic as an icon and a name, marking selected topics
 * with a tick, a selected icon state and a blue name.
 */
package com.ralverix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.HotBean;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<HotBean, BaseViewHolder> {

    public TopicListAdapter(List<HotBean> data) {
        super(R.layout.adapter_topic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBean item) {
        ImageView realImage = helper.getView(R.id.iv);
        // The entry whose title equals the content_topic_join_nothing string gets its own
        // topic_item_none icon; all others use tick_selector, whose selected state is set below.
        if (mContext.getResources().getString(R.string.content_topic_join_nothing).equals(item.getTitle())) {
            realImage.setBackground(mContext.getResources().getDrawable(R.mipmap.topic_item_none));
        } else {
            realImage.setBackground(mContext.getResources().getDrawable(R.drawable.tick_selector));
        }
        // A null title is shown as empty text rather than passed to setText.
        helper.setText(R.id.tv_topic_name, item.getTitle() == null ? "" : item.getTitle());
        ImageView tickImage = helper.getView(R.id.ivTick);
        TextView topicName = helper.getView(R.id.tv_topic_name);
        // Both branches set every view, so a recycled row never keeps the previous item's tick or
        // colour.
        if (item.isSelected()) {
            tickImage.setVisibility(View.VISIBLE);
            realImage.setSelected(true);
            topicName.setTextColor(mContext.getResources().getColor(R.color.color_386fb0));
        } else {
            tickImage.setVisibility(View.GONE);
            realImage.setSelected(false);
            topicName.setTextColor(mContext.getResources().getColor(R.color.color_444));
        }
    }

}
