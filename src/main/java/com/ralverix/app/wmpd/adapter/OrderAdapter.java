/*
 * Binds RewardOrderList items into order cards. Each card gets an optional month header, the
 * order's basic fields, a product quantity summary, a status-dependent badge with rating and
 * reward areas, and then actions chosen by whether the order is a flag order. Flag orders send
 * their comment tap to OnOrderListener, which a host can satisfy with the static goToFlagComment.
 * That method opens another app's activity, or a web page if that fails. All other orders share a
 * WeChat mini-program card through ShareSDK and offer copying the customer's phone number.
 */
package com.ralverix.app.wmpd.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.util.TimeUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<RewardOrderList, BaseViewHolder> {

    /**
     * Host callback for the flag-order comment button. It may stay null, in which case that tap
     * does nothing.
     */
    private OnOrderListener onOrderListener;

    public void setOnOrderListener(OnOrderListener onOrderListener) {
        this.onOrderListener = onOrderListener;
    }

    public OrderAdapter(int layoutResId, @Nullable List<RewardOrderList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardOrderList item) {

        // Registers these child view ids with the base adapter so the host's item-child click
        // handling can receive taps on them.
        helper.addOnClickListener(R.id.tv_logistics, R.id.ivDown, R.id.tv_send_vx);
        // This position indexes mData to read the previous item, so the header logic assumes mData
        // order matches display order.
        int adapterPosition = helper.getAdapterPosition();
        String createTime = item.createTime;

        // region  给时间的第一个item加月份
        TextView tv_month = helper.getView(R.id.tv_month);
        tv_month.setText(TimeUtils.changeTime(createTime));
        // The month header appears only for lists marked isAllOrder. There it shows on the first
        // row and on any row whose createTime TimeUtils.isEquals finds different from the previous
        // row's. For example, if rows 0 and 1 compare equal but rows 1 and 2 do not, headers show
        // on rows 0 and 2.
        if (item.isAllOrder) {
            if (adapterPosition == 0) {
                // 第一个条目时，显示月份
                tv_month.setVisibility(View.VISIBLE);
            } else {
                String lastTime = mData.get(adapterPosition - 1).createTime;
                // 当前时间如果跟上次的列表时间相同，则不显示月份，否则显示
                if (TimeUtils.isEquals(createTime, lastTime)) {
                    tv_month.setVisibility(View.GONE);
                } else {
                    tv_month.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_month.setVisibility(View.GONE);
        }
        // endregion

        // region  基础显示内容
        TextView tv_send_time = helper.getView(R.id.tv_send_time);
        tv_send_time.setText(createTime);

        TextView tv_order_id = helper.getView(R.id.tv_order_id);
        tv_order_id.setText(item.orderNo);


        TextView tv_user_nick = helper.getView(R.id.tv_user_nick);
        tv_user_nick.setText(item.customerName);

        TextView tv_user_phone = helper.getView(R.id.tv_user_phone);
        tv_user_phone.setText(item.mobile);

        // Builds the purchase summary from five quantity strings in a fixed order. Each string
        // that is non-empty and parses to more than zero appends one sentence with its product
        // label, count and box unit. For example, number1 "2" with number3 "0" gives a single
        // sentence for the first product. All empty fields give an empty summary.
        String payStr = "";
        if (!TextUtils.isEmpty(item.number1) && Integer.parseInt(item.number1) > 0) {
            payStr = payStr + "唯蜜瘦1.0，" + item.number1 + "盒。";
        }
        if (!TextUtils.isEmpty(item.number2) && Integer.parseInt(item.number2) > 0) {
            payStr = payStr + "唯蜜瘦2.0，" + item.number2 + "盒。";
        }
        if (!TextUtils.isEmpty(item.number3) && Integer.parseInt(item.number3) > 0) {
            payStr = payStr + "唯蜜瘦3.0，" + item.number3 + "盒。";
        }
        if (!TextUtils.isEmpty(item.number3s) && Integer.parseInt(item.number3s) > 0) {
            payStr = payStr + "唯蜜瘦3.0s，" + item.number3s + "盒。";
        }
        if (!TextUtils.isEmpty(item.number3qcb) && Integer.parseInt(item.number3qcb) > 0) {
            payStr = payStr + "唯蜜瘦3.0青春版，" + item.number3qcb + "盒。";
        }
        TextView tv_buy = helper.getView(R.id.tv_buy);
        tv_buy.setText(payStr);


        // endregion
        String orderStatus = item.orderStatus;

        // region 控件们
        TextView tv_order_status = helper.getView(R.id.tv_order_status);
        RatingBar rc_rate = helper.getView(R.id.rc_rate);
        TextView tv_send_vx = helper.getView(R.id.tv_send_vx);
        TextView tv_comment_tip = helper.getView(R.id.tv_comment_tip);

        TextView ll_price_msg = helper.getView(R.id.ll_price_msg);
        ConstraintLayout ll_money_msg = helper.getView(R.id.ll_money_msg);
        TextView tv_money_msg = helper.getView(R.id.tv_money_msg);
        TextView tv_money_1 = helper.getView(R.id.tv_money_1);
        TextView tv_money_2 = helper.getView(R.id.tv_money_2);
        TextView tv_money_3 = helper.getView(R.id.tv_money_3);
        View view_line = helper.getView(R.id.view_line);
        // Both reward panels and the divider are hidden before the status branches. Recycled views
        // therefore start clean, and a status matching none of the four branches leaves these
        // panels hidden.
        ll_price_msg.setVisibility(View.GONE);
        ll_money_msg.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        // endregion
        if ("shipped".equals(orderStatus)) {
            // 已发货
            tv_order_status.setText("已发货");
            tv_order_status.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_order_status.setBackground(mContext.getDrawable(R.drawable.bg_reward_order_list_state_1));
            showOrNotComment(tv_comment_tip, tv_send_vx, rc_rate, false);

            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);

            tv_money_msg.setText("预计可获得奖励");
            tv_money_1.setText("+");
            tv_money_3.setText(item.money);

            tv_money_1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv_money_2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv_money_3.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if ("waitScore".equals(orderStatus)) {
            // 待评价
            tv_order_status.setText("待评价");
            tv_order_status.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_order_status.setBackground(mContext.getDrawable(R.drawable.bg_reward_order_list_state_2));
            // The tip and send button stay visible, but the rating is hidden again because no
            // score exists yet.
            showOrNotComment(tv_comment_tip, tv_send_vx, rc_rate, true);

            rc_rate.setVisibility(View.GONE);
            tv_send_vx.setVisibility(View.VISIBLE);

            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);

            tv_money_msg.setText("预计可获得奖励");
            tv_money_1.setText("+");
            tv_money_3.setText(item.money);

            tv_money_1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv_money_2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv_money_3.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if ("success".equals(orderStatus)) {
            // 已成交
            tv_order_status.setText("已成 交");
            tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_1A1A1A));
            tv_order_status.setBackground(mContext.getDrawable(R.drawable.bg_reward_order_list_state_3));
            showOrNotComment(tv_comment_tip, tv_send_vx, rc_rate, true);

            // A completed order shows the rating and hides the send button, the reverse of the
            // waiting case above.
            rc_rate.setVisibility(View.VISIBLE);
            tv_send_vx.setVisibility(View.GONE);

            ll_price_msg.setVisibility(View.GONE);

            tv_money_msg.setText("存入账户余额");
            // The star rating is the mean of the three score strings. For example, scores 5, 4 and
            // 3 give 12 / 3 = 4.0 stars.
            float sumScore = (Float.valueOf(item.zyScore) + Float.valueOf(item.fwScore) + Float.valueOf(item.zhScore)) / 3;
            rc_rate.setRating(sumScore);

            float money_value = Float.valueOf(item.money);
            // A positive money value shows the credited reward in red. Zero or a negative value,
            // such as "0.00", shows the price panel instead, and the divider stays visible in both
            // cases.
            if (money_value > 0) {
                ll_money_msg.setVisibility(View.VISIBLE);
                ll_price_msg.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);

                tv_money_1.setText("+");
                tv_money_3.setText(item.money);

                tv_money_1.setTextColor(mContext.getResources().getColor(R.color.color_E64545));
                tv_money_2.setTextColor(mContext.getResources().getColor(R.color.color_E64545));
                tv_money_3.setTextColor(mContext.getResources().getColor(R.color.color_E64545));
            } else {
                ll_price_msg.setVisibility(View.VISIBLE);
                ll_money_msg.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
            }

        } else if ("fail".equals(orderStatus)) {
            // 已退货
            if ("refuse".equals(item.logisticsStatus)) {
                tv_order_status.setText("未收货状态下进行退货");
            } else {
                tv_order_status.setText("已退货");
            }
            tv_order_status.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_order_status.setBackground(mContext.getDrawable(R.drawable.bg_reward_order_list_state_4));
            showOrNotComment(tv_comment_tip, tv_send_vx, rc_rate, false);

            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        // region  判断是否是flag订单
        boolean isFlag = false;
        // An order counts as a flag order if orderTypeLocal is 2 or its source is "flag" or
        // "flag_shop". Any one of the three is enough.
        if (item.orderTypeLocal == 2 || "flag".equals(item.source) || "flag_shop".equals(item.source)) {
            isFlag = true;
        } else {
            isFlag = false;
        }
        // endregion

        // region 物流复制
        TextView tv_mbl_copy = helper.getView(R.id.tv_mbl_copy);
        TextView tv_logistics = helper.getView(R.id.tv_logistics);
        ImageView ivDown = helper.getView(R.id.ivDown);
        if (isFlag) {
            // flag直接隐藏
            tv_logistics.setVisibility(View.GONE);
            ivDown.setVisibility(View.GONE);
            // Clearing the copy listener matters because a recycled view may still carry the
            // phone-copy action from a non-flag row.
            tv_mbl_copy.setOnClickListener(null);

            tv_send_vx.setText("去呼啦鸽进行评价");
            tv_send_vx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOrderListener != null) {
                        // The host decides how to open the external comment flow. The static
                        // goToFlagComment below is one way to do it.
                        onOrderListener.goToFlagComment();
                    }
                }
            });
        } else {
            // 唯蜜瘦订单展开收起可以显示
            tv_logistics.setVisibility(View.VISIBLE);
            // Non-flag orders restore the logistics and expand views, which a previous flag row
            // may have hidden on this recycled view.
            ivDown.setVisibility(View.VISIBLE);

            tv_send_vx.setText("去微信发送评价链接给顾客");
            tv_send_vx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captures the item bound at this moment, so the shared card always carries
                    // this order's key.
                    sendToWx(item);
                }
            });

            tv_mbl_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the customer's mobile number, the same value shown in tv_user_phone,
                    // and confirms with a short toast.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    //将数据放入剪贴板
                    cm.setText(item.mobile);
                    ToastUtil.showShort("手机号已复制");
                }
            });
        }
        // endregion
    }

    /**
     * 评论相关控件的显示与否
     *
     * @param tv_comment_tip 评价状态
     * @param tv_send_vx     去评价按钮
     * @param rc_rate        分数
     * @param isShow         是否显示
     */
    private void showOrNotComment(TextView tv_comment_tip, TextView tv_send_vx, RatingBar rc_rate, boolean isShow) {
        // Toggles the tip, the send button and the rating together. Callers needing a different
        // mix adjust single views after this call, as the waiting and completed branches do.
        if (isShow) {
            tv_comment_tip.setVisibility(View.VISIBLE);
            tv_send_vx.setVisibility(View.VISIBLE);
            rc_rate.setVisibility(View.VISIBLE);
        } else {
            tv_comment_tip.setVisibility(View.GONE);
            tv_send_vx.setVisibility(View.GONE);
            rc_rate.setVisibility(View.GONE);
        }
    }

    /**
     * 发送给微信
     */
    private void sendToWx(RewardOrderList item) {
        // Builds a WeChat mini-program share with a fixed title, text, web URL and logo image. The
        // order's key is passed to the mini-program as a query parameter. For example, key
        // "abc123" yields the path pages/query/telauth1?key=abc123.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("您有一个唯蜜瘦订单待评分！");
        shareParams.setTitle("您有一个唯蜜瘦订单待评分！");
        shareParams.setUrl(HttpUrlsConstants.BaseH5Url + "wx/qr/");
        shareParams.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
        String wxPath = String.format("pages/query/telauth1?key=%s", item.key);
        Log.i("zoomself", wxPath);
        shareParams.setWxPath(wxPath);
        shareParams.setWxMiniProgramType(0);

        shareParams.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_z_wmpd_logo));

        shareParams.setShareType(11);
        wechat.share(shareParams);
    }

    /**
     * Implemented by the host to handle the comment tap on flag orders.
     */
    public interface OnOrderListener {
        void goToFlagComment();
    }

    /**
     * Launches an explicit activity in another package, passing the stored user id, avatar,
     * country code, mobile and sex as string extras from SpUtil. If anything in the try block
     * throws, such as when that package is not installed and the activity cannot be found, a
     * browser VIEW intent for a web page is started instead.
     */
    public static void goToFlagComment(Activity activity) {
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("vip.flag.app", "vip.flag.app.homepage.SplashActivity");
            intent.setComponent(cn);
            Bundle bundle = new Bundle();
            String userId = SpUtil.getString("userId");
            String avatar = SpUtil.getString("avatar");
            String countryCode = SpUtil.getString("countryCode");
            // An empty stored country code defaults to "86", so the receiver always gets a
            // non-empty value.
            if(TextUtils.isEmpty(countryCode)){
                countryCode = "86";
            }
            String mobile = SpUtil.getString("mobile");
            // Sex is read as an int with default 0 and sent as text, so an unset value arrives as
            // "0".
            int sex = SpUtil.getInt("sex", 0);

            bundle.putString("userId", userId);
            bundle.putString("avatar", avatar);
            bundle.putString("countryCode", countryCode);

            bundle.putString("mobile", mobile);
            bundle.putString("sex", sex + "");


            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://www.hulage.cn/");
            intent.setData(content_url);
            activity.startActivity(intent);
        }
    }
}
