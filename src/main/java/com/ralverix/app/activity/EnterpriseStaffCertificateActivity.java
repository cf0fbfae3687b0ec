/*
 * Lets an enterprise user browse staff proof materials for a chosen month and upload images for a
 * staff member who has none saved for that month. A three-column grid shows entries that the
 * presenter fetches for a yyyyMM month. Tapping an entry either opens its stored images or opens
 * an upload dialog. In that dialog the user picks a material type from a popup menu and up to six
 * pictures through a picker activity; the local paths are uploaded, and on success the returned
 * string is posted with the employee, month and type, after which the same month is fetched again.
 * mSelectedTimeMs is read by the dialog, the post and the refresh, and it stays 0, meaning the
 * current month, until a month is picked.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ralverix.app.R;
import com.ralverix.app.adapter.EnterpriseStaffCertificateAdapter;
import com.ralverix.app.adapter.HorizontalAddPicTogetherAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.StaffCertificate;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.EnterpriseStaffCertificatePresenter;
import com.ralverix.app.presenter.contract.EnterpriseStaffCertificateContract;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, the month picker's callback, the uploader's listener and the
 * type menu's listener, so all four flows report back into the fields below.
 */
public class EnterpriseStaffCertificateActivity extends BaseCommonActivity<EnterpriseStaffCertificatePresenter>
        implements EnterpriseStaffCertificateContract.View, OnDateSetListener, UploadPicUtils.OnUploadFinishedListener, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Backing list handed to the grid adapter when it is created.
     */
    private List<StaffCertificate> mDate = new ArrayList<>();
    private EnterpriseStaffCertificateAdapter mCertificateAdapter;
    private HorizontalAddPicTogetherAdapter mAddPicTogetherAdapter;
    /**
     * Pictures shown in the dialog's horizontal row. While fewer than six images are chosen, the
     * list ends with mPicMediaEntity, the add-picture entry of item type 1, so a size of 1 means
     * no image has been chosen yet.
     */
    private ArrayList<PicMediaEntity> imgList = new ArrayList<>();
    private PicMediaEntity mPicMediaEntity;
    private Dialog mUploadPicDialog;
    /**
     * Month picked in the date dialog, in epoch milliseconds; every reader treats 0 as "none
     * picked" and falls back to the current time.
     */
    private long mSelectedTimeMs = 0;
    /**
     * Type label inside the most recently built upload dialog; onMenuItemClick writes to it, and
     * the menu is only opened from that label.
     */
    private TextView mTxtSelectType;
    private StaffCertificate mSelectedStaffCertificate;
    /**
     * Type code sent as "type"; it stays null until a menu item is picked, which blocks the
     * upload. It is not cleared when a new dialog is built, so an earlier choice carries over.
     */
    private String mSelectType;
    private TimePickerDialog mDialog;

    @Override
    public EnterpriseStaffCertificatePresenter getPresenter() {
        return new EnterpriseStaffCertificatePresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);

        mTvTitle.setText("员工资料");
        initListener();
        initRv();
        // Loads the current month first, which matches the current-month label that initListener
        // puts on mTvDate.
        requestStaffCertificates(AppUtils.formatTime(System.currentTimeMillis(), "yyyyMM"));
    }

    private void initRv() {
        mRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCertificateAdapter = new EnterpriseStaffCertificateAdapter(mDate);
        View emptyView = View.inflate(this, R.layout.layout_enterprise_upload_taxes, null);
        emptyView.findViewById(R.id.txt_desc2).setVisibility(View.GONE);
        emptyView.findViewById(R.id.tv_upload_record).setVisibility(View.GONE);
        TextView txtDesc = emptyView.findViewById(R.id.txt_desc);
        txtDesc.setText("暂无员工记录");
        ImageView imgIcon = emptyView.findViewById(R.id.img_icon);
        imgIcon.setImageResource(R.mipmap.icon_staff_certificate);
        mCertificateAdapter.setEmptyView(emptyView);
        // A null getShowSource means the employee has no material for this month, so the upload
        // dialog opens; otherwise the comma-joined URLs are split, e.g. "a.jpg,b.jpg" becomes two
        // URLs for the image viewer.
        mCertificateAdapter.setOnItemClickListener((adapter, view, position) -> {
            StaffCertificate item = (StaffCertificate) adapter.getItem(position);
            mSelectedStaffCertificate = item;
            if (mSelectedStaffCertificate.getShowSource() == null) {
                //本月没有保存过该员工证明材料,则可以上传
                showUploadDialog();
            } else {
                //查看本月的证明材料
                String showSource = mSelectedStaffCertificate.getShowSource();
                ArrayList<String> picUrls = new ArrayList<>();
                picUrls.addAll(Arrays.asList(showSource.split(",")));
                AppUtils.viewImage(this, picUrls);
            }
        });
        mRv.setAdapter(mCertificateAdapter);
    }

    public void showMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.menu_certificate_type);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The label takes the item's title before the id is checked, so an unknown id still
        // changes the label while leaving mSelectType as it was.
        mTxtSelectType.setText(item.getTitle());
        switch (item.getItemId()) {
            //劳动合同
            case R.id.contract:
                mSelectType = "work";
                break;
            //薪酬协议
            case R.id.agreement:
                mSelectType = "agreement";
                break;
            //工资表
            case R.id.salary_slip:
                mSelectType = "pay";
                break;
            //其他材料
            case R.id.other:
                mSelectType = "other";
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Sends the yyyyMM month as "ym" after FormatParamsUtil processes the map; the grid is filled
     * later, when the presenter calls showStaffCertificates.
     */
    private void requestStaffCertificates(String formatTime) {
        Map<String, String> map = new HashMap<>();
        map.put("ym", formatTime);
        FormatParamsUtil.formatParams(map);
        mPresenter.requestStaffCertificates(map);
    }

    /**
     * Posts the material for mSelectedStaffCertificate, so it relies on an entry having been
     * tapped first. "ym" comes from the picked month or from now, formatted as six digits, year
     * then month; "source" is the string returned by the upload.
     */
    private void addStaffCertificate(String source) {
        Map<String, String> param = new HashMap<>();
        param.put("employeeId", mSelectedStaffCertificate.getEmployeeId());
        if (mSelectedTimeMs != 0) {
            //上次选中的月份
            param.put("ym", AppUtils.formatTime(mSelectedTimeMs, "yyyyMM"));
        } else {
            //当前月份
            param.put("ym", AppUtils.formatTime(System.currentTimeMillis(), "yyyyMM"));
        }
        param.put("type", mSelectType);
        param.put("source", source);
        mPresenter.addStaffCertificate(FormatParamsUtil.formatPostParams(param));
    }

    /**
     * Builds a fresh dialog view for the selected employee each time, showing the month as yyyy-MM
     * with the same fallback to now that the post uses.
     */
    private void showUploadDialog() {
        View view = View.inflate(this, R.layout.dialog_enterprise_staff_certificate, null);
        TextView tvStaffName = view.findViewById(R.id.tv_staff_name);
        tvStaffName.setText("当前员工：" + mSelectedStaffCertificate.getName());
        TextView tvCurrentTime = view.findViewById(R.id.tv_current_time);
        if (mSelectedTimeMs != 0) {
            tvCurrentTime.setText("所属月份：" + AppUtils.formatTime(mSelectedTimeMs, "yyyy-MM"));
        } else {
            tvCurrentTime.setText("所属月份：" + AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM"));
        }
        mTxtSelectType = view.findViewById(R.id.tv_select_type);
        mTxtSelectType.setOnClickListener(this::showMenu);
        RecyclerView rvAddPic = view.findViewById(R.id.rvAddPic);
        //初始化添加图片的条目
        mPicMediaEntity = new PicMediaEntity();
        imgList.clear();
        mPicMediaEntity.setItemType(1);
        imgList.add(mPicMediaEntity);
        mAddPicTogetherAdapter = new HorizontalAddPicTogetherAdapter(imgList);
        rvAddPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvAddPic.setAdapter(mAddPicTogetherAdapter);
        mAddPicTogetherAdapter.setOnItemClickListener((adapter, view1, position) -> {
            int itemType = adapter.getItemViewType(position);
            // 1 是添加图片的条目
            if (itemType == 1) {
                chosePic();
            }
        });

        // Tapping a picture opens the pager at the tapped adapter position over all non-empty
        // local paths; tapping delete removes the item at that position.
        mAddPicTogetherAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.ivPic) {
                ArrayList<String> localPaths = new ArrayList<>();
                for (PicMediaEntity picMediaEntity : imgList) {
                    String localPath = picMediaEntity.getLocalPath();
                    if (!TextUtils.isEmpty(localPath)) {
                        localPaths.add(localPath);
                    }
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                // 图片链接地址
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", localPaths);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            } else if (view1.getId() == R.id.ivDelete) {
                imgList.remove(position);
                // A full set of six holds no add-picture entry, so after a deletion it is appended
                // again so the user can add another.
                if (!imgList.contains(mPicMediaEntity)) {
                    imgList.add(mPicMediaEntity);
                }
                mAddPicTogetherAdapter.notifyDataSetChanged();
            }
        });

        TextView tvUploadPic = view.findViewById(R.id.tv_upload_pic);
        tvUploadPic.setOnClickListener((view1) -> {
            if (TextUtils.isEmpty(mSelectType)) {
                ToastUtil.showLong("请选择类型");
                return;
            }
            // A size of 1 means only the add-picture entry is left.
            if (imgList.size() == 1) {
                ToastUtil.showLong("请添加证明材料");
                return;
            }
            // Joins the non-empty local paths with commas into the single string that the uploader
            // takes.
            StringBuilder sb = new StringBuilder();
            for (PicMediaEntity picMediaEntity : imgList) {
                String localPath = picMediaEntity.getLocalPath();
                if (!TextUtils.isEmpty(localPath)) {
                    sb.append(localPath);
                    if (imgList.indexOf(picMediaEntity) != imgList.size()) {
                        sb.append(",");
                    }
                }
            }

            //上传图片,再提交员工证明材料
            UploadPicUtils uploadPicUtils = new UploadPicUtils();
            uploadPicUtils.setOnUploadFinishedListener(this);
            uploadPicUtils.uploadPics(sb.toString(), this);
            mUploadPicDialog.dismiss();
        });

        DialogUtil dialogUtil = new DialogUtil();
        mUploadPicDialog = dialogUtil.normalDialog(mContext, view);
        mUploadPicDialog.show();
    }

    private void chosePic() {
        // Takes the add-picture entry out so that the picker receives only real images as the
        // current selection, capped at six; onActivityResult puts the entry back.
        imgList.remove(mPicMediaEntity);
        Intent intent = new Intent(this, PhotoWallActivity.class);
        int maxPhotoNum = 6;
        intent.putExtra("maxPhotoNum", maxPhotoNum);
        intent.putExtra("imgList", imgList);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the picker's list replaces imgList, and the add-picture entry is appended
        // only if fewer than six images came back. On any other result the earlier picks stay and
        // only the entry returns.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                imgList.clear();
                ArrayList<PicMediaEntity> imgListTemp = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");
                imgList.addAll(imgListTemp);
                if (imgList.size() < 6) {
                    imgList.add(mPicMediaEntity);
                }
            } else {
                imgList.add(mPicMediaEntity);
            }
            //刷新数据
            mAddPicTogetherAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener((view) -> {
            finish();
        });
        mTvDate.setOnClickListener((view) -> {
            showTimeDialog();
        });
        mTvDate.setText(R.string.current_month);
    }

    private void showTimeDialog() {
        // Year-month picker with the maximum and the start both set to now, so future months
        // cannot be chosen; the result arrives in onDateSet.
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
        // The fetch takes the month directly, so it does not depend on mSelectedTimeMs, which is
        // stored next for later uploads and refreshes.
        requestStaffCertificates(AppUtils.formatTime(millseconds, "yyyyMM"));
        mSelectedTimeMs = millseconds;
    }

    @Override
    public void showStaffCertificates(List<StaffCertificate> staffCertificates) {
        // Fills the grid with the fetched entries; when the list is empty, the adapter shows the
        // empty view set up in initRv.
        mCertificateAdapter.replaceData(staffCertificates);
    }

    @Override
    public void onAddFinished() {
        // Refetches the month being viewed, so the employee's new material shows up and tapping
        // the entry now opens the viewer.
        if (mSelectedTimeMs != 0) {
            requestStaffCertificates(AppUtils.formatTime(mSelectedTimeMs, "yyyyMM"));
        } else {
            requestStaffCertificates(AppUtils.formatTime(System.currentTimeMillis(), "yyyyMM"));
        }
    }

    @Override
    public void uploadSuc(String pics) {
        addStaffCertificate(pics);
    }

    @Override
    public void uploadFail() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_staff_certificate;
    }

}
