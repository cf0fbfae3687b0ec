/*
 * Shows the current reading period: a title with year and period number, a horizontal strip of the
 * period's articles, a horizontal strip of comments and a grid of history books. All of these are
 * filled from one meydperiodhome request in initData. The response is kept in ydPeriodHomeBean,
 * which the publish button, the period picker and the article and comment click listeners read;
 * the publish and picker paths check it for null first. Choosing a period calls getData, which
 * fetches a new list for the grid and replaces historyList. The grid's height is set by hand from
 * the item count on every load.
 */
package com.ralverix.app.reversion.school.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.ReadPublishActivity;
import com.ralverix.app.bean.BookTempBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.school.ActivityFragment;
import com.ralverix.app.reversion.school.adapter.YdBookAdapter;
import com.ralverix.app.reversion.school.adapter.YdEvaluateAdapter;
import com.ralverix.app.reversion.school.adapter.YdMonthAdapter;
import com.ralverix.app.reversion.school.bean.YdPeriodHomeBean;
import com.ralverix.app.reversion.school.yd.GoodCommentActivity;
import com.ralverix.app.reversion.school.yd.MyPerceptionActivity;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.widget.PickerDialog;

import iknow.android.utils.UnitConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class YdFragment extends BaseReversionFragment implements View.OnClickListener, OptionPicker.OnOptionSelectListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerViewYdTop)
    RecyclerView recyclerViewYdTop;
    @BindView(R.id.recyclerViewEvaluate)
    RecyclerView recyclerViewEvaluate;
    @BindView(R.id.gridViewBook)
    GridView gridViewBook;
    @BindView(R.id.llCheckDay)
    View llCheckDay;
    @BindView(R.id.tvCheckDay)
    TextView tvCheckDay;
    @BindView(R.id.tvSendGw)
    TextView tvSendGw;
    @BindView(R.id.tvMyGw)
    TextView tvMyGw;
    @BindView(R.id.tvAllComment)
    TextView tvAllComment;
    /**
     * Display width in pixels. It is read once in initViews and used to size strip items when data
     * arrives.
     */
    private int width = 0;
    private YdMonthAdapter ydMonthAdapter;
    private YdEvaluateAdapter ydEvaluateAdapter;
    private YdBookAdapter ydBookAdapter;
    private YdPeriodHomeBean ydPeriodHomeBean;
    /**
     * The list currently shown in the grid. Both the home load and a period query replace it, and
     * the grid's click listener indexes it.
     */
    private ArrayList<YdPeriodHomeBean.HistoryList> historyList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_yd;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews must run first, because initData's callback uses the adapters and the width
        // that it sets up.
        initData();
    }

    @Override
    public void onClick(View v) {
        // Branches by view identity, matching the four views registered in initViews.
        if (v == llCheckDay) {
            //请选择期数dialog
            initCustomOptionPicker();
        } else if (v == tvSendGw) {
            //发布感悟
            if (ydPeriodHomeBean == null) {
                // Publishing needs the period's articles, so nothing opens until the home request
                // has succeeded.
                ToastUtil.showShort("本期书籍数据缺失");
                return;
            }
            Bundle bundle = new Bundle();
            List<BookTempBean> list = new ArrayList<>();
            // Each article of the period becomes a BookTempBean that copies its id, name, author
            // and cover fields, keeping the response order.
            for (YdPeriodHomeBean.ArticleList articleList : ydPeriodHomeBean.articleList) {
                BookTempBean bookTempBean = new BookTempBean();
                bookTempBean.articleId = articleList.articleId;
                bookTempBean.articleName = articleList.articleName;
                bookTempBean.author = articleList.author;
                bookTempBean.coverSource = articleList.coverSource;
                bookTempBean.showCover = articleList.showCover;
                list.add(bookTempBean);
            }
            // ArrayList implements Serializable, so the cast lets the list travel in the bundle
            // under "list".
            bundle.putSerializable("list", (Serializable) list);
            Intent intent = new Intent(requireActivity(), ReadPublishActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            UMManager.onEvent(getContext(), "65");
        } else if (v == tvMyGw) {
            //我的感悟
            startActivity(new Intent(getActivity(), MyPerceptionActivity.class));
            UMManager.onEvent(getContext(), "67");
        } else if (v == tvAllComment) {
            //所有评论
            startActivity(new Intent(getActivity(), GoodCommentActivity.class));
            UMManager.onEvent(getContext(), "69");
        }
    }

    private void initViews() {
        llCheckDay.setOnClickListener(this);
        tvSendGw.setOnClickListener(this);
        tvMyGw.setOnClickListener(this);
        tvAllComment.setOnClickListener(this);
        // This is the whole display width, not the fragment's own width.
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ydMonthAdapter = new YdMonthAdapter(getActivity());
        recyclerViewYdTop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewYdTop.setAdapter(ydMonthAdapter);
        ydMonthAdapter.setOnItemClickListener(new YdMonthAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Bundle bundle = new Bundle();
                // Relies on ydPeriodHomeBean being set and on pos indexing its articleList, the
                // list passed to ydMonthAdapter.setData.
                bundle.putString("articleId", ydPeriodHomeBean.articleList.get(pos).articleId);
                Intent intent = new Intent(getActivity(), ReadDetailActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
        ydEvaluateAdapter = new YdEvaluateAdapter(getActivity());
        recyclerViewEvaluate.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewEvaluate.setAdapter(ydEvaluateAdapter);
        ydEvaluateAdapter.setOnItemClickListener(new YdEvaluateAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Opens the detail screen for the article of the tapped comment, found by its
                // position in commentList.
                ReadDetailActivity.start(getActivity(), ydPeriodHomeBean.commentList.get(pos).articleId);
                UMManager.onEvent(getContext(), "68");

            }
        });
        ydBookAdapter = new YdBookAdapter(getActivity());
        gridViewBook.setAdapter(ydBookAdapter);
        gridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Indexes historyList, the same list last given to ydBookAdapter, so positions
                // match whichever load filled the grid.
                bundle.putString("articleId", historyList.get(position).articleId);
                Intent intent = new Intent(getActivity(), ReadDetailActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                UMManager.onEvent(getContext(), "70");
            }
        });
    }

    private void initData() {
        // Loads the home payload once per view creation.
        HttpMethods.getInstance().getApiServer().meydperiodhome().compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult()).subscribeWith(new DefaultSubscriber<YdPeriodHomeBean>(getActivity()) {
            @Override
            public void onNext(YdPeriodHomeBean value) {
                // Stored before the views are filled, so the click handlers read the same data the
                // views show.
                ydPeriodHomeBean = value;

                // The title embeds periodYear and periodVal from the response.
                tvTitle.setText("每月陪你读四本书（" + ydPeriodHomeBean.periodYear + "年" + ydPeriodHomeBean.periodVal + "期）");
                // Each article item gets a quarter of the width left after 22dp on each side. On a
                // 1080px screen at density 3, that is (1080 − 2×66) / 4 = 237px.
                ydMonthAdapter.setData(ydPeriodHomeBean.articleList, (width - UnitConverter.dpToPx(22) * 2) / 4);
                // Comment cards are the display width minus 64dp.
                ydEvaluateAdapter.setData(ydPeriodHomeBean.commentList, width - UnitConverter.dpToPx(64));
                // The grid's parent must be a LinearLayout for these casts. The height is 47dp
                // plus 120dp per row of four books, and (n + 3) / 4 rounds the row count up: 5
                // books give 2 rows and 287dp, while 0 books give just 47dp.
                ViewGroup.LayoutParams layoutParams = gridViewBook.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) layoutParams).height = UnitConverter.dpToPx(47) + ((ydPeriodHomeBean.historyList.size() + 3) / 4) * UnitConverter.dpToPx(120);
                // Setting the params again is what applies the new height.
                gridViewBook.setLayoutParams(layoutParams);
                historyList = ydPeriodHomeBean.historyList;
                ydBookAdapter.setArrayList(historyList);
                ydBookAdapter.notifyDataSetChanged();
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

    private void initCustomOptionPicker() {
        // Without the home payload there are no periods to offer.
        if (ydPeriodHomeBean == null) {
            ToastUtil.showShort("本期书籍数据缺失");
            return;
        }
        List<PickerBean> data = new ArrayList<>();
        // The first option carries null data, so choosing it sends no periodId in getData.
        PickerBean optionDataSet = new PickerBean();
        optionDataSet.setName("全部");
        optionDataSet.setData(null);
        data.add(optionDataSet);
        // Adds one option per period, named by its name and carrying its id as data.
        for (YdPeriodHomeBean.PeriodList periodList : ydPeriodHomeBean.periodList) {
            PickerBean temp = new PickerBean();
            temp.setName(periodList.name);
            temp.setData(periodList.id);
            data.add(temp);
        }

        DefaultCenterDecoration decoration = new DefaultCenterDecoration(getContext());
        decoration.setLineColor(Color.parseColor("#FFE6E6E6"));
        PickerDialog dialog = new PickerDialog();
        dialog.setTitle("请选择当前期数");
        dialog.setTitleBarBgColor(Color.parseColor("#FFFFFF"));
        //创建选择器
        OptionPicker mPicker = new OptionPicker.Builder(getContext(), 1, this)
                .dialog(dialog)
                .setInterceptor(new BasePicker.Interceptor() {
                    // Applied to the picker's view to set the two text colors and the shared
                    // center-line decoration.
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
                        pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                        pickerView.setCenterDecoration(decoration);
                    }
                }).create();
        // The list order is the picker order: index 0 is the null-data entry, then the periods in
        // response order.
        mPicker.setData(data);   //设置数据源
        mPicker.show();
    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] value) {
        // value[0] is the chosen option. Its name goes to tvCheckDay and its data, which is null
        // for the first entry, becomes the period filter.
        if (value != null && value.length > 0) {
            String periods = ((PickerBean) value[0]).data;
            String name = ((PickerBean) value[0]).name;
            tvCheckDay.setText(name);
            // The keyword is always sent, and it is empty from this path.
            getData(periods, "");
        }
    }

    private void getData(String periods, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        // A null period, which comes from the first picker option, leaves periodId out of the
        // request.
        if (periods != null) {
            params.put("periodId", periods);
        }
        params.put("keyword", keyword);
        HttpMethods.getInstance().getApiServer().articleYdList2(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<YdPeriodHomeBean.HistoryList>>(getActivity()) {
                    @Override
                    public void onNext(ArrayList<YdPeriodHomeBean.HistoryList> response) {
                        // Uses the same sizing rule as the home load, applied to the new list's
                        // size before it replaces historyList.
                        ViewGroup.LayoutParams layoutParams = gridViewBook.getLayoutParams();
                        ((LinearLayout.LayoutParams) layoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
                        ((LinearLayout.LayoutParams) layoutParams).height = UnitConverter.dpToPx(47) + ((response.size() + 3) / 4) * UnitConverter.dpToPx(120);
                        gridViewBook.setLayoutParams(layoutParams);
                        // Replaced together with the adapter data, so the grid's click listener
                        // indexes the list that is displayed.
                        historyList = response;
                        ydBookAdapter.setArrayList(historyList);
                        ydBookAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        // Requires an ActivityFragment parent, or the casts fail. Unlike WdtgFragment, this page
        // hides the parent's study control but shows its search control.
        super.onResume();
        ((ActivityFragment) getParentFragment()).isShowStudy(false);
        ((ActivityFragment) getParentFragment()).isShowSearch(true);
    }
}
