/*
 * Builds a bottom-sheet dialog that lets the user report an order or cancel. Tapping report first
 * asks the server for any existing complaint on the order, then opens the screen that matches what
 * the reply holds.
 */
package com.ralverix.app.wmpd.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralverix.app.R;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.wmpd.activity.common.ReportActivity;
import com.ralverix.app.wmpd.activity.common.ReportOverActivity;
import com.ralverix.app.wmpd.activity.common.ReportShowActivity;
import com.ralverix.app.wmpd.bean.ReportOrderBean;
import com.ralverix.app.wmpd.bean.RewardOrderList;

import java.util.HashMap;
import java.util.Map;

public class PopDialog {
    /**
     * Returns the dialog without showing it, so the caller must call show. The type value is
     * passed on to the report screens unchanged.
     */
    public static Dialog getJbDialog(Context context, RewardOrderList reportBean, int type) {
        View jbView = LayoutInflater.from(context).inflate(R.layout.dialog_order_report, null);
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(jbView);
        dialog.setCanceledOnTouchOutside(true);
        // 去举报
        jbView.findViewById(R.id.tv_report).setOnClickListener(v -> {
            // Looks up the complaint record for this order id, and the reply decides which of
            // three screens opens.
            Map<String, String> requestString = new HashMap<>();
            requestString.put("orderId", reportBean.orderId);
            HttpMethods.getInstance().getApiServer()
                    .vmpdordercomplaininfo(requestString)
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<ReportOrderBean>(context) {
                        @Override
                        public void onNext(ReportOrderBean bean) {
                            // A null reply or one without an orderId means no complaint exists, so
                            // the report form opens. A status of "wait" opens the read-only view
                            // with both beans, and any other status opens the result screen with
                            // only the complaint bean.
                            if (bean != null && bean.orderId != null) {
                                if (bean.status.equals("wait")) {//已举报，重查看信息
                                    Intent intent3 = new Intent(context, ReportShowActivity.class);
                                    intent3.putExtra("reportBean", reportBean);
                                    intent3.putExtra("reportOrderBean", bean);
                                    intent3.putExtra("type", type);
                                    context.startActivity(intent3);
                                } else {//申诉结果
                                    Intent intent3 = new Intent(context, ReportOverActivity.class);
                                    intent3.putExtra("reportOrderBean", bean);
                                    context.startActivity(intent3);
                                }

                            } else {// 未举报
                                Intent intent2 = new Intent(context, ReportActivity.class);
                                intent2.putExtra("reportBean", reportBean);
                                intent2.putExtra("type", type);
                                context.startActivity(intent2);
                            }
                            // The dialog closes only after a successful reply; on error it stays
                            // open so the user can tap again.
                            dialog.dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        });
        //取消
        jbView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // The window is made full width, as tall as its content and pinned to the bottom, and it
        // uses a bottom slide animation.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        return dialog;
    }

}
