/*
 * Records the outcome of an order follow-up and submits it to the server, using one of two forms
 * picked by the "tobeType" intent extra. The value "buy" shows the retail form: a yes/no purchase
 * choice, five product-count fields with plus/minus buttons and a three-way desire choice. Any
 * other value, including a missing one, shows the dealer form: a yes/no choice plus a level
 * choice. Every tap goes through onClick, which updates string flags such as checkBuy and
 * checkGet. Submit reads those flags into a form map for vmpdordertobeupdate, and on a true reply
 * posts an event and shows a closing dialog.
 */
package com.ralverix.app.wmpd.activity.expect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.bean.WaitForCommentEvent;
import com.ralverix.app.wmpd.dialog.CommonTipDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the single click listener for every control, so each tap is dispatched by
 * view id inside onClick rather than by separate listener objects.
 */
public class ExpectProfitOrderMsgActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_buy)
    View ll_buy;
    @BindView(R.id.ll_buy_1)
    View ll_buy_1;
    @BindView(R.id.ll_buy_2)
    View ll_buy_2;
    @BindView(R.id.ll_buy_3)
    View ll_buy_3;
    @BindView(R.id.ll_buy_3s)
    View ll_buy_3s;
    @BindView(R.id.ll_buy_3qcb)
    View ll_buy_3qcb;
    @BindView(R.id.ll_desire_title)
    View ll_desire_title;
    @BindView(R.id.ll_desire_msg)
    View ll_desire_msg;
    @BindView(R.id.ll_get_title)
    View ll_get_title;
    @BindView(R.id.ll_get_msg)
    View ll_get_msg;

    /**
     * Option buttons. Within each group the selected one is drawn highlighted by toggleUiState,
     * and a matching string flag records the choice for submission.
     */
    @BindView(R.id.tv_type_1_q_1_yes)
    TextView tv_type_1_q_1_yes;
    @BindView(R.id.tv_type_1_q_1_no)
    TextView tv_type_1_q_1_no;
    @BindView(R.id.tv_buy_yes)
    TextView tv_buy_yes;
    @BindView(R.id.tv_buy_no)
    TextView tv_buy_no;
    @BindView(R.id.iv_subtract_1)
    ImageView iv_subtract_1;
    @BindView(R.id.iv_add_1)
    ImageView iv_add_1;
    @BindView(R.id.iv_subtract_2)
    ImageView iv_subtract_2;
    @BindView(R.id.iv_add_2)
    ImageView iv_add_2;
    @BindView(R.id.iv_subtract_3)
    ImageView iv_subtract_3;
    @BindView(R.id.iv_add_3)
    ImageView iv_add_3;
    @BindView(R.id.iv_subtract_3s)
    ImageView iv_subtract_3s;
    @BindView(R.id.iv_add_3s)
    ImageView iv_add_3s;
    @BindView(R.id.iv_subtract_3qcb)
    ImageView iv_subtract_3qcb;
    @BindView(R.id.iv_add_3qcb)
    ImageView iv_add_3qcb;
    @BindView(R.id.tv_desire_1)
    TextView tv_desire_1;
    @BindView(R.id.tv_desire_2)
    TextView tv_desire_2;
    @BindView(R.id.tv_desire_3)
    TextView tv_desire_3;
    @BindView(R.id.tv_get_type_1)
    TextView tv_get_type_1;
    @BindView(R.id.tv_get_type_2)
    TextView tv_get_type_2;
    @BindView(R.id.tv_get_type_3)
    TextView tv_get_type_3;
    @BindView(R.id.tv_get_type_3s)
    TextView tv_get_type_3s;

    /**
     * ll_type_1 holds the dealer form and ll_type_2 holds the retail form; initView shows exactly
     * one of them according to tobeType.
     */
    @BindView(R.id.ll_type_1)
    View ll_type_1;
    @BindView(R.id.ll_type_2)
    View ll_type_2;
    /**
     * Product-count inputs read on submit; they are enabled only while checkBuy is "1", and are
     * forced to "0" and disabled when "no" is chosen.
     */
    @BindView(R.id.et_no_1)
    EditText et_no_1;
    @BindView(R.id.et_no_2)
    EditText et_no_2;
    @BindView(R.id.et_no_3)
    EditText et_no_3;
    @BindView(R.id.et_no_3s)
    EditText et_no_3s;
    @BindView(R.id.et_no_3qcb)
    EditText et_no_3qcb;


    /**
     * Identifies the order on the server; it is sent unchanged as the orderId form field.
     */
    private String orderId;
    private String createTime;
    private String name;
    private String mobile;
    /**
     * Compared only against "buy": equal selects the retail branch, and anything else, null
     * included, selects the dealer branch, both in initView and on submit.
     */
    private String tobeType;//类型

    /**
     * Dealer yes/no flag: "1" for yes, "0" for no; sent as isSuccess, and only "1" causes
     * levelType to be sent as well.
     */
    private String checkType1Q1 = "1";
    /**
     * Retail desire choice: "0", "1" or "2" for the first, second or third option; sent as
     * isDesire on the retail path even when checkBuy is "0".
     */
    private String checkDesire = "0";
    /**
     * Retail yes/no flag: "1" sends the five counts and leads to the share dialog after success,
     * while "0" sends no counts and also blocks the plus/minus buttons.
     */
    private String checkBuy = "1";
    /**
     * Dealer level: "1", "2", "3" or "3s", sent as levelType; it is reset to "1" whenever the
     * dealer "yes" option is chosen.
     */
    private String checkGet = "1";
    /**
     * Only used to build the mini-program path in the share after a successful retail purchase; a
     * null key is formatted by String.format as the text "null".
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar fully transparent (alpha 0) and switches its icons to dark mode so
        // they stay readable over a light layout.
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        // All extras are read before initView, because initView writes createTime, name and mobile
        // into the views and branches on tobeType.
        tobeType = getIntent().getStringExtra("tobeType");
        orderId = getIntent().getStringExtra("orderId");
        createTime = getIntent().getStringExtra("createTime");
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        key = getIntent().getStringExtra("key");
        // initView dereferences the @BindView fields, so the views must already be bound at this
        // point; initListener then attaches click handling to the same views.
        initView();
        initListener();
    }

    @Override
    public int getLayoutId() {
        // Layout whose view ids all @BindView fields refer to.
        return R.layout.activity_expect_profit_order_msg;
    }

    private void initView() {
        tv_create_time.setText(createTime);
        tv_name.setText(name);
        tv_phone_num.setText(mobile);
        // Same test as the submit branch in onClick, so the form that is shown and the fields that
        // are sent always agree.
        if (tobeType == null || !tobeType.equals("buy")) {
            tv_type.setText("咨询经销商");
            ll_type_1.setVisibility(View.VISIBLE);
            ll_type_2.setVisibility(View.GONE);
            // The level section is hidden here even though "yes" is preselected; checkGet is still
            // set to "1" below and will be sent as levelType unless the user changes it.
            hideAgentType();
            //初始化类型
            toggleUiState(tv_type_1_q_1_yes, true);
            toggleUiState(tv_type_1_q_1_no, false);
            //经销商 初始化级别
            toggleUiState(tv_get_type_1, true);
            toggleUiState(tv_get_type_2, false);
            toggleUiState(tv_get_type_3, false);
            toggleUiState(tv_get_type_3s, false);
            // Keeps the flags in step with the highlighted defaults, so submitting without
            // touching anything sends isSuccess "1" and levelType "1".
            checkType1Q1 = "1";
            checkGet = "1";
        } else {
            tv_type.setText("咨询零售");
            ll_type_1.setVisibility(View.GONE);
            ll_type_2.setVisibility(View.VISIBLE);
            //初始化类型
            toggleUiState(tv_buy_yes, true);
            toggleUiState(tv_buy_no, false);
            checkBuy = "1";
            // Fields start enabled to match the preselected "yes"; their text keeps whatever the
            // layout provides until the user types or taps plus/minus.
            et_no_1.setEnabled(true);
            et_no_2.setEnabled(true);
            et_no_3.setEnabled(true);
            et_no_3s.setEnabled(true);
            et_no_3qcb.setEnabled(true);
            //初始化状态
            toggleUiState(tv_desire_1, true);
            toggleUiState(tv_desire_2, false);
            toggleUiState(tv_desire_3, false);
            // Default desire matches the highlighted first option, so isDesire is "0" unless
            // another option is tapped.
            checkDesire = "0";
        }
    }

    private void initListener() {
        // Both forms' controls are wired whatever tobeType is, because hidden views cannot receive
        // taps anyway; every id registered here has a case in onClick.
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        tv_type_1_q_1_yes.setOnClickListener(this);
        tv_type_1_q_1_no.setOnClickListener(this);

        tv_buy_yes.setOnClickListener(this);
        tv_buy_no.setOnClickListener(this);
        iv_subtract_1.setOnClickListener(this);
        iv_add_1.setOnClickListener(this);
        iv_subtract_2.setOnClickListener(this);
        iv_add_2.setOnClickListener(this);
        tv_desire_1.setOnClickListener(this);
        tv_desire_2.setOnClickListener(this);
        tv_desire_3.setOnClickListener(this);

        tv_get_type_1.setOnClickListener(this);
        tv_get_type_2.setOnClickListener(this);

        iv_subtract_3.setOnClickListener(this);
        iv_add_3.setOnClickListener(this);

        iv_subtract_3s.setOnClickListener(this);
        iv_add_3s.setOnClickListener(this);

        iv_subtract_3qcb.setOnClickListener(this);
        iv_add_3qcb.setOnClickListener(this);

        tv_get_type_3.setOnClickListener(this);
        tv_get_type_3s.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case either changes a selection flag and its highlight, adjusts one count field, or
        // submits; nothing is sent until tv_submit is tapped.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // A fresh map per submit holds only string values, passed through
                // FormatParamsUtil.formatPostParams before the request is built.
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                // Dealer path. For example, "no" sends just orderId and isSuccess "0", while "yes"
                // with level 3s sends isSuccess "1" and levelType "3s".
                if (tobeType == null || !tobeType.equals("buy")) {
                    params.put("isSuccess", checkType1Q1);
                    if (checkType1Q1 != null && checkType1Q1.equals("1")) {
                        params.put("levelType", checkGet);
                    }
                } else {
                    params.put("isSuccess", checkBuy);
                    params.put("isDesire", checkDesire);
                    // Counts are only read and checked when the buyer said yes; with "no" the
                    // request carries isSuccess "0" and isDesire but no number fields.
                    if (checkBuy != null && checkBuy.equals("1")) {
                        String no1 = et_no_1.getText().toString();
                        String no2 = et_no_2.getText().toString();
                        String no3 = et_no_3.getText().toString();
                        String no3s = et_no_3s.getText().toString();
                        String noqcb = et_no_3qcb.getText().toString();

                        // An empty field counts as 0 for the check below, but the raw text,
                        // possibly empty, is what gets sent.
                        int size1 = !TextUtils.isEmpty(no1) ? Integer.parseInt(no1) : 0;
                        int size2 = !TextUtils.isEmpty(no2) ? Integer.parseInt(no2) : 0;
                        int size3 = !TextUtils.isEmpty(no3) ? Integer.parseInt(no3) : 0;
                        int size3s = !TextUtils.isEmpty(no3s) ? Integer.parseInt(no3s) : 0;
                        int size3qcb = !TextUtils.isEmpty(noqcb) ? Integer.parseInt(noqcb) : 0;
                        // Blocks a purchase with nothing bought. For example, fields "", "2", "",
                        // "", "" sum to 2 and pass, and number1 is then sent as an empty string;
                        // all five blank or "0" sums to 0, shows the toast and returns without a
                        // request.
                        if (size1 + size2 + size3 + size3s + size3qcb == 0) {
                            ToastUtil.showShort("产品数量不能都为0");
                            return;
                        }

                        params.put("number1", no1);
                        params.put("number2", no2);
                        params.put("number3", no3);
                        params.put("number3s", no3s);
                        params.put("number3qcb", noqcb);
                    }
                }
                // The request runs through Rxutil's scheduler and result-handling transformers;
                // the subscriber receives the unwrapped Boolean, and the activity is passed to
                // DefaultSubscriber as its context.
                HttpMethods.getInstance().getApiServer().vmpdordertobeupdate(FormatParamsUtil.formatPostParams(params)).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult()).subscribeWith(new DefaultSubscriber<Boolean>(this) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a non-null true reply has any effect; false or null leaves the form
                        // open and unchanged so the user can submit again.
                        if (aBoolean != null && aBoolean) {
                            // Posted before any dialog is shown, so subscribers elsewhere hear of
                            // the update even if the user never taps the dialog.
                            EventBus.getDefault().post(new WaitForCommentEvent());
                            // The share dialog (type 2) appears only for a retail order that was
                            // bought; every other success, including all dealer submissions, gets
                            // dialog type 3.
                            if (tobeType != null && tobeType.equals("buy") && checkBuy != null && checkBuy.equals("1")) {
                                // The anonymous subclass with an empty body adds nothing; the
                                // DialogOnClickListener's finish callback is what shares and then
                                // closes the screen.
                                CommonTipDialog commonTipDialog = new CommonTipDialog(ExpectProfitOrderMsgActivity.this, 2, new CommonTipDialog.DialogOnClickListener() {
                                    @Override
                                    public void finish() {
                                        // Builds a WeChat share of a mini-program page: text,
                                        // title and fallback URL, the mini-program user name, and
                                        // a path that carries the order's key as a query
                                        // parameter.
                                        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                                        Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setText("您有一个示例订单待评分！");
                                        sp.setTitle("您有一个示例订单待评分！");
                                        sp.setUrl(HttpUrlsConstants.BaseH5Url + "wx/qr/");
                                        sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                                        // For example, with key "abc" this yields
                                        // pages/query/telauth1?key=abc, which is also logged.
                                        String wxPath = String.format("pages/query/telauth1?key=%s", key);
                                        Log.i("ExpectProfitOrderMsg", wxPath);
                                        sp.setWxPath(wxPath);
                                        sp.setWxMiniProgramType(0);//0正式版，1开发版，2体验版
                                        // The app logo bitmap is decoded on every share and
                                        // attached as the share image data.
                                        Bitmap bmp = BitmapFactory.decodeResource(ExpectProfitOrderMsgActivity.this.getResources(), R.mipmap.ic_z_wmpd_logo);
                                        sp.setImageData(bmp);
                                        sp.setShareType(11);
                                        plat.share(sp);
                                        // The activity closes right after share() is called,
                                        // without waiting for any share result.
                                        ExpectProfitOrderMsgActivity.this.finish();
                                    }
                                }) {};
                                commonTipDialog.show();
                            } else {
                                // Non-sharing success: the dialog's callback only closes the
                                // activity.
                                CommonTipDialog commonTipDialog = new CommonTipDialog(ExpectProfitOrderMsgActivity.this, 3, new CommonTipDialog.DialogOnClickListener() {
                                    @Override
                                    public void finish() {
                                        ExpectProfitOrderMsgActivity.this.finish();
                                    }
                                }) {};
                                commonTipDialog.show();
                            }
                        }
                    }

                    // Overrides the subscriber's completion hook with an empty body, so nothing
                    // beyond onNext runs when the stream completes.
                    @Override
                    public void onComplete() {

                    }
                });
                break;
            // Dealer "yes" resets the level to its first option, so a level chosen earlier is not
            // kept after toggling to "no" and back.
            case R.id.tv_type_1_q_1_yes:
                toggleUiState(tv_type_1_q_1_yes, true);
                toggleUiState(tv_type_1_q_1_no, false);
                checkType1Q1 = "1";
                checkGet = "1";
                hideAgentType();
                //经销商 初始化级别
                toggleUiState(tv_get_type_1, true);
                toggleUiState(tv_get_type_2, false);
                toggleUiState(tv_get_type_3, false);
                toggleUiState(tv_get_type_3s, false);
                break;
            // Dealer "no" leaves checkGet unchanged, but it is not sent because levelType is only
            // added when checkType1Q1 is "1".
            case R.id.tv_type_1_q_1_no:
                toggleUiState(tv_type_1_q_1_yes, false);
                toggleUiState(tv_type_1_q_1_no, true);
                checkType1Q1 = "0";
                // Same effect as hideAgentType, inlined.
                ll_get_title.setVisibility(View.GONE);
                ll_get_msg.setVisibility(View.GONE);
                break;
            // The three desire cases each highlight one option and clear the other two, keeping
            // checkDesire in step with exactly one highlighted button.
            case R.id.tv_desire_1:
                toggleUiState(tv_desire_1, true);
                toggleUiState(tv_desire_2, false);
                toggleUiState(tv_desire_3, false);
                checkDesire = "0";
                break;
            case R.id.tv_desire_2:
                toggleUiState(tv_desire_1, false);
                toggleUiState(tv_desire_2, true);
                toggleUiState(tv_desire_3, false);
                checkDesire = "1";
                break;
            case R.id.tv_desire_3:
                toggleUiState(tv_desire_1, false);
                toggleUiState(tv_desire_2, false);
                toggleUiState(tv_desire_3, true);
                checkDesire = "2";
                break;
            // Retail "yes" re-enables the count fields and shows the count and desire sections;
            // the counts keep their current text, which is "0" if "no" was tapped before.
            case R.id.tv_buy_yes:
                toggleUiState(tv_buy_yes, true);
                toggleUiState(tv_buy_no, false);
                checkBuy = "1";
                et_no_1.setEnabled(true);
                et_no_2.setEnabled(true);
                et_no_3.setEnabled(true);
                et_no_3s.setEnabled(true);
                et_no_3qcb.setEnabled(true);
                ll_buy.setVisibility(View.VISIBLE);
                ll_buy_1.setVisibility(View.VISIBLE);
                ll_buy_2.setVisibility(View.VISIBLE);
                ll_buy_3.setVisibility(View.VISIBLE);
                ll_buy_3s.setVisibility(View.VISIBLE);
                ll_buy_3qcb.setVisibility(View.VISIBLE);
                ll_desire_title.setVisibility(View.VISIBLE);
                ll_desire_msg.setVisibility(View.VISIBLE);
                break;
            // Retail "no" zeroes and disables every count field and hides the count and desire
            // sections, while isDesire is still sent with its last value.
            case R.id.tv_buy_no:
                toggleUiState(tv_buy_yes, false);
                toggleUiState(tv_buy_no, true);
                checkBuy = "0";
                et_no_1.setText(String.valueOf(0));
                et_no_1.setEnabled(false);
                et_no_2.setText(String.valueOf(0));
                et_no_2.setEnabled(false);
                et_no_3.setText(String.valueOf(0));
                et_no_3.setEnabled(false);
                et_no_3s.setText(String.valueOf(0));
                et_no_3s.setEnabled(false);
                et_no_3qcb.setText(String.valueOf(0));
                et_no_3qcb.setEnabled(false);
                ll_buy.setVisibility(View.GONE);
                ll_buy_1.setVisibility(View.GONE);
                ll_buy_2.setVisibility(View.GONE);
                ll_buy_3.setVisibility(View.GONE);
                ll_buy_3s.setVisibility(View.GONE);
                ll_buy_3qcb.setVisibility(View.GONE);

                ll_desire_title.setVisibility(View.GONE);
                ll_desire_msg.setVisibility(View.GONE);
                break;
            // Minus pattern shared by all five counts: no action unless checkBuy is "1"; empty
            // text becomes 0, a positive value drops by one, and zero or negative is reset to 0.
            // For example "3" becomes "2" and "-2" becomes "0".
            case R.id.iv_subtract_1:
                // Uses return instead of break; the effect is the same because nothing follows the
                // switch.
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no1 = et_no_1.getText().toString();
                if (no1 != null && !no1.equals("")) {
                    int number = Integer.valueOf(no1);
                    if (number > 0) {
                        number--;
                        et_no_1.setText("" + number);
                    } else {
                        et_no_1.setText(String.valueOf(0));
                    }
                } else {
                    et_no_1.setText(String.valueOf(0));
                }
                break;
            // Plus pattern shared by all five counts: empty text becomes 1, otherwise the parsed
            // value rises by one. For example "4" becomes "5".
            case R.id.iv_add_1:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no11 = et_no_1.getText().toString();
                if (no11 != null && !no11.equals("")) {
                    int number = Integer.valueOf(no11);
                    number++;
                    et_no_1.setText("" + number);
                } else {
                    et_no_1.setText(String.valueOf(1));
                }
                break;
            // Same minus rule as iv_subtract_1, applied to the second count field.
            case R.id.iv_subtract_2:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no2 = et_no_2.getText().toString();
                if (no2 != null && !no2.equals("")) {
                    int number = Integer.valueOf(no2);
                    if (number > 0) {
                        number--;
                        et_no_2.setText("" + number);
                    } else {
                        et_no_2.setText(String.valueOf(0));
                    }
                } else {
                    et_no_2.setText(String.valueOf(0));
                }
                break;
            // Same plus rule as iv_add_1, applied to the second count field.
            case R.id.iv_add_2:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no22 = et_no_2.getText().toString();
                if (no22 != null && !no22.equals("")) {
                    int number = Integer.valueOf(no22);
                    number++;
                    et_no_2.setText("" + number);
                } else {
                    et_no_2.setText(String.valueOf(1));
                }
                break;
            // Same minus rule, applied to the third count field.
            case R.id.iv_subtract_3:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no3 = et_no_3.getText().toString();
                if (no3 != null && !no3.equals("")) {
                    int number = Integer.valueOf(no3);
                    if (number > 0) {
                        number--;
                        et_no_3.setText("" + number);
                    } else {
                        et_no_3.setText(String.valueOf(0));
                    }
                } else {
                    et_no_3.setText(String.valueOf(0));
                }
                break;
            // Same plus rule, applied to the third count field.
            case R.id.iv_add_3:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no33 = et_no_3.getText().toString();
                if (no33 != null && !no33.equals("")) {
                    int number = Integer.valueOf(no33);
                    number++;
                    et_no_3.setText("" + number);
                } else {
                    et_no_3.setText(String.valueOf(1));
                }

                break;

            // Same minus rule, applied to the 3s count field, which is sent as number3s.
            case R.id.iv_subtract_3s:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no_3s = et_no_3s.getText().toString();
                if (no_3s != null && !no_3s.equals("")) {
                    int number = Integer.valueOf(no_3s);
                    if (number > 0) {
                        number--;
                        et_no_3s.setText("" + number);
                    } else {
                        et_no_3s.setText(String.valueOf(0));
                    }
                } else {
                    et_no_3s.setText(String.valueOf(0));
                }
                break;
            // Same plus rule, applied to the 3s count field.
            case R.id.iv_add_3s:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no_3s_ = et_no_3s.getText().toString();
                if (no_3s_ != null && !no_3s_.equals("")) {
                    int number = Integer.valueOf(no_3s_);
                    number++;
                    et_no_3s.setText("" + number);
                } else {
                    et_no_3s.setText(String.valueOf(1));
                }

                break;

            // Same minus rule, applied to the 3qcb count field, which is sent as number3qcb.
            case R.id.iv_subtract_3qcb:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no_3qcb = et_no_3qcb.getText().toString();
                if (no_3qcb != null && !no_3qcb.equals("")) {
                    int number = Integer.valueOf(no_3qcb);
                    if (number > 0) {
                        number--;
                        et_no_3qcb.setText("" + number);
                    } else {
                        et_no_3qcb.setText(String.valueOf(0));
                    }
                } else {
                    et_no_3qcb.setText(String.valueOf(0));
                }
                break;
            // Same plus rule, applied to the 3qcb count field.
            case R.id.iv_add_3qcb:
                if (checkBuy == null || checkBuy.equals("0")) {
                    return;
                }
                String no_3qcb_ = et_no_3qcb.getText().toString();
                if (no_3qcb_ != null && !no_3qcb_.equals("")) {
                    int number = Integer.valueOf(no_3qcb_);
                    number++;
                    et_no_3qcb.setText("" + number);
                } else {
                    et_no_3qcb.setText(String.valueOf(1));
                }

                break;

            // The four level cases each highlight one option and clear the other three, so
            // checkGet always names the single highlighted level.
            case R.id.tv_get_type_1:
                toggleUiState(tv_get_type_1, true);
                toggleUiState(tv_get_type_2, false);
                toggleUiState(tv_get_type_3, false);
                toggleUiState(tv_get_type_3s, false);
                checkGet = "1";
                break;

            case R.id.tv_get_type_2:
                toggleUiState(tv_get_type_1, false);
                toggleUiState(tv_get_type_2, true);
                toggleUiState(tv_get_type_3, false);
                toggleUiState(tv_get_type_3s, false);
                checkGet = "2";
                break;

            case R.id.tv_get_type_3:
                toggleUiState(tv_get_type_1, false);
                toggleUiState(tv_get_type_2, false);
                toggleUiState(tv_get_type_3, true);
                toggleUiState(tv_get_type_3s, false);
                checkGet = "3";
                break;
            case R.id.tv_get_type_3s:
                toggleUiState(tv_get_type_1, false);
                toggleUiState(tv_get_type_2, false);
                toggleUiState(tv_get_type_3, false);
                toggleUiState(tv_get_type_3s, true);
                // The only level value that is not a plain digit; it is sent as levelType exactly
                // as written.
                checkGet = "3s";
                break;
        }
    }

    /**
     * Hides the level title and its options together; they are not shown again anywhere in this
     * class.
     */
    private void hideAgentType() {
        ll_get_title.setVisibility(View.GONE);
        ll_get_msg.setVisibility(View.GONE);
    }


    /**
     * Selected options get white text on the check_1 background, unselected ones dark text on
     * check_2; callers pass true for exactly one member of a group and false for the rest.
     */
    private void toggleUiState(TextView textView, boolean check) {
        if (check) {
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackground(getResources().getDrawable(R.drawable.bg_expect_profit_check_1));
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            textView.setBackground(getResources().getDrawable(R.drawable.bg_expect_profit_check_2));
        }
    }

}
