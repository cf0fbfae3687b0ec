/*
 * Shows the user's gift records in a pull-to-refresh list and opens a dialog per record for
 * details, changing the delivery address, or tracking the shipment. Requests go out through
 * GiftRecordPresenter, which answers through showGiftRecords, showLogisticInfo, showEmptyPage or
 * updateFinished. Every dialog reuses one layout inflated into mDialogView and one Dialog in
 * mDialog, and showGiftDialog switches which parts of that layout are visible. For an address
 * change, the dialog launches AddrManagaActivity for a result, onActivityResult stores the chosen
 * AddrBean, and the confirm button then posts the update. A "showAddr" intent extra opens the
 * address dialog for the first record once the list has loaded.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.adapter.GiftLogisticInfoAdapter;
import com.ralverix.app.adapter.GiftRecordsAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.AddrBean;
import com.ralverix.app.bean.GiftRecord;
import com.ralverix.app.bean.Logistic;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.GiftRecordPresenter;
import com.ralverix.app.presenter.contract.GiftRecordContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.NotRecordView;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRecordActivity extends BaseCommonActivity<GiftRecordPresenter>
        implements GiftRecordContract.View, GiftRecordsAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = GiftRecordActivity.class.getSimpleName();
    /**
     * Type codes that pick a branch in showGiftDialog.
     */
    private static final int DIALOG_TYPE_GIFT_INFO = 0;
    private static final int DIALOG_TYPE_LOGISTIC_INFO = 1;
    private static final int DIALOG_TYPE_MODIFY_INFO = 2;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Address state for the modify dialog: 0 means no address shown yet, 1 means the record
     * already had a full contact address so confirm just closes, 2 means an address was picked in
     * AddrManagaActivity so confirm posts it.
     */
    private int isUserAddrManage = 0;
    private GiftRecordsAdapter mListAdapter;
    private List<GiftRecord> mGiftRecordsData;

    /**
     * Shared between callbacks: showLogisticInfo reuses the view inflated at click time, and
     * onActivityResult writes the picked address into it.
     */
    private Dialog mDialog;
    private View mDialogView;
    private AddrBean addrBean;
    /**
     * One-shot flag from the intent, cleared once the modify dialog has opened so later refreshes
     * do not reopen it.
     */
    private boolean showAddr = false;;

    @Override
    public GiftRecordPresenter getPresenter() {
        return new GiftRecordPresenter(this);
    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, false);
        showAddr = getIntent().getBooleanExtra("showAddr", false);

        ivBack.setOnClickListener(v-> onBackPressed());
        tvTitle.setText(getResources().getString(R.string.gift_record));
        tvTitle.setTextColor(getResources().getColor(R.color.color_444));

        // The adapter starts on this empty list; showGiftRecords later replaces its contents with
        // setNewData.
        mGiftRecordsData = new ArrayList<>();

        initRecycleView();
        requestRecords();
    }

    private void initRecycleView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListAdapter = new GiftRecordsAdapter(mGiftRecordsData);
        mListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mListAdapter.setOnItemClickListener(this);
        mListAdapter.setLoadMoreView(new MyLoadMoreView());
        mListAdapter.setEmptyView(new NotRecordView(mContext).setType(2));

        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F8F8F8"),
                Color.WHITE, DensityUtil.dip2px(mContext, 10), 1));

        mRecyclerView.setAdapter(mListAdapter);
    }

    /**
     * Asks for a page size of 1000 so one response fills the list; showGiftRecords then ends
     * load-more at once.
     */
    private void requestRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "1000");
        FormatParamsUtil.formatParams(params);
        mPresenter.requestGiftRecords(params);
    }

    /**
     * The code must not be null, since contains is called on it. The phone is sent as fourMobile
     * only for carrier codes containing "SF" and only when it is non-empty: code "SF" with a phone
     * adds the key, code "YTO" leaves it out.
     */
    private void requestLogisticInfo(String code, String no, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("no", no);
        if (code.contains("SF") && phone != null && !TextUtils.isEmpty(phone)) {
            params.put("fourMobile", phone);
        }
        // The name parameter is always sent empty.
        params.put("name", "");
        mPresenter.requestLogisticInfo(params);
    }

    @Override
    public void showGiftRecords(List<GiftRecord> giftRecords) {
        mSwipeRefreshLayout.setRefreshing(false);
        mListAdapter.setNewData(giftRecords);
        // Passing true to loadMoreEnd hides the load-more footer instead of showing an end-of-list
        // view.
        mListAdapter.loadMoreEnd(true);

        // Runs only when the list is non-empty and showAddr is set; the new view goes into
        // mDialogView so a later address pick can update it.
        if (giftRecords != null && giftRecords.size() > 0 && showAddr){
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_info, null);
            showGiftDialog(DIALOG_TYPE_MODIFY_INFO,mDialogView,giftRecords.get(0));
            showAddr = false;
        }
    }

    @Override
    public void showEmptyPage() {
        // While a load-more is running this just ends it and keeps the current rows; otherwise the
        // whole list is hidden.
        if (mListAdapter.isLoading() && mListAdapter.isLoadMoreEnable()) {
            mListAdapter.loadMoreEnd(true);
        } else
            mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorPage(String msg, String data) {

    }

    @Override
    public void updateFinished(boolean b) {
        // On success the dialog closes and the records reload so the new address shows; on failure
        // the dialog stays open for another try.
        if (b) {
            ToastUtil.showShort("修改成功");
            mDialog.dismiss();
            requestRecords();
        } else {
            ToastUtil.showShort("修改失败");
        }
    }

    @Override
    public void showLogisticInfo(Logistic logistic) {
        // Draws into the view inflated when the logistics button was clicked, since onItemClick
        // stored it in mDialogView before requesting.
        showGiftDialog(DIALOG_TYPE_LOGISTIC_INFO, mDialogView, logistic);
    }

    @Override
    public void onItemClick(View view, GiftRecord record) {
        // A fresh view per click, so visibility changes from an earlier dialog do not carry over.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_info, null);
        switch (view.getId()) {
            case R.id.gift_info:
                // show gift info
                showGiftDialog(DIALOG_TYPE_GIFT_INFO, mDialogView, record);
                break;
            case R.id.modify_info:
                // modify info
                showGiftDialog(DIALOG_TYPE_MODIFY_INFO, mDialogView, record);
                break;
            case R.id.logistics_info:
                // show logistic info
                requestLogisticInfo(record.getLogisticsCode(), record.getLogisticsNo(), record.getContactPhone());
                break;
        }
    }

    /**
     * Builds a new Dialog around the given view on each call; data must be a GiftRecord for the
     * info and modify types and a Logistic for the logistics type. The width is the screen width
     * minus 80dp, so a 1080px screen at density 3 gives 1080 - 240 = 840px.
     */
    private void showGiftDialog(final int type, View dialogContent, Object data) {
        mDialog = AppUtils.createCustomDialog(this, dialogContent, true);
        mDialog.getWindow().getAttributes().width = DensityUtil.getScreenWidth(mContext)
                - DensityUtil.dip2px(this, 80);

        ImageView dismiss = dialogContent.findViewById(R.id.dismiss);
        TextView title = dialogContent.findViewById(R.id.dialog_title);
        AppCompatImageView arrow = dialogContent.findViewById(R.id.layout_addr_right_img);
        LinearLayout layoutAddr = dialogContent.findViewById(R.id.layout_addr);
        LinearLayout containerLayout = dialogContent.findViewById(R.id.layout_cardInfo);
        layoutAddr.setBackground(BackGroundUtil.creat(0, 0,
                Color.parseColor("#F8F8F8"), 5));
        containerLayout.setBackground(BackGroundUtil.creat(0, 0,
                Color.parseColor("#F8F8F8"), 5));

        AppCompatTextView layoutAddrTip = dialogContent.findViewById(R.id.layout_addr_tip);
        AppCompatTextView layoutAddrTxt = dialogContent.findViewById(R.id.layout_addr_txt);

        // Cleared first so the card rows added below appear only once.
        containerLayout.removeAllViews();

        switch (type) {

            case DIALOG_TYPE_GIFT_INFO:
                GiftRecord record = (GiftRecord) data;

                // show addr layout
                title.setText(R.string.gift_info);
                // In info mode the address row is not clickable, so the arrow is hidden while
                // keeping its space, and its click listener is cleared further down.
                arrow.setVisibility(View.INVISIBLE);
                // All three contact fields must be present; if any is missing, a placeholder text
                // replaces the address.
                if (!TextUtils.isEmpty(record.getContactName())
                        && !TextUtils.isEmpty(record.getContactPhone())
                        && !TextUtils.isEmpty(record.getContactAddress())) {
                    // Records of type "2" show card number, password and validity rows in place of
                    // the address block; only the number and password rows get a copy button.
                    if (TextUtils.equals("2", record.getType())) {
                        layoutAddr.setVisibility(View.GONE);
                        containerLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(record.getCardNo()))
                            containerLayout.addView(getAddrLayout("卡号", record.getCardNo(), true));
                        if (!TextUtils.isEmpty(record.getCardPwd()))
                            containerLayout.addView(getAddrLayout("卡密", record.getCardPwd(), true));
                        // The validity row needs both dates and shows them as "start-end".
                        if (!TextUtils.isEmpty(record.getCardStartDate())
                                && !TextUtils.isEmpty(record.getCardEndDate()))
                            containerLayout.addView(getAddrLayout("有效期",
                                    String.format("%s-%s",
                                            record.getCardStartDate(), record.getCardEndDate()), false));


                    } else {
                        layoutAddr.setVisibility(View.VISIBLE);

                        // The name is left-aligned and padded to five characters, so "Li" with
                        // phone "139" gives "Li   139"; name and phone are colored, followed by
                        // two line breaks and the address.
                        Spanned spanned = Html.fromHtml("<font color='#444444'>" + String.format("%-5s%s",
                                record.getContactName(), record.getContactPhone()) + "</font><br><br>" +
                                record.getContactAddress());
                        layoutAddrTxt.setText(spanned);
                    }

                } else {
                    layoutAddr.setVisibility(View.VISIBLE);
                    layoutAddrTxt.setText("暂时没有相关地址信息～");
                }

                layoutAddr.setOnClickListener(null);
                initCommonView(dialogContent, record);
                break;

            case DIALOG_TYPE_MODIFY_INFO:
                GiftRecord giftRecord = (GiftRecord) data;
                // Reset each time, so a pick from an earlier dialog cannot be submitted for this
                // record.
                isUserAddrManage = 0;
                addrBean = null;

                // show addr layout
                layoutAddr.setVisibility(View.VISIBLE);
                layoutAddrTip.setVisibility(View.VISIBLE);
                // The chosen address comes back through onActivityResult.
                layoutAddr.setOnClickListener(v -> {
                    AddrManagaActivity.startForResult(GiftRecordActivity.this,1);
                });

                // A record that already has full contact details shows them and moves to state 1,
                // so confirm only closes the dialog.
                if (!TextUtils.isEmpty(giftRecord.getContactName())
                        && !TextUtils.isEmpty(giftRecord.getContactPhone())
                        && !TextUtils.isEmpty(giftRecord.getContactAddress())
                        && layoutAddrTxt != null) {
                    isUserAddrManage = 1;
                    Spanned spanned = Html.fromHtml("<font color='#444444'>" + String.format("%-5s%s",
                            giftRecord.getContactName(), giftRecord.getContactPhone()) + "</font><br><br>" +
                            giftRecord.getContactAddress());
                    layoutAddrTxt.setText(spanned);
                }

                TextView confirm = dialogContent.findViewById(R.id.confirm);
                confirm.setVisibility(View.VISIBLE);
                confirm.setOnClickListener(v -> {
                    // In state 1 confirm closes without a request; otherwise a missing addrBean
                    // shows a prompt, and only a picked address is posted.
                    if (1 == isUserAddrManage) {
                        mDialog.dismiss();
                        return;
                    }

                    if (addrBean == null) {
                        ToastUtil.showLong("请填写收货地址");
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    // addressInfo joins area and street, then name and phone: "Area", "Street 1",
                    // "Li", "139" become "AreaStreet 1|Li-139".
                    params.put("faFangId", AppUtils.getString(giftRecord.getFafangId()));
                    params.put("addressId", addrBean.getAddressId() + "");
                    params.put("addressInfo", String.format("%s%s|%s-%s",
                            addrBean.getAreaStr(), addrBean.getAddress(), addrBean.getRealName(), addrBean.getPhone()));
                    mPresenter.updateAddressInfo(FormatParamsUtil.formatPostParams(params));
                });

                // With the close icon hidden, the listener at the end of this method is not
                // attached, so confirm is the dialog's own way out here.
                dismiss.setVisibility(View.GONE);
                title.setText(R.string.modify_info);
                initCommonView(dialogContent, giftRecord);
                break;

            case DIALOG_TYPE_LOGISTIC_INFO:
                // The logistics view hides the gift details and status image and shows only the
                // tracking list.
                dialogContent.findViewById(R.id.gift_info).setVisibility(View.GONE);
                dialogContent.findViewById(R.id.gift_state).setVisibility(View.GONE);

                Logistic logistic = (Logistic) data;

                // set title
                setLogisticInfoTitle(title, logistic.getStatus(), logistic.Reason);

                RecyclerView mListRv = dialogContent.findViewById(R.id.logistic_info);
                mListRv.setVisibility(View.VISIBLE);
                mListRv.setLayoutManager(new LinearLayoutManager(
                        mContext, LinearLayoutManager.VERTICAL, false));

                // Reverses the entries in place before giving them to the adapter, so they show in
                // the opposite order to the response.
                Collections.reverse(logistic.getContent());
                mListRv.setAdapter(new GiftLogisticInfoAdapter(logistic.getContent()));

                break;
        }

        // The close listener is attached only where the icon stays visible, which is the info and
        // logistics modes.
        if (dismiss.getVisibility() == View.VISIBLE) {
            dismiss.setOnClickListener(view -> mDialog.dismiss());
        }
        mDialog.show();
    }

    /**
     * Builds one "label：value" row whose text takes the free width (zero width, weight 1) next to
     * a copy link.
     */
    private LinearLayout getAddrLayout(String keyTxt, String valueTxt, boolean isCopy) {
        int p = DensityUtil.dip2px(this, 8);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(p, p, p, p);

        AppCompatTextView textView = new AppCompatTextView(this);
        textView.setTextSize(11);
        textView.setTextColor(Color.parseColor("#444444"));
        textView.setText(String.format("%s：%s", keyTxt, valueTxt));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layout.addView(textView, layoutParams);

        AppCompatTextView copy = new AppCompatTextView(this);
        copy.setTextSize(11);
        copy.setTextColor(Color.parseColor("#3848A9"));
        copy.setText("复制");

        layout.addView(copy);
        // INVISIBLE instead of GONE keeps the copy link's space, so rows without it line up with
        // the others.
        copy.setVisibility(isCopy ? View.VISIBLE : View.INVISIBLE);
        // Copies only the value, not the label, to the system clipboard.
        copy.setOnClickListener(v -> {
            // Gets a handle to the clipboard service.
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText("奖品", valueTxt);

            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip);
            ToastUtil.showLong("已复制到剪贴板");
        });

        return layout;
    }

    private void setLogisticInfoTitle(TextView titleText, String title, String reason) {
        titleText.setText("物流信息");
        if (reason != null && !TextUtils.isEmpty(reason)) {
            ToastUtil.showShort(reason + "");
        }
    }

    private void initCommonView(View containerView, GiftRecord giftRecord) {

        ImageView giftState = containerView.findViewById(R.id.gift_state);
        // A status of 0 shows the unfinished image, and any other value shows the finished one.
        if (giftRecord.getStatus() == 0) {
            // 未领取
            giftState.setImageResource(R.mipmap.unfinished);
        } else {
            giftState.setImageResource(R.mipmap.finished);
        }
        TextView title = containerView.findViewById(R.id.title);
        title.setText(giftRecord.getPrizeName());

        TextView date = containerView.findViewById(R.id.date);
        date.setText(giftRecord.getCreateTime());

        // Forces the icon container to a 70dp square whatever the layout says.
        View iconContainer = containerView.findViewById(R.id.icon_container);
        ViewGroup.LayoutParams params = iconContainer.getLayoutParams();
        params.width = AppUtils.dp2px(getResources(), 70);
        params.height = AppUtils.dp2px(getResources(), 70);
        iconContainer.setLayoutParams(params);
        ImageView icon = containerView.findViewById(R.id.icon);
        // Posted so the image loads after the view has been laid out.
        icon.post(() -> AppUtils.loadImgWithGlide(mContext, AppUtils.getImageUrl(giftRecord.getSource(), 315), icon));
    }

    @Override
    public void onLoadMoreRequested() {
        // Re-requests only while the adapter reports a load in progress and load-more is enabled.
        if (mListAdapter.isLoading() && mListAdapter.isLoadMoreEnable()) {
            requestRecords();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the address manager's request and result codes; mDialogView then still
        // holds the modify dialog's view.
        if (requestCode == AddrManagaActivity.ReqCode && resultCode == AddrManagaActivity.ResultCode){
            if (data != null && mDialog != null) {
                addrBean = (AddrBean) data.getSerializableExtra("data");
                AppCompatTextView layoutAddrTxt = mDialogView.findViewById(R.id.layout_addr_txt);
                if (layoutAddrTxt != null && addrBean != null) {
                    // State 2 makes the confirm button post this address instead of closing.
                    isUserAddrManage = 2;
                    Spanned spanned = Html.fromHtml("<font color='#444444'>" + String.format("%-5s%s",
                            addrBean.getRealName(),addrBean.getPhone()) + "</font><br><br>" +
                            addrBean.getAreaStr()+addrBean.getAddress());
                    layoutAddrTxt.setText(spanned);

                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reruns the full request, and showGiftRecords stops the spinner.
        requestRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_record;
    }
}
