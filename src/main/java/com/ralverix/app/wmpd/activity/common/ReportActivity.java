/*
 * Shows one reward order passed in the launching intent under "reportBean" and lets the user file
 * a complaint about it with a written reason and pictures chosen in PhotoWallActivity. initViews
 * fills in the order details and picks which status and money rows are visible. It then sets up
 * the picture grid, whose list keeps an add tile of type 1 after the chosen pictures of type 2.
 * Submitting first uploads the chosen files through UploadFileManagerSq; its listener collects one
 * descriptor per uploaded image into picSource, and only onAllSuccess leads subReport to post the
 * complaint. An upload failure closes the progress dialog and cancels the uploads still running.
 */
package com.ralverix.app.wmpd.activity.common;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.adapter.PublishMomentAdapter;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.bean.AddFileBean;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.listener.OnUploadListener;
import com.ralverix.app.upload2.UploadFileManagerSq;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.widget.decoration.AddFileItemDecoration;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.util.LogisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the copy, share, logistics, back and submit views itself, and onClick tells
 * them apart by reference.
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent's "type" extra, default 0; it only changes the reward label shown for
     * shipped orders.
     */
    private int type = 0;
    /**
     * Progress dialog created on each submit tap; it is dismissed when an upload fails or when the
     * complaint request ends in onError.
     */
    CustomProgressDialog mDialog;
    @BindView(R.id.rcRate)
    RatingBar rcRate;

    /**
     * Built anew by every upLoadUrl call, so uploadFileFailed cancels the runnables of the latest
     * batch.
     */
    private UploadFileManagerSq uploadFileManager;
    /**
     * Holds uploaded image descriptors, each md5|size|wh|ext followed by a comma; it is reset in
     * onStart, so the thread callbacks and subReport rely on onStart having run first.
     */
    private StringBuilder picSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);

        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // Callers must pass a RewardOrderList under "reportBean"; every field used below and in
        // the click handlers is read from it.
        reportOrderBean = (RewardOrderList) intent.getSerializableExtra("reportBean");
        type = intent.getIntExtra("type", 0);

        tvCreateTime.setText(reportOrderBean.createTime);
        tvUserNick.setText(reportOrderBean.customerName);
        tvUserPhone.setText(reportOrderBean.mobile);
        // A null or empty order number hides the whole order id row.
        if (reportOrderBean.orderNo == null || reportOrderBean.orderNo.equals("")) {
            llOrderId.setVisibility(View.GONE);
        } else {
            llOrderId.setVisibility(View.VISIBLE);
            tvOrderId.setText(reportOrderBean.orderNo);
        }

        // Builds the purchase line from five quantity fields; each one is parsed as an integer,
        // and only positive counts add a product name and box count. E.g. number1 "2" and number3
        // "1", with the others null or "0", give two sentences; if no count is positive the string
        // stays empty and the row is hidden.
        String buy = "";
        if (reportOrderBean.number1 != null && Integer.valueOf(reportOrderBean.number1) > 0) {
            buy = buy + "唯蜜瘦1.0，" + reportOrderBean.number1 + "盒。";
        }
        if (reportOrderBean.number2 != null && Integer.valueOf(reportOrderBean.number2) > 0) {
            buy = buy + "唯蜜瘦2.0，" + reportOrderBean.number2 + "盒。";
        }
        if (reportOrderBean.number3 != null && Integer.valueOf(reportOrderBean.number3) > 0) {
            buy = buy + "唯蜜瘦3.0，" + reportOrderBean.number3 + "盒。";
        }
        if (reportOrderBean.number3s != null && Integer.valueOf(reportOrderBean.number3s) > 0) {
            buy = buy + "唯蜜瘦3.0s，" + reportOrderBean.number3s + "盒。";
        }
        if (reportOrderBean.number3qcb != null && Integer.valueOf(reportOrderBean.number3qcb) > 0) {
            buy = buy + "唯蜜瘦3.0青春版，" + reportOrderBean.number3qcb + "盒。";
        }

        tvBuy.setText(buy);
        if (buy == null || buy.equals("")) {
            llBuy.setVisibility(View.GONE);
        } else {
            llBuy.setVisibility(View.VISIBLE);
        }

        // A tobeType of "buy" shows the retail inquiry label; any other non-empty value shows the
        // dealer inquiry label.
        if (reportOrderBean.tobeType == null || reportOrderBean.tobeType.equals("")) {
            llTobeType.setVisibility(View.GONE);
        } else {
            llTobeType.setVisibility(View.VISIBLE);
            if (reportOrderBean.tobeType.equals("buy")) {
                tvTobeType.setText("咨询零售");
            } else {
                tvTobeType.setText("咨询经销商");
            }
        }
        // All price and status rows start hidden; each status branch below reveals only the rows
        // it needs, and a status matching none of the four leaves them all hidden.
        llPrice.setVisibility(View.GONE);
        ll_price_msg.setVisibility(View.GONE);
        ll_money_msg.setVisibility(View.GONE);
        llOrderStatus.setVisibility(View.GONE);
        // orderStatus must be non-null here, because equals is called on it.
        if (reportOrderBean.orderStatus.equals("shipped")) {
            tvOrderStatus.setText("已发货");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.white));
            tvOrderStatus.setBackground(getDrawable(R.drawable.bg_reward_order_list_state_1));
            llPrice.setVisibility(View.GONE);
            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.VISIBLE);
            // The default type 0 shows the expected reward label; any other type shows the
            // estimated income label.
            if (type == 0) {
                tv_money_msg.setText("预计可获得奖励");
            } else {
                tv_money_msg.setText("预估收益");
            }
            tv_money_1.setText("+");
            tv_money_3.setText(reportOrderBean.money);
            tv_money_1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_money_2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_money_3.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (reportOrderBean.orderStatus.equals("waitScore")) {
            tvOrderStatus.setText("待评价");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.white));
            tvOrderStatus.setBackground(getDrawable(R.drawable.bg_reward_order_list_state_2));
            // Waiting for a score: the rating bar is hidden and the share button is shown, so the
            // customer can be asked to score the order through WeChat.
            llPrice.setVisibility(View.VISIBLE);
            rcRate.setVisibility(View.GONE);
            tvSendVx.setVisibility(View.VISIBLE);

            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.VISIBLE);
            tv_money_1.setText("+");
            tv_money_3.setText(reportOrderBean.money);
            tv_money_1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_money_2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_money_3.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (reportOrderBean.orderStatus.equals("success")) {
            tvOrderStatus.setText("已成交");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            tvOrderStatus.setBackground(getDrawable(R.drawable.bg_reward_order_list_state_3));
            tv_money_msg.setText("存入账户余额");
            llPrice.setVisibility(View.VISIBLE);
            rcRate.setVisibility(View.VISIBLE);
            tvSendVx.setVisibility(View.GONE);
            // The star rating is the mean of the three scores, e.g. 5, 4 and 3 give 4.0; each
            // score string must parse as a float.
            float rate = (Float.valueOf(reportOrderBean.zyScore) + Float.valueOf(reportOrderBean.fwScore) + Float.valueOf(reportOrderBean.zhScore)) / 3;
            rcRate.setRating(rate);
            // A positive reward shows the amount in red; zero or less shows the price message row
            // instead of the money row.
            if (Float.valueOf(reportOrderBean.money) > 0) {
                ll_money_msg.setVisibility(View.VISIBLE);
                ll_price_msg.setVisibility(View.GONE);
                tv_money_1.setText("+");
                tv_money_3.setText(reportOrderBean.money);
                tv_money_1.setTextColor(getResources().getColor(R.color.color_E64545));
                tv_money_2.setTextColor(getResources().getColor(R.color.color_E64545));
                tv_money_3.setTextColor(getResources().getColor(R.color.color_E64545));
            } else {
                ll_price_msg.setVisibility(View.VISIBLE);
                ll_money_msg.setVisibility(View.GONE);
            }
        } else if (reportOrderBean.orderStatus.equals("fail")) {
            // A failed order gets the fourth background style and hides every money row.
            tvOrderStatus.setTextColor(getResources().getColor(R.color.white));
            tvOrderStatus.setBackground(getDrawable(R.drawable.bg_reward_order_list_state_4));
            llPrice.setVisibility(View.GONE);
            ll_price_msg.setVisibility(View.GONE);
            ll_money_msg.setVisibility(View.GONE);
        }

        // Must run first, because it creates mAddImageAdapter, which the grid is given below.
        initAddFileRv(3);
        mAdImageRv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdImageRv.addItemDecoration(new AddFileItemDecoration(3, DensityUtil.dip2px(this, 10)));
        mAdImageRv.setAdapter(mAddImageAdapter);
        tvMblCopy.setOnClickListener(this);
        tvSendVx.setOnClickListener(this);
        tvLogistics.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ivSub.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the bound fields.
        if (view == tvMblCopy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(reportOrderBean.mobile);
            ToastUtil.showShort("手机号已复制");
        } else if (view == tvSendVx) {
            // Shares a WeChat mini-program card; the path carries the order key, e.g. key abc
            // gives pages/query/telauth1?key=abc, and the card image is the app logo decoded from
            // resources.
            Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText("您有一个唯蜜瘦订单待评分！");
            shareParams.setTitle("您有一个唯蜜瘦订单待评分！");
            shareParams.setUrl(HttpUrlsConstants.BaseH5Url + "wx/qr/");

            shareParams.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");  //跳转的微信小程序的原始id
            String iPath = String.format("pages/query/telauth1?key=%s", reportOrderBean.key);
            Log.i("devlog", iPath);
            shareParams.setWxPath(iPath);
            shareParams.setWxMiniProgramType(0); //分享跳转的小程序类型,0-正式版
            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_z_wmpd_logo));
            shareParams.setShareType(11);
            wxPlatform.share(shareParams);
        } else if (view == tvLogistics) {
            // The tracking lookup is handed to LogisticsUtil with the carrier code, tracking
            // number and customer phone.
            LogisticsUtil.checkLogistic(this, reportOrderBean.logisticsCode, reportOrderBean.logisticsNo, reportOrderBean.mobile);
        } else if (view == iv_back) {
            finish();
        } else if (view == ivSub) {
            // The reason text is checked before the pictures, so an empty reason is reported even
            // when no picture has been added.
            if (TextUtils.isEmpty(et_content.getText().toString())) {
                ToastUtil.showShort("请填写您的申诉理由");
                return;
            }
            // A size of 1 means only the add tile is left: every pick of fewer than six pictures
            // appends the tile and a delete restores it, so at least one picture is required.
            if (mAddImageBeanList != null && (mAddImageBeanList.size() != 1)) {
                // The dialog is shown before the upload starts and stays up through both the
                // upload and the complaint request.
                mDialog = new CustomProgressDialog(ReportActivity.this, R.style.MyDialog);
                mDialog.show();
                upLoadUrl();
            }else {
                ToastUtil.showShort("请添加申诉图片");
            }
        }
    }

    /**
     * Posts the complaint after all uploads succeed. It checks the text again, strips the trailing
     * comma from picSource (e.g. "a,b," becomes "a,b"), and sends orderId, the fixed type agent,
     * the text and that source list.
     */
    private void subReport() {
        if (et_content.getText() != null && !et_content.getText().toString().equals("")) {
            String source = picSource.toString();
            if (!TextUtils.isEmpty(source)) {
                source = source.substring(0, picSource.length() - 1);
            }
            Map<String, String> params = new HashMap<>();
            params.put("orderId", reportOrderBean.orderId);
            params.put("type", "agent");
            params.put("content", et_content.getText().toString());
            params.put("source", source);
            Log.i("devlog", "orderId:" + reportOrderBean.orderId + "content: " + et_content.getText().toString());
            Log.i("devlog", "source: " + source);
            HttpMethods.getInstance().getApiServer().vmpdordercomplainadd(FormatParamsUtil.formatPostParams(params))
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<Void>(ReportActivity.this) {
                        @Override
                        public void onNext(Void aVoid) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mDialog.dismiss();
                            // The request returns no data, so a successful submit arrives here as
                            // a NoDataException; only then are the success toast shown and the
                            // screen closed, while other errors just close the dialog.
                            if (e instanceof NoDataException) {
                                Toast.makeText(ReportActivity.this, "申诉提交成功，请等待结果", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Uploads every entry that is not the add tile. The listener fills picSource, hands over to
     * subReport on onAllSuccess, and routes every failure callback (all, chunk or thread) to
     * uploadFileFailed.
     */
    public void upLoadUrl() {
        uploadFileManager = new UploadFileManagerSq(this, new OnUploadListener() {
            @Override
            public void onStart() {
                Log.i("devlog", "onStart");
                // A fresh builder for each batch keeps descriptors from an earlier failed attempt
                // from being sent again.
                picSource = new StringBuilder();
            }

            @Override
            public void onAllSuccess() {
                Log.i("devlog", "onAllSuccess pic:" + picSource.toString());
                subReport();
            }

            @Override
            public void onAllFailed(Throwable throwable) {
                uploadFileFailed(throwable);
            }

            @Override
            public void onChunkFailed(int threadPosition, int chunkPosition, Throwable throwable) {
                uploadFileFailed(throwable);
            }

            @Override
            public void onChunkSuccess(int threadPosition, int chunkPosition) {

            }

            @Override
            public void onThreadProgress(int threadPosition, long chunkSize) {
                Log.i("devlog", "onThreadProgress threadPosition: " + threadPosition + " chunkSize:" + chunkSize);
            }

            @Override
            public void onThreadSuccess(int threadPosition, UpLoadStatusBean upLoadStatusBean) {

                // A fileType of img marks an image; a missing or different fileType falls back to
                // defaultHand. Results not judged to be images add nothing to picSource.
                String fileType = upLoadStatusBean.getFileType();
                if (fileType != null && !TextUtils.isEmpty(fileType)) {
                    Log.i("devlog", "onThreadSuccess: fileType" + fileType);
                    if (fileType.equals("img")) {
                        // The md5, size, wh and ext fields are joined by |, with a comma after
                        // each descriptor, so subReport only has to trim the last one.
                        String pic = upLoadStatusBean.getMd5() + "|" + upLoadStatusBean.getSize() + "|" + upLoadStatusBean.getWh() + "|" + upLoadStatusBean.getExt();
                        picSource.append(pic).append(",");
                    } else {
                        defaultHand(threadPosition, upLoadStatusBean);
                    }
                } else {
                    defaultHand(threadPosition, upLoadStatusBean);
                }
            }

            @Override
            public void onThreadFailed(int threadPosition, Throwable throwable) {
                uploadFileFailed(throwable);
            }

        });
        // Paths of the chosen pictures are joined with a comma after each one, e.g. /a.jpg and
        // /b.jpg give "/a.jpg,/b.jpg,"; the add tile (type 1) is skipped.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mAddImageBeanList.size(); i++) {
            AddFileBean addFileBean = mAddImageBeanList.get(i);

            if (addFileBean.type != 1) {
                String filePath = addFileBean.filePath;
                sb.append(filePath).append(",");
            }
        }
        uploadFileManager.uploadFiles(sb.toString());
    }

    /**
     * Second image check for results whose fileType is not img. If there is an original file name,
     * UploadFileRunnable.isImage decides from it; without one, only the extension jpg counts. A
     * match appends the same descriptor format as onThreadSuccess.
     */
    private void defaultHand(int threadPosition, UpLoadStatusBean upLoadStatusBean) {
        String name = upLoadStatusBean.getOrgfile();
        Log.i("devlog", "onThreadSuccess: name" + name);
        if (name != null && !TextUtils.isEmpty(name)) {
            if (UploadFileRunnable.isImage(name)) {
                String pic = upLoadStatusBean.getMd5() + "|" + upLoadStatusBean.getSize() + "|" + upLoadStatusBean.getWh() + "|" + upLoadStatusBean.getExt();
                picSource.append(pic).append(",");
            }
        } else {
            String ext = upLoadStatusBean.getExt();
            Log.i("devlog", "onThreadSuccess: ext" + ext);
            if (ext != null && ext.equals("jpg")) {
                String pic = upLoadStatusBean.getMd5() + "|" + upLoadStatusBean.getSize() + "|" + upLoadStatusBean.getWh() + "|" + upLoadStatusBean.getExt();
                picSource.append(pic).append(",");
            }
        }
    }

    /**
     * Called by all four failure callbacks; the null checks let it run even if the dialog or the
     * manager was never created.
     */
    private void uploadFileFailed(Throwable throwable) {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (uploadFileManager != null) {
            uploadFileManager.cancelAllRunnable();
        }
    }

    /**
     * The order shown on this screen, set once from the intent in initViews and read by the click
     * handlers and subReport.
     */
    private RewardOrderList reportOrderBean;

    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvUserNick)
    TextView tvUserNick;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.llOrderId)
    View llOrderId;
    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.tvMblCopy)
    TextView tvMblCopy;
    @BindView(R.id.llBuy)
    View llBuy;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.llTobeType)
    View llTobeType;
    @BindView(R.id.tvTobeType)
    TextView tvTobeType;
    @BindView(R.id.tvLogistics)
    TextView tvLogistics;
    @BindView(R.id.llPrice)
    View llPrice;
    @BindView(R.id.ll_price_msg)
    View ll_price_msg;
    @BindView(R.id.tv_money_1)
    TextView tv_money_1;
    @BindView(R.id.tv_money_2)
    TextView tv_money_2;
    @BindView(R.id.tv_money_3)
    TextView tv_money_3;
    @BindView(R.id.ll_money_msg)
    View ll_money_msg;
    @BindView(R.id.tv_money_msg)
    TextView tv_money_msg;
    @BindView(R.id.tvSendVx)
    TextView tvSendVx;
    @BindView(R.id.llOrderStatus)
    View llOrderStatus;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ivSub)
    View ivSub;

    /**
     * Layout resource that holds the views bound in this class.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_report;
    }

    private PublishMomentAdapter mAddImageAdapter;
    /**
     * Backing list of the grid: type 2 entries are chosen pictures, and type 1 is the add tile
     * kept after them.
     */
    private List<AddFileBean> mAddImageBeanList;
    /**
     * Request code for the picture picker, matched in onActivityResult.
     */
    private static final int REQ_IMG = 1;

    @BindView(R.id.rv_add_image)
    RecyclerView mAdImageRv;

    /**
     * Sets up the picture grid with NUM_COLUMN columns (at least 1) and square cells sized to fill
     * the width. It also creates a list holding only the add tile, adapter callbacks for add,
     * delete and preview, and long-press drag reordering.
     */
    private void initAddFileRv(int NUM_COLUMN) {
        if (NUM_COLUMN < 1)
            NUM_COLUMN = 1;
        //计算grid单个格子的宽高=（屏幕宽度-两边总间距-两格中间的总间距）/格数
        //totalSpanWidth:两边总间距，左右各16dp
        int totalSpanWidth = DensityUtil.dip2px(this, 16) * 2;
        //totalMidSpanWidth:grid中间的总间距
        int totalMidSpanWidth = DensityUtil.dip2px(this, 10) * (NUM_COLUMN - 1);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        //widthOrHeightPx:grid格子的宽高
        int widthOrHeightPx = (int) ((screenWidth - (totalSpanWidth + totalMidSpanWidth)) * 1.0f / NUM_COLUMN);

        mAddImageBeanList = new ArrayList<>();
        mAddImageBeanList.add(new AddFileBean(1));
        mAddImageAdapter = new PublishMomentAdapter(this, mAddImageBeanList, widthOrHeightPx, widthOrHeightPx, true);
        mAddImageAdapter.setOnAddFileAdapterListener(new PublishMomentAdapter.OnAddFileAdapterListener() {
            @Override
            public void onAdd() {//点击添加，选择图片
                hideSoftInput();
                goChooseImage();
            }

            @Override
            public void onDelete(int position, AddFileBean addFileBean) {
                // After removal a tile is appended if none is left, e.g. deleting one of six
                // pictures, which carry no tile, leaves five pictures plus the tile.
                mAddImageBeanList.remove(position);

                // 如果没有添加文件按钮就手动添加
                boolean isAdd = false;
                for (AddFileBean fileBean : mAddImageBeanList) {
                    if (fileBean.type == 1) {
                        isAdd = true;
                        break;
                    }
                }

                if (!isAdd) {
                    mAddImageBeanList.add(new AddFileBean(1));
                }

                mAddImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int position, AddFileBean addFileBean) {
                // Only type 2 entries with a path go to the pager, and the grid position is passed
                // as the start index, which lines up with picList while the tile stays after the
                // pictures.
                ArrayList<String> picList = new ArrayList<>();
                for (AddFileBean bean : mAddImageBeanList) {
                    if (bean.type == 2) {
                        if (!TextUtils.isEmpty(bean.filePath)) {
                            picList.add(bean.filePath);
                        }
                    }
                }
                Intent intent = new Intent(ReportActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", picList);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
        mAdImageRv.setLayoutManager(new GridLayoutManager(this, NUM_COLUMN));
        mAdImageRv.addItemDecoration(new AddFileItemDecoration(NUM_COLUMN, DensityUtil.dip2px(this, 10)));
        mAdImageRv.setAdapter(mAddImageAdapter);

        // 拖拽监听
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid allows dragging in all four directions and no swipe; any other layout
                // manager gets vertical drag and horizontal swipe, though onSwiped does nothing.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // flag如果值是0，相当于这个功能被关闭
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView
                    , RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Both positions are read before anything moves, so the adapter and the data move
                // the same item to the same place.
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();
                // E.g. [A, B, C, tile] moving from 0 to 2: removing A gives [B, C, tile], and
                // inserting at 2 gives [B, C, A, tile].
                mAddImageBeanList.add(to, mAddImageBeanList.remove(from));
                mAddImageAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;//长按拖动
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                // The last slot holds the add tile when fewer than six pictures are chosen, so it
                // can't be moved or dropped on; with six pictures the last picture is held in
                // place the same way.
                if (current.getAdapterPosition() == mAddImageBeanList.size() - 1) {//最后一个不可拖拽
                    return false;
                }
                if (target.getAdapterPosition() == mAddImageBeanList.size() - 1) {//拖拽的最终目的地不能是最后一个
                    return false;
                }
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);//用于Recyclerview的拖拽
        itemTouchHelper.attachToRecyclerView(mAdImageRv);
    }

    private void goChooseImage() {
        // Guards on the list size, while the picker itself is capped at six through maxPhotoNum.
        if (mAddImageBeanList.size() >= 7) {
            Toast.makeText(this, "最多只能选择6张图片", Toast.LENGTH_LONG).show();
            return;
        }
        ArrayList<PicMediaEntity> selected = new ArrayList<>();
        // Pictures already chosen go in as preselected items with itemType 2, so the picker
        // returns the whole new selection rather than only additions.
        for (AddFileBean addFileBean : mAddImageBeanList) {
            if (addFileBean.type != 1) {
                PicMediaEntity picMediaEntity = new PicMediaEntity();
                picMediaEntity.setLocalPath(addFileBean.filePath);
                picMediaEntity.setItemType(2);
                selected.add(picMediaEntity);
            }
        }
        Intent intent = new Intent(this, PhotoWallActivity.class);
        intent.putExtra("maxPhotoNum", 6);
        intent.putExtra("imgList", selected);
        intent.putExtra("extra_show_edit", true);
        startActivityForResult(intent, REQ_IMG);
    }

    /**
     * Called before the picker opens, so the keyboard from the reason field doesn't stay open over
     * it.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) et_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_IMG) {
                // The returned list replaces the whole selection in picker order, and fewer than
                // six pictures get the add tile appended: e.g. four picks give five entries, while
                // six picks give six entries and no tile.
                ArrayList<PicMediaEntity> imgList = (ArrayList<PicMediaEntity>) intent.getSerializableExtra("imgList");
                List<AddFileBean> newAddImageBeanList = new ArrayList<>();
                for (PicMediaEntity img : imgList) {
                    AddFileBean imageMediaBean = new AddFileBean(2, img.getLocalPath());
                    newAddImageBeanList.add(imageMediaBean);
                }
                mAddImageBeanList.clear();
                mAddImageBeanList.addAll(newAddImageBeanList);
                if (imgList.size() < 6) {
                    mAddImageBeanList.add(new AddFileBean(1));
                }
                for (int i = 0; i < mAddImageBeanList.size(); i++) {
                    Log.d("checkUrl", "" + mAddImageBeanList.get(i).filePath);
                }
                mAddImageAdapter.notifyDataSetChanged();
            }
        }
    }

}
