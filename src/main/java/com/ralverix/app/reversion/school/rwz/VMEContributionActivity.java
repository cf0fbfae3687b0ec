/*
 * Shows a paged two-column list of articles for one period, filtered by the selected label tabs
 * and sorted by time or heat, with a like action, a period picker and a search entry. initViews
 * wires the controls and, when the period id or alias is empty, fetches the period list and adopts
 * its first entry before loading. Every reload goes through reqList, which reads the shared state
 * meId, pageNum, sortType and listTv; showMEInstitutionsSquareData then replaces or appends rows.
 * Changing period, sort or tab resets pageNum to 1 first, while load-more increments it and a
 * failed request rolls it back.
 */
package com.ralverix.app.reversion.school.rwz;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.TopManSearchActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.adapter.MEInstitutionsMeAdapter;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.bean.MEInsNumberBean;
import com.ralverix.app.bean.MEInsTabBean;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.PickerDialog;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
 * 人物志投稿
 */
public class VMEContributionActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OptionPicker.OnOptionSelectListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_fillter)
    TextView tv_fillter;
    @BindView(R.id.tv_search)
    ImageView tv_search;
    private MEInstitutionsMeAdapter mAdapter;
    private int dip8;
    private int dip4;
    private int dip2;
    /**
     * Tab views the user has currently selected, in the order they were picked; each view's tag is
     * its MEInsTabBean, whose label id goes into the list request.
     */
    private List<AppCompatTextView> listTv = new ArrayList<>();
    private AppCompatImageView ivSearch;
    private AppCompatTextView tvNum;
    private AppCompatImageView ivClose;
    private AppCompatTextView tvFillter;
    /**
     * Current period id sent as "periodId"; an empty value at start makes initViews adopt the
     * first period from the server.
     */
    private String meId = "";
    private String meName = "";
    /**
     * Id of the last article loaded so far, reset to "" on refresh.
     */
    private String articleId = "";
    private String sortType = "time";//time时间排序  hot热度排序
    /**
     * One-based page of the list request; load-more raises it before requesting and the error path
     * lowers it again.
     */
    private int pageNum = 1;
    /**
     * Adapter index of the most recent child click, read later by showDzRefresh when the like
     * response arrives.
     */
    private int clickPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rwz_contribution;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 makes the status bar fully transparent so the layout draws beneath it.
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        // initViews dereferences every bound view, so the views must already be bound when it
        // runs.
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            finish();
        }
    }

    private void initViews() {
        iv_back.setOnClickListener(this);
        // meName is still empty on first entry, so the period list is fetched here; with an empty
        // name initCustomOptionPicker only looks up the alias for meId instead of opening the
        // picker.
        if (TextUtils.isEmpty(meName)) {
            HttpMethods.getInstance().getApiServer().requestMEInstitutionsNumberData().compose(Rxutil.handleResult()).compose(Rxutil.rxSchedulerHelper())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ProgressSubscriber<List<MEInsNumberBean>>(mContext) {
                        @Override
                        public void onNext(List<MEInsNumberBean> meInsNumberBeans) {
                            showMEInstitutionsNumberData(meInsNumberBeans);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
        }
        // Pixel paddings for the tab views, converted from dp once and reused.
        dip8 = DensityUtil.dip2px(this, 8);
        dip4 = DensityUtil.dip2px(this, 4);
        dip2 = DensityUtil.dip2px(this, 2);
        mRefresh.setOnRefreshListener(this);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MEInstitutionsMeAdapter(R.layout.adapter_mexf_of_me);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is registered but load-more stays off until a page of 10 rows arrives in
        // showMEInstitutionsSquareData.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEnableLoadMore(false);
        View emptyView = View.inflate(this, R.layout.layout_empty_nomor_blue_top, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHiddenDel(true).setHiddenStar(true).setHiddenDel(true).setHiddenYrw(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's article id is passed to the detail screen under the "articleId"
                // extra.
                MEInstitutionsMeBean mMEInstitutionsMeBean = (MEInstitutionsMeBean) adapter.getData().get(position);
                //文章详情
                Intent intent = new Intent(VMEContributionActivity.this, VSchoolExclusiveDetailActivity.class);
                intent.putExtra("articleId", mMEInstitutionsMeBean.getArticleId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored because the like result is handled later in showDzRefresh, which has no
                // other way to find the row.
                clickPosition = position;
                switch (view.getId()) {
                    case R.id.lottieView_like:
                    case R.id.tv_like:
                        //点赞
                        Map<String, String> likeMap = new HashMap<>();
                        likeMap.put("articleId", mAdapter.getData().get(position).getArticleId());
                        // The server's Integer reply decides in showDzRefresh whether the row
                        // becomes liked or unliked.
                        likeMap.put("type", "like");
                        HttpMethods.getInstance().getApiServer().requestMessageDzAndSc(FormatParamsUtil.formatPostParams(likeMap))
                                .compose(Rxutil.handleResult())
                                .compose(Rxutil.rxSchedulerHelper())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                                    @Override
                                    public void onNext(Integer mInteger) {
                                        if (mInteger != null) {
                                            showDzRefresh(mInteger);
                                        } else {
                                            ToastUtil.showLong("参数解析错误");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        });
        // meName is still "" here, so the label reads only "期" until a period alias is known.
        tv_time.setText(meName + "期");
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this label is tapped meName is usually set, so
                // initCustomOptionPicker opens the period picker rather than only filling in the
                // name.
                HttpMethods.getInstance().getApiServer().requestMEInstitutionsNumberData().compose(Rxutil.handleResult()).compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ProgressSubscriber<List<MEInsNumberBean>>(mContext) {
                            @Override
                            public void onNext(List<MEInsNumberBean> meInsNumberBeans) {
                                showMEInstitutionsNumberData(meInsNumberBeans);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        });
            }
        });
        // Flips between the two sort modes, shows the mode now in effect and reloads from page 1
        // so old pages of the other order are not mixed in.
        tv_fillter.setOnClickListener(v -> {
            if (TextUtils.equals("time", sortType)) {
                sortType = "hot";
                tv_fillter.setText("按热度");
            } else {
                sortType = "time";
                tv_fillter.setText("按时间");
            }
            pageNum = 1;
            reqList();
        });
        tv_search.setOnClickListener(v -> {
            TopManSearchActivity.start(this, meId);
        });
        // With no known period, the first entry of the "personage" list becomes current and the
        // list and tabs load after it; a null or empty reply leaves nothing loaded.
        if (TextUtils.isEmpty(meId) || TextUtils.isEmpty(meName)) {
            HttpMethods.getInstance().getApiServer().requestMePeriodListNew("personage").compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult()).subscribeWith(new DefaultSubscriber<List<MEInsNumberBean>>(this) {
                @Override
                public void onNext(List<MEInsNumberBean> mList) {
                    if (mList != null && !mList.isEmpty()) {
                        MEInsNumberBean bean = mList.get(0);
                        meId = bean.getPeriodId();
                        meName = bean.getPeriodAlias();
                        // A null alias is replaced by "" so the label shows "期" and not "null期".
                        if (meName == null) {
                            meName = "";
                        }
                        tv_time.setText(meName + "期");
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

    /**
     * Builds the query from shared state: periodId, page, a fixed size of 10, sortType, and
     * "lables" as the selected tabs' label ids joined in selection order.
     */
    private void reqList() {
        Map<String, String> params = new HashMap<>();
        params.put("periodId", meId);
        params.put("page", pageNum + "");
        params.put("size", "10");
        params.put("sortType", sortType);
        // Joins without a trailing comma; for selected tabs with ids "3" and "7" the value is
        // "3,7", and with none selected it is "".
        boolean isFirst = true;
        StringBuilder s = new StringBuilder();
        for (AppCompatTextView view : listTv) {
            if (!isFirst) s.append(",");
            else isFirst = false;
            s.append(((MEInsTabBean) view.getTag()).getLableId());
        }
        params.put("lables", s.toString());
        HttpMethods.getInstance().getApiServer().requestMEInstitutionsSquareData(params).compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ProgressSubscriber<List<MEInstitutionsMeBean>>(mContext, true) {
            @Override
            public void onNext(List<MEInstitutionsMeBean> mList) {
                showMEInstitutionsSquareData(mList);
            }

            // Stops the refresh spinner and, only for pages after the first, undoes the increment
            // from onLoadMoreRequested so the next attempt asks for the same page again.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mRefresh.setRefreshing(false);
                if (pageNum > 1) {
                    pageNum--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Page 1 replaces the adapter data, even with a null list; later pages append only non-empty
     * results.
     */
    public void showMEInstitutionsSquareData(List<MEInstitutionsMeBean> mList) {
        mRefresh.setRefreshing(false);
        if (pageNum == 1)
            mAdapter.setNewData(mList);
        else if (mList != null && !mList.isEmpty())
            mAdapter.addData(mList);
        // A page shorter than the request size of 10 means no more data: page 1 with 10 rows
        // enables load-more, then a page 2 with 4 rows is appended and loading ends.
        if (mList == null || mList.size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mAdapter.loadMoreComplete();
        }
        // Remembers the last row of this batch.
        if (mList != null && mList.size() > 0)
            articleId = mList.get(mList.size() - 1).getArticleId();
    }

    /**
     * A null list is ignored.
     */
    public void showMEInstitutionsNumberData(List<MEInsNumberBean> mList) {
        if (mList != null) {
            initCustomOptionPicker(mList);
        }
    }

    /**
     * A reply of -1 clears the like and lowers the count, any other value sets it and raises it; a
     * row with 5 likes and reply -1 ends at 4 with isLike 0.
     */
    public void showDzRefresh(int type) {
        MEInstitutionsMeBean mMEInstitutionsMeBean = mAdapter.getData().get(clickPosition);
        if (-1 == type) {
            mMEInstitutionsMeBean.setIsLike(0);
            mMEInstitutionsMeBean.setLikeTimes(mMEInstitutionsMeBean.getLikeTimes() - 1);
        } else {
            mMEInstitutionsMeBean.setIsLike(1);
            mMEInstitutionsMeBean.setLikeTimes(mMEInstitutionsMeBean.getLikeTimes() + 1);
        }
        // Flags the adapter to animate just this row before the single item is replaced at
        // clickPosition.
        mAdapter.setSingleAnim(true);
        mAdapter.setData(clickPosition, mMEInstitutionsMeBean);
    }

    public void showMEInstitutionsTabData(List<MEInsTabBean> mList) {
        if (mList != null) {
            Random random = new Random(1);
            for (MEInsTabBean bean : mList) {
                random.nextInt(100);
            }
        }
    }

    /**
     * Builds a 32 dp tall unselected tab with 16 sp text; the bean is reset to unchecked and
     * stored as the view's tag so checkTab can read and toggle it.
     */
    private FrameLayout getTabView1(MEInsTabBean bean) {
        bean.setCheck(false);
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 32));
        AppCompatTextView tv = new AppCompatTextView(this);
        tv.setText(bean.getName());
        tv.setBackgroundResource(R.mipmap.icon_mexf_tab_unselect);
        tv.setTextColor(0xFFFFFFFF);
        tv.setPadding(dip8, dip4, dip8, dip4);
        tv.setGravity(Gravity.CENTER);
        tv.setTag(bean);
        tv.setTextSize(16);
        tv.setOnClickListener(v -> checkTab(tv));
        frameLayout.addView(tv, layoutParams);
        return frameLayout;
    }

    /**
     * Smaller variant of the tab chip, 24 dp tall with 12 sp text and 2 dp vertical padding.
     */
    private FrameLayout getTabView2(MEInsTabBean bean) {
        bean.setCheck(false);
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 24));
        AppCompatTextView tv = new AppCompatTextView(this);
        tv.setText(bean.getName());
        tv.setBackgroundResource(R.mipmap.icon_mexf_tab_unselect);
        tv.setTag(bean);
        tv.setTextColor(0xFFFFFFFF);
        tv.setPadding(dip8, dip2, dip8, dip2);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(12);
        tv.setOnClickListener(v -> checkTab(tv));
        frameLayout.addView(tv, layoutParams);
        return frameLayout;
    }

    /**
     * Toggles one tab: a checked tab is found in listTv by label id, unchecked and removed; an
     * unchecked tab is checked and appended. Either way the list reloads from page 1 with the new
     * label set.
     */
    private void checkTab(AppCompatTextView tvView) {
        vibrate();
        MEInsTabBean bean = (MEInsTabBean) tvView.getTag();
        if (bean.getCheck()) {
            for (int i = 0; i < listTv.size(); i++) {
                AppCompatTextView tv = listTv.get(i);
                MEInsTabBean tvBean = (MEInsTabBean) tv.getTag();
                if (TextUtils.equals(bean.getLableId(), tvBean.getLableId())) {
                    bean.setCheck(false);
                    tvView.setBackgroundResource(R.mipmap.icon_mexf_tab_unselect);
                    tvView.setTag(bean);
                    // Removing by index and then breaking stops the loop before the shifted
                    // indexes matter.
                    listTv.remove(i);
                    break;
                }
            }
        } else {
            tvView.setBackgroundResource(R.mipmap.icon_mexf_tab_select);
            bean.setCheck(true);
            tvView.setTag(bean);
            listTv.add(tvView);
        }
        pageNum = 1;
        reqList();
    }

    /**
     * Short 100 ms haptic tap as tab feedback.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @Override
    public void onRefresh() {
        // articleId is cleared along with the page so the new first page starts fresh.
        pageNum = 1;
        articleId = "";
        reqList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; reqList's error handler decrements it if the page fails.
        pageNum++;
        reqList();
    }

    /**
     * With an empty meName, only looks up the alias for meId and returns at the first match;
     * otherwise turns every period into a "<alias>期" option carrying its period id and shows a
     * one-level picker whose choice arrives in onOptionSelect.
     */
    private void initCustomOptionPicker(List<MEInsNumberBean> list) {
        if (TextUtils.isEmpty(meName)) {
            for (MEInsNumberBean bean : list) {
                if (TextUtils.equals(meId, bean.getPeriodId())) {
                    meName = bean.getPeriodAlias();
                    tv_time.setText(meName + "期");
                    return;
                }
            }
        } else {
            //初始化数据
            List<PickerBean> options = new ArrayList<>();
            for (MEInsNumberBean bean : list) {
                PickerBean mPickerBean = new PickerBean();
                mPickerBean.setName(bean.getPeriodAlias() + "期");
                mPickerBean.setData(bean.getPeriodId());
                options.add(mPickerBean);
            }
            // Sets the color of the lines around the centered option.
            final DefaultCenterDecoration decoration = new DefaultCenterDecoration(this);
            decoration.setLineColor(Color.parseColor("#FFE6E6E6"));
            PickerDialog mPickerDialog = new PickerDialog();
            mPickerDialog.setTitle("请选择人物志期数");
            mPickerDialog.setTitleBarBgColor(Color.parseColor("#FFFFFF"));
            //创建Picker
            mPicker = new OptionPicker.Builder(this, 1, this)
                    // Dialog模式下,设置Dialog的一些属性.
                    .dialog(mPickerDialog)
                    // PickerView 定制拦截器
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                            // Colors the centered item and the other items differently and applies
                            // the center decoration.
                            pickerView.setColor(
                                    Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                            pickerView.setCenterDecoration(decoration);
                        }
                    }).create();
            //设置数据
            mPicker.setData(options);

            //显示
            mPicker.show();
        }

    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] selectedIndex, OptionDataSet[] items) {
        // items[0] is a PickerBean because the picker data were built from PickerBean options.
        String periodId = ((PickerBean) items[0]).data;
        String name = ((PickerBean) items[0]).name;
        tv_time.setText(name);
        meId = periodId;
        // Selected tabs belong to the old period, so they are dropped before tabs and page 1 are
        // requested for the new one.
        listTv.clear();
        reqTab();
        pageNum = 1;
        reqList();
    }

    private void reqTab() {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setDarkMode(this);
        // Page statistics for this screen start here and end in onPause under the same page name,
        // so the two names must stay equal.
        MobclickAgent.onPageStart("人物志广场");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("人物志广场");
        MobclickAgent.onPause(this);
    }

}
