/*
 * Binds each shared contact's name and code into a list row, showing empty text for missing
 * values.
 */
package com.ralverix.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.ShareContactsBean;

import java.util.List;

public class ContactsListAdapter extends BaseQuickAdapter<ShareContactsBean, BaseViewHolder> {

    public ContactsListAdapter(List<ShareContactsBean> data) {
        super(R.layout.listitem_share_contact_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareContactsBean item) {
        helper.setText(R.id.list_item_contact_name, item.getName() == null ? "" : item.getName());
        // A code such as 86 is shown as "+86"; a null code leaves the field empty, with no plus
        // sign.
        helper.setText(R.id.list_item_contact_number, item.getCode() == null ? "" : "+" + item.getCode());

    }
}
