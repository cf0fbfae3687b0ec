/*
 * Shows an agreement text fetched from the server and lets the user sign it. start() carries the
 * same URL, exam type and fromSelf extras as the rule screen. onCreate reads them, shows the
 * bottom bar only when fromSelf is false, sets the back and confirm clicks and requests the
 * policy. Placeholder labels in the returned text are filled from stored user values and the
 * update date before it is shown, and an image from the response's source URL goes into
 * iv_sign_policy. Confirming calls the sign endpoint and, on a true result, hands off to
 * WmpdManager and closes the screen.
 */
package com.ralverix.app.wmpd;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.WmpdManager;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class WmpdUserXyActivity extends ZBaseActivity {
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_sure) ImageView iv_sure;
    @BindView(R.id.fl_web) FrameLayout fl_web;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.iv_sign_policy) ImageView iv_sign_policy;
    @BindView(R.id.cl_bottom) ConstraintLayout cl_bottom;

    private AgentWeb agentWeb;
    /**
     * Filled from the intent in onCreate. The defaults stay when there are no extras.
     */
    private boolean fromSelf;
    private String ruleImg;
    private String examType;
    /**
     * Id passed to registerPolicy when the agreement is fetched.
     */
    private static final String wmpd_xy_id = "10";


    @Override public int getLayoutId() {
        return R.layout.activity_wmpd_user_xy;
    }

    public static void start(Context context, String ruleImg, String examType, boolean fromsSelf) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromSelf", fromsSelf);
        bundle.putString("ruleImg", ruleImg);
        bundle.putString("examType", examType);
        Intent intent = new Intent(context, WmpdUserXyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);//透明状态栏
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );//设置状态栏的文字颜色为黑色
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromSelf = bundle.getBoolean("fromSelf");
            ruleImg = bundle.getString("ruleImg");
            examType = bundle.getString("examType");
        }

        // The bottom bar appears only when the screen was opened with fromSelf false.
        if (fromSelf) {
            cl_bottom.setVisibility(View.GONE);
        } else {
            cl_bottom.setVisibility(View.VISIBLE);
        }

        initListener();
        getXy();
    }

    private void initListener() {
        // The confirm image starts signing, and the back image only closes the screen.
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                agreementSign();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    //加载本地提前写好的协议
    private void userLocalWeb() {
        agentWeb  = AgentWeb.with(this)//传入AgentWeb 的父控件
                .setAgentWebParent(fl_web, new FrameLayout.LayoutParams(-1,-1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/www/wmpd_user_xy.html");
        agentWeb .getWebCreator().getWebView().setScrollBarSize(0);
    }

    /**
     * Fetches the policy through a Retrofit service built for this call. The result arrives in
     * onNext below, which fills in the text and the image.
     */
    private void getXy() {
        ApiServer apiServer = BuildRetrofit.buildRetrofit().create(ApiServer.class);
        apiServer.registerPolicy(wmpd_xy_id)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserPolicyBean>(this){
            @Override
            public void onNext(UserPolicyBean userRegisterPolicyBean) {
                // A null response only shows a toast. An empty main content leaves tv_content
                // unchanged but still lets the image below load.
                if (userRegisterPolicyBean != null) {
                    String content = userRegisterPolicyBean.getMainContent();
                    if (content != null && !TextUtils.isEmpty(content)) {
                        //年月日替换
                        String updateTime = userRegisterPolicyBean.getUpdateTime();
                        // Without an update time the text is shown exactly as received, and none
                        // of the labels are filled.
                        if (updateTime != null && !TextUtils.isEmpty(updateTime)) {
                            // The time must match yyyy-MM-dd HH:mm:ss exactly, or Joda-Time's
                            // parse throws IllegalArgumentException. Month and day are not
                            // zero-padded, so month 3 and day 5 become 3月5日.
                            DateTime dateTime = DateTime.parse(updateTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                            String year = dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日";
                            // String.replace changes every occurrence, and each label is kept with
                            // the stored value added after it. A label that appears twice
                            // therefore gets the value twice.
                            String newcontent = content
                                .replace("年月日", year)
                                .replace("乙方：", "乙方：" + SpUtil.getString("username"))
                                .replace("身份证号码：", "身份证号码：" + SpUtil.getString("ID_CARD_NO"))
                                .replace("地址：", "地址：" + SpUtil.getString("ADDRESS"))
                                .replace("联系电话：", "联系电话：" + SpUtil.getString("mobile"));
                            tv_content.setText(newcontent);
                        }else {
                            tv_content.setText(content);
                        }
                    }

                    // The image loads whenever source is non-empty, whether or not the text was
                    // shown.
                    String source = userRegisterPolicyBean.getSource();
                    if (source != null && !TextUtils.isEmpty(source)) {
                        GlideUtils.loadImage(WmpdUserXyActivity.this, iv_sign_policy, source);
                    }
                } else {
                    ToastUtil.showShort("获取用户协议异常");
                }
            }
        });
    }

    /**
     * Calls the sign endpoint with no arguments; the outcome arrives as a Boolean in onNext.
     */
    private void agreementSign() {
        HttpMethods.getInstance().getApiServer().vmpdagreementsign()
            .compose(Rxutil.rxSchedulerHelper())
            .compose(Rxutil.handleResult())
            .subscribe(new DefaultSubscriber<Boolean>(this){
                @Override
                public void onNext(Boolean b) {
                    // Null and false both count as failure and leave the screen open. Only true
                    // goes on to goWmpd and then closes this activity.
                    if (b == null || !b) {
                        ToastUtil.showShort("签署协议异常");
                    }else {
                        WmpdManager.getInstance().goWmpd();
                        finish();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }
}
