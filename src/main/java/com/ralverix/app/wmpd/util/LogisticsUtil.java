/*
 * Looks up tracking for a shipment and shows the result in a dialog. checkLogistic checks that the
 * carrier code and tracking number are present, builds the request and shows a progress dialog
 * while it runs. A non-null result is passed to showGiftDialog, and an error shows a tip dialog.
 * The progress dialog and the result dialog are held in static fields shared by all calls.
 */
package com.ralverix.app.wmpd.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.adapter.GiftLogisticInfoAdapter;
import com.ralverix.app.bean.Logistic;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.wmpd.dialog.CommonTipDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/*---------------------------------------------------------------------
物流工具
---------------------------------------------------------------------*/
public class LogisticsUtil {
    /**
     * Only the newest result dialog is held here; each new one overwrites the field.
     */
    private static Dialog mDialog;

    /**
     * Shared by all calls, so a new request first dismisses whatever spinner an earlier request
     * left open.
     */
    private static CustomProgressDialog customProgressDialog;

    public static void checkLogistic(final Context act, String logisticCode, String m_tracking_num, String sfPhoneNo) {
        // Both values must be non-empty; otherwise a toast is shown and no request is made.
        if (logisticCode==null||TextUtils.isEmpty(logisticCode) || m_tracking_num==null||TextUtils.isEmpty(m_tracking_num)) {
            ToastUtil.showShort("物流单号异常");
            return;
        }

        Map<String, String> params= new HashMap<>();
        params.put("code", logisticCode);
        params.put("no", m_tracking_num);
        // The phone value is sent only when the carrier code contains "SF" and the phone is
        // non-empty; other carriers never receive it.
        if (logisticCode.contains("SF")) {//顺丰能查到的物流公司
            if (sfPhoneNo!=null&&!TextUtils.isEmpty(sfPhoneNo)) {
                params.put("fourMobile", sfPhoneNo);
            }
        }
        // name is always sent, and always as an empty string.
        params.put("name", "");

        HttpMethods.getInstance().getApiServer()
                .requestLogisticsInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribe(new DefaultSubscriber<Logistic>(act) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                            customProgressDialog = null;
                        }
                        customProgressDialog = new CustomProgressDialog(act, R.style.MyDialog);
                        customProgressDialog.show();
                    }

                    @Override
                    public void onNext(Logistic logistic) {
                        // A null result shows no dialog, but the spinner is still dismissed.
                        if (logistic!=null) {
                            showGiftDialog(act, logistic);
                        }
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                            customProgressDialog = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also dismisses here, so the spinner closes even when the stream
                        // completes without emitting a value.
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                            customProgressDialog = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is closed before the tip dialog appears so the two never
                        // show at once.
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                            customProgressDialog = null;
                        }
                        new CommonTipDialog(act, 6,null) {
                        }.show();
                    }
                });
    }

    private static void showGiftDialog(final Context act, Logistic logistic) {
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_gift_info, null);
        mDialog= AppUtils.createCustomDialog(act, view,true);
        // The dialog is the screen width less 80dp, which leaves a 40dp margin on each side.
        mDialog.getWindow().getAttributes().width= DensityUtil.getScreenWidth(act)- DensityUtil.dip2px(act,80);
        ImageView dismiss=view.findViewById(R.id.dismiss);
        TextView dialogTitle=view.findViewById(R.id.dialog_title);

        AppCompatImageView rightImg= view.findViewById(R.id.layout_addr_right_img);
        LinearLayout layoutAddr= view.findViewById(R.id.layout_addr);
        LinearLayout cardInfo= view.findViewById(R.id.layout_cardInfo);
        // Both panels get the same light-grey background from BackGroundUtil.
        layoutAddr.setBackground(BackGroundUtil.creat(0,0, Color.parseColor("#F8F8F8"),5));
        cardInfo.setBackground(BackGroundUtil.creat(0,0, Color.parseColor("#F8F8F8"),5));
        AppCompatTextView layoutAddrW1= view.findViewById(R.id.layout_addr_tip);
        AppCompatTextView layoutAddrW2= view.findViewById(R.id.layout_addr_txt);

        //礼品信息
        cardInfo.removeAllViews();
        // The gift-info and gift-state sections are hidden, so only the tracking list is shown.
        View giftView=view.findViewById(R.id.gift_info);
        giftView.setVisibility(View.GONE);

        View giftStateView=view.findViewById(R.id.gift_state);
        giftStateView.setVisibility(View.GONE);

        //物流信息
        setLogisticInfoTitle(dialogTitle,logistic.getStatus(),logistic.Reason);

        RecyclerView logisticView=view.findViewById(R.id.logistic_info);
        logisticView.setVisibility(View.VISIBLE);
        logisticView.setLayoutManager(new LinearLayoutManager(act, RecyclerView.VERTICAL, false));
        // Reverses the list inside the result object in place, so the adapter shows the entries in
        // the opposite of the order the server sent them.
        Collections.reverse(logistic.getContent());
        GiftLogisticInfoAdapter logisticInfoAdapter=new GiftLogisticInfoAdapter(logistic.getContent());
        logisticView.setAdapter(logisticInfoAdapter);

        // The close listener is attached only if the layout shows the close icon.
        if (dismiss.getVisibility()==View.VISIBLE) {
            dismiss.setOnClickListener(v -> mDialog.dismiss());
        }

        mDialog.show();
    }

    /**
     * The title is always the fixed tracking-info text; a non-empty reason is shown as a short
     * toast instead of being put in the title.
     */
    private static void setLogisticInfoTitle(TextView view, String status,String reason) {
        view.setText("物流信息");
        if (reason==null||TextUtils.isEmpty(reason)) {
            return;
        }
        ToastUtil.showShort(""+reason);
    }

}
