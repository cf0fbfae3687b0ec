package com.ralverix.app.adapter;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;

import java.util.HashMap;

/**
 * 企业管家Adapter
 */
public class EnterPriseManageAdapter extends BaseRVAdapter<HashMap<String,Object>> {

    public EnterPriseManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, HashMap<String, Object> itemData, int position) {
        holder.setText(R.id.textView,itemData.get("txt").toString());
        holder.setImageResource(R.id.imageView,(Integer) itemData.get("img"));
        // The unboxing cast throws a NullPointerException if the map has no "visible" entry.
        // "state" is read only when the badge is visible.
        boolean visible = (boolean) itemData.get("visible");
        holder.setVisible(R.id.ivState,visible);
        if (visible) {
            holder.setImageResource(R.id.ivState,(Integer) itemData.get("state"));
        }

    }
}
