/*
 * Shows the best comments for one reading period. On start it requests the list of periods, and
 * the first reply picks the first non-null period, shows its name on tvNum and loads that period's
 * comments into the list. Tapping tvNum requests the periods again. Since a period name is now
 * set, that reply opens a one-column picker instead, and choosing an entry stores its id in meId
 * and reloads the comments. Pull-to-refresh reloads the comments for whatever meId holds, and
 * tapping a row opens the article that comment belongs to.
 */
package com.ralverix.app.reversion.school.yd;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.bean.YiDuNumBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.widget.PickerDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
 * 一读月度佳评
 */
public class GoodCommentActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OptionPicker.OnOptionSelectListener {
    private int pageNum = 1;
    /**
     * meId is the period id sent with every comment request. meName is set only once, on the first
     * period reply, and after that it only makes later replies open the picker, since picker
     * choices change meId and tvNum's text but never meName.
     */
    private String meId, meName;
    private YiDuBestCommentAdapter adapter;
    @BindView(R.id.tv_num)
    AppCompatTextView tvNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView rv;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Rebuilt each time the picker is opened in initCustomOptionPicker, so it holds the last
     * picker shown.
     */
    private OptionPicker mPicker;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);//此处设置成0 表示 透明
        StatusBarUtil.setDarkMode(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        StatusBarUtil.setLightMode(this);
        tvNum.setBackground(BackGroundUtil.creat(1, Color.parseColor("#CCCCCC"), 0, 90));
        // Each tap fetches the period list again, so the picker lists the server's current
        // periods; the reply reaches initCustomOptionPicker through showYiDuNumData.
        tvNum.setOnClickListener(v -> {
            reqNum();
        });
        // First request: meName is still empty here, so its reply selects the default period
        // rather than opening the picker.
        reqNum();
        refresh.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YiDuBestCommentAdapter(R.layout.item_yidu_bestcomment);
        View view = View.inflate(this, R.layout.layout_empty_news_fresh_white, null);
        // The empty view is what the list shows while the adapter holds no rows, such as a period
        // with no comments.
        adapter.setEmptyView(view);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so a row opens the article of the
                // comment shown at that spot.
                YiDuCommentBean data = GoodCommentActivity.this.adapter.getData().get(position);
                ReadDetailActivity.start(GoodCommentActivity.this, data.getArticleId());
            }
        });
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    public void reqNum() {
        HttpMethods.getInstance().getApiServer().requestYiDuNumData().compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<YiDuNumBean>>(mContext, true) {
                    @Override
                    public void onNext(List<YiDuNumBean> data) {
                        showYiDuNumData(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    public void showYiDuNumData(List<YiDuNumBean> data) {
        // A null or empty reply shows the no-data layout and leaves meId and the list as they
        // were; the picker is not opened.
        if (data != null && data.size() > 0) {
            initCustomOptionPicker(data);
        } else {
            layoutNodata.setVisibility(View.VISIBLE);
        }
    }

    private void reqData() {
        // Only size and periodId are sent, so each request asks for up to 10 comments for the
        // period in meId, and the reply replaces the whole list.
        Map<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("periodId", meId);
        HttpMethods.getInstance().getApiServer().requestYiDuMouthCommentData(params).compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<YiDuCommentBean>>(mContext, true) {
                    @Override
                    public void onNext(List<YiDuCommentBean> data) {
                        showYiDuCommentData(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The spinner is stopped on both paths: here on failure, and in
                        // showYiDuCommentData on success.
                        super.onError(t);
                        refresh.setRefreshing(false);
                    }
                });
    }

    public void showYiDuCommentData(List<YiDuCommentBean> data) {
        refresh.setRefreshing(false);
        adapter.setNewData(data);
    }

    @Override
    public void onRefresh() {
        // pageNum is reset but not sent; the reload depends only on meId.
        pageNum = 1;
        reqData();
    }


    private void initCustomOptionPicker(List<YiDuNumBean> data) {
        // Example: a first reply of [null, A, B] skips the null entry, shows A's name and loads
        // A's comments, while B can then be reached only through the picker. If every entry is
        // null, nothing is selected and meName stays empty.
        if (TextUtils.isEmpty(meName)) {
            // 首次加载时默认选中第一个有效期数
            for (int i = 0; i < data.size(); i++) {
                YiDuNumBean tItem = data.get(i);
                if (tItem != null) {
                    meName = tItem.getName();
                    tvNum.setText(meName);
                    meId = tItem.getId();
                    reqData();
                    break;
                }
            }
        } else {
            // Null entries are dropped, so picker positions need not match positions in data; the
            // selection handler therefore reads the id stored in each PickerBean rather than an
            // index.
            List<PickerBean> tAllNumData = new ArrayList<>();
            for (YiDuNumBean tItem : data) {
                if (tItem != null) {
                    PickerBean timeItem = new PickerBean();
                    timeItem.setName(tItem.getName());
                    timeItem.setData(tItem.getId());
                    tAllNumData.add(timeItem);
                }
            }
            DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(this);
            centerDecoration.setLineColor(Color.parseColor("#FFE6E6E6"));
            PickerDialog dialog = new PickerDialog();
            dialog.setTitle("请选择当前期数");
            dialog.setTitleBarBgColor(Color.parseColor("#FFFFFF"));
            // The 1 gives a single column of options, which is why onOptionSelect reads only
            // item[0]. The interceptor styles each PickerView as it is set up, with the selected
            // and unselected text colours and the centre line decoration built above.
            mPicker = new OptionPicker.Builder(this, 1, this).dialog(dialog).setInterceptor(new BasePicker.Interceptor() {
                @Override
                public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                    pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                    pickerView.setCenterDecoration(centerDecoration);
                }
            }).create();
            mPicker.setData(tAllNumData);
            mPicker.show();
        }

    }


    @Override
    public void onOptionSelect(OptionPicker picker, int[] ids, OptionDataSet[] item) {
        // item[0] can be cast to PickerBean because the data given to the picker in
        // initCustomOptionPicker holds only PickerBean objects; data carries the period id and
        // name carries the label.
        String numberId = ((PickerBean) item[0]).data;
        String numberName = ((PickerBean) item[0]).name;
        tvNum.setText(numberName);
        meId = numberId;
        reqData();
    }



    private void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd_good_comment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so the analytics library pairs the
        // start and end of this page.
        MobclickAgent.onPageStart("一读月度佳评"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("一读月度佳评");
        MobclickAgent.onPause(this);
    }
}
