/*
 * Runs a three-stage collection screen. In the idle stage the user picks an area, an industry
 * keyword and a record count priced in points. In the collecting stage the server returns matching
 * records, which are revealed one by one in a list. In the saved stage the records bought with
 * points can be copied or written to the device contacts. pageState selects the stage and
 * switchPage shows the matching layout and starts or stops its animations, so every network
 * callback sets pageState first and then calls switchPage. handJf, resetCount and the count
 * field's watcher share currentNeedPoiCount, currentTotalJf, the two static rates and
 * isOutOfProvince to keep the cost tip consistent.
 */
package com.ralverix.app.poi;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.apkfuns.logutils.LogUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.adapter.PoiResultAdapter;
import com.ralverix.app.poi.bean.HistoryDetailBean;
import com.ralverix.app.poi.bean.HyBean;
import com.ralverix.app.poi.bean.PoiBean;
import com.ralverix.app.poi.bean.PoiInitBean;
import com.ralverix.app.poi.bean.PoiResultBean;
import com.ralverix.app.poi.bean.ServerPoiBean;
import com.ralverix.app.poi.dialog.PoiTipDialog;
import com.ralverix.app.poi.utils.PoiDataHelper;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PoiFragment extends ZBaseFragment {

    /**
     * onCreate overwrites these with whatever start was given, so they can become null; startPoi
     * therefore tests both null and empty before using keyWord and cityName.
     */
    private String keyWord = "", cityCode = "", cityName = "";

    /**
     * Created in handKb, started on a posted message and closed in onDestroy.
     */
    private KeyboardHeightProvider mProvider;

    /**
     * Packs the ban flag, keyword and area into the fragment arguments so they survive
     * re-creation; onCreate reads them back under the same four keys.
     */
    public static PoiFragment start(boolean isJzcj, String keyWord, String cityCode, String cityName) {
        PoiFragment poiFragment = new PoiFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_isJzcj", isJzcj);
        bundle.putString("keyWord", keyWord);
        bundle.putString("cityCode", cityCode);
        bundle.putString("cityName", cityName);
        poiFragment.setArguments(bundle);

        return poiFragment;
    }

    /**
     * Lets the user type any count while the keyboard is open and only clamps it to what the
     * points can pay for once the keyboard closes. The provider's start is posted to the main
     * looper, so it runs after onActivityCreated has returned.
     */
    private void handKb() {//软键盘弹出对输入框遮挡处理

        mProvider = new KeyboardHeightProvider(requireActivity());

        new Handler().post(() -> mProvider.start());

        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // A height of zero or less is treated as the keyboard being hidden; only then is
                // the typed count cut down by resetCount.
                if (height <= 0) {
                    //隐藏
                    resetCount();
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {

            }
        });
    }

    /**
     * Lowers the count to the largest number the current balance can pay for at the active rate,
     * using integer division. Example: total 1000, cross-province rate 2, typed 600 gives a cost
     * of 1200, which is over 1000, so the count becomes 1000 / 2 = 500; with total 7 and rate 2 it
     * becomes 3. An affordable count is left as it is.
     */
    private void resetCount() {
        int currentNeedJf;
        if (isOutOfProvince) {
            currentNeedJf = currentNeedPoiCount * out_province_jf;
        } else {
            currentNeedJf = currentNeedPoiCount * province_jf;
        }

        if (currentNeedJf > currentTotalJf) {
            if (isOutOfProvince) {
                currentNeedPoiCount = currentTotalJf / out_province_jf;
            } else {
                currentNeedPoiCount = currentTotalJf / province_jf;
            }

        }

        // setText fires the TextWatcher added in initPageIdle, which re-renders the cost tip for
        // the clamped count.
        tv_count_ts.setText(currentNeedPoiCount + "");
        // Puts the cursor after the last digit so further typing appends rather than inserting at
        // the start.
        tv_count_ts.setSelection(tv_count_ts.getText().toString().length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.map_fragment_poi;
    }

    /**
     * REQ_INTEREST is matched in onActivityResult for the industry picker; REQUEST_CONTACTS is
     * only passed to requestPermissions by the contact-save dialogs.
     */
    public final static int REQ_INTEREST = 1;
    public final static int REQUEST_CONTACTS = 2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because KeyboardHeightProvider needs the host activity, which requireActivity
        // can supply at this point.
        handKb();//软键盘弹出对输入框遮挡处理
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through start; otherwise the field
        // defaults stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isJzcj = bundle.getBoolean("BUNDLE_isJzcj");
            keyWord = bundle.getString("keyWord");
            cityCode = bundle.getString("cityCode");
            cityName = bundle.getString("cityName");
        }
    }

    /**
     * Called from the error dialog's confirm button. It empties the collected list, resets the
     * saved stage's selection label and icon, and returns to the form with its animations
     * restarted.
     */
    public void showIdlePage() {
        bDataList.clear();
        bAdapter.notifyDataSetChanged();
        tv_c_count.setText("0条");
        iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check_un);

        pageState = page_state_idle;
        switchPage();
    }

    public int getPageState() {
        return pageState;
    }

    @BindView(R.id.circle_1)
    ImageView circle_1;
    @BindView(R.id.circle_2)
    ImageView circle_2;
    @BindView(R.id.circle_3)
    ImageView circle_3;

    /**
     * Kept so stopCircleAnim can cancel it; nulling it afterwards makes repeated stops do nothing.
     */
    ValueAnimator circleValueAnimator;

    /**
     * Spins all three ring images together from 0 to 360 degrees every 3 seconds at constant
     * speed. A repeat count of -1 is ValueAnimator.INFINITE, so the animator runs until
     * stopCircleAnim cancels it.
     */
    private void playCircleAnim() {
        circleValueAnimator = ValueAnimator.ofFloat(0, 360);
        circleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                circle_1.setRotation(v);
                circle_2.setRotation(v);
                circle_3.setRotation(v);
            }
        });
        circleValueAnimator.setDuration(3 * 1000);
        circleValueAnimator.setInterpolator(new LinearInterpolator());
        circleValueAnimator.setRepeatCount(-1);
        circleValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        circleValueAnimator.start();
    }

    private void stopCircleAnim() {
        if (circleValueAnimator != null) {
            circleValueAnimator.cancel();
            circleValueAnimator = null;
        }
    }

    /**
     * pageState starts at 0, so a fresh fragment opens on the idle form.
     */
    public static final int page_state_idle = 0;//闲置页面状态
    public static final int page_state_start_poi = 1;//正在查询状态
    public static final int page_state_finished_poi = 2;//查询结束状态
    public static final int page_state_save_data = 3;//保存状态

    /**
     * Hides all three stage layouts so that switchPage can then reveal exactly one.
     */
    private void hideAllPage() {
        cl_a.setVisibility(View.GONE);
        cl_b.setVisibility(View.GONE);
        cl_c.setVisibility(View.GONE);
    }

    /**
     * Toggles the collecting header between its running and finished look. Finished stops the dot
     * ticker and shows the end label with the number of rows in bDataList plus the download
     * button. Running hides those and starts a ticker that cycles the collecting label through
     * one, two and three dots.
     */
    private void switchPoiState(boolean finished) {
        if (finished) {
            if (cjzDisposable != null) {
                cjzDisposable.dispose();
                cjzDisposable = null;
            }
            tv_b_cjz.setVisibility(View.GONE);
            iv_b_download_data.setVisibility(View.VISIBLE);
            tv_b_cjjs.setVisibility(View.VISIBLE);
            tv_b_count.setVisibility(View.VISIBLE);
            tv_b_tiao.setVisibility(View.VISIBLE);
            tv_b_count.setText(bDataList.size() + "");
        } else {
            tv_b_cjjs.setVisibility(View.GONE);
            tv_b_count.setVisibility(View.GONE);
            tv_b_tiao.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the header does
            // not shift when it reappears.
            iv_b_download_data.setVisibility(View.INVISIBLE);

            tv_b_cjz.setVisibility(View.VISIBLE);
            // interval emits 0, 1, 2 and so on every 500 ms on a background scheduler; observeOn
            // moves each tick to the main thread for the TextView update. The modulo below maps
            // tick 0 to one dot, 1 to two, 2 to three and 3 back to one.
            cjzDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long l = aLong % 3;
                            if (l == 0) {
                                tv_b_cjz.setText("采集中.");
                            } else if (l == 1) {
                                tv_b_cjz.setText("采集中..");
                            } else if (l == 2) {
                                tv_b_cjz.setText("采集中...");
                            }
                        }
                    });
        }
    }

    /**
     * Shows the layout for the current pageState and sets the animations to match. Idle starts the
     * ring spin and the background map animation. Collecting and finished share cl_b and stop the
     * idle animations; only collecting plays the map and list-header animations. Saved only shows
     * cl_c and leaves every animation as it was.
     */
    private void switchPage() {
        hideAllPage();
        switch (pageState) {
            case page_state_idle:
                cl_a.setVisibility(View.VISIBLE);
                playCircleAnim();
                lav_map_td.playAnimation();
                break;
            case page_state_finished_poi:
            case page_state_start_poi:
                cl_b.setVisibility(View.VISIBLE);

                if (page_state_start_poi == pageState) {
                    lav_map.setVisibility(View.VISIBLE);
                    lav_map.playAnimation();
                    view_b_1.playAnimation();
                } else {
                    lav_map.setVisibility(View.GONE);
                    lav_map.cancelAnimation();
                    view_b_1.cancelAnimation();
                }

                // true only for the finished stage, so entering collecting starts the dot ticker
                // and entering finished stops it.
                switchPoiState(page_state_finished_poi == pageState);

                stopCircleAnim();

                lav_map_td.cancelAnimation();

                break;
            // The saved stage is reached from finished through downloadData, where the idle and
            // collecting animations have already been stopped.
            case page_state_save_data:
                cl_c.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * First "-" segment of the registered area string, filled by initArae. While it is still null,
     * every picked province compares unequal, so each selection counts as cross-province.
     */
    private String registerProvince;

    private int pageState = 0;

    /**
     * 地图低端动画
     */
    @BindView(R.id.lav_map_td)
    LottieAnimationView lav_map_td;

    /**
     * 省内积分
     */
    @BindView(R.id.tv_a)
    TextView tv_a;
    /**
     * 跨省积分
     */
    @BindView(R.id.tv_aa)
    TextView tv_aa;
    /**
     * 消耗积分提示
     */
    @BindView(R.id.tv_xxhjf)
    TextView tv_xxhjf;
    /**
     * 当前总积分
     */
    @BindView(R.id.tv_jf)
    TextView tv_jf;
    /**
     * 需要采集的数据数量
     */
    @BindView(R.id.tv_count_ts)
    EditText tv_count_ts;
    /**
     * 数量减
     */
    @BindView(R.id.iv_jian)
    ImageView iv_jian;
    /**
     * 数量加
     */
    @BindView(R.id.iv_add)
    ImageView iv_add;
    /**
     * 选择采集区域
     */
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * 选择采集兴趣行业
     */
    @BindView(R.id.tv_interest)
    TextView tv_interest;
    /**
     * 头像
     */
    @BindView(R.id.iv_head)
    ImageView iv_head;
    /**
     * 昵称
     */
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * 开始查询按钮
     */
    @BindView(R.id.iv_start_poi)
    ImageView iv_start_poi;

    /**
     * areaCode holds the picked district id, and areaStr holds "province-city-district". Both are
     * sent with uploads and downloads. areaCode also seeds the picker and is copied into cityCode.
     */
    private String areaCode = "", areaStr = "";//接口采集区域code

    /**
     * When true, the start button only shows a toast and no collection request is made.
     */
    private boolean isJzcj;//是否被禁止采集

    /**
     * Index of the next server record to reveal in handDirectServerPoiResult; reset to 0 at the
     * start of each reveal.
     */
    private int handDirectServerCount = 0;//直接采集结果，客户端伪装结果计数变量
    /**
     * Placeholder balance shown until initData returns the real one.
     */
    private int currentTotalJf = 1000;//当前总积分
    private int currentNeedPoiCount = 0;//当前需要采集的数量
    /**
     * Both rates are static, so values loaded by any instance's initData are seen by every
     * PoiFragment instance.
     */
    private static int province_jf = 1;//积分
    private static int out_province_jf = 2;
    /**
     * Selects which rate handJf, resetCount, the count watcher and the download dialog use.
     */
    private boolean isOutOfProvince = false;//是否跨省
    /**
     * 选择城市
     */
    private void showChooseCityDialog() {
        // PRO_CITY_DIS asks the picker for three columns: province, city and district.
        JDCityConfig cityConfig = new JDCityConfig.Builder().build();
        cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);

        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.setConfig(cityConfig);
        // With a known district id the picker opens on that area; otherwise it opens on its
        // default.
        if (TextUtils.isEmpty(areaCode)) {
            cityPicker.init(requireContext());
        } else {
            cityPicker.init(requireContext(), areaCode);
        }

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only a full province, city and district selection is accepted; anything less
                // keeps the previous area untouched.
                if (province == null || city == null || district == null)
                    return;

                //省-市-县
                areaCode = district.getId();
                // Built with "-" so initArae can split a stored value the same way.
                areaStr = province.getName() + "-" + city.getName() + "-" + district.getName();
                cityName = province.getName() + city.getName() + district.getName();

                tv_address.setText("采集区域：" + cityName);
                tv_b_address.setText(cityName);

                /*跨省处理开始*/
                if (!province.getName().equals(registerProvince)) {
                    isOutOfProvince = true;
                    if ((province.getName() + "省").equals(registerProvince) || (registerProvince + "省").equals(province.getName())) {
                        isOutOfProvince = false;
                    }
                } else {
                    isOutOfProvince = false;
                }

                // Extra rule: when both names begin with "广西" they are treated as in-province even
                // if they differ by more than a single "省" suffix.
                if (registerProvince != null && registerProvince.startsWith("广西") && province.getName().startsWith("广西")) {
                    isOutOfProvince = false;
                }
                /*跨省处理结束*/

                handJf();
                resetCount();

                // cityCode follows the district id; it is what serverPoi sends as the area filter.
                cityCode = get_a_map_city_code();
            }

            @Override
            public void onCancel() {

            }
        });

        cityPicker.showCityPicker();
    }

    /**
     * Spacing in milliseconds between revealed rows, used by both the queue ticker and the server
     * reveal ticker.
     */
    private static final int addData_interval = 500;

    private final static int a_PAGE_SIZE = 25;
    @BindView(R.id.cl_a)
    ConstraintLayout cl_a;
    /**
     * 页面b
     */
    @BindView(R.id.cl_b)
    ConstraintLayout cl_b;
    //采集中标题
    @BindView(R.id.tv_b_cjz)
    TextView tv_b_cjz;
    //采集结束
    @BindView(R.id.tv_b_cjjs)
    TextView tv_b_cjjs;
    //采集数量
    @BindView(R.id.tv_b_count)
    TextView tv_b_count;
    //条
    @BindView(R.id.tv_b_tiao)
    TextView tv_b_tiao;
    //下载按钮
    @BindView(R.id.iv_b_download_data)
    ImageView iv_b_download_data;
    //行业
    @BindView(R.id.tv_b_type)
    TextView tv_b_type;
    //地区
    @BindView(R.id.tv_b_address)
    TextView tv_b_address;
    //采集中动画
    @BindView(R.id.lav_map)
    LottieAnimationView lav_map;
    @BindView(R.id.view_b_1)
    LottieAnimationView view_b_1;
    //搜索结果
    @BindView(R.id.rv_b)
    RecyclerView rv_b;
    //搜索结果为空
    @BindView(R.id.rl_no_content)
    RelativeLayout rl_no_content;
    private boolean a_canLoadMore = true;
    private boolean a_isFinisSearch = false;
    private boolean a_isSearching = false;
    private boolean a_isStopSearch = false;
    /**
     * Raw records that checkIsAllFinished cleans with PoiDataHelper.handData type 1 before
     * uploading.
     */
    private final List<PoiBean> a_poiBeanList = new ArrayList<>();

    /**
     * Loads the point balance and the in- and cross-province rates, shows them, and redraws the
     * cost tip. It runs once when the form is set up and again after each download, so the
     * displayed balance is reloaded after points are spent.
     */
    private void initData() {
        HttpMethods.getInstance()
                .getApiServer()
                .appFlowIntegralInfo()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<PoiInitBean>(requireActivity()) {
                    @Override
                    public void onNext(PoiInitBean bean) {
                        // A null body leaves the previous balance and rates in place.
                        if (bean != null) {
                            currentTotalJf = bean.total;
                            province_jf = bean.in;
                            out_province_jf = bean.out;

                            tv_jf.setText(currentTotalJf + "");
                            tv_a.setText(province_jf + "");
                            tv_aa.setText(out_province_jf + "");

                            handJf();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lets the reveal ticker dispose itself from inside its own callback once every record is
     * shown or the time cap is reached.
     */
    private Disposable handDirectServerSubscribe;

    /**
     * Replays server results as if they were arriving live. With no records it waits 3 seconds and
     * then shows the finished stage with the empty placeholder. Otherwise every 500 ms it inserts
     * the next record at the top of the list and scrolls there. Once the count reaches the list
     * size, or count × 500 exceeds 15000 ms, it rebuilds the whole list in server order and
     * finishes. Example: 10 records are inserted on ticks 0 to 9 and tick 10 finishes; with 50
     * records, indices 0 to 31 are inserted and the rebuild happens at count 31 (15500 ms).
     */
    private void handDirectServerPoiResult(List<ServerPoiBean> list) {
        LogUtils.i("handDirectServerPoiResult");
        LogUtils.i(list);

        if (list == null || list.isEmpty()) {
            Observable.timer(3 * 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            bAdapter.notifyDataSetChanged();

                            pageState = page_state_finished_poi;
                            switchPage();
                            handEmptyPoiData();
                        }
                    });
        } else {
            final int size = list.size();
            handDirectServerCount = 0;
            handDirectServerSubscribe = Observable.interval(addData_interval, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (handDirectServerCount < size) {
                                ServerPoiBean serverPoiBean = list.get(handDirectServerCount);
                                PoiResultBean b = new PoiResultBean();
                                b.isSelected = false;
                                // pageState is still the collecting stage here, so revealed rows
                                // are created with canSave false.
                                b.canSave = page_state_save_data == pageState;
                                b.name = serverPoiBean.customerName;
                                b.phone = PoiDataHelper.getOnlyOneMobile(serverPoiBean.mobile);
                                b.starPhone = PoiDataHelper.starPhone(b.phone);

                                bDataList.add(0, b);
                                bAdapter.notifyItemInserted(0);
                                rv_b.scrollToPosition(0);
                            }

                            if (handDirectServerCount >= size || handDirectServerCount * addData_interval > 15 * 1000) {
                                if (handDirectServerSubscribe != null) {
                                    handDirectServerSubscribe.dispose();
                                }

                                // The rows were inserted newest-first; clearing and refilling
                                // restores the server order and adds at once any records the time
                                // cap skipped.
                                bDataList.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    ServerPoiBean serverPoiBean = list.get(i);
                                    PoiResultBean b = new PoiResultBean();
                                    b.isSelected = false;
                                    b.canSave = page_state_save_data == pageState;
                                    b.name = serverPoiBean.customerName;
                                    b.phone = PoiDataHelper.getOnlyOneMobile(serverPoiBean.mobile);
                                    b.starPhone = PoiDataHelper.starPhone(b.phone);

                                    bDataList.add(b);
                                }

                                bAdapter.notifyDataSetChanged();
                                rv_b.smoothScrollToPosition(0);

                                pageState = page_state_finished_poi;
                                switchPage();
                                handEmptyPoiData();
                            }

                            // Increments after the finishing tick as well, but the disposed ticker
                            // emits no further ticks.
                            handDirectServerCount++;
                        }
                    });
        }

    }

    /**
     * Shows either the placeholder or the list, whichever fits the row count, and returns whether
     * it is empty. The download button uses the return value to refuse an empty download.
     */
    private boolean handEmptyPoiData() {
        boolean isEmpty = bDataList.size() == 0;
        if (isEmpty) {
            rl_no_content.setVisibility(View.VISIBLE);
            rv_b.setVisibility(View.GONE);
        } else {
            rl_no_content.setVisibility(View.GONE);
            rv_b.setVisibility(View.VISIBLE);
        }
        return isEmpty;
    }

    /**
     * Same toggle for the saved stage's list and placeholder.
     */
    private boolean handEmptyPoiDataForC() {
        boolean isEmpty = cDataList.size() == 0;
        if (isEmpty) {
            rl_no_content_poi.setVisibility(View.VISIBLE);
            rv_c.setVisibility(View.GONE);
        } else {
            rl_no_content_poi.setVisibility(View.GONE);
            rv_c.setVisibility(View.VISIBLE);
        }
        return isEmpty;
    }

    /**
     * 接口查询
     */
    private void serverPoi(final boolean isDirect) {
        // Direct mode switches to the collecting stage before the request, so the animation plays
        // while waiting for the server.
        if (isDirect) {
            pageState = page_state_start_poi;
            switchPage();
        }

        //行业，关键字,查询数量
        HttpMethods.getInstance()
                .getApiServer()
                .appFlowRecordKeywordList(cityCode, keyWord, currentNeedPoiCount)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<ServerPoiBean>>(requireActivity()) {
                    @Override
                    public void onNext(List<ServerPoiBean> list) {
                        // Direct mode reveals rows with the timer. The other mode, reached after
                        // an upload, replaces the list in one step and jumps straight to finished.
                        if (isDirect) {
                            handDirectServerPoiResult(list);
                        } else {
                            List<PoiResultBean> afterHandData = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ServerPoiBean serverPoiBean = list.get(i);
                                PoiResultBean b = new PoiResultBean();
                                b.isSelected = false;
                                b.canSave = page_state_save_data == pageState;
                                b.name = serverPoiBean.customerName;
                                b.phone = PoiDataHelper.getOnlyOneMobile(serverPoiBean.mobile);
                                b.starPhone = PoiDataHelper.starPhone(b.phone);

                                afterHandData.add(b);
                            }
                            bDataList.clear();
                            bDataList.addAll(afterHandData);

                            bAdapter.notifyDataSetChanged();

                            pageState = page_state_finished_poi;
                            switchPage();
                            handEmptyPoiData();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        //接口失败
                        showPoiErrorDialog(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Serialises records as "name,phone,sdk,address" joined by "|" and posts them with an isEnd
     * flag. When isEnd is 1 and the upload succeeds, serverPoi(false) fetches the server's result
     * list. An empty or null record list skips the post entirely, and with isEnd 1 goes straight
     * to serverPoi(false).
     */
    private void uploadPoiData(List<PoiBean> poiBeans, final int isEnd) {
        if (getActivity() == null) {
            return;
        }
        String data;
        if (poiBeans == null || poiBeans.isEmpty()) {
            if (isEnd == 1) {
                serverPoi(false);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // The sdk field starts as the type-1 label and switches to another label when a record
            // of type 2 or 3 is met.
            String sdk = "gaude";
            for (int i = 0; i < poiBeans.size(); i++) {
                PoiBean poiBean = poiBeans.get(i);
                if (poiBean.type == 2) {
                    sdk = "baidu";
                } else if (poiBean.type == 3) {
                    sdk = "tencent";
                }
                stringBuilder.append(poiBean.name).append(",");
                stringBuilder.append(poiBean.phone).append(",");
                stringBuilder.append(sdk).append(",");
                stringBuilder.append(poiBean.address);
                stringBuilder.append("|");

                // With isEnd 1 the loop stops after appending the first record, so the final
                // upload carries at most one record.
                if (isEnd == 1) {
                    //传一条
                    break;
                }
            }
            data = stringBuilder.toString();

            // Drops the trailing "|": "A,1,x,addr|" becomes "A,1,x,addr". Any appended record
            // yields at least four characters, so the length test passes whenever something was
            // appended.
            if (poiBeans.size() >= 1 && data.length() > 2) {
                data = data.substring(0, data.length() - 1);
            }

            //flows：单位名称,手机号,sdk,地址|单位名称,手机号,sdk,地址
            LogUtils.i(data);

            Map<String, String> params = new HashMap<>();
            params.put("flows", data);
            params.put("isEnd", isEnd + "");
            //行业，关键字
            params.put("keyword", keyWord);
            //省市县
            params.put("areacode", areaCode);
            //省市县
            params.put("areaStr", areaStr);

            // Checked again just before subscribing because the subscriber is built from
            // getActivity(), which is null once the fragment is detached.
            if (getActivity() == null) {
                return;
            }

            HttpMethods.getInstance()
                    .getApiServer()
                    .appFlowRecordCollect(FormatParamsUtil.formatPostParams(params))
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<Boolean>(getActivity()) {
                        @Override
                        public void onNext(Boolean b) {
                            if (isEnd == 1) {
                                //上传成功
                                serverPoi(false);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            //上传失败
                            if (isEnd == 1) {
                                showPoiErrorDialog(t);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Built on first failure and reused on later ones, together with its confirm listener.
     */
    PoiTipDialog errorDialog;

    private void showPoiErrorDialog(Throwable t) {
        if (errorDialog == null) {
            errorDialog = new PoiTipDialog(requireActivity()) {
                @Override
                public SpannableStringBuilder getTips() {
                    return new SpannableStringBuilder("采集出现异常：" + t.getMessage() + "\n返回重新检索?");
                }

                @Override
                public String getTitle() {
                    return "温馨提示";
                }

                @Override
                public boolean isFocusCancel() {
                    return false;
                }
            };
            errorDialog.setOnTipListener(new PoiTipDialog.OnTipListener() {
                @Override
                public void onSure() {
                    errorDialog.dismiss();
                    showIdlePage();
                }
            });
        }

        errorDialog.show();
    }

    /**
     * Checks the area name, area code, keyword and a positive count in that order, showing a toast
     * for the first one that fails. It then redraws the tip and asks the server to check the area
     * and keyword. Any non-null status starts the direct collection; a null status ends the flow
     * with no message.
     */
    private void startPoi() {
        if (cityName == null || TextUtils.isEmpty(cityName)) {
            ToastUtil.showShort("请选择采集区域");
            return;
        }

        if (areaCode == null || TextUtils.isEmpty(areaCode)) {
            ToastUtil.showShort("请选择采集区域");
            return;
        }

        if (keyWord == null || TextUtils.isEmpty(keyWord)) {
            ToastUtil.showShort("请选择感兴趣的行业");
            return;
        }

        if (currentNeedPoiCount <= 0) {
            ToastUtil.showShort("请添加需要采集的数据量");
            return;
        }

        handJf();

        HttpMethods.getInstance()
                .getApiServer()
                .appFlowRecordKeywordCheck(areaCode, keyWord)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer status) {
                        if (status != null) {
                            serverPoi(true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 地图城市编码
     */
    private String get_a_map_city_code() {
        // cityCode is always taken from here, so it always equals areaCode at the moment of the
        // call.
        return areaCode;
    }

    /**
     * Restores the registered area from preferences, or fetches it from the enterprise-info
     * endpoint when no area string is stored. Both paths split areaStr on "-", join the parts with
     * no separator for display ("A-B-C" becomes "ABC"), and keep the first part as
     * registerProvince for the cross-province check.
     */
    private void initArae() {
        areaCode = SpUtil.getString("user_areacode");
        areaStr = SpUtil.getString("user_areaStr");
        cityCode = get_a_map_city_code();

        if (areaStr == null || TextUtils.isEmpty(areaStr)) {
            //地区为空，走接口查询地区
            Map<String, String> params = new HashMap<>();
            params.put("isRecordList", "1");
            params.put("isUserInfo", "1");
            FormatParamsUtil.formatParams(params);

            DefaultSubscriber<EnterpriseInfo> defaultSubscriber =
                    (DefaultSubscriber<EnterpriseInfo>) HttpMethods.getInstance().getApiServer()
                            .requestEnterpriseInfo(params)
                            .compose(Rxutil.handleResult())
                            .compose(Rxutil.rxSchedulerHelper())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DefaultSubscriber<EnterpriseInfo>(requireActivity()) {
                                @Override
                                public void onNext(EnterpriseInfo t) {
                                    if (t != null) {
                                        // Replaces the stored area with the server's, even when
                                        // the server's area string is empty; in that case the
                                        // labels and registerProvince stay unchanged.
                                        areaCode = t.getAreacode();
                                        areaStr = t.getAreaStr();

                                        cityCode = get_a_map_city_code();

                                        if (areaStr != null && !TextUtils.isEmpty(areaStr)) {
                                            String[] addressList = areaStr.split("-");
                                            if (addressList != null && addressList.length >= 1) {
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for (int i = 0; i < addressList.length; i++) {
                                                    stringBuilder.append(addressList[i]);
                                                }
                                                cityName = stringBuilder.toString();

                                                tv_address.setText("采集区域：" + cityName);
                                                tv_b_address.setText(cityName);

                                                registerProvince = addressList[0];
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
        } else {
            String[] addressList = areaStr.split("-");
            if (addressList != null && addressList.length >= 1) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < addressList.length; i++) {
                    stringBuilder.append(addressList[i]);
                }
                cityName = stringBuilder.toString();

                tv_address.setText("采集区域：" + cityName);
                tv_b_address.setText(cityName);

                registerProvince = addressList[0];
            }
        }
    }

    private int a_currentPage = 1;

    /**
     * 头部数据计算
     */
    private void initPageIdle() {
        DisplayMetrics metrics2 = getResources().getDisplayMetrics();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) lav_map_td.getLayoutParams();
        lp.width = metrics2.widthPixels;
        lp.height = metrics2.heightPixels;
        lav_map_td.setLayoutParams(lp);

        initData();

        initArae();

        GlideUtils.loadCircleImage(requireContext(), iv_head, SpUtil.getString("avatar"));
        tv_name.setText(SpUtil.getString("username"));

        tv_jf.setText(currentTotalJf + "");
        tv_a.setText(province_jf + "");
        tv_aa.setText(out_province_jf + "");

        handJf();

        iv_start_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banned user only gets a toast; no validation or request is made.
                if (isJzcj) {
                    ToastUtil.showShort("您已被禁止采集");
                } else {
                    startPoi();
                }
            }
        });

        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseCityDialog();
            }
        });

        // Set before the watcher is attached, so this first value does not run the watcher.
        tv_count_ts.setText(currentNeedPoiCount + "");
        tv_count_ts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Parses the typed count, strips leading zeros and renders the cost tip. Unlike
            // handJf, it accepts a count the balance cannot cover and only floors the remaining
            // points at 0; resetCount applies the limit later when the keyboard closes. A parse
            // failure, such as a number too large for int, is swallowed and the previous count is
            // kept.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String result = s.toString();
                    if (TextUtils.isEmpty(result)) {
                        currentNeedPoiCount = 0;
                    } else {
                        // "0012" counts two zeros and becomes "12". For "000" the zero count
                        // reaches the full length and is reset to 0, so the text parses as 0.
                        if (result.length() > 1 && result.startsWith("0")) {
                            //去掉开头的0，全为0时保持原样
                            int zeroEndIndex = 0;
                            for (int i = 0; i < result.length(); i++) {
                                String substring = result.substring(i, i + 1);
                                if (substring.equals("0")) {
                                    zeroEndIndex++;
                                } else {
                                    break;
                                }
                            }
                            if (zeroEndIndex >= result.length()) {
                                zeroEndIndex = 0;
                            }
                            result = result.substring(zeroEndIndex);
                        }
                        currentNeedPoiCount = Integer.parseInt(result);
                    }

                    int currentNeedJf;
                    if (isOutOfProvince) {
                        currentNeedJf = currentNeedPoiCount * out_province_jf;
                    } else {
                        currentNeedJf = currentNeedPoiCount * province_jf;
                    }

                    // Remaining points are floored at zero: total 1000, count 600 at cross rate 2
                    // gives a cost of 1200 and shows 0 remaining.
                    int count = currentTotalJf;
                    int lastNeedJf = count;
                    count -= currentNeedJf;
                    if (count < 0) {
                        count = 0;
                    }

                    String xycTip = currentNeedJf + "积分";
                    String syTip = "，将剩" + count + "积分";
                    String firstTip = "需要消耗" + xycTip + syTip;
                    // 4 is the length of the "需要消耗" prefix, so the blue span covers exactly the
                    // cost part. Example: cost 30 gives "30积分" of length 4, blue from 4 to 8, and
                    // the remaining part from 8 to the end.
                    int xycStart = 4;
                    int xycEnd = xycTip.length() + xycStart;
                    int syStart = xycEnd;
                    int syEnd = syTip.length() + syStart;

                    final SpannableStringBuilder sp = new SpannableStringBuilder(firstTip);
                    final ForegroundColorSpan fs = new ForegroundColorSpan(Color.parseColor("#000000"));
                    final ForegroundColorSpan rs = new ForegroundColorSpan(Color.parseColor("#1D4CBB"));

                    sp.setSpan(fs, 0, xycStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(rs, xycStart, xycEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(fs, syStart, syEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_xxhjf.setText(sp);

                } catch (Exception e) {
                }
            }
        });

        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floors the count at 0; handJf then writes it into the field and redraws the tip.
                currentNeedPoiCount--;
                if (currentNeedPoiCount < 0) {
                    currentNeedPoiCount = 0;
                }
                handJf();
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handJf refuses an unaffordable count without touching the field, so the
                // increment is undone to keep the field and the count in step.
                currentNeedPoiCount++;
                if (!handJf()) {
                    currentNeedPoiCount--;
                }
            }
        });

        tv_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen industry comes back through onActivityResult with REQ_INTEREST.
                Intent intent = new Intent(requireActivity(), ChooseHyActivity.class);
                startActivityForResult(intent, REQ_INTEREST);
            }
        });
    }

    /**
     * cost = count × (cross-province ? out rate : in rate). When the cost exceeds the total, this
     * toasts and returns false without touching the input or the tip. Example: 1000 points, rate 1,
     * count 30 gives "需要消耗30积分，将剩970积分".
     */
    private boolean handJf() {
        int confirmJf;
        if (isOutOfProvince) {
            confirmJf = currentNeedPoiCount * out_province_jf;
        } else {
            confirmJf = currentNeedPoiCount * province_jf;
        }

        // On refusal this method changes nothing; each caller decides what to do. The plus button
        // undoes its increment, and the area picker follows with resetCount.
        if (confirmJf > currentTotalJf) {
            showToast("积分不够");
            return false;
        }

        // setText fires the count field's watcher, which draws a tip; the lines below then draw it
        // again from confirmJf.
        tv_count_ts.setText(currentNeedPoiCount + "");

        // Cannot go negative here because the cost was already checked against the total above.
        int syjf = currentTotalJf;
        syjf -= confirmJf;

        String xycTip = confirmJf + "积分";
        String syTip = "，将剩" + syjf + "积分";
        String firstTip = "需要消耗" + xycTip + syTip;
        int xycStart = 4;
        int xycEnd = xycTip.length() + xycStart;
        int syStart = xycEnd;
        int syEnd = syTip.length() + syStart;

        final SpannableStringBuilder sp = new SpannableStringBuilder(firstTip);
        final ForegroundColorSpan fs = new ForegroundColorSpan(Color.parseColor("#000000"));
        final ForegroundColorSpan rs = new ForegroundColorSpan(Color.parseColor("#1D4CBB"));

        sp.setSpan(fs, 0, xycStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(rs, xycStart, xycEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(fs, syStart, syEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_xxhjf.setText(sp);
        return true;
    }

    /**
     * Counts the rows to download: the selected rows if any are selected, otherwise every row.
     * Example: 20 rows with 3 selected gives 3, and with none selected gives 20. The dialog prices
     * them at the cross-province rate when isOutOfProvince is set, else at the in-province rate.
     * On confirm it passes the count and the floored remaining points to downloadData.
     */
    private void showDownloadJfTipDialog() {
        boolean hasChange = false;
        for (int i = 0; i < bDataList.size(); i++) {
            PoiResultBean poiData = bDataList.get(i);
            if (poiData.isSelected) {
                hasChange = true;
                break;
            }
        }

        int actualDownCount = bDataList.size();
        if (hasChange) {
            actualDownCount = 0;
            for (int i = 0; i < bDataList.size(); i++) {
                PoiResultBean poiData = bDataList.get(i);
                if (poiData.isSelected) {
                    actualDownCount++;
                }
            }
        }

        if (actualDownCount == 0) {
            ToastUtil.showShort("请选择要下载的数据");
            return;
        }

        // A final copy is needed because the anonymous dialog class and its listener read the
        // count.
        int finalSize = actualDownCount;
        PoiTipDialog poiTipDialog = new PoiTipDialog(requireActivity()) {

            @Override
            public SpannableStringBuilder getTips() {
                int in, out;

                in = finalSize * province_jf;

                if (isOutOfProvince) {
                    out = finalSize * out_province_jf;
                } else {
                    out = in;
                }

                // Example: 3 rows at in-province rate 1 reads as 3 rows costing 3 points; at
                // cross-province rate 2 the cost shown is 6.
                return new SpannableStringBuilder("您将下载" + finalSize + "条数据\n即将消耗" + out + "积分");
            }

            @Override
            public String getTitle() {
                return "温馨提示";
            }

            @Override
            public boolean isFocusCancel() {
                return false;
            }
        };
        poiTipDialog.setOnTipListener(new PoiTipDialog.OnTipListener() {
            @Override
            public void onSure() {
                poiTipDialog.dismiss();

                int in, out;

                in = finalSize * province_jf;

                if (isOutOfProvince) {
                    out = finalSize * out_province_jf;
                } else {
                    out = in;
                }

                int syjf = currentTotalJf;
                syjf -= out;
                if (syjf < 0) {
                    syjf = 0;
                }

                downloadData(finalSize, syjf);
            }
        });
        poiTipDialog.show();
    }

    /**
     * 接口下载数据
     */
    private void downloadData(int count, int syjf) {
        Map<String, String> params = new HashMap<>();
        //数量
        params.put("count", count + "");
        //是否跨省
        params.put("isOut", isOutOfProvince ? "1" : "0");
        //行业，关键字
        params.put("keyword", keyWord);
        //省市县
        params.put("areacode", areaCode);
        //省市县
        params.put("areaStr", areaStr);

        HttpMethods.getInstance()
                .getApiServer()
                .appFlowExChangeAdd(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<HistoryDetailBean>>(requireContext()) {
                    @Override
                    public void onNext(List<HistoryDetailBean> list) {

                        cDataList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            HistoryDetailBean serverPoiBean = list.get(i);
                            PoiResultBean b = new PoiResultBean();
                            b.isSelected = false;
                            b.canSave = true;
                            b.phone = serverPoiBean.mobile;
                            b.name = serverPoiBean.customerName;
                            b.starPhone = PoiDataHelper.starPhone(b.phone);

                            cDataList.add(b);
                        }

                        cAdapter.notifyDataSetChanged();
                        handEmptyPoiDataForC();

                        pageState = page_state_save_data;
                        switchPage();

                        initData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queue ticker started in initPagePoi when the view is created. It fires every 500 ms with no
     * initial delay until it is disposed by the finished-search path or onDestroy.
     */
    private Disposable addDataDisposable;

    /**
     * 地图中间部分
     */
    private void initPagePoi() {
        DisplayMetrics metrics2 = getResources().getDisplayMetrics();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) lav_map.getLayoutParams();
        lp.width = metrics2.widthPixels;
        lp.height = metrics2.heightPixels;
        lav_map.setLayoutParams(lp);

        addDataDisposable = Observable.interval(0, addData_interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startScrollList();
                    }
                });

        iv_b_download_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also refreshes the placeholder as a side effect before the empty check decides.
                if (handEmptyPoiData()) {
                    ToastUtil.showShort("当前暂无可下载数据");
                    return;
                }

                showDownloadJfTipDialog();
            }
        });

        // Created here, which is why initPagePoi must run before anything that touches bDataList
        // or bAdapter, such as showIdlePage or a server callback.
        bDataList = new ArrayList<>();
        bAdapter = new PoiResultAdapter(requireContext(), bDataList);
        bAdapter.setOnPoiResultListener(new PoiResultAdapter.OnPoiResultListener() {
            @Override
            public void onItemClick(PoiResultBean po, int position) {
                po.isSelected = !po.isSelected;
                bAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCopy(PoiResultBean po, int position) {

            }

            @Override
            public void onSave(PoiResultBean po, int position) {

            }
        });

        rv_b.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        rv_b.setAdapter(bAdapter);
    }

    private List<PoiResultBean> bDataList;
    private List<PoiResultBean> cDataList;

    PoiResultAdapter bAdapter;
    PoiResultAdapter cAdapter;

    /**
     * Bounded buffer of 100 between addDataToList and the ticker. ArrayBlockingQueue.offer returns
     * false instead of blocking when it is full, so extra records are dropped. It is created on
     * first use and set to null when the search is flagged finished.
     */
    private ArrayBlockingQueue<PoiBean> queue;

    private Disposable cjzDisposable;

    /**
     * Each tick moves one queued record to the top of the collected list. When the search is
     * flagged finished and records are still queued, it instead stops the ticker and discards the
     * queue. With a null or empty queue the tick does nothing, so the ticker idles.
     */
    private void startScrollList() {
        //当前还有数据
        if (queue != null && !queue.isEmpty()) {
            if (a_isFinisSearch) {
                if (addDataDisposable != null) {
                    addDataDisposable.dispose();
                    addDataDisposable = null;
                }
                if (queue != null) {
                    queue.clear();
                    queue = null;
                }
            } else {
                PoiBean poiBean = queue.poll();
                // poll returns null when the queue is empty.
                if (poiBean == null) {
                    return;
                }
                Log.i("zoomself", "poll name :" + poiBean.name + " phone:" + poiBean.phone);

                PoiResultBean b = new PoiResultBean();
                b.isSelected = false;
                b.canSave = page_state_save_data == pageState;
                b.name = poiBean.name;
                b.phone = poiBean.phone;
                b.starPhone = PoiDataHelper.starPhone(b.phone);

                bDataList.add(0, b);
                bAdapter.notifyItemInserted(0);
                rv_b.scrollToPosition(0);
            }
        }
    }

    /**
     * Cleans the raw records with PoiDataHelper.handData for the given type and queues them for
     * the ticker. Once the search is flagged finished it tears down the ticker and the queue
     * instead, the same way startScrollList does.
     */
    private void addDataToList(List<PoiBean> list, final int type) {
        if (a_isFinisSearch) {
            if (addDataDisposable != null) {
                addDataDisposable.dispose();
                addDataDisposable = null;
            }
            if (queue != null) {
                queue.clear();
                queue = null;
            }
        } else {
            if (list != null && !list.isEmpty()) {
                if (queue == null) {
                    queue = new ArrayBlockingQueue<>(100);
                }
                List<PoiBean> poiBeans = PoiDataHelper.handData(list, type);
                if (!poiBeans.isEmpty()) {
                    for (PoiBean poiBean : poiBeans) {
                        queue.offer(poiBean);
                    }
                }
            }
        }
    }

    @BindView(R.id.rl_no_content_poi)
    RelativeLayout rl_no_content_poi;
    //页面c
    @BindView(R.id.cl_c)
    ConstraintLayout cl_c;
    //搜索结果
    @BindView(R.id.rv_c)
    RecyclerView rv_c;
    //选择状态
    @BindView(R.id.tv_c_all_check)
    TextView tv_c_all_check;
    //选择状态
    @BindView(R.id.iv_c_all_check)
    ImageView iv_c_all_check;
    @BindView(R.id.tv_c_count)
    TextView tv_c_count;
    //保存到通讯录
    @BindView(R.id.tv_c_save_data)
    TextView tv_c_save_data;

    /**
     * Flipped by allCheckOrNot and recomputed after each row tap in the saved list.
     */
    private boolean isDataAllCheck;

    /**
     * Flips the select-all flag and applies it to every saved row. The label then shows either the
     * full row count or 0: with 12 rows, the first tap shows "12条" and the next shows "0条".
     */
    private void allCheckOrNot() {
        isDataAllCheck = !isDataAllCheck;
        for (PoiResultBean resultBean : cDataList) {
            resultBean.isSelected = isDataAllCheck;
        }
        cAdapter.notifyDataSetChanged();
        if (isDataAllCheck) {
            tv_c_count.setText(cDataList.size() + "条");
            iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check);
        } else {
            tv_c_count.setText("0条");
            iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check_un);
        }
    }

    /**
     * 最后一个页面，保存通讯录
     */
    private void initPageSaveData() {
        iv_c_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheckOrNot();
            }
        });

        tv_c_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheckOrNot();
            }
        });

        tv_c_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheckOrNot();
            }
        });

        tv_c_save_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    List<PoiResultBean> dataList = new ArrayList<>();
                    // An empty list is reported before filtering, so the user sees a different
                    // message than when rows exist but none are selected.
                    if (cDataList == null || cDataList.isEmpty()) {
                        showToast("没有可以保存的数据");
                        return;
                    }
                    for (PoiResultBean poiResultBean : cDataList) {
                        if (poiResultBean.isSelected) {
                            dataList.add(poiResultBean);
                        }
                    }

                    if (dataList.isEmpty()) {
                        ToastUtil.showShort("请选择需要保存的号码");
                        return;
                    }
                    PoiDataHelper.saveDataToContact(requireActivity(), dataList);
                } else {
                    //温馨提示弹窗
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示")
                            .setMessage("唯蜜星球使用该导出通讯录功能需要开启读写通讯录权限,请允许！")
                            .setPositiveButton("同意", (dialog, which) -> {
                                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, REQUEST_CONTACTS);

                                if (dialog != null)
                                    dialog.dismiss();
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    // 创建对话框
                    AlertDialog alertDialog1 = builder.create();

                    alertDialog1.show();
                }
            }
        });

        // Created here; downloadData, allCheckOrNot and the row listener all depend on it
        // existing.
        cDataList = new ArrayList<>();
        cAdapter = new PoiResultAdapter(requireContext(), cDataList);
        cAdapter.setOnPoiResultListener(new PoiResultAdapter.OnPoiResultListener() {
            @Override
            public void onCopy(PoiResultBean po, int position) {
                showToast("手机号码已复制到剪贴板");
                PoiDataHelper.copy(requireContext(), po.phone);
            }

            @Override
            public void onSave(PoiResultBean po, int position) {
                // A single row is saved under the same two-permission rule as the bulk save
                // button.
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    List<PoiResultBean> dataList = new ArrayList<>();
                    dataList.add(po);
                    PoiDataHelper.saveDataToContact(requireActivity(), dataList);
                } else {
                    //温馨提示弹窗
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示")
                            .setMessage("唯蜜星球使用该导出通讯录功能需要开启读写通讯录权限,请允许！")
                            .setPositiveButton("同意", (dialog, which) -> {
                                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, REQUEST_CONTACTS);

                                if (dialog != null)
                                    dialog.dismiss();
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    // 创建对话框
                    AlertDialog alertDialog1 = builder.create();

                    alertDialog1.show();
                }
            }

            @Override
            public void onItemClick(PoiResultBean po, int position) {
                // Toggles one row and recounts. Select-all is on only when every row is selected:
                // with 5 rows, selecting the fifth shows "5条" and the checked icon.
                po.isSelected = !po.isSelected;
                cAdapter.notifyItemChanged(position);
                int select = 0;
                for (PoiResultBean resultBean : cDataList) {
                    if (resultBean.isSelected) {
                        select++;
                    }
                }
                isDataAllCheck = select == cDataList.size();

                tv_c_count.setText(select + "条");
                if (isDataAllCheck) {
                    iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check);
                } else {
                    iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check_un);
                }
            }
        });
        rv_c.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        rv_c.setAdapter(cAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the three init calls create the lists, adapters and listeners before
        // switchPage, with pageState still 0, shows the idle form and starts its animations.
        initPageIdle();//首页
        initPagePoi();//采集页
        initPageSaveData();//下载通讯录页

        switchPage();//切换页面默认是第一页
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the industry picker is handled. The "two" entry's name
        // becomes the keyword and is shown in both the form and the collecting header.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_INTEREST) {
            Bundle b = data.getExtras();
            if (b != null) {
                HyBean one = (HyBean) b.getSerializable("one");
                HyBean two = (HyBean) b.getSerializable("two");
                keyWord = two.name;
                tv_interest.setText(keyWord);
                tv_b_type.setText("类别：" + keyWord);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sets the stop flag and then releases the dot ticker, the queue ticker, the ring
        // animation and the keyboard provider.
        a_isStopSearch = true;
        if (cjzDisposable != null) {
            cjzDisposable.dispose();
            cjzDisposable = null;
        }

        if (addDataDisposable != null) {
            addDataDisposable.dispose();
            addDataDisposable = null;
        }

        stopCircleAnim();

        if (mProvider != null) {
            mProvider.close();
        }
    }

    /**
     * When the search is flagged finished, it cleans the collected raw records as type 1 and
     * uploads them with isEnd 1. That upload sends at most the first record and then triggers
     * serverPoi(false). Otherwise it only logs that the search is paused.
     */
    private void checkIsAllFinished() {
        if (a_isFinisSearch) {
            LogUtils.i("所有地图Poi搜索完成");
            LogUtils.i(a_poiBeanList);

            LogUtils.i("高德数据量:" + a_poiBeanList.size());
            List<PoiBean> afterHandDataA = PoiDataHelper.handData(a_poiBeanList, 1);
            LogUtils.i(afterHandDataA);
            LogUtils.i("清洗后高德数据量:" + afterHandDataA.size());
            //上传数据
            List<PoiBean> upData = new ArrayList<>();
            upData.addAll(afterHandDataA);

            //上传
            uploadPoiData(upData, 1);
        } else {
            LogUtils.i("搜索已暂停");
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is detached, so this must
     * only be called while it is attached.
     */
    private void showToast(String msg) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
