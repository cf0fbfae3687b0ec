/*
 * Shows a paged list of orders waiting for a score, with pull-to-refresh and load-more. Paging
 * uses a cursor: each page asks for the items after the last loaded orderId. onCreate wires the
 * clicks, builds the refresh layout and adapter, and then loads the first page; the adapter has to
 * exist first because the response callbacks update it and the shared dataList. Item callbacks
 * copy the buyer's phone to the clipboard, send the order as a WeChat mini-program card through
 * ShareSDK, or fetch logistics and show them in a dialog. The search icon opens
 * WaitCommentSearchActivity.
 */
package com.ralverix.app.wmpd;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralverix.app.R;
import com.ralverix.app.adapter.GiftLogisticInfoAdapter;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.Logistic;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.wmpd.adapter.WaitCommentAdapter;
import com.ralverix.app.wmpd.bean.WaitCommentBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待打分界面
 */
public class WaitCommentActivity extends ZBaseActivity implements View.OnClickListener {


    /**
     * Progress dialog for logistics queries. It is created the first time a query starts and then
     * reused by every later query.
     */
    private CustomProgressDialog customProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_comment;
    }

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Sent as the "size" parameter. A page holding fewer items than this marks the end of the
     * list.
     */
    private static final int PAGE_SIZE = 10;

    private WaitCommentAdapter adapter;
    /**
     * The same list instance is passed to the adapter, so it is only ever cleared or appended to,
     * never replaced. onNext's parameter shares this name, which is why the callback uses
     * WaitCommentActivity.this.dataList.
     */
    private List<WaitCommentBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(
                    //LightStatusbar
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Order matters: the views are wired and the adapter is built before refresh starts the
        // first request that will fill them.
        initListener();

        initRv();
        refresh();
    }

    private void initRv() {

        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        // A pull-down resets the cursor and reloads from the start, and a pull-up fetches the page
        // after the last loaded item.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false);

        rv.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        adapter = new WaitCommentAdapter(this, dataList);
        adapter.setOnWaitCommentListener(new WaitCommentAdapter.OnWaitCommentListener() {
            @Override
            public void onCopy(WaitCommentBean data) {
                // Copies the order's mobile number, and copy ignores a null or empty value.
                WaitCommentActivity.this.copy(data.mobile);
            }

            @Override
            public void checkWl(WaitCommentBean data) {
                checkLogistic(data.logisticsCode, data.logisticsNo, data.mobile);
            }

            @Override
            public void sendCommentToWx(WaitCommentBean data) {
                shareWxXcx(data);
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Shares a WeChat mini-program card whose path carries the order key. For example, a key "abc"
     * gives "pages/query/telauth1?key=abc". The app logo is decoded from resources as the card
     * image.
     */
    private void shareWxXcx(WaitCommentBean data) {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("您有一个唯蜜瘦订单待评分！");
        shareParams.setTitle("您有一个唯蜜瘦订单待评分！");
        shareParams.setUrl(HttpUrlsConstants.BaseH5Url + "wx/qr/");
        shareParams.setWxUserName("YOUR_MINI_PROGRAM_USERNAME");
        shareParams.setWxPath(String.format("pages/query/telauth1?key=%s", data.key));
        shareParams.setWxMiniProgramType(0);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_z_wmpd_logo);
        shareParams.setImageData(bm);
        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
        weChat.share(shareParams);
    }


    /**
     * Counts the pages loaded since the last refresh, starting at 1. It is not sent to the server
     * and only decides whether a response replaces or extends the list.
     */
    private int mCurrentPage = 1;
    private boolean mCanLoadMore = true;
    /**
     * Paging cursor: the orderId of the last item received. When it is empty, the request has no
     * orderId and so asks for the first page.
     */
    private String mOrderId = "";
    private String mSearchInfo = "";

    /**
     * Resets the paging state and requests again, but leaves the shown list in place until the
     * response arrives, when page 1 replaces it.
     */
    private void refresh() {
        mOrderId = "";
        mCurrentPage = 1;
        mCanLoadMore = true;

        getData();
    }

    private void loadMore() {

        // When the last page was short, no request is made. finishState still runs so the
        // load-more spinner stops.
        if (mCanLoadMore) {
            mCurrentPage++;
            getData();
        } else {
            Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
            finishState();
        }
    }


    /**
     * Always sends the size and the keyword, and adds orderId only when a cursor exists. The page
     * is chosen by the cursor alone.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "" + PAGE_SIZE);
        params.put("keyword", "" + mSearchInfo);
        if (mOrderId != null && !TextUtils.isEmpty(mOrderId)) {
            params.put("orderId", "" + mOrderId);
        }

        HttpMethods.getInstance().getApiServer().vmpdorderscorelist(
                params
        ).compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribe(new DefaultSubscriber<ArrayList<WaitCommentBean>>(this) {
                    @Override
                    public void onNext(ArrayList<WaitCommentBean> dataList) {

                        // A null or empty response leaves the cursor and mCanLoadMore as they were;
                        // on page 1 it clears the list, on later pages the list stays.
                        if (dataList != null && !dataList.isEmpty()) {
                            // the last order id is the cursor for the next page
                            mOrderId = dataList.get(dataList.size() - 1).orderId;

                            // Example: 7 items, which is below 10, means no more pages; exactly 10
                            // allows another load-more, which sends the 10th item's orderId.
                            if (dataList.size() < PAGE_SIZE) {
                                mCanLoadMore = false;
                            } else {
                                mCanLoadMore = true;
                            }
                            // The first page replaces the old rows, and later pages are appended
                            // after them.
                            if (mCurrentPage == 1) {
                                WaitCommentActivity.this.dataList.clear();
                            }
                            WaitCommentActivity.this.dataList.addAll(dataList);
                            adapter.notifyDataSetChanged();

                        } else if (mCurrentPage == 1) {
                            WaitCommentActivity.this.dataList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // Runs for both empty and non-empty responses, so the spinners always stop
                        // and the empty view matches the list.
                        finishState();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the default handler reports the error and the spinners are
                        // still stopped. The list and the cursor are left unchanged.
                        super.onError(e);
                        finishState();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Stops both the refresh and the load-more indicator, whichever one is active, then shows the
     * empty view if the list has no rows.
     */
    private void finishState() {
        srl.finishRefresh();
        srl.finishLoadMore();

        toggleLayout();

    }

    private void toggleLayout() {
        if (dataList.isEmpty()) {
            cl_empty.setVisibility(View.VISIBLE);
        } else {
            cl_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the text on the clipboard and shows a toast that the phone number was copied. Null or
     * empty input is ignored.
     */
    public void copy(String msg) {
        if (msg == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        cm.setText(msg);
        ToastUtil.showShort("手机号已复制");
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_search:
                // Opens search as its own screen, and nothing is read back from it here.
                startActivity(new Intent(this, WaitCommentSearchActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Holds the most recently shown logistics dialog. Each query replaces it with a new dialog.
     */
    private Dialog mDialog;

    private void checkLogistic(String logisticsCode, String logisticsNo, String phone) {
        // Both the carrier code and the tracking number are required, or the query is not sent.
        if (null == logisticsCode || TextUtils.isEmpty(logisticsCode) || null == logisticsNo || TextUtils.isEmpty(logisticsNo)) {
            ToastUtil.showShort("物流单号异常");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", "" + logisticsCode);
        params.put("no", "" + logisticsNo);
        // The phone is sent as fourMobile only when the code contains "SF" and a phone is present.
        // "name" is always sent empty.
        if (logisticsCode.contains("SF") && phone != null && !TextUtils.isEmpty(phone)) {
            params.put("fourMobile", "" + phone);
        }
        params.put("name", "");
        // Unlike the list request, this chain applies handleResult before the scheduler helper and
        // also observes on the main thread, so every callback can touch the UI.
        HttpMethods.getInstance().getApiServer().requestLogisticsInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Logistic>(this) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The dialog is created here lazily and reused afterwards. It appears
                        // before the request runs.
                        if (customProgressDialog == null) {
                            customProgressDialog = new CustomProgressDialog(WaitCommentActivity.this, R.style.MyDialog);

                        }
                        customProgressDialog.show();
                    }

                    @Override
                    public void onNext(Logistic logistic) {
                        // A null result shows no dialog and only closes the progress dialog.
                        if (logistic != null) {
                            showGiftDialog(logistic);
                        }
                        if (null != customProgressDialog) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != customProgressDialog) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != customProgressDialog) {
                            customProgressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fills the shared logistics dialog layout with only the tracking list: the gift sections are
     * hidden and the card-info area is emptied. The width is the screen width minus 80dp converted
     * to pixels.
     */
    private void showGiftDialog(Logistic logistic) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_gift_info, null);
        mDialog = AppUtils.createCustomDialog(this, inflate, true);
        mDialog.getWindow().getAttributes().width = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 80);
        ImageView dismiss = inflate.findViewById(R.id.dismiss);
        TextView tvDialogTitle = inflate.findViewById(R.id.dialog_title);
        AppCompatImageView ivGiftState = inflate.findViewById(R.id.layout_addr_right_img);
        LinearLayout ll_addr = inflate.findViewById(R.id.layout_addr);
        LinearLayout llBottom = inflate.findViewById(R.id.layout_cardInfo);

        ll_addr.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F8F8F8"), 5));
        llBottom.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F8F8F8"), 5));

        AppCompatTextView tvGiftState = inflate.findViewById(R.id.layout_addr_tip);
        AppCompatTextView tvGiftInfo = inflate.findViewById(R.id.layout_addr_txt);

        llBottom.removeAllViews();
        inflate.findViewById(R.id.gift_info).setVisibility(View.GONE);
        inflate.findViewById(R.id.gift_state).setVisibility(View.GONE);
        setLogisticInfoTitle(tvDialogTitle, logistic.getStatus(), logistic.Reason);
        RecyclerView ivLogisticInfo = inflate.findViewById(R.id.logistic_info);
        ivLogisticInfo.setVisibility(View.VISIBLE);
        ivLogisticInfo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Reverses the logistic's own content list in place, so the adapter gets the entries in
        // the opposite order to the response. Calling this twice on the same object would restore
        // the original order.
        Collections.reverse(logistic.getContent());
        ivLogisticInfo.setAdapter(new GiftLogisticInfoAdapter(logistic.getContent()));

        // The close listener is attached only when the dismiss icon is visible in the inflated
        // layout.
        if (dismiss.getVisibility() == View.VISIBLE) {
            dismiss.setOnClickListener(v -> {
                mDialog.dismiss();
            });
        }
        mDialog.show();
    }

    /**
     * Sets a fixed title and shows the reason text as a toast when it is non-empty.
     */
    private void setLogisticInfoTitle(TextView tvDialogTitle, String status, String tips) {
        tvDialogTitle.setText("物流信息");
        if (tips != null && !TextUtils.isEmpty(tips)) {
            ToastUtil.showShort("" + tips);
        }
    }
}
