/*
 * Binds reward-order rows. setData supplies the list, and onBindViewHolder fills a recycled
 * RewardOrderHolder with a month header, order details, a summary of purchased box counts, and
 * status-specific styling of the reward amount and shop rating. The orderStatus branch decides
 * which of the rating, ll_price_msg and money areas are visible and how the amount is coloured.
 * The copy button uses the clipboard, the share button sends a WeChat mini-program card through
 * ShareSDK carrying the item's key, and the logistics and expand buttons hand the bound position
 * to the OnItemClickListener.
 */
package com.ralverix.app.wmpd.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralverix.app.R;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.util.TimeUtils;

import java.util.ArrayList;

/**
 * 奖励订单适配器
 */
public class RewardOrderAdapter extends RecyclerView.Adapter<RewardOrderAdapter.RewardOrderHolder> {

    /**
     * Held by reference from setData; it is null until then, which getItemCount reports as no
     * rows.
     */
    private ArrayList<RewardOrderList> arrayList;
    private Context context;
    /**
     * Null or "all" enables month headers in onBindViewHolder.
     */
    private String type = null;
    /**
     * Must be set through setOnItemClickListener before the logistics or expand button is tapped,
     * as their handlers call it directly.
     */
    private OnItemClickListener listener;

    public RewardOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and rebinds every visible row.
     */
    public void setData(ArrayList<RewardOrderList> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<RewardOrderList> arrayList, String type) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public RewardOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardOrderHolder(LayoutInflater.from(context).inflate(R.layout
                .adapter_reward_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final RewardOrderHolder holder, final int position) {
        //日期处理
        if (type == null || type.equals("all")) {
            if (position == 0) {//如果是第一个
                holder.tv_month.setVisibility(View.VISIBLE);
                holder.tv_month.setText(TimeUtils.changeTime(arrayList.get(position).createTime));
            } else {//其他
                //判断当前时间是否等于上个item时间
                if (TimeUtils.isEquals(arrayList.get(position).createTime, arrayList
                        .get(position - 1).createTime)) {
                    holder.tv_month.setVisibility(View.GONE);
                } else {
                    holder.tv_month.setVisibility(View.VISIBLE);
                    holder.tv_month.setText(TimeUtils.changeTime(arrayList.get(position).createTime));
                }
            }
        } else {
            holder.tv_month.setVisibility(View.GONE);
        }

        // The full createTime text is shown on every row, separate from the month header derived
        // from it.
        holder.tv_send_time.setText(arrayList.get(position).createTime);
        //订单号
        holder.tv_order_id.setText(arrayList.get(position).orderNo);
        //客户昵称
        holder.tv_user_nick.setText(arrayList.get(position).customerName);
        //手机号
        holder.tv_user_phone.setText(arrayList.get(position).mobile);

        //所购数量处理
        String buy_num = "";
        //唯蜜瘦1.0
        if (!TextUtils.isEmpty(arrayList.get(position).number1) && Integer.parseInt(arrayList
                .get(position).number1) > 0) {
            buy_num += "唯蜜瘦1.0，" + arrayList.get(position).number1 + "盒。";
        }
        //唯蜜瘦2.0
        if (!TextUtils.isEmpty(arrayList.get(position).number2) && Integer.parseInt(arrayList
                .get(position).number2) > 0) {
            buy_num += "唯蜜瘦2.0，" + arrayList.get(position).number2 + "盒。";
        }
        //唯蜜瘦3.0
        if (!TextUtils.isEmpty(arrayList.get(position).number3) && Integer.parseInt(arrayList
                .get(position).number3) > 0) {
            buy_num += "唯蜜瘦3.0，" + arrayList.get(position).number3 + "盒。";
        }
        //唯蜜瘦3.0s
        if (!TextUtils.isEmpty(arrayList.get(position).number3s) && Integer.parseInt(arrayList
                .get(position).number3s) > 0) {
            buy_num += "唯蜜瘦3.0s，" + arrayList.get(position).number3s + "盒。";
        }

        if (!TextUtils.isEmpty(arrayList.get(position).number3qcb) && Integer.parseInt(arrayList
                .get(position).number3qcb) > 0) {
            buy_num += "唯蜜瘦3.0青春版，" + arrayList.get(position).number3qcb + "盒。";
        }
        //所购数量
        holder.tv_buy.setText(buy_num);

        //订单状态处理
        if (arrayList.get(position).orderStatus.equals("shipped")) { //已发货
            holder.tv_order_status.setText("已发货");
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color
                    .white));
            holder.tv_order_status.setBackground(context.getDrawable(R.drawable
                    .bg_reward_order_list_state_1));
            holder.ll_price.setVisibility(View.GONE);
            holder.ll_price_msg.setVisibility(View.GONE);
            holder.ll_money_msg.setVisibility(View.VISIBLE);
            holder.tv_money_msg.setText("预计可获得奖励");
            holder.tv_money_1.setText("+");
            holder.tv_money_3.setText(arrayList.get(position).money);
            holder.tv_money_1.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.tv_money_2.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.tv_money_3.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else if (arrayList.get(position).orderStatus.equals("waitScore")) { //待评价
            holder.tv_order_status.setText("待评价");
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_order_status.setBackground(context.getDrawable(R.drawable
                    .bg_reward_order_list_state_2));
            holder.ll_price.setVisibility(View.VISIBLE);
            holder.rc_rate.setVisibility(View.GONE);
            holder.tv_send_vx.setVisibility(View.VISIBLE);
            holder.ll_price_msg.setVisibility(View.GONE);
            holder.ll_money_msg.setVisibility(View.VISIBLE);
            holder.tv_money_msg.setText("预计可获得奖励");
            holder.tv_money_1.setText("+");
            holder.tv_money_3.setText(arrayList.get(position).money);
            holder.tv_money_1.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.tv_money_2.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.tv_money_3.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else if (arrayList.get(position).orderStatus.equals("success")) { //已成交
            holder.tv_order_status.setText("已成交");
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color
                    .color_1A1A1A));
            holder.tv_order_status.setBackground(context.getDrawable(R.drawable
                    .bg_reward_order_list_state_3));
            holder.tv_money_msg.setText("存入账户余额");
            holder.ll_price.setVisibility(View.VISIBLE);
            holder.rc_rate.setVisibility(View.VISIBLE);
            holder.tv_send_vx.setVisibility(View.GONE);
            float rate = (Float.valueOf(arrayList.get(position).zyScore) + Float.valueOf
                    (arrayList.get(position).fwScore) + Float.valueOf(arrayList.get(position)
                    .zhScore)) / 3;
            holder.rc_rate.setRating(rate);
            //金额处理
            if (Float.valueOf(arrayList.get(position).money) > 0) {
                holder.ll_money_msg.setVisibility(View.VISIBLE);
                holder.ll_price_msg.setVisibility(View.GONE);
                holder.tv_money_1.setText("+");
                holder.tv_money_3.setText(arrayList.get(position).money);
                holder.tv_money_1.setTextColor(context.getResources().getColor(R.color
                        .color_E64545));
                holder.tv_money_2.setTextColor(context.getResources().getColor(R.color
                        .color_E64545));
                holder.tv_money_3.setTextColor(context.getResources().getColor(R.color
                        .color_E64545));
            } else {
                holder.ll_price_msg.setVisibility(View.VISIBLE);
                holder.ll_money_msg.setVisibility(View.GONE);
            }
        } else if (arrayList.get(position).orderStatus.equals("fail")) { //已退货
            //物流状态判断
            if (arrayList.get(position).logisticsStatus.equals("refuse")) {
                holder.tv_order_status.setText("未收货状态下进行退货");
            } else {
                holder.tv_order_status.setText("已退货");
            }
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_order_status.setBackground(context.getDrawable(R.drawable
                    .bg_reward_order_list_state_4));
            holder.ll_price.setVisibility(View.GONE);
            holder.ll_price_msg.setVisibility(View.GONE);
            holder.ll_money_msg.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.GONE);
        }

        //手机号复制
        holder.tv_mbl_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //剪贴板管理器
                // Copies the mobile of the item at the position captured at bind time.
                clipboard.setText(arrayList.get(position).mobile);
                ToastUtil.showShort("手机号已复制");
            }
        });

        //分享待评分订单到微信小程序
        holder.tv_send_vx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a WeChat share of a mini-program page whose path carries this item's key
                // in the key query parameter. The page URL uses the H5 base address, and the card
                // image is decoded from the logo resource. The path is logged at info level before
                // sharing.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("您有一个唯蜜瘦订单待评分！");
                sp.setTitle("您有一个唯蜜瘦订单待评分！");//标题
                sp.setUrl(HttpUrlsConstants.BaseH5Url + "wx/qr/");
                sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");//原始ID
                String wxPathFormat = "pages/query/telauth1?key=%s";
                String wxPath = String.format(wxPathFormat, arrayList.get(position).key);
                Log.i("RewardOrder", wxPath);
                sp.setWxPath(wxPath);
                sp.setWxMiniProgramType(0);
                sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap
                        .ic_z_wmpd_logo));
                //小程序分享类型
                sp.setShareType(11);
                platform.share(sp);
            }
        });

        //物流查询
        holder.tv_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter only reports the position; looking up the tracking data is left to
                // the listener.
                listener.onLogistics(position);
            }
        });

        //展开/折叠
        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding or collapsing is left to the listener; the adapter holds no expanded
                // state.
                listener.onClick(position);
            }
        });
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
     * Replaces any earlier listener; only one is held.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row taps, each given the adapter position captured when the row was bound:
     * onClick for the expand arrow, onLogistics for the logistics button.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onLogistics(int position);
    }

    /**
     * Caches every row view once per inflated layout, so each bind only sets text, colours and
     * visibility.
     */
    static class RewardOrderHolder extends RecyclerView.ViewHolder {
        public TextView tv_month, tv_send_time, tv_order_id, tv_user_nick,
                tv_user_phone, tv_buy, tv_order_status, tv_money_1, tv_money_2, tv_money_3,
                tv_send_vx, tv_mbl_copy, tv_logistics, tv_money_msg;
        public View ll_price, ll_price_msg, view_line, ll_money_msg, ivDown; //下拉
        public RatingBar rc_rate;

        public RewardOrderHolder(View itemView) {
            super(itemView);
            //日期
            tv_month = itemView.findViewById(R.id.tv_month);
            //下单时间
            tv_send_time = itemView.findViewById(R.id.tv_send_time);
            //订单号
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
            //客户昵称
            tv_user_nick = itemView.findViewById(R.id.tv_user_nick);
            //手机号
            tv_user_phone = itemView.findViewById(R.id.tv_user_phone);
            //手机号复制
            tv_mbl_copy = itemView.findViewById(R.id.tv_mbl_copy);
            //所购数量
            tv_buy = itemView.findViewById(R.id.tv_buy);
            //订单状态
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            //店家评分区域
            ll_price = itemView.findViewById(R.id.ll_price);
            //店家评分未评分区域
            ll_price_msg = itemView.findViewById(R.id.ll_price_msg);
            //新版金额区域
            ll_money_msg = itemView.findViewById(R.id.ll_money_msg);
            // tv_money_msg is the label set per status, and tv_money_1 and tv_money_3 receive the
            // sign and the amount; all three money text views are recoloured together by status.
            tv_money_msg = itemView.findViewById(R.id.tv_money_msg);
            tv_money_1 = itemView.findViewById(R.id.tv_money_1);
            //奖励金额
            tv_money_2 = itemView.findViewById(R.id.tv_money_2);
            tv_money_3 = itemView.findViewById(R.id.tv_money_3);
            //评分星星数
            rc_rate = itemView.findViewById(R.id.rc_rate);
            //物流查询
            tv_logistics = itemView.findViewById(R.id.tv_logistics);
            //发送微信
            tv_send_vx = itemView.findViewById(R.id.tv_send_vx);
            // ivDown is the expand arrow, and view_line is a divider that the returned-order
            // branch hides.
            ivDown = itemView.findViewById(R.id.ivDown);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
