/*
 * Shows a two-column staggered list of articles for one period, filtered by selectable label tabs
 * and sorted by time or heat. initViewAndData reads the period id and name from the arguments. If
 * either is missing, it fetches the "personage" period list and adopts the first entry; it then
 * requests the tabs and the first page. Presenter callbacks fill the tab layout, the list and the
 * period picker. Tab taps, sort toggles and picker choices reset pageNum to 1 and call reqList,
 * which builds its request from meId, pageNum, sortType and the tabs held in listTv.
 */
package com.ralverix.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.TopManSearchActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.adapter.MEInstitutionsMeAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MEInsMainBean;
import com.ralverix.app.bean.MEInsNumberBean;
import com.ralverix.app.bean.MEInsTabBean;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.MEInstitutionsPresenter;
import com.ralverix.app.presenter.contract.MEInstitutionsContract;
import com.ralverix.app.widget.AutoNewLineLayout;
import com.ralverix.app.widget.PickerDialog;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * One instance serves as the presenter's view and as the load-more, pull-to-refresh and
 * picker-selection listener, so all of these callbacks share the fields below.
 */
public class MEInstitutionsPresonFragment extends BaseCommonFragment<MEInstitutionsPresenter>
        implements MEInstitutionsContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        OptionPicker.OnOptionSelectListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mRefresh;

    @BindView(R.id.layout)
    AutoNewLineLayout tablayout;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.tv_time)
    AppCompatTextView tv_time;

    @BindView(R.id.tv_fillter)
    AppCompatTextView tv_fillter;
    /**
     * Rebuilt each time the period list arrives while meName is non-empty.
     */
    private OptionPicker mPicker;

    @BindView(R.id.img_close)
    AppCompatImageView img_close;

    @BindView(R.id.tv_search)
    AppCompatImageView tv_search;

    private AppCompatImageView ivSearch;
    private AppCompatImageView ivClose;
    private AppCompatTextView tvFillter;
    private AppCompatTextView tvNum;
    private MEInstitutionsMeAdapter mAdapter;
    /**
     * Pixel sizes used by the tab views. They are set in initViewAndData before reqTab can run, so
     * the tabs never read zero.
     */
    private int dip8;
    private int dip4;
    private int dip2;

    /**
     * The keys "id" and "name" must match the ones initViewAndData reads back.
     */
    public static MEInstitutionsPresonFragment newInstance(String meId, String meName) {
        Bundle bundle = new Bundle();
        bundle.putString("id", meId);
        bundle.putString("name", meName);
        MEInstitutionsPresonFragment meInsOfMeFragment = new MEInstitutionsPresonFragment();
        meInsOfMeFragment.setArguments(bundle);
        return meInsOfMeFragment;
    }

    @Override
    public MEInstitutionsPresenter getPresenter() {
        return new MEInstitutionsPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meins_preson;
    }

    /**
     * Selected tab views, in the order they were tapped. Each tag holds its MEInsTabBean, and this
     * order sets the order of label ids in reqList.
     */
    private List<AppCompatTextView> listTv = new ArrayList<>();

    private String meId = "";//期刊id
    private String meName = "";//期刊名称
    private String articleId = "";//文章id
    /**
     * Holds either "time" or "hot"; tv_fillter toggles it.
     */
    private String sortType = "time";
    /**
     * Page numbers start at 1; every reset to 1 makes showMEInstitutionsSquareData replace the
     * list rather than append to it.
     */
    private int pageNum = 1;
    /**
     * Set on each like tap so showDzRefresh knows which item to update when the response arrives.
     */
    private int clickPosition = 0;


    @Override
    public void initViewAndData() {
        Bundle arguments = getArguments();
        // Without arguments, meId and meName stay empty, which sends the code down the fetch
        // branch further on.
        if (arguments != null) {
            meId = arguments.getString("id");
            meName = arguments.getString("name");
        }

        // The period list that comes back reaches initCustomOptionPicker. With meName empty, that
        // method only looks up the alias matching meId and shows no dialog.
        if (TextUtils.isEmpty(meName)) {
            // 给用户发请求,选择器用
            mPresenter.requestMEInstitutionsNumberData();
        }


        img_close.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        dip8 = DensityUtil.dip2px(getContext(), 8f);
        dip4 = DensityUtil.dip2px(getContext(), 4f);
        dip2 = DensityUtil.dip2px(getContext(), 2f);
        mRefresh.setOnRefreshListener(this);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MEInstitutionsMeAdapter(R.layout.adapter_mexf_of_me);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is registered now, but loading more stays off until a full page of 10
        // arrives.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_nomor_blue_top, null));
        mAdapter.setHiddenDel(true)
                .setHiddenStar(true)
                .setHiddenDel(true)
                .setHiddenYrw(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's article id is passed to the detail screen under "articleId".
                MEInstitutionsMeBean data = (MEInstitutionsMeBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                intent.putExtra("articleId", data.getArticleId());
                MEInstitutionsPresonFragment.this.startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                int id = view.getId();
                // Only the like animation or the like count sends a request. Its result returns
                // through showDzRefresh.
                if (id == R.id.lottieView_like || id == R.id.tv_like) {
                    Map<String, String> map = new HashMap<>();
                    MEInstitutionsMeBean instituteMeBean = mAdapter.getData().get(position);
                    map.put("articleId", instituteMeBean.getArticleId());
                    map.put("type", "like");
                    mPresenter.requestMessageDzAndSc(map);
                }
            }
        });


        tablayout.setHorizontalSpace(dip8);
        tablayout.setVertivalSpace(dip8);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and negative once it
                // collapses. Enabling pull-to-refresh only at 0 or above keeps the swipe from
                // competing with the collapse scroll.
                if (i >= 0) {
                    mRefresh.setEnabled(true);
                } else {
                    mRefresh.setEnabled(false);
                }
            }
        });

        tv_time.setText(meName + "期");
        // With a name already known, the period list that comes back opens the picker dialog.
        tv_time.setOnClickListener(view -> {
            mPresenter.requestMEInstitutionsNumberData();

        });
        tv_fillter.setOnClickListener(view -> {
            // Each tap flips the sort, for example from "time" to "hot", and reloads from page 1
            // so pages of the two orders never mix.
            if (TextUtils.equals("time", sortType)) {
                sortType = "hot";
                tv_fillter.setText("按热度");
            } else {
                tv_fillter.setText("按时间");
                sortType = "time";
            }
            pageNum = 1;
            reqList();

        });


        tv_search.setOnClickListener(view -> {
            TopManSearchActivity.start(getContext(), meId);
        });

        // A missing id or name is filled from the first period in the fetched list before anything
        // loads. Otherwise the tabs and first page load at once.
        if (null == meId || TextUtils.isEmpty(meId)
                || null == meName || TextUtils.isEmpty(meName)) {
            HttpMethods.getInstance().getApiServer()
                    .requestMePeriodListNew("personage")
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<List<MEInsNumberBean>>(requireActivity()) {
                        @Override
                        public void onNext(List<MEInsNumberBean> bean) {
                            if (bean != null && !bean.isEmpty()) {
                                MEInsNumberBean insNumberBean = bean.get(0);
                                meId = insNumberBean.getPeriodId();
                                meName = insNumberBean.getPeriodAlias();
                                // Keeps the label from reading "null期" when the alias is absent.
                                if (meName == null) meName = "";
                                tv_time.setText(meName + "期");
                                // Runs only after meId is set, so the first list and tab requests
                                // carry the adopted period.
                                onRefresh();
                                reqTab();

                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            onRefresh();
            reqTab();

        }
    }

    private void reqTab() {
        // Tab results arrive in showMEInstitutionsTabData. The business code "rwz" is fixed.
        Map<String, String> map = new HashMap<>();
        map.put("periodId", meId);
        map.put("businessCode", "rwz");
        mPresenter.requestMEInstitutionsTabData(map);
    }

    /**
     * For example, with pageNum 2, sortType "hot" and selected tabs with label ids A then B, this
     * sends page "2", size "10", sortType "hot" and lables "A,B". With no tab selected, lables is
     * an empty string.
     */
    private void reqList() {
        Map map = new HashMap<>();
        map.put("periodId", meId);

        map.put("page", pageNum + "");
        map.put("size", 10 + "");
        map.put("sortType", sortType);

        boolean isFirst = true;
        StringBuilder sb = new StringBuilder();
        for (AppCompatTextView tv : listTv) {
            // The flag puts a comma only between ids, never before the first one.
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append(((MEInsTabBean) tv.getTag()).getLableId());
        }
        map.put("lables", sb.toString());
        mPresenter.requestMEInstitutionsSquareData(map);

    }

    /**
     * Large tab: 32dp tall, 16sp text, 4dp vertical padding. The bean's check flag is cleared so
     * every rebuilt tab starts unselected, and the bean goes into the tag for checkTab and reqList
     * to read.
     */
    private FrameLayout getTabView1(MEInsTabBean bean) {
        bean.setCheck(false);
        FrameLayout fl = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 32f));
        AppCompatTextView tv = new AppCompatTextView(getContext());
        tv.setText(bean.getName());
        tv.setBackgroundResource(R.mipmap.icon_mexf_tab_unselect);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(dip8, dip4, dip8, dip4);
        tv.setGravity(Gravity.CENTER);
        tv.setTag(bean);
        tv.setTextSize(16f);
        tv.setOnClickListener(view -> checkTab(tv));
        fl.addView(tv, params);

        return fl;
    }

    /**
     * Small tab, otherwise like getTabView1: 24dp tall, 12sp text, 2dp vertical padding.
     */
    private FrameLayout getTabView2(MEInsTabBean bean) {
        bean.setCheck(false);
        FrameLayout fl = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 24f));
        AppCompatTextView tv = new AppCompatTextView(getContext());
        tv.setText(bean.getName());
        tv.setBackgroundResource(R.mipmap.icon_mexf_tab_unselect);
        tv.setTag(bean);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(dip8, dip2, dip8, dip2);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(12f);
        tv.setOnClickListener(view -> checkTab(tv));
        fl.addView(tv, params);

        return fl;
    }

    private void checkTab(AppCompatTextView textView) {

        vibrate();

        MEInsTabBean tag1 = (MEInsTabBean) textView.getTag();
        // The bean's check flag decides the toggle. Deselecting finds the listTv entry with the
        // same label id and removes it; selecting appends the view. Either way, the list reloads
        // from page 1 with the new label set.
        if (tag1.getCheck()) {
            //之前选中过的，再次点击取消选中，并从集合中移除
            for (int i = 0; i < listTv.size(); i++) {
                AppCompatTextView compatTextView = listTv.get(i);
                MEInsTabBean tag2 = (MEInsTabBean) compatTextView.getTag();
                if (TextUtils.equals(tag1.getLableId(), tag2.getLableId())) {
                    tag1.setCheck(false);
                    textView.setBackgroundResource(R.mipmap.icon_mexf_tab_unselect);
                    textView.setTag(tag1);
                    listTv.remove(i);
                    break;
                }
            }
        } else {
            //以前没选过，被点击时选中，加到集合中
            textView.setBackgroundResource(R.mipmap.icon_mexf_tab_select);
            tag1.setCheck(true);
            textView.setTag(tag1);
            listTv.add(textView);
        }
        pageNum = 1;
        reqList();

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 100 ms as tap feedback.
        vibrator.vibrate(100);
    }


    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response replace the adapter's data.
        pageNum = 1;
        articleId = "";
        reqList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so the response is appended rather than
        // replacing the list.
        pageNum = pageNum + 1;

        reqList();
    }

    @Override
    public void showMEInstitutionsNumberData(List<MEInsNumberBean> bean) {
        // A null list is ignored, so no picker or name lookup happens.
        if (bean != null) {
            initCustomOptionPicker(bean);
        }
    }

    @Override
    public void showMEInstitutionsMainData(MEInsMainBean bean) {
    }

    @Override
    public void showMEInstitutionsTabData(List<MEInsTabBean> bean) {
        if (bean != null) {
            tablayout.removeAllViews();
            // A fixed seed of 1 yields the same sequence on every rebuild, so each tab position
            // keeps its size. An even draw gives a large tab and an odd draw a small one.
            Random random = new Random(1);
            for (MEInsTabBean s : bean) {
                int i = random.nextInt(100);
                if (i % 2 == 0) {
                    tablayout.addView(getTabView1(s));
                } else {
                    tablayout.addView(getTabView2(s));
                }
            }
        }
    }

    @Override
    public void showMEInstitutionsSquareData(List<MEInstitutionsMeBean> bean) {
        // The spinner is stopped before the data is applied, whatever the page.
        mRefresh.setRefreshing(false);
        // Page 1 replaces the data even when the result is null or empty, which lets the empty
        // view show. Later pages append only non-empty results.
        if (pageNum == 1) {
            mAdapter.setNewData(bean);
        } else if (bean == null || bean.isEmpty()) {
        } else {
            mAdapter.addData(bean);
        }

        // A full page of 10 means more may exist, so load-more is re-enabled. For example, 10 rows
        // keep paging on, while 7 rows end it.
        if (bean != null && bean.size() >= 10) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
        if (bean != null && bean.size() > 0) {
            // Records the id of the last row received; onRefresh clears it.
            articleId = bean.get(bean.size() - 1).getArticleId();
        }
    }

    @Override
    public void showDzRefresh(int type) {
        // A type of -1 means the like was removed: isLike becomes 0 and the count drops by 1. Any
        // other type sets isLike to 1 and adds 1 to the count.
        MEInstitutionsMeBean instituteMeBean = mAdapter.getData().get(clickPosition);
        if (-1 == type) {
            instituteMeBean.setIsLike(0);
            instituteMeBean.setLikeTimes(instituteMeBean.getLikeTimes() - 1);
        } else {
            instituteMeBean.setIsLike(1);
            instituteMeBean.setLikeTimes(instituteMeBean.getLikeTimes() + 1);
        }
        // The single-item animation flag is set before the row is replaced, so setData redraws
        // only that position.
        mAdapter.setSingleAnim(true);
        mAdapter.setData(clickPosition, instituteMeBean);
    }

    /**
     * With meName empty, this only fills the name for the current meId. Otherwise it opens a
     * one-column picker listing every period as its alias plus "期", with the period id stored as
     * data.
     */
    private void initCustomOptionPicker(List<MEInsNumberBean> bean) {
        if (TextUtils.isEmpty(meName)) {
            for (MEInsNumberBean insNumberBean : bean) {
                if (TextUtils.equals(meId, insNumberBean.getPeriodId())) {
                    meName = insNumberBean.getPeriodAlias();
                    tv_time.setText(meName + "期");
                    break;
                }
            }
        } else {
            List<PickerBean> listTime = new ArrayList<PickerBean>();
            for (MEInsNumberBean insNumberBean : bean) {
                PickerBean pickerBean = new PickerBean();
                pickerBean.setName(insNumberBean.getPeriodAlias() + "期");
                pickerBean.setData(insNumberBean.getPeriodId());
                listTime.add(pickerBean);
            }

            DefaultCenterDecoration decoration = new DefaultCenterDecoration(getContext());
            decoration.setLineColor(Color.parseColor("#FFE6E6E6"));

            PickerDialog dialog = new PickerDialog();
            dialog.setTitle("请选择人物志期数");
            dialog.setTitleBarBgColor(Color.parseColor("#5B3AE1"));
            // One column, with this fragment as the listener, so a choice lands in onOptionSelect.
            mPicker = new OptionPicker.Builder(getContext(), 1, this)
                    .dialog(dialog)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
                            pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                            pickerView.setCenterDecoration(decoration);
                        }
                    })
                    .create();
            mPicker.setData(listTime);
            mPicker.show();
        }
    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {

        // The single column's chosen PickerBean carries the period id in data and the shown label
        // in name.
        String quciId = ((PickerBean) dataSets[0]).data;
        String name = ((PickerBean) dataSets[0]).name;
        tv_time.setText(name);
        meId = quciId;
        // Selected tabs belong to the old period, so they are dropped before the new period's tabs
        // and page 1 are requested.
        listTv.clear();
        pageNum = 1;
        reqTab();
        reqList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dark status bar plus page-start and session-resume analytics. onPause sends the matching
        // end calls with the same page name.
        StatusBarUtil.setDarkMode(getActivity());
        MobclickAgent.onPageStart("人物志广场");//统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("人物志广场");
        MobclickAgent.onPause(getActivity());
    }
}
