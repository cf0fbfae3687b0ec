/*
 * Shows a company's tax payment proof records and lets the user upload photos as the proof for one
 * year-month. On start it fills the list with recent records from the presenter; picking a
 * year-month stores the time and asks the presenter for that month's record. The upload dialog
 * holds a horizontal picture list ending in an "add" tile, uploads the chosen photos through
 * UploadPicUtils, and uploadSuc posts the returned URL with the chosen month through addTax.
 * onAddFinished then reloads that month so the new record shows. mSelectedTimeMs is shared by all
 * these steps, and zero means the current month.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ralverix.app.R;
import com.ralverix.app.adapter.EnterprisePayTaxesAdapter;
import com.ralverix.app.adapter.HorizontalAddPicTogetherAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.TaxInfo;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.EnterprisePayTaxesPresenter;
import com.ralverix.app.presenter.contract.EnterprisePayTaxesContract;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterprisePayTaxesActivity extends BaseCommonActivity<EnterprisePayTaxesPresenter> implements EnterprisePayTaxesContract.View, OnDateSetListener, UploadPicUtils.OnUploadFinishedListener {


    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.iv_add_staff)
    ImageView mIvAddStaff;
    /**
     * Backs mPayTaxesAdapter; showTaxInfo clears it directly and then notifies the adapter.
     */
    private List<TaxInfo> mDate = new ArrayList<>();
    private EnterprisePayTaxesAdapter mPayTaxesAdapter;
    private TimePickerDialog mDialog;
    /**
     * The "add picture" tile (item type 1), kept as the last entry of imgList while fewer than six
     * pictures are chosen.
     */
    private PicMediaEntity mPicMediaEntity;
    private HorizontalAddPicTogetherAdapter mAddPicTogetherAdapter;
    private UploadPicUtils mUploadUtils;
    /**
     * Chosen pictures plus, usually, the add tile; shared by the dialog adapter, the photo wall
     * request and the upload step.
     */
    private ArrayList<PicMediaEntity> imgList = new ArrayList();
    private Dialog mUploadPicDialog;
    /**
     * Zero means no month was picked, so each use falls back to the current time.
     */
    private long mSelectedTimeMs = 0L;

    @Override
    public EnterprisePayTaxesPresenter getPresenter() {
        return new EnterprisePayTaxesPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_pay_taxes;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        mTvTitle.setText("缴税纳税证明");
        initListener();
        initRv();
        requestTaxList();
        mUploadUtils = new UploadPicUtils();
        mUploadUtils.setOnUploadFinishedListener(this);
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPayTaxesAdapter = new EnterprisePayTaxesAdapter(mDate);
        // The upload prompt is the adapter's empty view; its record button opens the upload
        // dialog.
        View view = View.inflate(this, R.layout.layout_enterprise_upload_taxes, null);
        view.findViewById(R.id.tv_upload_record).setOnClickListener(v -> showUploadDialog());
        mPayTaxesAdapter.setEmptyView(view);
        mRv.setAdapter(mPayTaxesAdapter);
    }

    private void requestTaxList() {
        Map<String, String> params = new HashMap<>();
        // The list request is sent with size "3".
        params.put("size", "3");
        FormatParamsUtil.formatParams(params);
        mPresenter.requestTaxListInfo(params);
    }

    private void requestTax(String time) {
        Map<String, String> params = new HashMap<>();
        params.put("ym", time);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestTaxInfo(params);
    }

    private void addTax(String source) {
        Map<String, String> params = new HashMap<>();
        // "ym" is the six-digit year-then-month string of the picked time, or of now when nothing
        // was picked.
        if (mSelectedTimeMs != 0){
            params.put("ym",AppUtils.formatTime(mSelectedTimeMs,"yyyyMM"));
        }else {
            params.put("ym", AppUtils.formatTime(System.currentTimeMillis(), "yyyyMM"));
        }
        params.put("source", source);
        // Unlike the GET-style requests above, the add call sends the params formatted for a POST.
        mPresenter.addTaxInfo(FormatParamsUtil.formatPostParams(params));
    }

    private void showUploadDialog() {
        View view = View.inflate(this, R.layout.dialog_enterprise_pay_taxes, null);
        TextView mTvTime = view.findViewById(R.id.tv_current_time);
        if (mSelectedTimeMs != 0){
            mTvTime.setText("当前时间："+AppUtils.formatTime(mSelectedTimeMs,"yyyy-MM"));
        }else {
            mTvTime.setText("当前时间：" + AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM"));
        }

        RecyclerView mRvAddPic = view.findViewById(R.id.rvAddPic);
        // Each dialog opening starts over: a fresh add tile and a cleared imgList, so earlier
        // picks are dropped.
        mPicMediaEntity = new PicMediaEntity();
        mPicMediaEntity.setItemType(1);
        imgList.clear();
        imgList.add(mPicMediaEntity);
        mAddPicTogetherAdapter = new HorizontalAddPicTogetherAdapter(imgList);
        mRvAddPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAddPic.setAdapter(mAddPicTogetherAdapter);
        mAddPicTogetherAdapter.setOnItemClickListener((adapter, view12, picPosition) -> {
            // Only the add tile has view type 1, so only tapping it opens the picker.
            if (adapter.getItemViewType(picPosition) == 1) {
                chosePic();
            }
        });
        mAddPicTogetherAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.ivPic) {
                // The add tile has no local path and is skipped; since it sits last, the tapped
                // position still indexes the right picture.
                ArrayList<String> urlList = new ArrayList<>();
                for (PicMediaEntity entity : imgList) {
                    String localPath = entity.getLocalPath();
                    if (!TextUtils.isEmpty(localPath)) {
                        urlList.add(localPath);
                    }
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", urlList);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            } else if (view1.getId() == R.id.ivDelete) {
                // If six pictures were chosen there was no add tile, so one is appended again once
                // a picture is removed.
                imgList.remove(position);
                if (!imgList.contains(mPicMediaEntity)) {
                    imgList.add(mPicMediaEntity);
                }
                mAddPicTogetherAdapter.notifyDataSetChanged();
            }
        });
        TextView mTvUploadPic = view.findViewById(R.id.tv_upload_pic);
        mTvUploadPic.setOnClickListener(v -> {
            if (imgList.size() == 0) {
                return;
            }
            // Joins the local paths with commas, skipping entries without one such as the add
            // tile.
            StringBuilder builder = new StringBuilder();
            for (PicMediaEntity entity : imgList) {
                String localPath = entity.getLocalPath();
                if (!TextUtils.isEmpty(localPath)) {
                    builder.append(localPath);
                    if (imgList.indexOf(entity) == imgList.size()) {
                    } else {
                        builder.append(",");
                    }
                }
            }
            // The result comes back through uploadSuc or uploadFail on this activity.
            mUploadUtils.uploadPics(builder.toString(), EnterprisePayTaxesActivity.this);
            mUploadPicDialog.dismiss();
        });
        DialogUtil dialogUtil = new DialogUtil();
        mUploadPicDialog = dialogUtil.normalDialog(mContext, view);
        mUploadPicDialog.show();
    }

    private void chosePic() {
        // The add tile is taken out so the picker gets only real pictures; onActivityResult puts
        // it back.
        imgList.remove(mPicMediaEntity);
        Intent mIntent = new Intent(this, PhotoWallActivity.class);
        // Six matches the limit checked in onActivityResult before re-adding the add tile.
        mIntent.putExtra("maxPhotoNum", 6);
        mIntent.putExtra("imgList", imgList);
        startActivityForResult(mIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by chosePic.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                imgList.clear();
                imgList.addAll((List<PicMediaEntity>) data.getSerializableExtra("imgList"));
                // At six pictures no add tile is appended, so the list can't grow past the limit;
                // with four, the tile comes back as the fifth entry.
                if (imgList.size() < 6) {
                    imgList.add(mPicMediaEntity);
                }
            } else {
                // On cancel imgList still lacks the add tile that chosePic removed, so it is
                // restored here.
                imgList.add(mPicMediaEntity);
            }
            mAddPicTogetherAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(e -> finish());
        mTvDate.setOnClickListener(e -> showTimeDialog());
        mTvDate.setText(R.string.current_month);
    }

    private void showTimeDialog() {
        mDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择年月")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_444))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        mDialog.show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        mTvDate.setText(AppUtils.formatTime(millseconds, "yyyy-MM"));
        requestTax(AppUtils.formatTime(millseconds, "yyyyMM"));
        // Stored for later addTax calls, the dialog's time label and onAddFinished.
        mSelectedTimeMs = millseconds;
    }

    @Override
    public void showTaxListInfo(List<TaxInfo> list) {
        for (TaxInfo taxInfo : list) {
            // Records with no show source are not added to the list.
            if (taxInfo.getShowSource() != null) {
                mPayTaxesAdapter.addData(taxInfo);
            }
        }
    }

    @Override
    public void showTaxInfo(TaxInfo taxInfo) {
        // A record without a show source counts as none for that month: the list is emptied so the
        // upload prompt appears.
        if (taxInfo.getShowSource() == null) {
            mDate.clear();
            mPayTaxesAdapter.notifyDataSetChanged();
        } else {
            // A found record replaces the whole list, leaving just that month.
            mPayTaxesAdapter.replaceData(Arrays.asList(taxInfo));
        }
    }


    @Override
    public void onAddFinished() {
        // Reloads the same month addTax used, so the list shows the record just added.
        if (mSelectedTimeMs != 0){
            requestTax(AppUtils.formatTime(mSelectedTimeMs,"yyyyMM"));
        }else {
            requestTax(AppUtils.formatTime(System.currentTimeMillis(), "yyyyMM"));
        }
    }

    @Override
    public void uploadSuc(String picUrl) {
        // The uploaded picture URL string is sent as the record's source.
        addTax(picUrl);
    }

    @Override
    public void uploadFail() {

    }
}
