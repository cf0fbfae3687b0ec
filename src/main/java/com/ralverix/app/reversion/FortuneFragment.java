/*
 * Shows a grid of feature tiles and routes each tap to a screen, a web page or a server check.
 * onViewCreated stores the screen width in mScreenSize and sizes five tiles from it with config.
 * It then wires every tile to onClick and sets the dispatch caption. onClick gates each tile on
 * visitor permission and, for most tiles, on registration. Only then does it call a helper that
 * starts an activity, or sends a request whose callback decides where to go. Several helpers
 * append the stored token from SpUtil to a page address as the accessToken parameter.
 */
package com.ralverix.app.reversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.DaiLiSystemActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.businessCard.PersonalCardActivity;
import com.ralverix.app.certificate.CertificateActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.ApiException;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.HttpResult;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.LawActivity;
import com.ralverix.app.lib.manager.WmpdManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.PoiActivity;
import com.ralverix.app.poi.bean.DkCheckBean;
import com.ralverix.app.poi.dialog.DkDialog;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.school.dialog.ShowMsgTwoDialog;
import com.ralverix.app.reversion.school.xrcz.XrczActivity;
import com.ralverix.app.reversion.school.xrcz.XrczSplashActivity;
import com.ralverix.app.reversion.utils.UMManager;

public class FortuneFragment extends BaseReversionFragment implements View.OnClickListener {

