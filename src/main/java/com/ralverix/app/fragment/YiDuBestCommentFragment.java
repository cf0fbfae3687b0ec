/*
 * Shows the best comments for one period chosen from a list of periods fetched through the
 * presenter. Opening the fragment fetches the periods, and the first reply loads comments for the
 * first period straight away. Each later fetch, started by tapping the period label, shows a
 * one-level picker instead. Picking an option stores its id in meId and reloads, and a swipe
 * refresh reloads the same period. Tapping a comment opens its article, and page start and end are
 * reported to analytics in onResume and onPause.
 */
package com.ralverix.app.fragment;

import android.graphics.Color;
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
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.adapter.YiDuBestCommentAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.bean.YiDuMainBean;
import com.ralverix.app.bean.YiDuNumBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.presenter.YiduPresenter;
import com.ralverix.app.presenter.contract.YiDuContract;
import com.ralverix.app.widget.PickerDialog;
import com.ralverix.app.widget.StatusBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class YiDuBestCommentFragment extends BaseCommonFragment<YiduPresenter>
        implements YiDuContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, OptionPicker.OnOptionSelectListener {

    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_num)
    AppCompatTextView tvNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView rv;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout refresh;
    @BindView(R.id.img_close)
    AppCompatImageView imgClose;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    private YiDuBestCommentAdapter adapter;
    private int pageNum = 1;
    private OptionPicker mPicker;
    /**
     * meName marks whether a period has been chosen yet and decides which branch
     * initCustomOptionPicker takes; meId is the period id sent with each comment request.
     */
    private String meName, meId;


    public static YiDuBestCommentFragment newInstance() {
        return new YiDuBestCommentFragment();
    }

    @Override
    public YiduPresenter getPresenter() {
        return new YiduPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        //标题状态栏
        StatusBarUtil.setLightMode(getActivity());

        tvNum.setBackground(BackGroundUtil.creat(1, Color.parseColor("#CCCCCC"), 0, 90));
        // Tapping the period label fetches the periods again, which then opens the picker because
        // the first reply has set meName.
        tvNum.setOnClickListener(v -> reqNum());
        reqNum();
        imgClose.setOnClickListener(v -> getActivity().finish());
        refresh.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new YiDuBestCommentAdapter(R.layout.item_yidu_bestcomment);
        View nodataView = View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null);
        // The adapter shows this view when its data is empty, such as when the selected period has
        // no comments.
        adapter.setEmptyView(nodataView);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped comment's articleId is all that ReadDetailActivity.start receives.
                YiDuCommentBean item = (YiDuCommentBean) adapter.getData().get(position);
                ReadDetailActivity.start(getContext(), item.getArticleId());

            }
        });
    }

    public void reqNum() {

        mPresenter.requestYiDuNumData();

    }

    @Override
    public void showYiDuNumData(List<YiDuNumBean> data) {

        // A null or empty period list shows the no-data layout and leaves the comment list as it
        // was.
        if (data != null && data.size() > 0) {
            initCustomOptionPicker(data);
        } else {
            layoutNodata.setVisibility(View.VISIBLE);
        }
    }

    private void reqData() {

        Map<String, String> params = new HashMap<>();
        // Asks for 10 comments of the period held in meId.
        params.put("size", "10");
        params.put("periodId", meId);
        mPresenter.requestYiDuMouthCommentData(params);

    }

    @Override
    public void showYiDuCollectData(List<YiDuMainBean.ArticleList> list) {

    }

    @Override
    public void showYiDuCommentData(List<YiDuCommentBean> list) {

        // Stops the refresh spinner and replaces every row, so each reply shows only the comments
        // for the current period.
        refresh.setRefreshing(false);
        adapter.setNewData(list);
    }

    @Override
    public void showYiDuCommentDel(Boolean isDel, String msg) {

    }

    @Override
    public void showYiDuMainData(YiDuMainBean bean) {

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        reqData();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * 首次取第一期直接加载，之后弹出期数选择器
     */
    private void initCustomOptionPicker(List<YiDuNumBean> list) {

        // TextUtils.isEmpty is true for null or empty, so the first reply takes this branch; if
        // the first period's name is itself empty, the next reply takes it too.
        if (TextUtils.isEmpty(meName)) {

            // The loop breaks after one pass, so it uses only the first period, and it does
            // nothing on an empty list, which showYiDuNumData already keeps out.
            for (YiDuNumBean bean : list) {

                meName = bean.getName();
                tvNum.setText(meName);
                meId = bean.getId();
                reqData();
                break;
            }

        } else {
            List<PickerBean> data = new ArrayList<>();

            for (YiDuNumBean bean : list) {

                PickerBean pickerBean = new PickerBean();
                pickerBean.setName(bean.getName());
                // The period id rides in the bean's data field, which onOptionSelect reads back as
                // the new meId.
                pickerBean.setData(bean.getId());

                data.add(pickerBean);

            }

            DefaultCenterDecoration decoration = new DefaultCenterDecoration(getContext());
            decoration.setLineColor(Color.parseColor("#FFE6E6E6"));
            PickerDialog dialog = new PickerDialog();
            dialog.setTitle("请选择当前期数");
            dialog.setTitleBarBgColor(Color.parseColor("#5B3AE1"));

            // The 1 gives the picker a single level of options, so the selection arrives in
            // items[0] in onOptionSelect.
            mPicker = new OptionPicker.Builder(getContext(), 1, this)
                    .dialog(dialog)
                    .setInterceptor(new BasePicker.Interceptor() {

                        @Override
                        public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                            // 设置普通和选中文字的颜色
                            pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                            // 使用默认的
                            pickerView.setCenterDecoration(decoration);
                        }
                    }).create();
            mPicker.setData(data);
            mPicker.show();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yidu_bestcomment;
    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
        // Updates both the label and meId before reloading; meName keeps the first period's name,
        // which only serves to keep later calls on the picker branch.
        String id = ((PickerBean) items[0]).data;
        String name = ((PickerBean) items[0]).name;
        tvNum.setText(name);
        meId = id;
        reqData();
    }

    @Override
    public void onResume() {
        super.onResume();
//友盟
        MobclickAgent.onPageStart("一读月度佳评");
        // The page name passed to onPageStart must equal the one passed to onPageEnd in onPause so
        // the analytics service can pair the two.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

//友盟
        MobclickAgent.onPageEnd("一读月度佳评");
        MobclickAgent.onPause(getActivity());
    }
}
