/*
 * Shows a paged list of gift records, loaded 8 at a time through GiftRecordPresenter, and lets the
 * user view a record, edit its address or look up its shipping progress in a dialog. Paging is
 * driven by mLastFafangId: requestRecords sends it, and showGiftRecords moves it forward. Item
 * clicks arrive in onItemClick. The gift and address dialogs open at once. The shipping dialog
 * opens only when the presenter calls back showLogisticInfo, and it reuses the view inflated on
 * click. An address edit stores its target row and new text in fields that updateFinished reads
 * when the presenter reports the result.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.adapter.GiftLogisticInfoAdapter;
import com.ralverix.app.adapter.GiftRecordsAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.GiftRecord;
import com.ralverix.app.bean.Logistic;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.GiftRecordPresenter;
import com.ralverix.app.presenter.contract.GiftRecordContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRecordActivityOld extends BaseCommonActivity<GiftRecordPresenter> implements GiftRecordContract.View,
        GiftRecordsAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "GiftRecordActivity";
    /**
     * These are the dialog kinds showGiftDialog chooses between. Any value other than gift info or
     * modify info is treated as logistic info.
     */
    private static final int DIALOG_TYPE_GIFT_INFO = 0;
    private static final int DIALOG_TYPE_LOGISTIC_INFO = 1;
    private static final int DIALOG_TYPE_MODIFY_INFO = 2;

    private GiftRecordsAdapter mListAdapter;
    private List<GiftRecord> mGiftRecordsData;
    /**
     * Paging cursor. It is empty before the first page, so requestRecords leaves it out; after
     * that it holds the id of the last record shown.
     */
    private String mLastFafangId;
    private Dialog mDialog;
    /**
     * Dialog layout inflated in onItemClick and kept here. showLogisticInfo arrives only after the
     * network reply and fills this same view.
     */
    private View mDialogView;
    /**
     * Adapter row and new text of a pending address edit. The confirm handler sets them, and
     * updateFinished applies them.
     */
    private int mModifyPosition;
    private String mModifyAddressInfo;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gift_list)
    RecyclerView giftList;
    @BindView(R.id.layout_none)
    LinearLayout layoutNone;
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @Override
    public GiftRecordPresenter getPresenter() {
        return new GiftRecordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_record_old;
    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, false);
        back.setOnClickListener(view -> GiftRecordActivityOld.this.onBackPressed());
        back.setImageResource(R.mipmap.trans_back);
        title.setText(getResources().getString(R.string.gift_record));
        title.setTextColor(getResources().getColor(R.color.color_444));

        // The adapter is given this same list, so it starts empty and is filled through addData.
        mGiftRecordsData = new ArrayList<>();
        mLastFafangId = "";
        initRecycleView();
        requestRecords();
    }

    private void initRecycleView() {
        mListAdapter = new GiftRecordsAdapter(mGiftRecordsData);
        // Binding the load-more listener to giftList makes onLoadMoreRequested fire when the user
        // scrolls to the end.
        mListAdapter.setOnLoadMoreListener(this, giftList);
        mListAdapter.setOnItemClickListener(this);
        giftList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        giftList.setAdapter(mListAdapter);
    }

    private void requestRecords() {
        Map<String, String> params = new HashMap<>();
        // Page size of 8. showGiftRecords treats any shorter page as the last one.
        params.put("size", AppUtils.getString(8));
        // After the first page, the cursor asks for the records that follow the last one shown.
        if (!TextUtils.isEmpty(mLastFafangId)) {
            params.put("fafangId", mLastFafangId);
        }
        FormatParamsUtil.formatParams(params);
        mPresenter.requestGiftRecords(params);
    }

    private void modifyInfo(String fafangId, String addressInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("fafangId", fafangId);
        params.put("addressInfo", addressInfo);
        mPresenter.updateAddressInfo(FormatParamsUtil.formatPostParams(params));
    }

    private void requestLogisticInfo(String logisticsCode, String logisticsNo, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("code", logisticsCode);
        params.put("no", logisticsNo);
        // 顺丰需附带手机号
        String code = "SF";
        // The phone is added only for codes containing "SF" and only when it is non-empty. Other
        // carriers send just code, no and an empty name.
        if (logisticsCode.contains(code) && phone != null && !TextUtils.isEmpty(phone)) {
            params.put("fourMobile", phone);
        }
        params.put("name", "");
        FormatParamsUtil.formatParams(params);
        mPresenter.requestLogisticInfo(params);
    }

    @Override
    public void showGiftRecords(List<GiftRecord> list) {
        // The cursor moves forward before the rows are added, so the next scroll continues after
        // this page.
        mLastFafangId = AppUtils.getString(list.get(list.size() - 1).getFafangId());
        mListAdapter.addData(list);
        // For example, a page of 8 keeps load-more open, while a page of 5 ends it; passing true
        // to loadMoreEnd hides the end footer in BaseQuickAdapter.
        if (list.size() < 8) {
            mListAdapter.loadMoreEnd(true);
        } else {
            mListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmptyPage() {
        // An empty reply during a load-more just means the list has ended. Only an empty first
        // page swaps the list for the empty layout.
        if (mListAdapter.isLoading() && mListAdapter.isLoadMoreEnable()) {
            mListAdapter.loadMoreEnd(true);
        } else {
            // 显示空 page
            giftList.setVisibility(View.GONE);
            layoutNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorPage(String code, String msg) {
        // 显示错误 page
        giftList.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        // The retry listener removes itself on the first click, so it runs once. It then restores
        // the list and retries with the current cursor, picking up where paging stopped.
        btnRefresh.setOnClickListener(view -> {
            layoutError.setVisibility(View.GONE);
            btnRefresh.setOnClickListener(null);
            giftList.setVisibility(View.VISIBLE);
            requestRecords();
        });
    }

    @Override
    public void updateFinished(boolean result) {
        Log.d(TAG, "updateFinished success: " + result);
        // Only a successful update writes the new text into the stored row and redraws it. The
        // dialog closes either way.
        if (result) {
            mListAdapter.getData().get(mModifyPosition).setAddressInfo(mModifyAddressInfo);
            mListAdapter.notifyItemChanged(mModifyPosition);
        }
        mDialog.dismiss();
    }

    @Override
    public void showLogisticInfo(Logistic logistic) {
        showGiftDialog(DIALOG_TYPE_LOGISTIC_INFO, mDialogView, logistic);
    }

    @Override
    public void onItemClick(View view, GiftRecord giftRecord) {
        // A fresh layout is inflated on each click, so every dialog starts from the XML defaults
        // and not from an earlier dialog's visibility changes.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_info, null);
        switch (view.getId()) {
            case R.id.gift_info:
                showGiftDialog(DIALOG_TYPE_GIFT_INFO, mDialogView, giftRecord);
                break;
            case R.id.logistics_info:
                // No dialog is shown yet. It appears from showLogisticInfo once the presenter
                // returns data.
                requestLogisticInfo(giftRecord.getLogisticsCode(), giftRecord.getLogisticsNo(), giftRecord.getContactPhone());
                break;
            case R.id.modify_info:
                showGiftDialog(DIALOG_TYPE_MODIFY_INFO, mDialogView, giftRecord);
                break;
        }
    }

    private void showGiftDialog(int dialogType, View view, final Object obj) {
        // mDialog is replaced on each call. updateFinished and the click handlers close whichever
        // dialog was created last.
        mDialog = AppUtils.createCustomDialog(GiftRecordActivityOld.this, view, true);
        ImageView dismiss = view.findViewById(R.id.dismiss);
        TextView titleText = view.findViewById(R.id.dialog_title);

        if (dialogType == DIALOG_TYPE_GIFT_INFO) {
            // 礼品信息弹窗
            GiftRecord giftRecord = (GiftRecord) obj;
            titleText.setText(R.string.gift_info);
            initCommonView(view, giftRecord);
        } else if (dialogType == DIALOG_TYPE_MODIFY_INFO) {
            // 修改收货信息弹窗
            GiftRecord giftRecord = (GiftRecord) obj;
            EditText editAddress = view.findViewById(R.id.edit_address);
            editAddress.setVisibility(View.VISIBLE);
            editAddress.setText(giftRecord.getAddressInfo());

            TextView confirm = view.findViewById(R.id.confirm);
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(v -> {
                // The edited text is saved before the comparison, so updateFinished can apply it
                // if the change is accepted.
                mModifyAddressInfo = editAddress.getText().toString();
                if (!giftRecord.getAddressInfo().equals(mModifyAddressInfo)) {
                    // 地址有改动，请求修改地址
                    mModifyPosition = mListAdapter.getData().indexOf(giftRecord);
                    modifyInfo(AppUtils.getString(giftRecord.getFafangId()), mModifyAddressInfo);
                } else {
                    // 地址没改动，直接隐藏 dialog
                    mDialog.dismiss();
                }
            });
            // The modify dialog hides its close icon, so the close listener below is never
            // attached for it.
            dismiss.setVisibility(View.GONE);
            titleText.setText(R.string.modify_info);
            initCommonView(view, giftRecord);
        } else {
            // dialogType == DIALOG_TYPE_LOGISTIC_INFO
            // 隐藏礼品信息
            view.findViewById(R.id.gift_info).setVisibility(View.GONE);
            view.findViewById(R.id.gift_state).setVisibility(View.GONE);
            // 初始化物流信息
            Logistic logistic = (Logistic) obj;
            setLogisticInfoTitle(titleText, logistic.getStatus(), logistic.Reason);
            RecyclerView logisticInfo = view.findViewById(R.id.logistic_info);
            logisticInfo.setVisibility(View.VISIBLE);
            logisticInfo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // 逆序显示物流信息
            Collections.reverse(logistic.getContent());
            logisticInfo.setAdapter(new GiftLogisticInfoAdapter(logistic.getContent()));
        }
        if (dismiss.getVisibility() == View.VISIBLE) {
            dismiss.setOnClickListener(view1 -> mDialog.dismiss());
        }
        mDialog.show();
    }

    private void setLogisticInfoTitle(TextView titleText, String status, String reason) {
        // The title text is fixed. A non-empty reason is shown as a short toast.
        titleText.setText("物流信息");
        if (reason != null && !TextUtils.isEmpty(reason)) {
            ToastUtil.showShort("" + reason);
        }
    }

    private void initCommonView(View view, GiftRecord giftRecord) {
        ImageView state = view.findViewById(R.id.gift_state);
        // Status 0 shows the unfinished icon; every other value shows finished.
        if (giftRecord.getStatus() == 0) {
            state.setImageResource(R.mipmap.unfinished);
        } else {
            state.setImageResource(R.mipmap.finished);
        }

        TextView title = view.findViewById(R.id.title);
        title.setText(giftRecord.getPrizeName());

        TextView date = view.findViewById(R.id.date);
        date.setText(giftRecord.getCreateTime());

        View iconContainer = view.findViewById(R.id.icon_container);
        ViewGroup.LayoutParams params = iconContainer.getLayoutParams();
        // The icon container is set to a fixed 70 dp square before the image is loaded.
        params.width = AppUtils.dp2px(getResources(), 70);
        params.height = AppUtils.dp2px(getResources(), 70);
        iconContainer.setLayoutParams(params);
        ImageView icon = view.findViewById(R.id.icon);
        // ImageView 还没绘制时获取宽高不准确，需延迟获取然后加载图片
        icon.post(() -> AppUtils.loadImgWithGlide(mContext,
                AppUtils.getImageUrl(giftRecord.getSource(), icon.getWidth()), icon));
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests only while the adapter reports a load in progress with load-more enabled, so
        // calls outside that state do nothing.
        if (mListAdapter.isLoading() && mListAdapter.isLoadMoreEnable()) {
            requestRecords();
        }
    }
}
