/*
 * Renders a list of withdrawal records in a RecyclerView, using one of two row layouts per item
 * depending on its channel field. getItemViewType marks items whose channel equals "flag" as the
 * flag type and all others, including null items, as the bank type. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the holder back by asking for the same view type
 * again. Both row kinds show the time, an account number, the amount prefixed with ¥ and a status
 * badge; they differ only in which number field they show and in the bank row's remark area. The
 * list passed to the constructor is held by reference, so changes to it appear only after the
 * caller notifies the adapter.
 */
package com.ralverix.app.wmpd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.bean.BankGetMoneyList;

import java.util.ArrayList;

public class BankGetMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<BankGetMoneyList> arrayList;
    /**
     * View type codes returned by getItemViewType and compared in both onCreateViewHolder and
     * onBindViewHolder. The two values must stay distinct so that each holder is cast to the class
     * that was built for it.
     */
    private  static final int type_bank=1;
    private  static final int type_flag=2;
    private  String type=null;

    public BankGetMoneyAdapter(Context context, ArrayList<BankGetMoneyList> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the flag code falls through to the bank layout, so the holder
        // class always matches the cast made in onBindViewHolder.
        if (viewType == type_flag) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_bank_get_money_flag, parent, false);
            return new FlagHolder(inflate);

        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_bank_get_money, parent, false);
            return new BankGetMoneyHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == type_bank) {
            BankGetMoneyHolder holder1 = (BankGetMoneyHolder) holder;
            holder1.tv_get_time.setText(arrayList.get(position).createTime);
            holder1.tv_get_card.setText(arrayList.get(position).bankNumber);
            holder1.tv_get_money.setText("¥" + arrayList.get(position).money);
            // status must be non-null. Only the exact value "success" gives the dark-text success
            // badge and hides the remark row; every other value, such as "fail" or an empty
            // string, shows the failure badge and the remark row. Both branches set all four
            // properties because a recycled holder keeps whatever the previous item left on it.
            if (arrayList.get(position).status.equals("success")) {
                holder1.ll_remark.setVisibility(View.GONE);
                holder1.tv_get_status.setBackground(context.getResources().getDrawable(R.drawable.bg_reward_order_list_state_3));
                holder1.tv_get_status.setText("成功");
                holder1.tv_get_status.setTextColor(context.getResources().getColor(R.color.color_1A1A1A));
            } else {
                holder1.ll_remark.setVisibility(View.VISIBLE);
                holder1.tv_get_status.setBackground(context.getResources().getDrawable(R.drawable.bg_reward_order_list_state_2));
                holder1.tv_get_status.setText("失败");
                holder1.tv_get_status.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            FlagHolder holder1 = (FlagHolder) holder;
            holder1.tv_get_time.setText(arrayList.get(position).createTime);
            // Flag rows show thirdNo where bank rows show bankNumber, and their layout has no
            // remark row to toggle.
            holder1.tv_get_card.setText(arrayList.get(position).thirdNo);
            holder1.tv_get_money.setText("¥" + arrayList.get(position).money);
            if  (arrayList.get(position).status.equals("success")) {
               holder1.tv_get_status.setBackground(context.getResources().getDrawable(R.drawable.bg_reward_order_list_state_3));
               holder1.tv_get_status.setText("成功");
               holder1.tv_get_status.setTextColor(context.getResources().getColor(R.color.color_1A1A1A));
           } else {
               holder1.tv_get_status.setBackground(context.getResources().getDrawable(R.drawable.bg_reward_order_list_state_2));
               holder1.tv_get_status.setText("失败");
               holder1.tv_get_status.setTextColor(context.getResources().getColor(R.color.white));
           }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws nothing instead of failing.
        return arrayList == null ? 0 : arrayList.size();
    }
    @Override
    public int getItemViewType(int position) {
        BankGetMoneyList bean = arrayList.get(position);
        // The constant is compared first, so a null channel yields the bank type without a null
        // check on the field.
        if (bean != null && "flag".equals(bean.channel)) {
            return type_flag;
        }
        return type_bank;
    }

    static class BankGetMoneyHolder extends RecyclerView.ViewHolder {
        public TextView tv_get_time;
        public TextView tv_get_card;
        public TextView tv_get_money;
        public View ll_remark;
        public TextView tv_get_status;

        public BankGetMoneyHolder(View view) {
            super(view);
            tv_get_time = view.findViewById(R.id.tv_get_time);
            tv_get_card = view.findViewById(R.id.tv_get_card);
            tv_get_money = view.findViewById(R.id.tv_get_money);
            ll_remark = view.findViewById(R.id.ll_remark);
            tv_get_status = view.findViewById(R.id.tv_get_status);

        }
    }
     static class FlagHolder extends RecyclerView.ViewHolder {
        public TextView tv_get_time;
        public TextView tv_get_card;
        public TextView tv_get_money;
        public TextView tv_get_status;


        public FlagHolder(View view) {
            super(view);
            tv_get_time = view.findViewById(R.id.tv_get_time);
            tv_get_card = view.findViewById(R.id.tv_get_card);
            tv_get_money = view.findViewById(R.id.tv_get_money);
            tv_get_status = view.findViewById(R.id.tv_get_status);

        }
    }
}
