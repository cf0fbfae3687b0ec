/*
 * Runs the withdrawal screen: the balance arrives as the double extra "totalMoney", and the typed
 * amount is checked against it before a withdrawal request is posted. onCreate reads the balance,
 * wires the back and submit clicks, and then calls handTips to show the balance with a tappable
 * "withdraw all" link that fills the amount field. tx sends the request with the stored user id
 * and shows a progress dialog for its duration. A NoDataException from the response chain is the
 * only path to txSuccess, which broadcasts a TxSuccessEvent and closes the screen.
 */
package com.ralverix.app.wmpd;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.wmpd.bean.TxSuccessEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现页面
 */
public class TxActivity extends ZBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_tx)
    TextView tv_tx;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx;
    }

    /**
     * Available balance, 0 until the extras are read. Every check in the submit handler and both
     * tip texts read it, so it must be set before handTips runs.
     */
    private double totalMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and up, the status bar is made transparent with dark icons. Older versions
        // keep the default bar because the light-status-bar flag needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(
                    //LightStatusbar
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // When there are no extras, the balance stays 0 and every submit stops at the
            // zero-balance check.
            totalMoney = bundle.getDouble("totalMoney");
        }


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: zero balance, empty input, unparsable input,
                // non-positive amount, then amount above balance. The first failure shows its
                // toast and nothing is sent.
                if (totalMoney <= 0){
                    ToastUtil.showShort("可提现余额为0");
                    return;
                }
                String txInput = et_money.getText().toString();
                if (TextUtils.isEmpty(txInput)){
                    ToastUtil.showShort("请输入提现金额");
                    return;
                }
                try {
                    // Any text that Double.parseDouble rejects, such as "abc", throws
                    // NumberFormatException, and its message is shown as the toast.
                    double txMoney = Double.parseDouble(txInput);
                    if (txMoney <=0 ){
                        ToastUtil.showShort("请输入大于0的金额");
                        return;
                    }
                    // Example: with a balance of 50.0, an input of "60" is refused as
                    // insufficient, while "50" is accepted and calls tx(50.0).
                    if (txMoney > totalMoney){
                        ToastUtil.showShort("可提现余额不足");
                    } else {
                        tx(txMoney);
                    }
                } catch (Exception e){
                    ToastUtil.showShort(e.getMessage());
                }
            }

        });

        handTips();

    }

    /**
     * Builds the tip as one string and colours it by character ranges. Example: a balance of 12.5
     * gives a prefix of 8 + 4 + 2 = 14 characters, so the grey span covers 0..14 and the link
     * covers 14..18.
     */
    private void handTips() {
        String tips = "当前可提现余额为" + totalMoney + "元，";
        String tipsAll = tips + "全部提现";
        int startAll = tips.length();
        // The 4 equals the length of the trailing "全部提现" suffix, so changing that text requires
        // changing this offset.
        int endAll = startAll + 4;
        ForegroundColorSpan spanGray = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan spanBlue = new ForegroundColorSpan(Color.parseColor("#80A6E2"));
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Puts the full balance in the field as Double.toString text, for example 50.0
                // becomes "50.0". The cursor then moves to the end so further typing appends.
                et_money.setText(totalMoney + "");
                et_money.setSelection(et_money.getText().length());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the default link look: no underline, the same blue as spanBlue, and no
                // background behind the text.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#80A6E2"));
                ds.bgColor = Color.TRANSPARENT;
            }
        };
        SpannableStringBuilder ssbAll = new SpannableStringBuilder(tipsAll);
        ssbAll.setSpan(spanGray, 0, startAll, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssbAll.setSpan(spanBlue, startAll, endAll, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssbAll.setSpan(span2, startAll, endAll, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_tip.setText(ssbAll);
        // A transparent highlight stops the TextView from painting a coloured block over the link
        // while it is pressed.
        tv_tip.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan, so the
        // "withdraw all" link would do nothing.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A new progress dialog is created for each request and closed in every callback. The amount
     * is sent as its Double string form next to the stored user id.
     */
    private void tx(double txMoney) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(this, R.style.MyDialog);
        customProgressDialog.show();
        Map<String, String> apiPostForm = new HashMap<>();
        apiPostForm.put("agentUserId", "" + SpUtil.getString("userId"));
        apiPostForm.put("money", "" + txMoney);
        HttpMethods.getInstance().getApiServer().withdrawFlagWallet(FormatParamsUtil.formatPostParams(apiPostForm))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Void>(this) {
                    @Override
                    public void onNext(Void aVoid) {
                        customProgressDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        customProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        customProgressDialog.dismiss();
                        // onNext and onComplete only close the dialog. A withdrawal counts as done
                        // only when the chain ends with a NoDataException, and every other error
                        // goes to the default handler.
                        if (e instanceof NoDataException){
                            txSuccess(txMoney);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    private void txSuccess(double txMoney) {
        // Posts the withdrawn amount on the default EventBus before the screen finishes, so any
        // registered subscriber receives it.
        EventBus.getDefault().post(new TxSuccessEvent(txMoney));
        ToastUtil.showLong("提现成功");
        finish();
    }
}
