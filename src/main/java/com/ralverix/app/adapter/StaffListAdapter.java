/*
 * Binds employees with name, mobile and ID number, and flags entries still waiting for audit. A
 * send-invitation button appears only while an employee is unaudited and still has invitations
 * left. Its taps go to a single listener registered through setOnSendInvitationClickListener.
 */
package com.ralverix.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.Employee;

import java.util.List;

public class StaffListAdapter extends BaseQuickAdapter<Employee, BaseViewHolder> {

    /**
     * Read when the button is tapped, not at bind time, so a listener set after binding still
     * works.
     */
    private OnSendInvitationClickListener mListener;

    public StaffListAdapter(List<Employee> data) {
        super(R.layout.adapter_staff_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Employee item) {
        helper.setText(R.id.tvName, item.getName())
                .setText(R.id.tv_phone_num, item.getMobile())
                .setText(R.id.tv_id_num, item.getIdcard())
                .setVisible(R.id.txt_wait_audit, item.getIsAudit() == 0 ? true : false);

        TextView txt_send_invitation = helper.getView(R.id.txt_send_invitation);
        // The button is hidden once an employee is audited (value 1) or has used the maximum
        // sends. For example, 3 sends of a maximum 3 hides it, while 2 of 3 shows it.
        if (item.getIsAudit() == 1 || item.getRandTimes() >= item.getMaxTimes()) {
            txt_send_invitation.setVisibility(View.GONE);
        } else {
            txt_send_invitation.setVisibility(View.VISIBLE);
            // The click listener is set only on the visible path; a hidden button cannot be
            // tapped, so its old listener is never fired.
            txt_send_invitation.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSendClick(item);
                }
            });
        }
    }

    public void setOnSendInvitationClickListener(OnSendInvitationClickListener listener) {
        this.mListener = listener;
    }

    public interface OnSendInvitationClickListener {
        void onSendClick(Employee info);
    }
}
