/*
 * The "me" tab screen, which binds seven item rows, two image buttons and a bottom spacer through
 * ButterKnife. On view creation it sets which rows show for employees and for others, and then
 * wires every clickable view to one onClick switch. Each onResume refreshes the sign-in hint from
 * the stored "signStatus" value and refetches a promo image whose first entry is kept in
 * mainPageWeigetBean. Clicking the promo image pushes to the page that entry describes. Several
 * rows refuse to open for an unregistered user and show a toast instead.
 */
package com.ralverix.app.reversion.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.AboutUsActivity;
import com.ralverix.app.activity.DaiLiJYActivity;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.GameActivity;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.activity.InviteDetailActivity;
import com.ralverix.app.activity.MineCreditActivity;
import com.ralverix.app.activity.SettingActivity;
import com.ralverix.app.activity.SignCalendarActivity;
import com.ralverix.app.bean.MainPageWeigetBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.push.PushUtil;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.reversion.widget.ItemLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MeFragment extends BaseReversionFragment implements View.OnClickListener {
    @BindView(R.id.it1)
    ItemLayout it1;
    @BindView(R.id.it2)
    ItemLayout it2;
    @BindView(R.id.it3)
    ItemLayout it3;
    /**
     * This row opens the sign-in calendar, and toggleSign also uses it to show the sign-in state
     * as hint text.
     */
    @BindView(R.id.it4)
    ItemLayout it4;
    @BindView(R.id.it5)
    ItemLayout it5;
    @BindView(R.id.it6)
    ItemLayout it6;
    @BindView(R.id.it7)
    ItemLayout it7;
    /**
     * Visible only for employees, together with it7.
     */
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.iv_jxs)
    ImageView iv_jxs;
    @BindView(R.id.iv_hd)
    ImageView iv_hd;
    /**
     * The first entry of the latest non-empty ad response. It stays null until that response
     * arrives, and an empty response does not clear it, but it hides iv_hd.
     */
    private MainPageWeigetBean mainPageWeigetBean;

    /**
     * Any stored value other than 0, including the default -1 when the key is missing, counts as
     * signed in. So a fresh install shows "已签到". The ad is fetched again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        int signStatus = SpUtil.getInt("signStatus", -1);
        if (signStatus != 0) {
            toggleSign(true);
        } else {
            toggleSign(false);
        }
        getAdData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reversion_me;
    }
    

    /**
     * initPreLogic sets the unsigned hint first; the onResume that follows then sets the hint from
     * the stored status.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPreLogic();
        initListener();
    }

    /**
     * Employees get it7 and the bottom spacer, and lose it3 and iv_jxs. For other users, iv_jxs is
     * first made visible, but its final visibility comes from AppStoreUtils.showMemberAgent().
     */
    private void initPreLogic() {
        toggleSign(false);
        if (AppUtils.isEmployee()) {
            it3.setVisibility(View.GONE);
            it7.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.VISIBLE);
            iv_jxs.setVisibility(View.GONE);
        } else {
            it3.setVisibility(View.VISIBLE);
            it7.setVisibility(View.GONE);
            view_bottom.setVisibility(View.GONE);
            iv_jxs.setVisibility(View.VISIBLE);
            if (AppStoreUtils.showMemberAgent()) {
                iv_jxs.setVisibility(View.VISIBLE);
            } else {
                iv_jxs.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        it1.setOnClickListener(this);
        it2.setOnClickListener(this);
        it3.setOnClickListener(this);
        it4.setOnClickListener(this);
        it5.setOnClickListener(this);
        it6.setOnClickListener(this);
        it7.setOnClickListener(this);
        iv_jxs.setOnClickListener(this);
        iv_hd.setOnClickListener(this);
    }

    /**
     * it1 to it4 and iv_jxs share one gate: an unregistered user gets a toast naming the stored
     * mobile number, or "该账号" if none is stored. The early return also skips the analytics event.
     * it5, it6, it7 and iv_hd have no such gate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.it1:
                if (AppStoreUtils.isUnregisterUser()) {
                    String userTel = SpUtil.getString("unregister_user_mobile");
                    if (userTel == null || TextUtils.isEmpty(userTel)) {
                        userTel = "该账号";
                    }
                    ToastUtil.showShort(userTel + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                startActivity(new Intent(getActivity(), MineCreditActivity.class));
                UMManager.onEvent(getActivity(), "150");
                break;
            case R.id.it2:
                if (AppStoreUtils.isUnregisterUser()) {
                    String userTel = SpUtil.getString("unregister_user_mobile");
                    if (userTel == null || TextUtils.isEmpty(userTel)) {
                        userTel = "该账号";
                    }
                    ToastUtil.showShort(userTel + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                // Request code 102 identifies this launch when a result is returned to the
                // fragment.
                startActivityForResult(new Intent(getActivity(), GameActivity.class), 102);
                UMManager.onEvent(getActivity(), "154");
                break;
            case R.id.it3:
                if (AppStoreUtils.isUnregisterUser()) {
                    String userTel = SpUtil.getString("unregister_user_mobile");
                    if (userTel == null || TextUtils.isEmpty(userTel)) {
                        userTel = "该账号";
                    }
                    ToastUtil.showShort(userTel + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                startActivity(new Intent(getActivity(), GiftRecordActivity.class));
                UMManager.onEvent(getActivity(), "160");
                break;
            case R.id.it4:
                if (AppStoreUtils.isUnregisterUser()) {
                    String userTel = SpUtil.getString("unregister_user_mobile");
                    if (userTel == null || TextUtils.isEmpty(userTel)) {
                        userTel = "该账号";
                    }
                    ToastUtil.showShort(userTel + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                startActivity(new Intent(getActivity(), SignCalendarActivity.class));
                UMManager.onEvent(getActivity(), "161");
                break;
            case R.id.it5:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                UMManager.onEvent(getActivity(), "163");
                break;
            case R.id.it6:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                UMManager.onEvent(getActivity(), "164");
                break;
            case R.id.it7:
                // The only row that logs no UMManager event.
                DaiLiJYActivity.start(getContext(), 3, null);
                break;
            case R.id.iv_jxs:
                if (AppStoreUtils.isUnregisterUser()) {
                    String userTel = SpUtil.getString("unregister_user_mobile");
                    if (userTel == null || TextUtils.isEmpty(userTel)) {
                        userTel = "该账号";
                    }
                    ToastUtil.showShort(userTel + "还未注册成为平台经销商，该功能暂不开放！");
                    return;
                }
                startActivity(new Intent(getContext(), EnterPriseManageActivity.class));
                UMManager.onEvent(getActivity(), "165");
                break;
            case R.id.iv_hd:
                // Before the first ad response arrives, the bean is null and a tap does nothing.
                if (mainPageWeigetBean != null) {
                    PushUtil.push(getActivity(), mainPageWeigetBean.getPageCode(), mainPageWeigetBean.getParams());
                }
                break;
        }
    }

    /**
     * Puts fixed "username" and "date" strings into extras and opens InviteDetailActivity with
     * them.
     */
    private void goInvite() {
        Bundle bundle = new Bundle();
        bundle.putString("username", "李白");
        bundle.putString("date", "2022年12月9日");
        Intent intent = new Intent(getActivity(), InviteDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The result of FormatParamsUtil.formatParams is not used, so it is called for its effect on
     * the params map before the request is sent.
     */
    private void getAdData() {
        Map<String,String> params = new HashMap<>();
        params.put("position","103");
        FormatParamsUtil.formatParams(params);
        HttpMethods.getInstance()
                .getApiServer().requestMainPageWeigetInfo(params)
                .compose(Rxutil.<List<MainPageWeigetBean>>handleResult())
                .compose(Rxutil.<List<MainPageWeigetBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<List<MainPageWeigetBean>>(getActivity()) {
                    @Override
                    public void onNext(List<MainPageWeigetBean> mainPageWeigetBeans) {
                        // Only the first element is used. Its source string is turned into a URL
                        // by AppUtils.getImageUrlInRealSize and loaded with no placeholder. A null
                        // or empty list hides the image.
                        if (mainPageWeigetBeans != null && mainPageWeigetBeans.size() > 0) {
                            iv_hd.setVisibility(View.VISIBLE);
                            mainPageWeigetBean = mainPageWeigetBeans.get(0);
                            if (mainPageWeigetBean != null) {
                                String htmlImageUrlList = mainPageWeigetBean.getSource();
                                String url = AppUtils.getImageUrlInRealSize(getActivity(), htmlImageUrlList);
                                GlideUtils.loadImageWithoutPlaceHolder(getActivity(), iv_hd, url);
                            }
                        } else {
                            iv_hd.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取服务器时间
     */
    private void getCurrentTime() {
        // Fetches the server time as epoch milliseconds and toasts it as "yyyy-MM-dd HH:mm:ss". It
        // then toasts whether that time has reached a fixed target moment.
        HttpMethods.getInstance()
                .getApiServer()
                .agentUserAppTime()
                .compose(Rxutil.<Long>handleResult())
                .compose(Rxutil.<Long>rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<Long>(getActivity()) {
                    @Override
                    public void onNext(Long time) {
                        String timeString = new DateTime(time).toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                        ToastUtil.showShort(timeString);
                        DateTime targetTime = DateTime.parse("2023-01-01 00:00:00", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                        // isAfter(long) compares instants. A target later than the server time
                        // means "还没到时间", and an equal or earlier target means "到时间了".
                        if (targetTime.isAfter(time)) {
                            ToastUtil.showShort("还没到时间");
                        }else{
                            ToastUtil.showShort("到时间了");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both states use white hint text. Only the label and the background drawable differ:
     * bg_z_qd_un when signed and bg_z_qd when not.
     */
    private void toggleSign(boolean isSign) {
        if (isSign) {
            it4.setHint("已签到", Color.parseColor("#ffffff"), R.drawable.bg_z_qd_un);
        } else {
            it4.setHint("未签到", Color.parseColor("#ffffff"), R.drawable.bg_z_qd);
        }
    }
}
