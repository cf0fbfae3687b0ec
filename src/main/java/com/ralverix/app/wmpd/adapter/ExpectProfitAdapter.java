/*
 * Binds expected-profit records, each either a lead or an order, into one shared row layout whose
 * sections are shown or hidden per item. The caller passes in the list, and optionally a filter
 * type, through setData, which refreshes the whole list. onBindViewHolder decides the month header
 * from the filter and the neighbouring item, fills the contact fields, and then branches first on
 * tobeType and then on orderStatus to set the status badge and which sections are visible. Row
 * clicks can start an order-detail activity, copy the phone number or WeChat id to the clipboard,
 * share a WeChat mini-program card, or report the position to the listener registered through
 * setOnItemClickListener.
 */
package com.ralverix.app.wmpd.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralverix.app.R;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.activity.expect.ExpectProfitOrderMsgActivity;
import com.ralverix.app.wmpd.bean.ExpectProfitList;
import com.ralverix.app.wmpd.util.TimeUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ExpectProfitAdapter extends RecyclerView.Adapter<ExpectProfitAdapter.ExpectProfitHolder> {
    private Context context;
    private ArrayList<ExpectProfitList> arrayList;
    /**
     * Filter set by the two-argument setData. A null value or "all" enables month headers; any
     * other value hides them on every row.
     */
    private String type=null;

    /**
     * The list starts as null, so the adapter shows nothing until setData is called.
     */
    public ExpectProfitAdapter(Context context) {
        this.context = context;
    }
    /**
     * Replaces the list reference and redraws every row. type keeps its previous value, so a
     * filter set earlier still applies.
     */
    public void setData(ArrayList<ExpectProfitList> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
    /**
     * This two-argument form also sets the month-header filter before redrawing.
     */
    public void setData(ArrayList<ExpectProfitList> arrayList,String type) {
        this.arrayList = arrayList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ExpectProfitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_expect_profit, parent, false);
        return new ExpectProfitHolder(inflate);
    }

    /**
     * Sets the row from the item at position in a fixed order: month header, contact rows, type
     * label, then the lead or order sections, then the click handlers. Each branch sets the
     * visibility of every section it cares about, because a recycled holder arrives with the
     * previous item's state.
     */
    @Override
    public void onBindViewHolder(@NonNull ExpectProfitHolder holder, int position) {
        // Position 0 always shows a header. Each later row shows one only when TimeUtils.isEquals
        // says its createTime does not match the previous item's. A header therefore appears at
        // each change between neighbours, and the list order decides where the groups break.
        if(type!=null && !type.equals("all")){
            holder.tv_month.setVisibility(View.GONE);
        }else{
            if (position == 0) {
                holder.tv_month.setVisibility(View.VISIBLE);
                holder.tv_month.setText(TimeUtils.changeTime(arrayList.get(position).createTime));
            } else {
                if (TimeUtils.isEquals(arrayList.get(position).createTime, arrayList.get(position - 1).createTime)) {
                    holder.tv_month.setVisibility(View.GONE);
                } else {
                    holder.tv_month.setVisibility(View.VISIBLE);
                    holder.tv_month.setText(TimeUtils.changeTime(arrayList.get(position).createTime));
                }
            }
        }
        holder.tv_send_time.setText(arrayList.get(position).createTime);
        holder.tv_user_nick.setText(arrayList.get(position).customerName);
        String mobile = arrayList.get(position).mobile;
        holder.tv_user_phone.setText(mobile);
        // Each optional contact row is hidden when its value is null or empty. It is shown again
        // otherwise, because a recycled holder may carry a row hidden for an earlier item.
        if (TextUtils.isEmpty(mobile)) {
            holder.ll_mobile.setVisibility(View.GONE);
        } else {
            holder.ll_mobile.setVisibility(View.VISIBLE);
        }
        String weixinhao = arrayList.get(position).weixinhao;
        holder.tv_wx.setText(weixinhao);
        if (TextUtils.isEmpty(weixinhao)) {
            holder.ll_wx.setVisibility(View.GONE);
        } else {
            holder.ll_wx.setVisibility(View.VISIBLE);
        }
        String remark = arrayList.get(position).remark;
        holder.tv_remark.setText(remark);
        if (TextUtils.isEmpty(remark)) {
            holder.ll_remark.setVisibility(View.GONE);
        } else {
            holder.ll_remark.setVisibility(View.VISIBLE);
        }
        // tv_tobe_type shows the raw type field; the branching below uses tobeType, which is a
        // separate field.
        holder.tv_tobe_type.setText(arrayList.get(position).type);
        // 根据tobeType区分线索和订单
        String s = "" + arrayList.get(position).tobeType;
        // tobeType is concatenated onto an empty string just above, so a null value becomes the
        // text "null" and takes the order branch. Only the exact value "clue" makes a lead row,
        // which hides every order section and always gets the dark-text dealt badge whatever
        // orderStatus holds.
        if (Objects.equals(s, "clue")) {
            // 线索的处理
            holder.ivDown.setVisibility(View.GONE);
            holder.ll_add_order_msg.setVisibility(View.GONE);
            holder.ll_price.setVisibility(View.GONE);
            holder.ll_money_msg.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.GONE);
            holder.tv_order_status.setText("已成交");
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color_1A1A1A));
            holder.tv_order_status.setBackground(context.getDrawable(R.drawable.bg_reward_order_list_state_3));
            holder.ll_order_msg.setVisibility(View.GONE);
            holder.view_order_msg_top.setVisibility(View.GONE);
        } else {
            // 订单的处理
            holder.ivDown.setVisibility(View.VISIBLE);
            // Order rows first show the arrow and the order-detail block; the status branches
            // below may hide them again.
            holder.ll_order_msg.setVisibility(View.VISIBLE);
            holder.view_order_msg_top.setVisibility(View.VISIBLE);
            // orderStatus must be non-null here. Each of the four recognised values sets the badge
            // and the section visibility. Any other value leaves those views as the recycled
            // holder last had them, apart from the three set just above.
            if (arrayList.get(position).orderStatus.equals("processing")) {
                // 进行中
                holder.tv_order_status.setText("进行中");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_order_status.setBackground(context.getDrawable(R.drawable.bg_reward_order_list_state_1));
                // For an in-progress row, the add-order-info entry is the only order section left
                // visible; all detail, price and money sections are hidden.
                holder.view_order_msg_top.setVisibility(View.GONE);
                holder.view_order_msg_bottom.setVisibility(View.GONE);
                holder.ll_order_msg.setVisibility(View.GONE);
                holder.ll_price.setVisibility(View.GONE);
                holder.view_height.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
                holder.ll_money_msg.setVisibility(View.GONE);
                holder.ll_add_order_msg.setVisibility(View.VISIBLE);
            } else if (arrayList.get(position).orderStatus.equals("waitScore")) {
                // 待评价
                holder.tv_order_status.setText("待评价");
                // Awaiting-score rows show the order details and price, with the send-to-WeChat
                // button visible and the rating bar hidden.
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_order_status.setBackground(context.getDrawable(R.drawable.bg_reward_order_list_state_2));
                holder.view_order_msg_top.setVisibility(View.VISIBLE);
                holder.view_order_msg_bottom.setVisibility(View.VISIBLE);
                holder.ll_order_msg.setVisibility(View.VISIBLE);
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.view_height.setVisibility(View.VISIBLE);
                holder.ll_add_order_msg.setVisibility(View.GONE);
                holder.rc_rate.setVisibility(View.GONE);
                holder.tv_send_vx.setVisibility(View.VISIBLE);
                holder.view_line.setVisibility(View.GONE);
                holder.ll_money_msg.setVisibility(View.GONE);
                // Each quantity field that is non-empty and parses to more than zero appends one
                // product segment, in a fixed order. For example, number1 "2", number2 "0" and
                // number3 "1" give the first and third segments only, and all-empty fields leave
                // the text blank. A non-numeric value throws NumberFormatException.
                String buyText = "";
                if (!TextUtils.isEmpty(arrayList.get(position).number1) && (Integer.valueOf(arrayList.get(position).number1)) > 0) {
                    buyText = buyText + "唯蜜瘦1.0，" + arrayList.get(position).number1 + "盒。";
                }
                if (!TextUtils.isEmpty(arrayList.get(position).number2) && (Integer.valueOf(arrayList.get(position).number2)) > 0) {
                    buyText = buyText + "唯蜜瘦2.0，" + arrayList.get(position).number2 + "盒。";
                }
                if (!TextUtils.isEmpty(arrayList.get(position).number3) && (Integer.parseInt(arrayList.get(position).number3)) > 0) {
                    buyText = buyText + "唯蜜瘦3.0，" + arrayList.get(position).number3 + "盒。";
                }
                if (!TextUtils.isEmpty(arrayList.get(position).number3s) && (Integer.parseInt(arrayList.get(position).number3s)) > 0) {
                    buyText = buyText + "唯蜜瘦3.0s，" + arrayList.get(position).number3s + "盒。";
                }
                if (!TextUtils.isEmpty(arrayList.get(position).number3qcb) && (Integer.parseInt(arrayList.get(position).number3qcb)) > 0) {
                    buyText = buyText + "唯蜜瘦3.0青春版，" + arrayList.get(position).number3qcb + "盒。";
                }
                holder.tv_buy.setText(buyText);
            } else if (arrayList.get(position).orderStatus.equals("success")) {
                // 已成交
                holder.tv_order_status.setText("已成交");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color_1A1A1A));
                holder.tv_order_status.setBackground(context.getDrawable(R.drawable.bg_reward_order_list_state_3));
                holder.ll_add_order_msg.setVisibility(View.GONE);
                holder.view_height.setVisibility(View.GONE);
                // Successful rows hide the add-order-info entry and show the money text; which
                // detail sections appear depends on tobeType below.
                holder.tv_money_3.setText(arrayList.get(position).money);
                // 只有购买类订单显示订单信息和评分
                if (arrayList.get(position).tobeType == null) {
                    // A null tobeType reaches this branch through the "null" string above. It gets
                    // the same hidden sections as any type other than "buy".
                    holder.view_order_msg_top.setVisibility(View.GONE);
                    holder.view_order_msg_bottom.setVisibility(View.GONE);
                    holder.ll_order_msg.setVisibility(View.GONE);
                    holder.ll_price.setVisibility(View.GONE);
                } else {
                    // Only buy orders build the product summary and show the price row and rating
                    // bar, with the send button hidden.
                    if (arrayList.get(position).tobeType.equals("buy")) {
                        holder.view_order_msg_top.setVisibility(View.VISIBLE);
                        holder.view_order_msg_bottom.setVisibility(View.VISIBLE);
                        holder.ll_order_msg.setVisibility(View.VISIBLE);
                        String buyText = "";
                        if (!TextUtils.isEmpty(arrayList.get(position).number1) && (Integer.valueOf(arrayList.get(position).number1)) > 0) {
                            buyText = buyText + "唯蜜瘦1.0，" + arrayList.get(position).number1 + "盒。";
                        }
                        if (!TextUtils.isEmpty(arrayList.get(position).number2) && (Integer.valueOf(arrayList.get(position).number2)) > 0) {
                            buyText = buyText + "唯蜜瘦2.0，" + arrayList.get(position).number2 + "盒。";
                        }
                        if (!TextUtils.isEmpty(arrayList.get(position).number3) && (Integer.parseInt(arrayList.get(position).number3)) > 0) {
                            buyText = buyText + "唯蜜瘦3.0，" + arrayList.get(position).number3 + "盒。";
                        }
                        if (!TextUtils.isEmpty(arrayList.get(position).number3s) && (Integer.parseInt(arrayList.get(position).number3s)) > 0) {
                            buyText = buyText + "唯蜜瘦3.0s，" + arrayList.get(position).number3s + "盒。";
                        }
                        if (!TextUtils.isEmpty(arrayList.get(position).number3qcb) && (Integer.parseInt(arrayList.get(position).number3qcb)) > 0) {
                            buyText = buyText + "唯蜜瘦3.0青春版，" + arrayList.get(position).number3qcb + "盒。";
                        }
                        holder.tv_buy.setText(buyText);
                        holder.ll_price.setVisibility(View.VISIBLE);
                        holder.tv_send_vx.setVisibility(View.GONE);
                        holder.rc_rate.setVisibility(View.VISIBLE);
                        // 计算评分
                        float rate = (Float.valueOf(arrayList.get(position).zyScore) + Float.valueOf(arrayList.get(position).fwScore) + Float.valueOf(arrayList.get(position).zhScore)) / 3;
                        holder.rc_rate.setRating(rate);
                    } else {
                        holder.view_order_msg_top.setVisibility(View.GONE);
                        holder.view_order_msg_bottom.setVisibility(View.GONE);
                        holder.ll_order_msg.setVisibility(View.GONE);
                        holder.ll_price.setVisibility(View.GONE);
                    }
                }
            } else if (arrayList.get(position).orderStatus.equals("fail")) {
                // 未成交
                holder.tv_order_status.setText("未成交");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_order_status.setBackground(context.getDrawable(R.drawable.bg_reward_order_list_state_4));
                // Failed rows hide every order section and the add-order-info entry, leaving the
                // badge and the spacer below.
                holder.view_order_msg_top.setVisibility(View.GONE);
                holder.view_order_msg_bottom.setVisibility(View.GONE);
                holder.ll_order_msg.setVisibility(View.GONE);
                holder.ll_price.setVisibility(View.GONE);
                holder.view_height.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
                holder.ll_money_msg.setVisibility(View.GONE);
                holder.ll_add_order_msg.setVisibility(View.GONE);
                // view_height is set hidden a few lines above and visible here, so failed rows end
                // with it visible.
                holder.view_height.setVisibility(View.VISIBLE);
            }
            // Most click handlers are set only on order rows, and the copy handlers on every row.
            // They read the item at the position captured when the row was bound.
            holder.ll_add_order_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every extra is read from the list at click time, so the values match this
                    // row only while the list still holds the same item at that index. All six are
                    // passed as string fields of the item.
                    Intent intent = new Intent(context, ExpectProfitOrderMsgActivity.class);
                    intent.putExtra("tobeType", arrayList.get(position).tobeType);
                    intent.putExtra("orderId", arrayList.get(position).orderId);
                    intent.putExtra("createTime", arrayList.get(position).createTime);
                    intent.putExtra("name", arrayList.get(position).customerName);
                    intent.putExtra("mobile", arrayList.get(position).mobile);
                    intent.putExtra("key", arrayList.get(position).key);
                    context.startActivity(intent);
                }
            });
        }
        // The copy buttons are wired on every row, including leads, and copy the stored value as
        // it is, even when its row is hidden because the value is empty.
        holder.tv_mbl_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(arrayList.get(position).mobile);
                ToastUtil.showShort("手机号已复制");
            }
        });
        holder.tv_wx_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(arrayList.get(position).weixinhao);
                ToastUtil.showShort("微信号已复制");
            }
        });
        if (!Objects.equals(s, "clue")) {
            // 发送给微信评价的订单
            holder.tv_send_vx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //初始化 分享内容和path等数据
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    // The card opens a mini-program page whose path carries the item's key as a
                    // query parameter. For example, key "abc" gives pages/query/telauth1?key=abc.
                    // The logo bitmap is decoded again on each click.
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setText("您有一个唯蜜瘦订单待评分！");
                    shareParams.setTitle("您有一个唯蜜瘦订单待评分！");
                    shareParams.setUrl(HttpUrlsConstants.BaseH5Url + "wx/qr/");
                    shareParams.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                    String path = String.format("pages/query/telauth1?key=%s",arrayList.get(position).key);
                    Log.i("zoomself",path);
                    shareParams.setWxPath(path);
                    shareParams.setWxMiniProgramType(0);
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_z_wmpd_logo));
                    shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    platform.share(shareParams);
                }
            });
            // A listener must be registered through setOnItemClickListener before the arrow can be
            // tapped. It receives the position captured at bind time, not the item itself.
            holder.ivDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before setData is first called, counts as empty.
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Callback for the ivDown arrow on order rows, given the row's position in the current list.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds every view the row layout offers. Each branch of onBindViewHolder toggles a subset of
     * them, so the references are looked up once here and reused whenever the holder is recycled.
     */
    static class ExpectProfitHolder extends RecyclerView.ViewHolder {
        public TextView tv_month;
        public TextView tv_send_time;
        public TextView tv_user_nick;
        public TextView tv_user_phone;
        public TextView tv_tobe_type;
        public TextView tv_order_status;
        public View view_order_msg_top;
        public View view_order_msg_bottom;
        public View ll_order_msg;
        public View ll_add_order_msg;
        public View ll_price;
        public View view_height;
        public View view_line;
        public View ll_money_msg;
        public TextView tv_buy;
        public RatingBar rc_rate;
        public TextView tv_send_vx;
        public TextView tv_money_3;
        public TextView tv_mbl_copy;
        public View ivDown;
        public View ll_remark;
        public TextView tv_remark;
        public LinearLayout ll_wx;
        public LinearLayout ll_mobile;
        public TextView tv_wx;
        public TextView tv_wx_copy;

        public ExpectProfitHolder(View view) {
            super(view);
            tv_month = view.findViewById(R.id.tv_month);
            tv_send_time = view.findViewById(R.id.tv_send_time);
            tv_user_nick = view.findViewById(R.id.tv_user_nick);
            tv_user_phone = view.findViewById(R.id.tv_user_phone);
            tv_tobe_type = view.findViewById(R.id.tv_tobe_type);
            tv_order_status = view.findViewById(R.id.tv_order_status);
            view_order_msg_top = view.findViewById(R.id.view_order_msg_top);
            view_order_msg_bottom = view.findViewById(R.id.view_order_msg_bottom);
            ll_order_msg = view.findViewById(R.id.ll_order_msg);
            ll_add_order_msg = view.findViewById(R.id.ll_add_order_msg);
            ll_price = view.findViewById(R.id.ll_price);
            view_height = view.findViewById(R.id.view_height);
            view_line = view.findViewById(R.id.view_line);
            ll_money_msg = view.findViewById(R.id.ll_money_msg);
            tv_buy = view.findViewById(R.id.tv_buy);
            rc_rate = view.findViewById(R.id.rc_rate);
            tv_send_vx = view.findViewById(R.id.tv_send_vx);
            tv_money_3 = view.findViewById(R.id.tv_money_3);
            tv_mbl_copy = view.findViewById(R.id.tv_mbl_copy);
            ivDown = view.findViewById(R.id.ivDown);
            ll_remark = view.findViewById(R.id.ll_remark);
            tv_remark = view.findViewById(R.id.tv_remark);
            ll_wx = view.findViewById(R.id.ll_wx);
            ll_mobile = view.findViewById(R.id.ll_mobile);
            tv_wx = view.findViewById(R.id.tv_wx);
            tv_wx_copy = view.findViewById(R.id.tv_wx_copy);
        }
    }
}
