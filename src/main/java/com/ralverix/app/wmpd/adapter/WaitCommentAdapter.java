/*
 * Shows a list of WaitCommentBean orders in a RecyclerView using two row layouts chosen by
 * orderType. An orderType of "eshop" gets the longer layout, which adds an order number, a
 * product-count summary and a check button. Other orderType values get the shorter layout. During
 * binding, each row decides whether it is a "flag" row. Flag rows hide the mobile number and copy
 * button, and their send button hands off to OrderAdapter.goToFlagComment. Other rows route copy,
 * send and check clicks to the OnWaitCommentListener registered through setOnWaitCommentListener.
 */
package com.ralverix.app.wmpd.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.bean.WaitCommentBean;

import java.util.List;
import java.util.Objects;

public class WaitCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the only two values getItemViewType returns: 2 for orderType "eshop" and 1 for
     * anything else, including null.
     */
    public static final int type_zx = 1;
    public static final int type_ds = 2;

    /**
     * The Activity is used both to inflate rows and as the argument passed to
     * OrderAdapter.goToFlagComment.
     */
    private Activity context;
    private List<WaitCommentBean> dataList;

    public WaitCommentAdapter(Activity context, List<WaitCommentBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than type_zx gets the longer layout, so the holder type here must
        // line up with the cast done in onBindViewHolder.
        if (viewType == type_zx) {
            return new AHolder(LayoutInflater.from(context).inflate(R.layout.item_wait_for_comment_1, parent, false));
        } else {
            return new BHolder(LayoutInflater.from(context).inflate(R.layout.item_wait_for_comment_2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_type, int position) {
        // The type is recomputed from the same position so the cast below matches the holder that
        // onCreateViewHolder built for it.
        int type = getItemViewType(position);
        WaitCommentBean commentBean = dataList.get(position);
        boolean isJumpToFlag = false;
        // A row counts as a flag row when orderType is "mcn" or source is "flag" or "flag_shop".
        // For example, orderType "eshop" with source "flag_shop" uses the longer layout and is
        // still a flag row.
        if ("mcn".equals(commentBean.orderType) || "flag".equals(commentBean.source) || "flag_shop".equals(commentBean.source)) {
            isJumpToFlag = true;
        }
        if (type == type_zx) {
            //咨询
            AHolder holder = (AHolder) holder_type;
            holder.tv_name.setText(commentBean.customerName);
            holder.tv_mobile.setText(commentBean.mobile);
            holder.tv_type.setText(commentBean.type);
            // Plain string concatenation with no separator, so a null part shows as the text
            // "null" inside the address.
            holder.tv_address.setText(commentBean.province + commentBean.city + commentBean.area);
            holder.tv_time.setText(commentBean.createTime);
            // The copy button's visibility is set again in the branch below, and the branch's
            // result is what remains.
            if (TextUtils.isEmpty(commentBean.mobile)) {
                holder.tv_copy_mobile.setVisibility(View.GONE);
            } else {
                holder.tv_copy_mobile.setVisibility(View.VISIBLE);
            }
            // Rows are recycled, so both branches set every view they toggle. Without this, a flag
            // row's hidden fields would stay hidden when the holder is reused for a normal row.
            if (isJumpToFlag) {
                holder.tv_2.setVisibility(View.GONE);
                holder.tv_mobile.setVisibility(View.GONE);
                holder.tv_copy_mobile.setVisibility(View.GONE);
                holder.tv_send.setText("去呼啦鸽进行评价");
            } else {
                holder.tv_2.setVisibility(View.VISIBLE);
                holder.tv_mobile.setVisibility(View.VISIBLE);
                holder.tv_copy_mobile.setVisibility(TextUtils.isEmpty(commentBean.mobile) ? View.GONE : View.VISIBLE);
                holder.tv_send.setText("去微信发送评价链接给顾客");
            }
            // Listeners are replaced on every bind and capture this row's bean. The listener field
            // is read at click time, so a listener set after binding still receives clicks.
            holder.tv_copy_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWaitCommentListener != null) {
                        onWaitCommentListener.onCopy(commentBean);
                    }
                }
            });
            // An anonymous class can only capture an effectively final local, and isJumpToFlag is
            // reassigned, so its value at this point is copied into a final variable.
            boolean isJumpToFlag1 = isJumpToFlag;
            holder.tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWaitCommentListener != null) {
                        // Both the flag redirect and the send callback run only when a listener is
                        // set; with no listener the button does nothing.
                        if (isJumpToFlag1) {
                            OrderAdapter.goToFlagComment(context);
                        } else {
                            onWaitCommentListener.sendCommentToWx(commentBean);
                        }
                    }
                }
            });
        } else {
            //电商
            BHolder holder = (BHolder) holder_type;
            holder.tv_name.setText(commentBean.customerName);
            holder.tv_mobile.setText(commentBean.mobile);
            holder.tv_type.setText(commentBean.type);
            holder.tv_address.setText(commentBean.province + commentBean.city + commentBean.area);
            holder.tv_time.setText(commentBean.createTime);
            holder.tv_order_no.setText(commentBean.orderNo);
            if (TextUtils.isEmpty(commentBean.mobile)) {
                holder.tv_copy_mobile.setVisibility(View.GONE);
            } else {
                holder.tv_copy_mobile.setVisibility(View.VISIBLE);
            }

            // Builds one product summary from the five counters, in a fixed order, each entry
            // ending with a comma. For example, number1 = 2 and number3s = 1 give "示例品牌1.0,
            // 2盒,示例品牌3.0S, 1盒,".
            StringBuffer produceStrBuffer = new StringBuffer();
            int count1;
            int count2;
            int count3;
            int count3s;
            int count3qcb;
            count1 = commentBean.number1;
            count2 = commentBean.number2;
            count3 = commentBean.number3;
            count3s = commentBean.number3s;
            count3qcb = commentBean.number3qcb;
            // Only positive counts add an entry, so zero or negative counts are omitted. When all
            // five are zero the product line is set to empty text.
            if (count1 > 0) {
                produceStrBuffer.append("示例品牌");
                produceStrBuffer.append("1.0, ");
                produceStrBuffer.append(count1);
                produceStrBuffer.append("盒,");
            }
            if (count2 > 0) {
                produceStrBuffer.append("示例品牌");
                produceStrBuffer.append("2.0, ");
                produceStrBuffer.append(count2);
                produceStrBuffer.append("盒,");
            }
            if (count3 > 0) {
                produceStrBuffer.append("示例品牌");
                produceStrBuffer.append("3.0, ");
                produceStrBuffer.append(count3);
                produceStrBuffer.append("盒,");
            }
            if (count3s > 0) {
                produceStrBuffer.append("示例品牌");
                produceStrBuffer.append("3.0S, ");
                produceStrBuffer.append(count3s);
                produceStrBuffer.append("盒,");
            }
            if (count3qcb > 0) {
                produceStrBuffer.append("示例品牌");
                produceStrBuffer.append("3.0青春版, ");
                produceStrBuffer.append(count3qcb);
                produceStrBuffer.append("盒,");
            }
            holder.tv_produce.setText(produceStrBuffer.toString());

            if ("flag".equals(commentBean.source)) {
                isJumpToFlag = true;
            }

            // Same visibility rule as the shorter layout, plus the check button tv_check_wl, which
            // is hidden on flag rows and shown on all others.
            if (isJumpToFlag) {
                holder.tv_2.setVisibility(View.GONE);
                holder.tv_mobile.setVisibility(View.GONE);
                holder.tv_copy_mobile.setVisibility(View.GONE);
                holder.tv_check_wl.setVisibility(View.GONE);
                holder.tv_send.setText("去呼啦鸽进行评价");
            } else {
                holder.tv_2.setVisibility(View.VISIBLE);
                holder.tv_mobile.setVisibility(View.VISIBLE);
                holder.tv_copy_mobile.setVisibility(TextUtils.isEmpty(commentBean.mobile) ? View.GONE : View.VISIBLE);
                holder.tv_check_wl.setVisibility(View.VISIBLE);
                holder.tv_send.setText("去微信发送评价链接给顾客");
            }

            holder.tv_copy_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWaitCommentListener != null) {
                        onWaitCommentListener.onCopy(commentBean);
                    }
                }
            });

            // The check button has no flag branch; the callback runs whenever a listener is set
            // and the button is visible.
            holder.tv_check_wl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWaitCommentListener != null) {
                        onWaitCommentListener.checkWl(commentBean);
                    }
                }
            });
            // Snapshot taken after the second source check, so the send click uses the final flag
            // decision.
            boolean isJumpToFlag1 = isJumpToFlag;
            holder.tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWaitCommentListener != null) {
                        if (isJumpToFlag1) {
                            OrderAdapter.goToFlagComment(context);
                        } else {
                            onWaitCommentListener.sendCommentToWx(commentBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * The count comes straight from the shared list. Any change the caller makes to that list must
     * be followed by the matching RecyclerView notify call, or positions can go out of range.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        WaitCommentBean commentBean = dataList.get(position);
        // Objects.equals is null-safe, so a bean whose orderType is null falls to type_zx instead
        // of throwing.
        if (Objects.equals("eshop", commentBean.orderType)) {
            return type_ds;
        } else {
            return type_zx;
        }
    }


    /**
     * Holds the views of item_wait_for_comment_1, looked up once when the holder is created.
     */
    static class AHolder extends RecyclerView.ViewHolder {
        public TextView tv_1;
        public TextView tv_2;
        public TextView tv_3;
        public TextView tv_4;
        public TextView tv_5;
        public TextView tv_name;
        public TextView tv_mobile;
        public TextView tv_copy_mobile;
        public TextView tv_type;
        public TextView tv_address;
        public TextView tv_time;
        public TextView tv_send;

        public AHolder(View view) {
            super(view);
            tv_1 = view.findViewById(R.id.tv_1);
            tv_2 = view.findViewById(R.id.tv_2);
            tv_3 = view.findViewById(R.id.tv_3);
            tv_4 = view.findViewById(R.id.tv_4);
            tv_5 = view.findViewById(R.id.tv_5);
            tv_name = view.findViewById(R.id.tv_name);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            tv_copy_mobile = view.findViewById(R.id.tv_copy_mobile);
            tv_type = view.findViewById(R.id.tv_type);
            tv_address = view.findViewById(R.id.tv_address);
            tv_time = view.findViewById(R.id.tv_time);
            tv_send = view.findViewById(R.id.tv_send);
        }
    }

    /**
     * Holds the views of item_wait_for_comment_2, which adds order number, product summary and
     * check-button views to the shorter layout's set.
     */
    static class BHolder extends RecyclerView.ViewHolder {
        public TextView tv_1;
        public TextView tv_2;
        public TextView tv_3;
        public TextView tv_4;
        public TextView tv_5;
        public TextView tv_6;
        public TextView tv_7;
        public TextView tv_name;
        public TextView tv_mobile;
        public TextView tv_copy_mobile;
        public TextView tv_type;
        public TextView tv_address;
        public TextView tv_time;
        public TextView tv_order_no;
        public TextView tv_produce;
        public TextView tv_check_wl;
        public TextView tv_send;

        public BHolder(View view) {
            super(view);
            tv_1 = view.findViewById(R.id.tv_1);
            tv_2 = view.findViewById(R.id.tv_2);
            tv_3 = view.findViewById(R.id.tv_3);
            tv_4 = view.findViewById(R.id.tv_4);
            tv_5 = view.findViewById(R.id.tv_5);
            tv_6 = view.findViewById(R.id.tv_6);
            tv_7 = view.findViewById(R.id.tv_7);
            tv_name = view.findViewById(R.id.tv_name);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            tv_copy_mobile = view.findViewById(R.id.tv_copy_mobile);
            tv_type = view.findViewById(R.id.tv_type);
            tv_address = view.findViewById(R.id.tv_address);
            tv_time = view.findViewById(R.id.tv_time);
            tv_order_no = view.findViewById(R.id.tv_order_no);
            tv_produce = view.findViewById(R.id.tv_produce);
            tv_check_wl = view.findViewById(R.id.tv_check_wl);
            tv_send = view.findViewById(R.id.tv_send);
        }
    }

    /**
     * Optional callback target, null until setOnWaitCommentListener is called. Every click handler
     * checks it before use.
     */
    private OnWaitCommentListener onWaitCommentListener;

    public void setOnWaitCommentListener(OnWaitCommentListener onWaitCommentListener) {
        this.onWaitCommentListener = onWaitCommentListener;
    }

    /**
     * Receives the bean of the clicked row. onCopy comes from the copy button, sendCommentToWx
     * from the send button on non-flag rows, and checkWl from the check button on eshop rows.
     */
    public interface OnWaitCommentListener {
        void onCopy(WaitCommentBean commentBean);

        void sendCommentToWx(WaitCommentBean commentBean);

        void checkWl(WaitCommentBean commentBean);
    }

}
