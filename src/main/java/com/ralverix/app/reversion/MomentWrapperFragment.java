/*
 * Shows the moments screen as a row of tabs over a paging view, built from a label list fetched
 * from the server. On the first resume after a view is created, getTitleData shows the loading
 * overlay and builds momentTitleBeanList as follow, all, then one tab per label. It then calls
 * initVp, setupIndicator and showLoadSuccess, in that order. The pager adapter, the indicator
 * adapter, the page listener, the more-tabs popup and switchTo all read that one shared list.
 * Header buttons open publishing, search and the full tab list, and a double tap on the top bar
 * posts a scroll-to-top event.
 */
package com.ralverix.app.reversion;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.XPopup;
import com.ralverix.app.R;
import com.ralverix.app.activity.PublishMomentActivity;
import com.ralverix.app.bean.PublishMomentLabelBean;
import com.ralverix.app.fragment.MomentFragment;
import com.ralverix.app.fragment.MomentGzFragment;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.bean.MomentTitleBean;
import com.ralverix.app.reversion.bean.MomentToTopEvent;
import com.ralverix.app.reversion.dialog.MomentMoreTitlePop;
import com.ralverix.app.reversion.indicator.MomentTitleView;
import com.ralverix.app.reversion.utils.UMManager;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

public class MomentWrapperFragment extends BaseReversionFragment implements View.OnClickListener {
    @BindView(R.id.cl_loading)
    ConstraintLayout cl_loading;
    @BindView(R.id.tv_error_reason)
    TextView tv_error_reason;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.iv_publish_moment)
    ImageView iv_publish_moment;
    @BindView(R.id.tv_publish_moment)
    TextView tv_publish_moment;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.mc)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Holds the adapter given to the navigator, replaced each time setupIndicator runs.
     */
    private CommonNavigatorAdapter mNavigatorAdapter;
    /**
     * Null until the first successful load and replaced whole on each later one. Position 0 is
     * always the follow tab and 1 the all tab, and the pager, the indicator, the popup and
     * switchTo index into it directly.
     */
    private List<MomentTitleBean> momentTitleBeanList;
    /**
     * Set back to true whenever a view is created, so each new view loads the titles on its first
     * resume.
     */
    private boolean isFirst = true;
    /**
     * Label last requested through switchTo, kept so it can be applied again after the tabs are
     * rebuilt.
     */
    String mLabelId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_wrapper;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirst = true;
        initListener();
    }

    private void initListener() {
        cl_loading.setOnClickListener(MomentWrapperFragment.this);
        iv_publish_moment.setOnClickListener(MomentWrapperFragment.this);
        tv_publish_moment.setOnClickListener(MomentWrapperFragment.this);
        iv_more.setOnClickListener(MomentWrapperFragment.this);
        iv_search.setOnClickListener(MomentWrapperFragment.this);
        tv_search.setOnClickListener(MomentWrapperFragment.this);
        // A double tap on the top bar scrolls the moment list back to the top
        Observable<Unit> share = RxView.clicks(view_top).share();
        // The click stream is shared so the buffer and its boundary see the same clicks. The
        // debounce fires 200 ms after the last click of a burst and closes the buffer. For
        // example, two taps 150 ms apart give a list of size 2 and post the event, while three
        // quick taps give size 3 and post nothing.
        share.buffer(share.debounce(200, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Unit>>() {
                    @Override
                    public void accept(List<Unit> bs) throws Throwable {
                        if (bs.size() == 2) {
                            EventBus.getDefault().post(new MomentToTopEvent());
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The loading overlay itself is the retry target, so tapping it after an error calls
            // getTitleData again.
            case R.id.cl_loading:
                getTitleData();
                break;
            case R.id.iv_publish_moment:
            case R.id.tv_publish_moment:
                // A visitor who fails this check gets a toast, and the analytics event below is
                // not sent.
                if (!VisitorLoginHelper.canOpt(getActivity(), 1)) {
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                goPublishMoment();
                UMManager.onEvent(getActivity(), "88");
                break;
            case R.id.iv_more:
                showMoreTitle();
                break;
            case R.id.iv_search:
            case R.id.tv_search:
                MomentSearchActivity.start(getActivity(), 1);
                UMManager.onEvent(getActivity(), "87");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request waits until the fragment first reaches onResume, and the flag stops later
        // resumes of the same view from reloading.
        if (isFirst) {
            getTitleData();
            isFirst = false;
        }
    }

    /**
     * 获取标题数据
     */
    private void getTitleData() {
        HashMap<String, String> map = new HashMap<>();
        HttpMethods.getInstance().getApiServer().labellist(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<PublishMomentLabelBean>>(getActivity()) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onNext(List<PublishMomentLabelBean> listBeans) {
                        // A null list leaves the overlay showing the spinner with no error text.
                        if (listBeans != null) {
                            //添加关注
                            momentTitleBeanList = new ArrayList<>();
                            MomentTitleBean followTitleBean = new MomentTitleBean();
                            followTitleBean.title = "关注";
                            followTitleBean.showRedDot = false;
                            followTitleBean.type = "sub";
                            momentTitleBeanList.add(followTitleBean);
                            //添加全部
                            MomentTitleBean allTitleBean = new MomentTitleBean();
                            allTitleBean.title = "全部";
                            allTitleBean.type = "all";
                            momentTitleBeanList.add(allTitleBean);
                            // Server labels follow in server order from index 2, each keeping its
                            // labelId for switchTo. For example, three labels give five tabs.
                            for (int i = 0; i < listBeans.size(); ++i) {
                                MomentTitleBean labelTitleBean = new MomentTitleBean();
                                labelTitleBean.title = listBeans.get(i).name;
                                labelTitleBean.labelId = listBeans.get(i).labelId;
                                labelTitleBean.type = "label";
                                momentTitleBeanList.add(labelTitleBean);
                            }
                            // The pager gets its adapter before setupIndicator binds the indicator
                            // to it and calls switchTo to pick the current page.
                            initVp();
                            setupIndicator();
                            showLoadSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error text is the throwable's message, which may be null.
                        showLoadError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initVp() {
        // A new adapter is built on every load. With this behaviour only the visible page is
        // resumed, and neighbours kept by the offscreen limit stay started.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // Each page receives its own title bean under the key bean. The cast requires the
                // bean to be Serializable at runtime.
                bundle.putSerializable("bean", (Serializable) momentTitleBeanList.get(position));
                // Position 0, the follow tab, gets MomentGzFragment, and every other tab,
                // including all, gets MomentFragment.
                if (0 == position) {
                    MomentGzFragment momentGzFragment = new MomentGzFragment();
                    momentGzFragment.setArguments(bundle);
                    return momentGzFragment;
                } else {
                    MomentFragment momentFragment = new MomentFragment();
                    momentFragment.setArguments(bundle);
                    return momentFragment;
                }
            }

            @Override
            public int getCount() {
                // Reads the list at call time, so the count follows whichever list is current.
                return momentTitleBeanList.size();
            }
        };
        vp.setAdapter(pagerAdapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The analytics id is chosen by exact title text, covering the fixed follow and
                // all tabs and a set of known label names.
                MomentTitleBean momentTitleBean = momentTitleBeanList.get(position);
                if (momentTitleBean != null) {
                    String title = momentTitleBean.title;
                    if (!TextUtils.isEmpty(title)) {
                        String event = "";
                        switch (title) {
                            case "关注":
                                event = "90";
                                break;
                            case "全部":
                                event = "92";
                                break;
                            case "活动":
                                event = "93";
                                break;
                            case "零售":
                                event = "94";
                                break;
                            case "招商":
                                event = "96";
                                break;
                            case "反馈图":
                                event = "98";
                                break;
                            case "打卡图":
                                event = "100";
                                break;
                            case "收款":
                                event = "102";
                                break;
                            case "发/到货":
                                event = "104";
                                break;
                            case "地推":
                                event = "106";
                                break;
                            case "早/晚安":
                                event = "108";
                                break;
                            case "其他":
                                event = "110";
                                break;
                        }

                        UMManager.onEvent(getContext(), event);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // For example, five tabs give a limit of 3 and two tabs give 2.
        vp.setOffscreenPageLimit(getLimitSize());
    }

    /**
     * Caps the retained neighbours at 3 and never returns less than 1. An empty list yields 1,
     * four tabs yield 3 and two tabs yield 2.
     */
    private int getLimitSize() {
        int size = momentTitleBeanList.size();
        if (size > 0) {
            return Math.min(size, 3);
        } else {
            return 1;
        }
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The adapter is stored in mNavigatorAdapter as it is set, and like the pager adapter it
        // reads momentTitleBeanList on every call.
        commonNavigator.setAdapter(mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return momentTitleBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MomentTitleView titleView = new MomentTitleView(context);
                titleView.setText(momentTitleBeanList.get(index).title);
                // The red dot comes from the bean, and the follow tab is built with it off.
                titleView.showRedDot(momentTitleBeanList.get(index).showRedDot);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and the indicator then follows through
                        // the binding below.
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed line, here 20 dp wide and 4 dp high whatever the
                // title width, in a dark colour.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#1A1A1A"));
                indicator.setRoundRadius(40);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scrolling and selection to the indicator, so the line tracks swipes
        // as well as taps.
        ViewPagerHelper.bind(magicIndicator, vp);

        // Applies the last requested label now that tabs exist. With no match, the all tab at
        // index 1 is shown.
        switchTo(mLabelId);
    }


    /**
     * 加载中
     */
    private void showLoading() {
        cl_loading.setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);
        tv_error_reason.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     */
    private void showLoadError(String errorMsg) {
        // The overlay stays visible in the error state so its click listener can retry the load.
        cl_loading.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        tv_error_reason.setVisibility(View.VISIBLE);
        tv_error_reason.setText(errorMsg);
    }

    /**
     * 加载成功
     */
    private void showLoadSuccess() {
        // Hiding the whole overlay also removes its retry click target.
        cl_loading.setVisibility(View.GONE);
    }


    /**
     * 跳转到发布动态界面
     */
    private void goPublishMoment() {
        //检查权限
        String[] readOrWrite = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The publish screen opens at once only when both storage permissions are already held.
        // Otherwise a dialog asks first.
        boolean hasPermissions = AndPermission.hasPermissions(getContext(), readOrWrite);
        if (hasPermissions) {
            Intent intent = new Intent(requireActivity(), PublishMomentActivity.class);
            startActivity(intent);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("温馨提示")
                    .setMessage("示例应用使用发帖功能需要存储权限,请允许！")
                    .setPositiveButton("同意", (dialog1, which) -> {
                        // Agreeing starts the runtime request and dismisses the dialog without
                        // waiting for the result. The publish screen is not opened from this path.
                        AndPermission.with(requireActivity())
                                .runtime()
                                .permission(readOrWrite)
                                .onGranted(permissions -> {

                                })
                                .onDenied(permissions -> {
                                    // The denial callback can arrive after the host is gone, so it
                                    // returns early rather than calling requireActivity, which
                                    // throws when detached.
                                    if (getActivity() == null || getActivity().isDestroyed()) {
                                        return;
                                    }
                                    // 权限被永久拒绝
                                    AndPermission.hasAlwaysDeniedPermission(requireActivity(), readOrWrite);
                                })
                                .start();
                        if (dialog1 != null) {
                            dialog1.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
    }

    /**
     * 显示更多标签弹窗
     */
    private void showMoreTitle() {
        MomentMoreTitlePop popup;
        FragmentActivity activity = getActivity();
        // The popup anchors to the main activity's bottom bar when hosted there, and to the tab
        // indicator otherwise.
        ViewGroup viewGroup = magicIndicator;
        if (activity instanceof ReversionMainActivity) {
            viewGroup = ((ReversionMainActivity) activity).cl_bottom;
        }
        // Without an attached activity, no popup is shown.
        if (activity != null) {
            popup = new MomentMoreTitlePop(activity, momentTitleBeanList);
            popup.setOnMomentTitlePopListener(new MomentMoreTitlePop.OnMomentTitlePopListener() {
                @Override
                public void onChoose(MomentTitleBean momentTitleBean, int pos) {
                    // The popup reports a position in the shared list, which is also the pager
                    // index.
                    vp.setCurrentItem(pos);
                }
            });
            new XPopup.Builder(activity)
                    .atView(viewGroup)
                    .asCustom(popup)
                    .show();

        }
    }

    /**
     * 切换到某个标签
     *
     * @param labelId 标签id
     */
    public void switchTo(String labelId) {
        // The label is saved first so setupIndicator can apply it after a reload, even if the tabs
        // are not built yet.
        mLabelId = labelId;
        try {
            // Stays 1, the all tab, when the list is null or empty or no label matches.
            int index = 1;
            if (momentTitleBeanList != null && !momentTitleBeanList.isEmpty()) {
                // Scans the whole list, so the last matching entry wins. Entries with a null or
                // empty labelId are skipped, and both sides are turned into strings before
                // comparing.
                for (int i = 0; i < momentTitleBeanList.size(); i++) {
                    String id = momentTitleBeanList.get(i).labelId;
                    if (id != null && !TextUtils.isEmpty(id) && Objects.equals(id + "", labelId + ""))
                        index = i;
                }
            }
            // If setting the page throws, the catch reloads the titles, and a successful reload
            // calls switchTo again through setupIndicator.
            vp.setCurrentItem(index);
        } catch (Exception e) {
            getTitleData();
        }
    }
}
