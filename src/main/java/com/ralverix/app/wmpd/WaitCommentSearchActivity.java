/*
 * Lets the user search a server-side list by a typed keyword, keeps a history of past keywords in
 * CacheManager, and shows the ten newest as tappable tags. A search can start from the button, the
 * keyboard's search action, a tag tap or a swipe refresh. It reads and clears the input, stores
 * the keyword, then requests results and replaces the shown list in place. Each result row can
 * copy its mobile number, open a dialog with its logistics trace, or share a WeChat mini-program
 * card that carries the row's key. ButterKnife binds the views in onCreate before any listener or
 * adapter touches them.
 */
package com.ralverix.app.wmpd;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.GiftLogisticInfoAdapter;
import com.ralverix.app.bean.Logistic;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.CacheManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.wmpd.adapter.WaitCommentAdapter;
import com.ralverix.app.wmpd.bean.WaitCommentBean;
import com.ralverix.app.wmpd.bean.WaitCommentLocalSearchBean;
import com.ralverix.app.wmpd.bean.WaitCommentSearchWrapperBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitCommentSearchActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tfl)
    TagFlowLayout tfl;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Adapter for the history tags; it draws from mTagList directly, so notifyDataChanged must
     * follow every change to that list.
     */
    private TagAdapter mTagAdapter;
    private List<WaitCommentLocalSearchBean> mTagList;
    private WaitCommentAdapter bookAdapter;
    /**
     * Same list instance handed to WaitCommentAdapter in initRv; results are cleared and added in
     * place, so replacing this reference would cut the adapter off from later results.
     */
    private ArrayList<WaitCommentBean> bookBeanList;
    /**
     * Created on the first logistics lookup and reused for later ones.
     */
    private CustomProgressDialog customProgressDialog;


    /**
     * Cap on the history tags shown; with 12 stored keywords only the 10 newest appear.
     */
    private static final int MAX_LOCAL_NUM = 10;
    /**
     * Passed as the first argument of the search request.
     */
    private static final int PAGE_SIZE = 100;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_comment_search);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            View decorView = getWindow().getDecorView();
            //让View的可见性为SYSTEM_UI_FLAG_LIGHT_STATUS_BAR ，白底黑字
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before the init calls below, which all use the bound views.
        ButterKnife.bind(this);
        initListener();
        // initTag must come before getLocalHistory, which fills mTagList and notifies the adapter
        // created there.
        initTag();
        initRv();
        getLocalHistory();
    }


    private void initListener() {

        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false also leaves
                // the event to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
    }

    private void initRv() {
        // A pull re-runs search with the current input; because search clears the box after each
        // query, a pull with an empty box only shows the prompt and stops the spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
        bookBeanList = new ArrayList<>();
        rvBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bookAdapter = new WaitCommentAdapter(this, bookBeanList);
        bookAdapter.setOnWaitCommentListener(new WaitCommentAdapter.OnWaitCommentListener() {
            @Override
            public void onCopy(WaitCommentBean bookBean) {
                copy(bookBean.mobile);
            }

            @Override
            public void checkWl(WaitCommentBean bookBean) {
                checkLogistic(bookBean.logisticsCode, bookBean.logisticsNo, bookBean.mobile);
            }

            @Override
            public void sendCommentToWx(WaitCommentBean bookBean) {
                shareWxXcx(bookBean);
            }
        });
        rvBook.setAdapter(bookAdapter);
    }

    /**
     * 分享微信小程序
     */
    private void shareWxXcx(WaitCommentBean bookBean) {
        // Builds a mini-program share whose page path carries the row's key, e.g. key abc gives
        // pages/query/telauth1?key=abc, with the bundled logo decoded as the card image.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText("您有一个乐康订单待评分！");
        sp.setTitle("您有一个乐康订单待评分！");
        sp.setUrl(HttpUrlsConstants.BaseH5Url + "wx/qr/");
        //设置要分享的小程序原始id
        sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
        //小程序页面路径
        sp.setWxPath(String.format("pages/query/telauth1?key=%s", bookBean.key));
        sp.setWxMiniProgramType(0);
        //分享图片
        Bitmap mShareBmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_z_wmpd_logo);
        sp.setImageData(mShareBmp);
        //分享类型：小程序
        sp.setShareType(11);
        wechat.share(sp);
    }


    /**
     * 复制手机号
     */
    public void copy(String text) {
        // Null or empty text is ignored, with no clipboard change and no toast.
        if (text != null && !TextUtils.isEmpty(text)) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(text);
            ToastUtil.showShort("手机号已复制");
        }
    }


    private void search() {
        // Trimming makes input of only spaces count as empty.
        String text = et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            // Needed when the call came from a pull, whose spinner is already running.
            srl.setRefreshing(false);
            return;
        }
        // The box is cleared before the request, so it stays empty while results load.
        et.setText("");
        // Saving first also rebuilds the tag row through getLocalHistory, so the new keyword shows
        // before results arrive.
        saveToLocal(text);
        getData(text);
    }

    @Override
    public void onClick(View v) {
        // iv_close and iv_back both end in finish().
        switch (v.getId()) {
            case R.id.tv_search: {//搜索
                search();
            }
            break;
            case R.id.iv_close:
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.iv_delete: {//清空历史记录
                clearHistory();
            }
            break;
        }

    }

    private void initTag() {
        mTagList = new ArrayList<>();
        mTagAdapter = new TagAdapter<WaitCommentLocalSearchBean>(mTagList) {
            @Override
            public View getView(FlowLayout parent, final int position, WaitCommentLocalSearchBean data) {
                View itemView = LayoutInflater.from(WaitCommentSearchActivity.this).inflate(R.layout.item_read_search_tag, parent, false);
                TextView tv = itemView.findViewById(R.id.tv);
                tv.setText(data.name);
                return itemView;
            }
        };
        tfl.setAdapter(mTagAdapter);
        tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes mTagList, the same list the adapter draws, so it yields the
                // tapped tag's keyword.
                String name = mTagList.get(position).name;
                // search reads its keyword from the box, so the tag text is placed there first;
                // the repeat save that follows is dropped by the duplicate check in saveToLocal.
                et.setText(name);
                search();
                return false;
            }
        });
    }

    /**
     * 清空历史纪录
     */
    private void clearHistory() {
        // The visible tags are cleared even when nothing is cached.
        mTagList.clear();
        mTagAdapter.notifyDataChanged();
        WaitCommentSearchWrapperBean model = CacheManager.getInstance(this).getModel(WaitCommentSearchWrapperBean.class);
        if (model != null) {
            ArrayList<WaitCommentLocalSearchBean> list = model.list;
            if (list != null) {
                // The emptied list is written back, so the next getLocalHistory finds no entries
                // and leaves the tags empty.
                list.clear();
                CacheManager.getInstance(this).setModel(model);
            }
        }
    }

    /**
     * 获取本地搜索
     */
    private void getLocalHistory() {
        // A missing model or an empty list leaves mTagList as it is.
        WaitCommentSearchWrapperBean model = CacheManager.getInstance(this).getModel(WaitCommentSearchWrapperBean.class);
        if (model != null) {
            ArrayList<WaitCommentLocalSearchBean> list = model.list;
            if (list != null && !list.isEmpty()) {
                mTagList.clear();
                // saveToLocal appends new keywords at the end, so reversing puts the newest first:
                // stored a, b, c become tags c, b, a.
                Collections.reverse(list);
                List<WaitCommentLocalSearchBean> subList;
                // Only the first MAX_LOCAL_NUM entries of the reversed list, the newest ten, are
                // copied into mTagList.
                if (list.size() > MAX_LOCAL_NUM) {
                    subList = list.subList(0, MAX_LOCAL_NUM);
                    mTagList.addAll(subList);
                } else {
                    subList = list;
                    mTagList.addAll(subList);
                }
                mTagAdapter.notifyDataChanged();
            }

        }
    }

    /**
     * 保存到本地
     */
    private void saveToLocal(String text) {
        if (text == null || TextUtils.isEmpty(text)) {
            return;
        }
        WaitCommentLocalSearchBean searchBean = new WaitCommentLocalSearchBean();
        searchBean.name = text;
        WaitCommentSearchWrapperBean model = CacheManager.getInstance(this).getModel(WaitCommentSearchWrapperBean.class);
        if (model != null) {
            if (model.list == null) {
                model.list = new ArrayList<>();
            }
            boolean contains = false;
            // Linear scan for an equal keyword; a repeated keyword is not added again and keeps
            // its old place in the order.
            for (WaitCommentLocalSearchBean localSearchBean :
                    model.list) {
                if (text.equals(localSearchBean.name)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                model.list.add(searchBean);
            }
        } else {
            // First save with nothing cached yet: a new model is made holding just this keyword.
            model = new WaitCommentSearchWrapperBean();
            model.list = new ArrayList<>();
            model.list.add(searchBean);
        }
        // The model is written back in both branches, then the tags are rebuilt from the cache.
        CacheManager.getInstance(this).setModel(model);
        getLocalHistory();
    }


    /**
     * 搜索
     */
    private void getData(String text) {
        HttpMethods.getInstance().getApiServer().vmpdorderscorelist(PAGE_SIZE, "", text)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribe(new DefaultSubscriber<ArrayList<WaitCommentBean>>(this) {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The spinner is also shown when the search came from the button or a tag,
                        // not only from a pull.
                        srl.setRefreshing(true);
                    }

                    @Override
                    public void onNext(ArrayList<WaitCommentBean> bookBeans) {
                        srl.setRefreshing(false);
                        // Results replace the old list; a null or empty response leaves the list
                        // empty.
                        bookBeanList.clear();
                        if (bookBeans != null && !bookBeans.isEmpty()) {
                            bookBeanList.addAll(bookBeans);
                        }
                        bookAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onComplete() {
                        srl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The spinner stops on failure as well as on completion.
                        srl.setRefreshing(false);
                    }
                });
    }

    /**
     * 获取物流信息
     */
    private void checkLogistic(String logisticsCode, String logisticsNo, String mobile) {
        // Both carrier code and tracking number are required; without either a toast is shown and
        // no request is made.
        if (logisticsCode == null || TextUtils.isEmpty(logisticsCode) || logisticsNo == null || TextUtils.isEmpty(logisticsNo)) {
            ToastUtil.showShort("物流单号异常");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", logisticsCode);
        params.put("no", logisticsNo);
        // Only codes containing "SF" get the mobile under fourMobile, and only when it is
        // non-empty; other carriers send just code, no and an empty name.
        if (logisticsCode.contains("SF")) {
            if (mobile != null && !TextUtils.isEmpty(mobile)) {
                params.put("fourMobile", mobile);
            }
        }
        params.put("name", "");

        // observeOn moves the callbacks that open dialogs onto the main thread.
        HttpMethods.getInstance().getApiServer().requestLogisticsInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new DefaultSubscriber<Logistic>(this) {
                            @Override
                            protected void onStart() {
                                super.onStart();
                                // Built once, then shown again on each later lookup.
                                if (customProgressDialog == null) {
                                    //设置加载样式
                                    customProgressDialog = new CustomProgressDialog(WaitCommentSearchActivity.this, R.style.MyDialog);
                                }
                                customProgressDialog.show();//显示加载弹窗
                            }

                            @Override
                            public void onNext(Logistic bean) {
                                // A null result only closes the progress dialog.
                                if (bean != null) {
                                    showGiftDialog(bean);
                                }
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                            }
                        }
                );
    }

    /**
     * Holds the latest logistics dialog so the close icon's lambda can dismiss it; each lookup
     * replaces it.
     */
    private Dialog mDialog;

    private void showGiftDialog(Logistic bean) {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gift_info, null);
        mDialog = AppUtils.createCustomDialog(this, view, true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int screenWidth = DensityUtil.getScreenWidth(this);
        // Width is the screen width minus DensityUtil.dip2px(this, 80), keeping a margin on both
        // sides.
        attributes.width = screenWidth - DensityUtil.dip2px(this, 80);

        ImageView dismiss = view.findViewById(R.id.dismiss);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        AppCompatImageView layoutAddrRightImg = view.findViewById(R.id.layout_addr_right_img);
        LinearLayout layoutAddr = view.findViewById(R.id.layout_addr);
        final LinearLayout layoutCardInfo = view.findViewById(R.id.layout_cardInfo);
        layoutAddr.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F8F8F8"), 5));
        layoutCardInfo.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F8F8F8"), 5));
        AppCompatTextView layoutAddrTip = view.findViewById(R.id.layout_addr_tip);
        AppCompatTextView layoutAddrTxt = view.findViewById(R.id.layout_addr_txt);
        // The card info, gift info and gift state parts are emptied or hidden, so the dialog shows
        // only the title and the logistics list.
        layoutCardInfo.removeAllViews();
        View giftInfo = view.findViewById(R.id.gift_info);
        giftInfo.setVisibility(View.GONE);
        View giftState = view.findViewById(R.id.gift_state);
        giftState.setVisibility(View.GONE);
        setLogisticInfoTitle(dialogTitle, bean.getStatus(), bean.Reason);
        RecyclerView logisticInfo = view.findViewById(R.id.logistic_info);
        logisticInfo.setVisibility(View.VISIBLE);
        logisticInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Reverses the bean's own content list in place before the adapter gets it, so rows appear
        // in the opposite order to the response.
        Collections.reverse(bean.getContent());
        logisticInfo.setAdapter(new GiftLogisticInfoAdapter(bean.getContent()));

        // The close listener is attached only when the dismiss icon is visible in the inflated
        // layout.
        if (dismiss.getVisibility() == View.VISIBLE) {
            dismiss.setOnClickListener(v -> mDialog.dismiss());
        }

        mDialog.show();
    }

    /**
     * The title is always the same text; a non-empty reason is shown as a toast.
     */
    private void setLogisticInfoTitle(TextView dialogTitle, String status, String reason) {
        dialogTitle.setText(("物流信息"));
        if (reason != null && !TextUtils.isEmpty(reason)) {
            ToastUtil.showShort("" + reason);
        }
    }

}
