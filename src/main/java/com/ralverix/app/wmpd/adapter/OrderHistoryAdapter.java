/*
 * Renders order-grab history rows in a RecyclerView. setData hands in the list and an optional
 * type filter, onBindViewHolder fills one recycled OrderHistoryHolder per item, and getItemCount
 * reports zero until a list arrives. Binding runs in a fixed order: month header, contact rows,
 * address and type, a status pass for non-clue items, a second status pass for every item, then a
 * channel-order pass that can hide the contact rows again. Later steps therefore overwrite earlier
 * ones. Copy buttons put the bound item's WeChat ID or phone number on the system clipboard.
 */
package com.ralverix.app.wmpd.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.bean.OrderHistoryList;
import com.ralverix.app.wmpd.util.TimeUtils;

import java.util.ArrayList;
import java.util.Objects;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryHolder> {

    /**
     * Held by reference from setData, not copied; it is null until the first setData call, which
     * getItemCount treats as an empty list.
     */
    private ArrayList<OrderHistoryList> arrayList;
    private Context context;
    /**
     * Null or "all" turns on the month headers between groups of rows; any other value hides every
     * header.
     */
    private String type = null;

    public OrderHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the current type, so headers stay as the last two-argument call set them;
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setData(ArrayList<OrderHistoryList> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<OrderHistoryList> arrayList, String type) {
        this.arrayList = arrayList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public OrderHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new OrderHistoryHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderHistoryHolder holder, final int position) {
        // A header shows on the first row and on any row whose grabTime TimeUtils.isEquals2 finds
        // different from the row above. For example, if row 1 matches row 0 but row 2 does not,
        // headers appear on rows 0 and 2 only. Both visibility branches are set because holders
        // are reused.
        if (type == null || type.equals("all")) {
            if (position == 0) {//如果是第一个
                holder.tv_month.setVisibility(View.VISIBLE);
                holder.tv_month.setText(TimeUtils.changeTime2(arrayList.get(position).grabTime));
            } else {//其他
                //判断当前时间是否等于上个item时间
                if (TimeUtils.isEquals2(arrayList.get(position).grabTime, arrayList.get(position - 1).grabTime)) {
                    holder.tv_month.setVisibility(View.GONE);//相同时间不显示
                } else {
                    holder.tv_month.setVisibility(View.VISIBLE);
                    holder.tv_month.setText(TimeUtils.changeTime2(arrayList.get(position).grabTime));
                }
            }
        } else {
            holder.tv_month.setVisibility(View.GONE);
        }
        //微信和电话区域是否显示 //客户昵称
        holder.tv_user_nick.setText(arrayList.get(position).customerName);
        // The WeChat row is hidden for a null or empty ID; the later channel-order check can hide
        // it again but never shows it.
        if (arrayList.get(position).weixinhao == null || arrayList.get(position).weixinhao.equals("") || arrayList.get(position).weixinhao.length() <= 0) {
            holder.ll_vx.setVisibility(View.GONE);
        } else {
            holder.ll_vx.setVisibility(View.VISIBLE);
            //客户微信
            holder.tv_user_vx.setText(arrayList.get(position).weixinhao);
        }
        if (arrayList.get(position).mobile == null || arrayList.get(position).mobile.equals("") || arrayList.get(position).mobile.length() <= 0) {
            holder.ll_mobile.setVisibility(View.GONE);
        } else {
            holder.ll_mobile.setVisibility(View.VISIBLE);
            //客户电话
            holder.tv_user_mobile.setText(arrayList.get(position).mobile);
        }

        //客户地址（省，市，区）
        holder.tv_address.setText(arrayList.get(position).province + arrayList.get(position).city
                + arrayList.get(position).area);
        //客户类型
        holder.tv_type.setText(arrayList.get(position).type);

        // tobeType + "" turns a null into the text "null", so a null tobeType counts as non-clue
        // and enters this block. Only the visibility of iv_status and tv_get_time set here
        // survives; the background, time label, copy button and remark row are overwritten by the
        // status pass below.
        if (!Objects.equals(arrayList.get(position).tobeType + "", "clue")) {
            //领取状态
            if (arrayList.get(position).status != null && arrayList.get(position)
                    .status.equals("success")) {
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.tv_get_time.setVisibility(View.VISIBLE);
                holder.tv_get_time.setText(arrayList.get(position).grabTime);
                holder.tv_time_status.setText("领取时间");
                holder.iv_status.setBackground(context.getResources().getDrawable
                        (R.mipmap.ic_get_order_success));
                holder.ll_remark.setVisibility(View.VISIBLE);
            } else if (arrayList.get(position).status != null && arrayList.get(position)
                    .status.equals("fail")) {
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.tv_get_time.setVisibility(View.VISIBLE);
                holder.tv_get_time.setText(arrayList.get(position).grabTime);
                holder.tv_time_status.setText("失效时间");
                holder.iv_status.setBackground(context.getResources().getDrawable
                        (R.mipmap.ic_get_order_fail));
                holder.tv_vx_copy.setVisibility(View.GONE);
                holder.ll_remark.setVisibility(View.GONE);
            } else {
                holder.iv_status.setVisibility(View.GONE);
                holder.tv_get_time.setVisibility(View.GONE);
                holder.ll_remark.setVisibility(View.VISIBLE);
            }
        }
        //微信复制
        holder.tv_vx_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //剪贴板管理器
                clipboard.setText(arrayList.get(position).weixinhao);
                ToastUtil.showShort("微信号已复制");
            }
        });
        //电话复制
        holder.tv_mobile_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //剪贴板管理器
                clipboard.setText(arrayList.get(position).mobile);
                ToastUtil.showShort("手机号已复制");
            }
        });

        //状态
        if ("success".equals(arrayList.get(position).status)) {
            holder.iv_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_get_order_success));
            holder.tv_mobile_copy.setVisibility(View.VISIBLE);
            holder.tv_vx_copy.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty covers both null and empty remarks.
            if (!TextUtils.isEmpty(arrayList.get(position).remark)) {
                holder.ll_remark.setVisibility(View.VISIBLE);
                holder.tv_remark.setText(arrayList.get(position).remark);
            } else {
                holder.ll_remark.setVisibility(View.GONE);
            }
            holder.tv_time_status.setText("领取时间");
        } else {
            holder.iv_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_get_order_fail));
            holder.tv_mobile_copy.setVisibility(View.GONE);
            holder.tv_vx_copy.setVisibility(View.GONE);
            holder.ll_remark.setVisibility(View.GONE);
            holder.tv_time_status.setText("失效时间");
        }

        //领取时间
        holder.tv_get_time.setText(arrayList.get(position).grabTime);

        // && binds tighter than ||, so this reads mcn OR (eshop AND customerSource "flag"). For
        // example, orderType "eshop" with customerSource "app" gives false, while "mcn" gives true
        // whatever the source.
        boolean isClue = "mcn".equals(arrayList.get(position).orderType) || "eshop".equals(arrayList.get(position).orderType) && "flag".equals(arrayList.get
                (position).customerSource);

        if (isClue) {
            holder.ll_vx.setVisibility(View.GONE);
            holder.ll_mobile.setVisibility(View.GONE);
            if ("mcn".equals(arrayList.get(position).orderType)) {
                holder.tv_type.setText("渠道订单");
            } else {
                holder.tv_type.setText(arrayList.get(position).type);
            }
        } else {
            // Setting each row to its own visibility keeps the result of the earlier WeChat and
            // phone checks.
            holder.ll_vx.setVisibility(holder.ll_vx.getVisibility());
            holder.ll_mobile.setVisibility(holder.ll_mobile.getVisibility());
            holder.tv_type.setText(arrayList.get(position).type);
        }

    }

    @Override
    public int getItemCount() {

        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    /**
     * Looks up each row view once at creation, so binding can set text and visibility without
     * repeated findViewById calls.
     */
    static class OrderHistoryHolder extends RecyclerView.ViewHolder {
        public TextView tv_user_nick, tv_user_vx, tv_vx, tv_time_status,
                tv_type, tv_address, tv_get_time, tv_remark, tv_user_mobile,
                tv_vx_copy, tv_month, tv_mobile_copy;
        public View ll_remark, ll_mobile, ll_vx;
        public ImageView iv_status;

        public OrderHistoryHolder(View itemView) {
            super(itemView);
            //月份
            tv_month = itemView.findViewById(R.id.tv_month);
            ///////////////订单详情///////////////
            //客户昵称
            tv_user_nick = itemView.findViewById(R.id.tv_user_nick);
            //客户微信
            tv_user_vx = itemView.findViewById(R.id.tv_user_vx);
            //微信复制
            tv_vx_copy = itemView.findViewById(R.id.tv_vx_copy);
            tv_vx = itemView.findViewById(R.id.tv_vx);
            //客户类型
            tv_type = itemView.findViewById(R.id.tv_type);
            //客户地址（省、市、区）
            tv_address = itemView.findViewById(R.id.tv_address);
            //领取时间
            tv_get_time = itemView.findViewById(R.id.tv_get_time);
            //备注信息
            tv_remark = itemView.findViewById(R.id.tv_remark);
            //电话区域
            ll_mobile = itemView.findViewById(R.id.ll_mobile);
            //微信区域
            ll_vx = itemView.findViewById(R.id.ll_vx);
            //备注区域
            ll_remark = itemView.findViewById(R.id.ll_remark);
            //客户电话
            tv_user_mobile = itemView.findViewById(R.id.tv_user_mobile);
            //电话复制
            tv_mobile_copy = itemView.findViewById(R.id.tv_mobile_copy);
            //时间状态（领取时间/失效时间）
            tv_time_status = itemView.findViewById(R.id.tv_time_status);
            ///////////////成功或失败状态///////////////
            iv_status = itemView.findViewById(R.id.iv_status);
        }
    }
}
