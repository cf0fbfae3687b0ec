/*
 * Shows a page with a banner carousel, a horizontal list of contributions and a grid of past
 * entries in rows of three. One home request fills all three once the view exists, and the
 * response is kept in rwzHomeBean for later clicks and for the period picker. Picking a period
 * re-requests only the past-entry list and refills the grid through the same setVMEData path. The
 * sign-up button first checks the local account state, then asks the server how often the user has
 * signed up and branches on that count.
 */
package com.ralverix.app.reversion.school.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.EnRollActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.school.ActivityFragment;
import com.ralverix.app.reversion.school.adapter.ContributionAdapter;
import com.ralverix.app.reversion.school.adapter.NewBannerRwzAdapter;
import com.ralverix.app.reversion.school.adapter.RwzVMEAdapter;
import com.ralverix.app.reversion.school.bean.RwzHomeBean;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.reversion.school.rwz.VMEContributionActivity;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.widget.PickerDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import iknow.android.utils.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * @Description: 人物志
 */
public class RwzFragment extends BaseReversionFragment implements View.OnClickListener, OptionPicker.OnOptionSelectListener {
    /**
     * Carousel of the newest entries; its adapter and click handler are set in initBanner only
     * after the home response arrives.
     */
    @BindView(R.id.bannerNew)
    Banner bannerNew;
    /**
     * Horizontal contribution list, swapped with the llContribution placeholder depending on
     * whether the response has any contributions.
     */
    @BindView(R.id.recyclerViewContribution)
    RecyclerView recyclerViewContribution;
    @BindView(R.id.llContribution)
    View llContribution;

    /**
     * Shows the label of the period last chosen in the picker dialog.
     */
    @BindView(R.id.tvCheckDay)
    TextView tvCheckDay;
    @BindView(R.id.tvActivity)
    TextView tvActivity;
    @BindView(R.id.tvJoin)
    TextView tvJoin;
    @BindView(R.id.tvAll)
    TextView tvAll;
    /**
     * Tapping this row opens the period picker.
     */
    @BindView(R.id.llCheckDay)
    View llCheckDay;
    /**
     * Grid of past entries whose adapter items are rows of up to three entries, built by
     * setVMEData.
     */
    @BindView(R.id.recyclerViewVME)
    RecyclerView recyclerViewVME;

    /**
     * Its data elements are lists (one per row), not single entries, so click handlers cast
     * getData() elements to List.
     */
    private RwzVMEAdapter rwzVMEAdapter;
    /**
     * Set only by the home response in initData. The rules link and picker paths check it before
     * use; the contribution click reads it directly.
     */
    private RwzHomeBean rwzHomeBean;
    private ContributionAdapter contributionAdapter;

