/*
 * Binds AddrBean rows showing name, phone, area plus address, and a badge for the default address.
 * With type 0 the selection mark is hidden. Otherwise only the row whose position equals selectId
 * shows it. Taps on the edit icon go to the adapter's child-click listener.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.view.View;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.AddrBean;
import com.ralverix.app.lib.utils.BackGroundUtil;

public class AddrManageAdapter extends BaseRVAdapter<AddrBean> {

    /**
     * 0 means a plain list. Any other value turns on the selection mark.
     */
    private int type = 0;
    /**
     * This is compared with the row position, not with an address id.
     */
    private int selectId = 0;

    public AddrManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onBindVH(BaseRVHolder helper, AddrBean item, int position) {
        if (type == 0) {
            helper.setVisible(R.id.img_select, false);
        } else {
            if (position == selectId) {
                helper.setVisible(R.id.img_select, true);
            } else {
                // INVISIBLE keeps the mark's space, so selected and unselected rows stay aligned.
                helper.getView(R.id.img_select).setVisibility(View.INVISIBLE);
            }
        }
        // A name longer than five characters is cut to its first five plus "...", so a
        // seven-character name shows five characters and then the ellipsis.
        if (item.getRealName().length() > 5)
            helper.setText(R.id.tv_name, item.getRealName().substring(0, 5) + "...");
        else
            helper.setText(R.id.tv_name, item.getRealName());
        helper.setText(R.id.tv_phone, item.getPhone() + "");
        // An isDefault of 0 hides the default badge. Any other value shows it.
        if (item.getIsDefault() == 0) {
            helper.setVisible(R.id.tv_addr_def, false);
        } else {
            helper.setVisible(R.id.tv_addr_def, true);
            helper.getView(R.id.tv_addr_def).setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#2eFF5500"), 4));
        }

        helper.setText(R.id.tv_addr, String.format("%s %s", item.getAreaStr(), item.getAddress()));

        // Registers the edit icon so its taps reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.img_edit);
    }

    /**
     * Does not refresh the list. Call it before the data is set, or before setSelectId, which does
     * refresh.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Calls notifyDataSetChanged so every row rebinds and the mark moves to the new position.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
        this.notifyDataSetChanged();
    }
}