    @BindView(R.id.cl_xrcz)
    ConstraintLayout cl_xrcz;
    @BindView(R.id.cl_wmpd)
    ConstraintLayout cl_wmpd;
    @BindView(R.id.cl_szmd)
    ConstraintLayout cl_szmd;
    @BindView(R.id.cl_grmp)
    ConstraintLayout cl_grmp;
    @BindView(R.id.cl_xskb)
    ConstraintLayout cl_xskb;
    @BindView(R.id.cl_fwkb)
    ConstraintLayout cl_fwkb;
    @BindView(R.id.cl_llxq)
    ConstraintLayout cl_llxq;
    @BindView(R.id.cl_szrz)
    ConstraintLayout cl_szrz;
    @BindView(R.id.cl_fltx)
    ConstraintLayout cl_fltx;
    @BindView(R.id.tv_des_pd)
    TextView tv_des_pd;
    /**
     * Screen width in pixels. config reads it, so it must be assigned before the first config
     * call.
     */
    private int mScreenSize;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_fortune_1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mScreenSize = displayMetrics.widthPixels;
        // Only these five tiles are resized; the other four keep the sizes given in the layout.
        config(cl_xskb);
        config(cl_fwkb);
        config(cl_llxq);
        config(cl_szrz);
        config(cl_fltx);
        initListener();
        // The caption is cleared in the other branch, so no layout text remains when showTj is
        // false.
        if (AppStoreUtils.showTj()){
            tv_des_pd.setText("精准顾客随时派送");
        }else{
            tv_des_pd.setText("");
        }
    }
    /**
     * Sizes a tile from the screen width: a base size is derived for the tile's row, and a per-row
     * ratio scales it for the other dimension. Returns early when the fragment is detached,
     * because dip2px needs the activity.
     */
    private void config(ConstraintLayout constraintLayout){
        FragmentActivity activity = getActivity();
        if (activity==null)return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
        float ss=1.0f;
        float bi=1.0f;
        // Fallback for any other id: half the screen width, divided as ints before the float
        // multiply, so an odd width loses its remainder.
        int h=(int)(mScreenSize/2*bi);
        switch (constraintLayout.getId()){
            case R.id.cl_xskb:
            case R.id.cl_fwkb:
            case R.id.cl_llxq:
                bi=1.0f;
                // Three tiles per row, with 68dp of margins removed. For example, with a width of
                // 1080 and a 68dp value of 204px: (1080-204)/3 = 292, and 292*1.4563106 truncates
                // to 425.
                h=(int)((mScreenSize-DensityUtil.dip2px(activity,68))/3*bi);
                ss=1.4563106f;
                break;
            case R.id.cl_szrz:
            case R.id.cl_fltx:
                bi=1.0f;
                // Two tiles per row, with 58dp removed. For example, with a width of 1080 and a
                // 58dp value of 174px: (1080-174)/2 = 453, and 453*0.53797466 truncates to 243.
                h=(int)((mScreenSize-DensityUtil.dip2px(activity,58))/2*bi);
                ss=0.53797466f;
                break;
        }
        // The base goes to the width and the scaled value to the height, so ss acts as a
        // height-to-width ratio. A base of 292 gives 292 wide by 425 high.
        int w=(int)(h*ss);
        params.width=h;
        params.height=w;
        constraintLayout.setLayoutParams(params);
    }
    private void initListener(){
        cl_xrcz.setOnClickListener(this);
        cl_wmpd.setOnClickListener(this);
        cl_szmd.setOnClickListener(this);
        cl_grmp.setOnClickListener(this);
        cl_xskb.setOnClickListener(this);
        cl_fwkb.setOnClickListener(this);
        cl_llxq.setOnClickListener(this);
        cl_szrz.setOnClickListener(this);
        cl_fltx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns on a detached fragment, since the permission check, the toasts' context and the
        // intents all use the activity.
        FragmentActivity activity=getActivity();
        if (activity==null)return;
        switch (v.getId()){
            case R.id.cl_xrcz:
                // Each tile passes its own code to canOpt. A refusal shows the visitor-mode toast
                // and returns before any navigation or event logging.
                if (!VisitorLoginHelper.canOpt(activity, 12)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                goXrcz(activity);
                // The analytics event is sent only after navigation is started, never on a blocked
                // tap.
                UMManager.onEvent(activity, "230");
                break;
            case R.id.cl_wmpd:
                // This tile and the one above it skip the unregistered-user check that every tile
                // below performs.
                if (!VisitorLoginHelper.canOpt(activity, 4)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                WmpdManager.getInstance().goWmpd();
                UMManager.onEvent(activity, "74");
                break;
            case R.id.cl_szmd:
                if (!VisitorLoginHelper.canOpt(activity, 11)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                // Unregistered users get a toast naming the stored mobile number, or a generic
                // account phrase when none is stored. The same block repeats for each following
                // tile.
                if (AppStoreUtils.isUnregisterUser()) {
                    String string = SpUtil.getString("unregister_user_mobile");
                    if (string == null || TextUtils.isEmpty(string)) {
                        string = "该账号";
                    }
                    ToastUtil.showShort(string + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                goSzmd(activity);
                UMManager.onEvent(activity, "210");
                break;
            case R.id.cl_grmp:
                if (!VisitorLoginHelper.canOpt(activity, 10)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                if (AppStoreUtils.isUnregisterUser()) {
                    String string = SpUtil.getString("unregister_user_mobile");
                    if (string == null || TextUtils.isEmpty(string)) {
                        string = "该账号";
                    }
                    ToastUtil.showShort(string + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                // Opens the card screen directly, with no server check.
                Intent intent = new Intent();
                intent.setClass(activity, PersonalCardActivity.class);
                activity.startActivity(intent);
                UMManager.onEvent(activity, "211");
                break;
            case R.id.cl_xskb:
                if (!VisitorLoginHelper.canOpt(activity, 6)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                if (AppStoreUtils.isUnregisterUser()) {
                    String string = SpUtil.getString("unregister_user_mobile");
                    if (string == null || TextUtils.isEmpty(string)) {
                        string = "该账号";
                    }
                    ToastUtil.showShort(string + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                goSell();
                UMManager.onEvent(activity, "212");
                break;
            case R.id.cl_fwkb:
                if (!VisitorLoginHelper.canOpt(activity, 7)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                if (AppStoreUtils.isUnregisterUser()) {
                    String string = SpUtil.getString("unregister_user_mobile");
                    if (string == null || TextUtils.isEmpty(string)) {
                        string = "该账号";
                    }
                    ToastUtil.showShort(string + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                startActivity(new Intent(activity, LawActivity.class));
                UMManager.onEvent(activity, "80");
                break;
            case R.id.cl_llxq:
                if (!VisitorLoginHelper.canOpt(activity, 5)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                if (AppStoreUtils.isUnregisterUser()) {
                    String string = SpUtil.getString("unregister_user_mobile");
                    if (string == null || TextUtils.isEmpty(string)) {
                        string = "该账号";
                    }
                    ToastUtil.showShort(string + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                goPoi();
                UMManager.onEvent(activity, "78");
                break;
            case R.id.cl_szrz:
                if (!VisitorLoginHelper.canOpt(activity, 9)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                if (AppStoreUtils.isUnregisterUser()) {
                    String string = SpUtil.getString("unregister_user_mobile");
                    if (string == null || TextUtils.isEmpty(string)) {
                        string = "该账号";
                    }
                    ToastUtil.showShort(string + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                startActivity(new Intent(activity, CertificateActivity.class));
                UMManager.onEvent(activity, "170");
                break;
            case R.id.cl_fltx:
                if (!VisitorLoginHelper.canOpt(activity, 8)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                if (AppStoreUtils.isUnregisterUser()) {
                    String string = SpUtil.getString("unregister_user_mobile");
                    if (string == null || TextUtils.isEmpty(string)) {
                        string = "该账号";
                    }
                    ToastUtil.showShort(string + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                goZfl();
                UMManager.onEvent(activity, "84");
                break;
        }
    }

    /**
     * 我的销售看板
     */
    private void goSell() {
        // Reads the token on each tap. If getString returns null, string concatenation writes the
        // text null into the address.
        String token = SpUtil.getString("token");
        String url = "https://bi-agent.example/?accessToken=" + token + "&accessMode=vlook";
        Intent intent = new Intent();
        intent.setClass(getContext(), DaiLiSystemActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 智能分润提现
     */
    private void goZfl() {
        WebParamBean webParamBean = new WebParamBean();
        // Builds the page address from the shared H5 base, a path segment and the current token.
        webParamBean.url = HttpUrlsConstants.BaseH5Url + "grow" + "?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        BaseWebViewActivity.start(requireContext(), webParamBean);
    }

    /**
     * 校验门店账号后打开门店页面
     */
    private void goSzmd(Context context) {
        if (context == null) {
            return;
        }
        // No handleResult is composed here, so onNext receives the raw HttpResult and checks
        // resp_code itself, unlike goPoi.
        HttpMethods.getInstance().getApiServer().storeuserget().compose(Rxutil.rxSchedulerHelper()).subscribeWith(new DefaultSubscriber<HttpResult>(context) {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult != null) {
                    // Only a response code of 0 opens the store page. Any other code, or a null
                    // result, shows the not-yet-open toast.
                    if (httpResult.getResp_code() == 0) {
                        SpUtil.getString("token");
                        String url = "https://store.example?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                        Intent intent = new Intent();
                        intent.setClass(context, DaiLiSystemActivity.class);
                        intent.putExtra("url", url);
                        // Tells the opened activity to skip face verification, unlike goSell,
                        // which opens the same activity without this extra.
                        intent.putExtra("NoFaceVerify", true);
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort("暂未开放，敬请期待~");
                    }
                } else {
                    ToastUtil.showShort("暂未开放，敬请期待~");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    // A 401 signals an expired session: the app logs out and asks the user to sign
                    // in again. Other API codes are treated as not yet open.
                    if (((ApiException) e).code == 401) {
                        MyActivityManager.getInstance().logoutApp();
                        ToastUtil.showShort("身份验证已过期,请重新登录");
                    } else {
                        ToastUtil.showShort("暂未开放，敬请期待~");
                    }
                } else {
                    // Errors that are not ApiException fall back to DefaultSubscriber's own
                    // handling.
                    super.onError(e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void goPoi() {
        // handleResult unwraps the response into a DkCheckBean before the scheduler helper is
        // applied.
        HttpMethods.getInstance().getApiServer().flowUserCheck().compose(Rxutil.handleResult()).compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<DkCheckBean>(requireActivity()) {
                    @Override
                    public void onNext(DkCheckBean bean) {
                        if (bean != null) {
                            // Only joinStatus 2 opens the POI screen; any other status shows
                            // DkDialog instead.
                            if (bean.joinStatus == 2) {
                                // requireActivity throws if the fragment was detached before the
                                // response arrived.
                                Intent intent = new Intent(requireActivity(), PoiActivity.class);
                                Bundle bundle = new Bundle();
                                // The flag is true whenever isEnable is anything other than 1, for
                                // example 0 or 2.
                                bundle.putBoolean("BUNDLE_isJzcj", bean.isEnable != 1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                new DkDialog(requireActivity()).show();
                            }
                        } else {
                            ToastUtil.showShort("未获取到打卡数据");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void goXrcz(Context context) {
        if (context == null) {
            return;
        }
        // Test accounts in production are stopped with a coming-soon toast before any screen
        // opens.
        if (VisitorLoginHelper.isTestAccountInProduct()) {
            ToastUtil.showShort("敬请期待");
            return;
        }
        // The stored flag selects the splash screen while it is false or unset. Nothing in this
        // class sets it.
        if (!SpUtil.getBoolean("has_enter_xrcz")) {
            XrczSplashActivity.start(context);
        } else {
            XrczActivity.start(context);
        }
    }

    /**
     * 续约申请dialog
     */
    private void showRenewDialog() {
        // The anonymous subclass supplies the tip text that the dialog displays.
        ShowMsgTwoDialog dialog = new ShowMsgTwoDialog(getContext()) {
            @Override
            public String getTip() {
                return "您的学习时长已超过20天。您有机会向上级经销商申请额外的10天学习时长。是否立即申请解锁延长学习时长？";
            }
        };
        dialog.setOnShowMsgDialogListener(new ShowMsgTwoDialog.OnShowMsgDialogListener() {
            @Override
            public void onClose() {
                // Closing only dismisses the dialog; no request is sent.
                dialog.dismiss();
            }

            @Override
            public void onOk() {
                // The renewal call carries no payload, so onNext receives Void.
                HttpMethods.getInstance().getApiServer().renewal()
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .subscribeWith(new DefaultSubscriber<Void>(getActivity()) {
                            @Override
                            public void onNext(Void unused) {
                                ToastUtil.showShort("续约成功");
                                // The dialog is dismissed only on success. On failure it stays
                                // open so the user can retry.
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Base error handling runs first, then the failure toast is shown
                                // as well.
                                super.onError(e);
                                ToastUtil.showShort("续约失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }
}