    public RwzFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_rwz;
    }

    /**
     * initViews must run before initData, because the response callback writes into the adapters
     * that initViews creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    /**
     * One listener serves all four clickable views and picks the branch by identity; the rules
     * link does nothing until the home response has set rwzHomeBean.
     */
    @Override
    public void onClick(View v) {
        if (v == llCheckDay) {
            initCustomOptionPicker();
        }else if (v==tvActivity && rwzHomeBean != null) {
            startActivity(new Intent(getActivity(), ImageRulesActivity.class).putExtra("imgUrl", rwzHomeBean.synopsisImgUrl));
            UMManager.onEvent(getActivity(), "60");
        }else if (v==tvJoin) {//我要报名
            joinCheck();
            UMManager.onEvent(getActivity(), "54");
        }else if (v==tvAll) {
            startActivity(new Intent(getActivity(), VMEContributionActivity.class));
            UMManager.onEvent(getActivity(),"55");
        }
    }

    private void initViews() {
        llCheckDay.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
        tvJoin.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        contributionAdapter = new ContributionAdapter(getActivity());
        recyclerViewContribution.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewContribution.setAdapter(contributionAdapter);
        // The position indexes rwzHomeBean.squareList, the same list handed to contributionAdapter
        // in initData, so list rows and positions line up.
        contributionAdapter.setOnItemClickListener(new ContributionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent it = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                it.putExtra("articleId", rwzHomeBean.squareList.get(position).articleId);
                startActivity(it);
            }
        });



        recyclerViewVME.setLayoutManager(new LinearLayoutManager(getContext()));
        rwzVMEAdapter = new RwzVMEAdapter(R.layout.item_meins_preson_recy);
        // When setVMEData passes an empty list of rows, the adapter shows this layout instead.
        rwzVMEAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        recyclerViewVME.setAdapter(rwzVMEAdapter);

        rwzVMEAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each adapter item is one row built by setVMEData, so the cast yields that row's
                // entries; cardView1, cardView2 and cardView3 read index 0, 1 and 2.
                List<RwzHomeBean.HistoryList> historyList = (List<RwzHomeBean.HistoryList>) adapter.getData().get(position);
                Intent it = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                switch (view.getId()) {
                    case R.id.cardView1:
                        it.putExtra("articleId", historyList.get(0).articleId);
                        startActivity(it);
                        break;
                    case R.id.cardView2:
                        it.putExtra("articleId", historyList.get(1).articleId);
                        startActivity(it);
                        break;
                    case R.id.cardView3:
                        it.putExtra("articleId", historyList.get(2).articleId);
                        startActivity(it);
                        break;
                }
                // The event is logged after the switch, so it is sent for any child click,
                // including ids that match no case.
                UMManager.onEvent(getActivity(), "61");
            }
        });
    }

    /**
     * Fetches the home data once per view creation; the response passes through the shared
     * scheduler and result-handling transformers before onNext receives the bean.
     */
    private void initData() {
        HttpMethods.getInstance().getApiServer()
                .periodrwzhome()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<RwzHomeBean>(getActivity()) {
                    @Override
                    public void onNext(RwzHomeBean rwzHomeBean2) {
                        // Stored before initBanner runs, since initBanner and the later click
                        // handlers read the field rather than the argument.
                        rwzHomeBean = rwzHomeBean2;
                        initBanner();
                        // With no contributions the placeholder is shown and the list hidden;
                        // otherwise the list is shown and filled.
                        if (rwzHomeBean == null || rwzHomeBean.squareList == null || rwzHomeBean.squareList.size() == 0) {
                            llContribution.setVisibility(View.VISIBLE);
                            recyclerViewContribution.setVisibility(View.GONE);
                        } else {
                            llContribution.setVisibility(View.GONE);
                            recyclerViewContribution.setVisibility(View.VISIBLE);
                            contributionAdapter.setData(rwzHomeBean.squareList);
                        }
                        // getData uses the same call later, so a picked period redraws the grid
                        // the same way.
                        setVMEData(rwzHomeBean.historyList);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a new adapter over newestZfList on each call and styles the indicator; the click
     * model is the element at that position, cast back to NewestZfList for its articleId.
     */
    private void initBanner() {
        NewBannerRwzAdapter bannerAdaper = new NewBannerRwzAdapter(getContext(), rwzHomeBean.newestZfList);
        bannerNew.setBannerGalleryEffect(91, 16);
        //设置轮播间隔时间
        bannerNew.setLoopTime(2 * 1000);
        bannerNew.setAdapter(bannerAdaper);
        bannerNew.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object model, int position) {
                RwzHomeBean.NewestZfList  newModel = (RwzHomeBean.NewestZfList) model;
                Intent it = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                it.putExtra("articleId", newModel.articleId);
                startActivity(it);
                UMManager.onEvent(getActivity(), "53");
            }
        });

        bannerNew.setIndicatorSelectedWidth(BannerUtils.dp2px(12));
        bannerNew.setIndicatorSpace(BannerUtils.dp2px(4));
        // 指示器颜色 选中颜色
        bannerNew.setIndicatorSelectedColor(Color.parseColor("#FF5B3AE1"));
        // 指示器颜色 默认颜色
        bannerNew.setIndicatorNormalColor(Color.parseColor("#FFCCCCCC"));
        bannerNew.setIndicatorRadius(90);
    }

    private void setVMEData(List<RwzHomeBean.HistoryList> historyList) {
        // The height is set by hand so the list takes its full size inside the page. It is 47dp
        // plus 191dp per row of three; 5 items give (5 + 2) / 3 = 2 rows, so 47 + 2*191 = 429dp.
        int length = 0;
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) recyclerViewVME.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        length = historyList == null ? 0 : historyList.size();
        length = (length + 2) / 3;
        linearParams.height = UnitConverter.dpToPx(47) + length * UnitConverter.dpToPx(191);
        recyclerViewVME.setLayoutParams(linearParams);
        // group the items into rows of three
        List<List<RwzHomeBean.HistoryList>> lists = new ArrayList<>();
        // Trace for 5 entries: i=0..2 fill a row that is added when it reaches 3; i=3 and 4 fill a
        // second row that is added at i=4 because it is the last index. For 6 entries the last row
        // is added by the size-3 branch, so no empty row appears. A null or empty input leaves
        // lists empty.
        if (historyList != null) {
            List<RwzHomeBean.HistoryList> historyListsP = new ArrayList<>();
            int size = historyList.size();
            for (int i = 0; i < size; i++) {
                RwzHomeBean.HistoryList historyList1 = historyList.get(i);
                historyListsP.add(historyList1);
                if (historyListsP.size() == 3) {
                    lists.add(historyListsP);
                    historyListsP = new ArrayList<>();
                }else{
                    if (i == size - 1) {
                        lists.add(historyListsP);
                    }
                }
            }
        }
        // setNewData replaces every row, so a picked period's list fully replaces the grid from
        // the home response.
        rwzVMEAdapter.setNewData(lists);
    }

    /**
     * Rebuilds the options on every open: a first entry whose data is null, then one entry per
     * historyPeriodList element with periodAlias as label and periodId as data. Before the home
     * response arrives only the first entry exists.
     */
    private void initCustomOptionPicker() {
        List<PickerBean> dataList = new ArrayList<>();
        PickerBean pickerBean = new PickerBean();
        pickerBean.setName("全部");
        pickerBean.setData(null);
        dataList.add(pickerBean);
        if (rwzHomeBean != null && rwzHomeBean.historyPeriodList != null)
        for (RwzHomeBean.HistoryPeriodList periodBean:rwzHomeBean.historyPeriodList ) {
            PickerBean pickerBean2 = new PickerBean();
            pickerBean2.setName(periodBean.periodAlias);
            pickerBean2.setData(periodBean.periodId);
            dataList.add(pickerBean2);
        }

        DefaultCenterDecoration decoration = new DefaultCenterDecoration(getContext());
        decoration.setLineColor(Color.parseColor("#FFE6E6E6"));
        PickerDialog dialog = new PickerDialog();
        dialog.setTitle("请选择当前期数");
        //设置标题栏背景颜色
        dialog.setTitleBarBgColor(Color.parseColor("#FFFFFF"));

        // This fragment is passed as the listener, so the user's choice arrives in onOptionSelect.
        OptionPicker picker = new OptionPicker.Builder(getContext(), 1, this)
                .dialog(dialog)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                        pickerView.setCenterDecoration(decoration);
                    }
                }).create();
        picker.setData(dataList);
        picker.show();
    }

    /**
     * Only the first selected option is read; choosing the first entry yields a null periodId,
     * which getData turns into a request with no period key.
     */
    @Override
    public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions) {
        if (selectedOptions != null && selectedOptions.length > 0) {
            String periodId = ((PickerBean) selectedOptions[0]).data;
            String name = ((PickerBean) selectedOptions[0]).name;
            tvCheckDay.setText(name);
            getData(periodId);
        }
    }

    /**
     * Requests the past-entry list, adding periodId to the map only when it is non-null, and
     * redraws the grid through setVMEData on success.
     */
    private void getData(String periodId) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (periodId != null) {
            hashMap.put("periodId", periodId);
        }
        HttpMethods.getInstance().getApiServer()
                .articlezfhistorylist(hashMap)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<RwzHomeBean.HistoryList>>(getActivity()) {
                    @Override
                    public void onNext(List<RwzHomeBean.HistoryList> historyList) {
                        setVMEData(historyList);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /*判断是否可以进行报名*/
    private void joinCheck() {
        // An unregistered account gets a toast and returns before any request is sent; the stored
        // mobile number goes into the message, or a fixed fallback word when it is null or empty.
        if (AppStoreUtils.isUnregisterUser()) {
            String phoneStr = SpUtil.getString("unregister_user_mobile");
            if (phoneStr == null || TextUtils.isEmpty(phoneStr)) {
                phoneStr = "该账号";
            }
            ToastUtil.showShort(phoneStr + "还未注册成为平台经销商，该功能暂不开放！");
            return;
        }

        // The request body is built by formatPostParams from an empty map.
        HashMap hashMap = new HashMap<>();
        DefaultSubscriber defaultSubscriber = HttpMethods.getInstance().getApiServer()
                .meJoinCheck(FormatParamsUtil.formatPostParams(hashMap))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MePeriodBean>(getActivity()) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(MePeriodBean mePeriodBean) {
                        if (mePeriodBean != null) {
                            int deliverCount = mePeriodBean.deliverCount;
                            if (deliverCount == 0) {//查询报名次数
                                Intent intent = new Intent(getActivity(), ImageRulesActivity.class);
                                intent.putExtra("imgUrl", mePeriodBean.ruleImg);
                                intent.putExtra("BUNDLE_CONFIRM", true);
                                intent.putExtra("BUNDLE_mePeriodBean", mePeriodBean);
                                intent.putExtra("BUNDLE_TYPE", ImageRulesActivity.TYPE_ME);
                                startActivity(intent);
                            } else if (deliverCount == 1) {
                                // The anonymous subclass supplies the tip text; both buttons
                                // dismiss the dialog and only onOk goes on to EnRollActivity,
                                // passing the bean under the key "bean".
                                ShowMsgDialog showMsgDialog = new ShowMsgDialog(getActivity()) {
                                    @Override
                                    public String getTip() {
                                        return "您已报名参与本期人物志，重新报名将会替换之前的报名信息，是否继续？";
                                    }
                                };
                                showMsgDialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                                    @Override
                                    public void onClose() {
                                        showMsgDialog.dismiss();
                                    }

                                    @Override
                                    public void onOk() {
                                        showMsgDialog.dismiss();
                                        Intent intentEnroll = new Intent(getActivity(), EnRollActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bean", mePeriodBean);
                                        intentEnroll.putExtras(bundle);
                                        startActivity(intentEnroll);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowMsgDialog showMsgDialog = new ShowMsgDialog(getActivity()) {
                            @Override
                            public String getTip() {
                                return "" + e.getMessage();
                            }
                        };
                        showMsgDialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                            @Override
                            public void onClose() {
                                showMsgDialog.dismiss();
                            }

                            @Override
                            public void onOk() {
                                showMsgDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On every resume it calls isShowStudy(false) and isShowSearch(false) on the parent, which
     * must be an ActivityFragment or the cast throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ActivityFragment) getParentFragment()).isShowStudy(false);
        ((ActivityFragment) getParentFragment()).isShowSearch(false);
    }
}
