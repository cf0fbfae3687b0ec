/*
 * Shows a list of people-profile articles for one period: a banner of the period's current
 * articles on top and, below, the remaining articles in rows of three cards, with
 * swipe-to-refresh, paging and a picker for switching periods. Start-up reads the period id and
 * name from the arguments, then fetches the period list; when it arrives, getRwzNumData settles
 * meId and meName (falling back to the first period) and calls reqData. Refresh, load-more and
 * picker selection share pageNum and meId and all go through reqData and getRwzData, which splits
 * the response into groups of three and hands them to showRwzListData. Card and banner taps open
 * VSchoolExclusiveDetailActivity with the tapped item's articleId.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.adapter.BannerRwzAdapter;
import com.ralverix.app.adapter.MEInsListRwzAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MEInsNumberBean;
import com.ralverix.app.bean.MEInsRwzBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;
import com.ralverix.app.widget.PickerDialog;
import com.ralverix.app.widget.StatusBarView;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * des:人物往期列表页（根据人物往期获取）
 */
public class MEInstitutionsPresonListFragment extends BaseCommonFragment<EmptyPresenter> implements
        EmptyContract.View, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, OptionPicker.OnOptionSelectListener {

    /**
     * Period id sent as periodId in every list request; set from the arguments, then replaced by
     * the period-list lookup or by a picker selection.
     */
    private String meId;
    /**
     * Period alias shown in tvNum with the 期 suffix; while it is empty, a tap on the label fills
     * it in instead of opening the picker.
     */
    private String meName;
    /**
     * One-based page of the list request; reset to 1 before each fresh load, raised by load-more
     * and stepped back when a later page fails.
     */
    private int pageNum = 1;

    /**
     * Each adapter row is a list of up to three items, one for each card in the row layout.
     */
    private MEInsListRwzAdapter adapter;

    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.tv_title_nickname)
    AppCompatTextView tvTitleNickname;
    @BindView(R.id.img_close)
    AppCompatImageView imgClose;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_num)
    AppCompatTextView tvNum;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mRefresh;
    @BindView(R.id.indicator)
    RectangleIndicator indicator;


    /**
     * Stores the period id and name under the keys id and name, which initViewAndData reads back.
     */
    public static MEInstitutionsPresonListFragment newInstance(String id, String name) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        MEInstitutionsPresonListFragment fragment = new MEInstitutionsPresonListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meins_preson_list;
    }

    @Override
    public void initViewAndData() {
        // Without arguments, meId and meName stay null until the period-list response fills them
        // in.
        Bundle bundle = getArguments();
        if (bundle != null) {
            meId = bundle.getString("id");
            meName = bundle.getString("name");
        }

        mRefresh.setOnRefreshListener(this);
        imgClose.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        tvNum.setBackground(BackGroundUtil.creat(1, Color.parseColor("#FFCCCCCC"), 0, 90));

        // Swipe-to-refresh is enabled only while verticalOffset is not negative, that is, while
        // the app bar is fully expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset < 0) {
                    mRefresh.setEnabled(false);
                } else {
                    mRefresh.setEnabled(true);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MEInsListRwzAdapter(R.layout.item_meins_preson_recy);
        adapter.setEmptyView(View.inflate(getContext(),R.layout.layout_empty_news_fresh_white,null));
        // Registered here for the first pages; showRwzListData registers it again whenever a full
        // page arrives.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row is one group, so the tapped card id picks index 0, 1 or 2 inside it.
                List<MEInsRwzBean.Item> list = (List<MEInsRwzBean.Item>) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                switch (view.getId()) {
                    case R.id.cardView1:
                        intent.putExtra("articleId", list.get(0).getArticleId());
                        startActivity(intent);
                        break;
                    case R.id.cardView2:
                        intent.putExtra("articleId", list.get(1).getArticleId());
                        startActivity(intent);
                        break;
                    case R.id.cardView3:
                        intent.putExtra("articleId", list.get(2).getArticleId());
                        startActivity(intent);
                        break;
                }
            }
        });

        // Shows the passed-in name until getRwzNumData replaces it with the alias from the server
        // list.
        tvNum.setText(meName + "期");

        // Each tap refetches the period list and passes it to initCustomOptionPicker.
        tvNum.setOnClickListener(view -> {
            getRwzNumData(true);
        });

        // First load: the article list is requested only after this call has settled meId.
        getRwzNumData(false);

    }

    /**
     * Builds the query from meId and pageNum; the page size of 12 items gives four groups of
     * three, which is what showRwzListData checks for.
     */
    private void reqData() {
        Map<String, String> map = new HashMap<>();
        map.put("periodId", meId);
        map.put("page", pageNum + ""); // 页数
        map.put("size", "12"); // 每页大小
        getRwzData(map);
    }

    /**
     * Runs on every response that carries a non-empty current list, including refreshes and later
     * pages; a clicked banner entry is cast back to MEInsRwzBean.Item.
     */
    private void initBanner(List<MEInsRwzBean.Item> data) {
        BannerRwzAdapter mBannerAdapter = new BannerRwzAdapter(getContext(), data);
        banner.setBannerGalleryEffect(91, 16);
        // The banner advances every 2000 milliseconds.
        banner.setLoopTime(2000);
        banner.setAdapter(mBannerAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object s, int i) {
                MEInsRwzBean.Item item = (MEInsRwzBean.Item) s;
                Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                intent.putExtra("articleId", item.getArticleId());
                startActivity(intent);
            }
        });

        banner.setIndicator(indicator, false);
        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(12));
        banner.setIndicatorSpace(BannerUtils.dp2px(4));
        banner.setIndicatorSelectedColor(Color.parseColor("#FF5B3AE1"));
        banner.setIndicatorNormalColor(Color.parseColor("#FFCCCCCC"));
        banner.setIndicatorRadius(90);
    }


    /**
     * Page 1 replaces all rows with the new groups; later pages append only when groups came back.
     */
    public void showRwzListData(List<List<MEInsRwzBean.Item>> list) {
        mRefresh.setRefreshing(false);
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else {
            if (list != null && !list.isEmpty()) {
                adapter.addData(list);
            }
        }
        // Fewer than four groups marks the last page. Example: 12 items give four groups and keep
        // paging on, 9 items give three groups and end it, while 10 or 11 items still give four
        // groups, so one more page is requested.
        if (list == null || list.size() < 4) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Looks up the alias for the current meId and only updates the label; meId, meName and the
     * list stay as they were, and without a match the label is left unchanged.
     */
    private void getRwzNumDataForName() {
        HttpMethods.getInstance().getApiServer().requestMePeriodListNew("personage")
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<MEInsNumberBean>>(getContext()) {
                    @Override
                    public void onNext(List<MEInsNumberBean> t) {
                        if (t != null && !t.isEmpty()) {
                            for (MEInsNumberBean bean : t) {
                                String periodId = bean.getPeriodId();
                                if (periodId != null && periodId.equals(meId)) {
                                    String periodAlias = bean.getPeriodAlias();
                                    if (periodAlias != null) {
                                        tvNum.setText(periodAlias + "期");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * One period-list request serves two cases: with isOnClick true the result goes to the picker,
     * otherwise it settles the period and loads page 1.
     */
    private void getRwzNumData(boolean isOnClick) {
        HttpMethods.getInstance().getApiServer().requestMePeriodListNew("personage")
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<MEInsNumberBean>>(getContext()) {
                    @Override
                    public void onNext(List<MEInsNumberBean> t) {
                        if (isOnClick) {
                            if (t != null) {
                                initCustomOptionPicker(t);
                            }
                        } else {
                            // A null or empty period list leaves the fragment without any article
                            // request.
                            if (t != null && !t.isEmpty()) {
                                // 找不到当前期数时取第一期
                                boolean isHit = false;
                                for (MEInsNumberBean bean : t) {
                                    String periodId = bean.getPeriodId();
                                    if (periodId != null && periodId.equals(meId)) {
                                        isHit = true;
                                        meName = bean.getPeriodAlias();
                                        break;
                                    }
                                }
                                // Example: meId 7 with periods 3 and 5 in the list switches the
                                // fragment to period 3 and its alias.
                                if (!isHit) {
                                    MEInsNumberBean mebean = t.get(0);
                                    meId = mebean.getPeriodId();
                                    meName = mebean.getPeriodAlias();
                                }

                                // Keeps the label from reading null期 when the alias is missing.
                                if (meName == null) {
                                    meName = "";
                                }
                                tvNum.setText(meName + "期");
                                pageNum = 1;
                                reqData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests one page, feeds the current list to the banner and turns the other list into rows
     * of three before passing them on.
     */
    private void getRwzData(Map<String, String> map) {
        HttpMethods.getInstance().getApiServer().requestRwzData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MEInsRwzBean>(getContext()) {
                    @Override
                    public void onNext(MEInsRwzBean t) {
                        if (t != null) {

                            if (t.getCurrentList() != null && t.getCurrentList().size() > 0) {
                                // 轮播图装配
                                initBanner(t.getCurrentList());
                            }

                            // 每三条分为一组
                            List<List<MEInsRwzBean.Item>> list = new ArrayList<>();
                            if (t.getOtherList() != null) {
                                List<MEInsRwzBean.Item> ll = t.getOtherList();
                                List<MEInsRwzBean.Item> subList = new ArrayList<>();
                                int size = ll.size();
                                // Example: seven items become [1,2,3], [4,5,6] and [7]; a null or
                                // empty list yields no groups.
                                for (int i = 0; i < size; i++) {
                                    subList.add(ll.get(i));
                                    if (subList.size() == 3) {
                                        list.add(subList);
                                        subList = new ArrayList<>();
                                    } else {
                                        // A group still short of three is added only on the last
                                        // item, so the trailing partial group is kept.
                                        if (i == size - 1) {
                                            list.add(subList);
                                        }
                                    }
                                }
                            }

                            // Called even when otherList is null, with an empty list, which on
                            // page 1 clears the rows and ends paging.
                            showRwzListData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefresh.setRefreshing(false);
                        // A failed later page undoes the increment from onLoadMoreRequested so a
                        // retry asks for the same page; a page-1 failure only stops the spinner.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 for the current meId.
        pageNum = 1;
        reqData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; getRwzData lowers it again if this page fails.
        pageNum++;
        reqData();
    }

    /**
     * Built again on every label tap that reaches the picker branch.
     */
    private OptionPicker mPicker;

    /**
     * 初始化自定义选项选择器
     */
    private void initCustomOptionPicker(List<MEInsNumberBean> dataBeans) {

        // With no name yet, a tap only copies the matching period's alias to the label and returns
        // without opening the picker; with no match nothing changes.
        if (TextUtils.isEmpty(meName)) {
            for (MEInsNumberBean dataBean : dataBeans) {
                String title = dataBean.getPeriodId();
                if (TextUtils.equals(meId, title)) {
                    meName = dataBean.getPeriodAlias();
                    tvNum.setText(meName + "期");
                    return;
                }
            }
        } else {

            // 期数数据
            List<PickerBean> first = new ArrayList<>();

            // Each entry shows the alias with 期 and carries the period id as its data, which
            // onOptionSelect reads back.
            for (MEInsNumberBean beans : dataBeans) {
                PickerBean pickerBean = new PickerBean();
                pickerBean.setName(beans.getPeriodAlias() + "期");
                pickerBean.setData(beans.getPeriodId());
                first.add(pickerBean);
            }

            // picker view 的中间间隔，直接使用框架提供的实现类，只设置线条颜色即可。
            final DefaultCenterDecoration decoration = new DefaultCenterDecoration(getContext());
            decoration.setLineColor(Color.parseColor("#FFE6E6E6"));

            final PickerDialog pickerDialog = new PickerDialog();
            pickerDialog.setTitle("请选择人物志期数");
            pickerDialog.setTitleBarBgColor(Color.parseColor("#5B3AE1"));

            // A one-column picker that reports the choice to this fragment's onOptionSelect.
            mPicker = new OptionPicker.Builder(getContext(), 1, this)
                    .dialog(pickerDialog)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
                            pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                            pickerView.setCenterDecoration(decoration);
                        }
                    }).create();
            mPicker.setData(first);
            mPicker.show();
        }
    }

    @Override
    public void onOptionSelect(OptionPicker optionPicker, int[] selectsIndex,
                               OptionDataSet[] selects) {

        // Only one column exists, so selects[0] is the chosen PickerBean; its name already ends in
        // 期.
        String id = ((PickerBean) selects[0]).data;
        String name = ((PickerBean) selects[0]).name;
        tvNum.setText(name);
        // Switching period restarts paging so reqData loads page 1 of the chosen period.
        meId = id;
        pageNum = 1;
        reqData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the status bar into light mode each time the fragment resumes.
        StatusBarUtil.setLightMode(getActivity());
    }
}
