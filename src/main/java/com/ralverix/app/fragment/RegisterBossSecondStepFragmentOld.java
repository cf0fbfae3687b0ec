/*
 * Collects the company details for the second step of a boss registration: a business licence
 * photo, both sides of the legal representative's ID card, a photo of the person holding the card,
 * company text fields, a region and a staff list. Photos come from the OCR camera screen and
 * return through request codes in onActivityResult. When the country is China, Baidu OCR results
 * must pass field checks before a photo is accepted, and they fill in the form, with the ID
 * number's first six digits presetting the region picker. Staff edits go through the presenter's
 * phone/ID check and its add and delete callbacks. On Next, fields are validated, pending local
 * photos are uploaded one at a time by uploadPics, and the URLs and texts are handed to
 * OnNextStepClickListener.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.InitBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.ralverix.app.R;
import com.ralverix.app.activity.GetAreaPreNumActivity;
import com.ralverix.app.adapter.StaffAdapter;
import com.ralverix.app.bean.RegisterBean;
import com.ralverix.app.bean.StaffBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.RegisterBossSecondStepPresenter;
import com.ralverix.app.presenter.contract.IRegisterBossSecondStepContract;
import com.ralverix.app.widget.MaxHeightRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration step fragment whose presenter comes from getPresenter and which receives that
 * presenter's results through the contract View callbacks implemented below.
 */
public class RegisterBossSecondStepFragmentOld extends RegisterBaseCommonFragment<RegisterBossSecondStepPresenter> implements IRegisterBossSecondStepContract.View {

    /**
     * Receives the final staff list and values from Next; while it is null the Next button does
     * nothing, not even validation, so the host must call setOnNextStepClickListener.
     */
    public OnNextStepClickListener mListener;

    @BindView(R.id.ivBusinessLicence)
    ImageView mIvBusinessLicence;
    @BindView(R.id.ivIdCardRightSide)
    ImageView mIvIdCardRightSide;
    @BindView(R.id.ivIdCardWrongSide)
    ImageView mIvIdCardWrongSide;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.country)
    TextView mTvCountry;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_add_staff_center)
    TextView mTvAddStaffCenter;
    @BindView(R.id.tv_add_staff_right)
    TextView mTvAddStaffRight;
    @BindView(R.id.rv_staff)
    MaxHeightRecyclerView mRvStaff;
    /**
     * Tapping it captures personWithCard.png, the photo of the representative holding the ID card.
     */
    @BindView(R.id.ivIdCardBothSide)
    ImageView mIvIdCardBothSide;
    @BindView(R.id.txt_business_licence)
    TextView txtBusinessLicence;
    @BindView(R.id.txt_front_idcard)
    TextView txtFrontIdCard;
    @BindView(R.id.txt_back_idcard)
    TextView txtBackIdCard;
    /**
     * Its label is only replaced with the required-marked text in edit mode.
     */
    @BindView(R.id.tv_person_with_card) // 手持证件照
    TextView txtPersonWithCard;

    /**
     * Rows shown by mStaffAdapter; the adapter gets this same list object in initRv, so later
     * changes must mutate it in place rather than assign a new list.
     */
    private List<StaffBean> mStaffDates;
    private StaffAdapter mStaffAdapter;
    /**
     * Registration data read from the fragment arguments; later methods assume it is non-null.
     */
    private RegisterBean mRegisterBean;

    /**
     * Callback for Next; the values arrive in a fixed order: licence URL, ID front URL, ID back
     * URL, hand-held URL, company name, credit code, mEtWeixinNum text, area text, area code,
     * detail address, legal representative name.
     */
    public interface OnNextStepClickListener {
        void onNextStepClicked(List<StaffBean> staffList, String... values);
    }

    /**
     * Phone field of the add-staff dialog, kept as a field so onActivityResult can clear it and
     * change its length limit after a country code is picked under request 121.
     */
    private EditText mEtPhone;
    /**
     * Country code label of the add dialog, written by request 121.
     */
    private TextView mTvCountryCodeAdd;
    /**
     * Country code label of the edit dialog, written by request 122.
     */
    private TextView mTvCountryCodeUpdate;
    /**
     * Kept as fields so the presenter callbacks can dismiss the dialog that started the check.
     */
    private Dialog mAddNewStaffDialog, mEditStaffInfoDialog;
    Dialog mDeleteStaffDialog;
    /**
     * ID number read from the front of the ID card; initPicker takes its first six characters as
     * the region code.
     */
    private String mIdNumScan;
    /**
     * True when the country name equals the China literal; it switches ID card capture to
     * OCR-checked modes, OCR-checks the licence and triggers the token request.
     */
    private boolean mIsChinese;
    /**
     * Local files of freshly captured photos; each pairs with an mPathInfo field that holds the
     * uploaded URL of the same photo.
     */
    private String mFileYYZZPicPath;
    private String mFileRightPicPath;
    private String mFileWrongPicPath;
    private String mFileBothPicPath;

    @BindView(R.id.et_credit_num)
    EditText mEtCreditNum;
    @BindView(R.id.et_weixinNum)
    EditText mEtWeixinNum;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;
    @BindView(R.id.et_FrName)
    EditText mFrName;

    @BindView(R.id.btn_pre)
    Button mBtnPre;
    /**
     * Uploaded image URLs. An empty value means the matching local file still has to be uploaded;
     * every new capture resets it to null so the new file is sent.
     */
    private String mPathInfoYYZZ;
    private String mPathInfoRight;
    private String mPathInfoWrong;
    private String mPathInfoBoth;

    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.divider_area)
    View dividerArea;
    /**
     * District id chosen in the picker, preset from the ID scan or restored from the saved
     * registration; passed on next to the area text.
     */
    private String areaCode;

    /**
     * Set when the country name contains the China literal; only then is the saved area restored
     * in edit mode.
     */
    private boolean showArea;
    /**
     * Shared picker configuration; initPicker sets the province-city-district display on it before
     * each new picker.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_boss_second_step_old;
    }

    @Override
    public RegisterBossSecondStepPresenter getPresenter() {
        return new RegisterBossSecondStepPresenter(getContext());
    }

    /**
     * Runs again whenever the fragment becomes visible, so mIsChinese and the area row follow the
     * country name currently held in mRegisterBean.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if ("中国".equals(mRegisterBean.getCountryName())) {
                mIsChinese = true;
                mLlArea.setVisibility(View.VISIBLE);
            } else {
                mIsChinese = false;
                mLlArea.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViewAndData() {
        // 获取传递的数据
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");

        // An exact match turns on the China flow; any other country hides the area row and its
        // divider.
        if ("中国".equals(mRegisterBean.getCountryName())) {
            mIsChinese = true;
        } else {
            mLlArea.setVisibility(View.GONE);
            dividerArea.setVisibility(View.GONE);
        }

        // 回显地区
        if (mRegisterBean.getCountryName().contains("中国")) {
            // A name that merely contains the China literal also shows the area row and allows the
            // saved area to be restored.
            showArea = true;
            mLlArea.setVisibility(View.VISIBLE);
            dividerArea.setVisibility(View.VISIBLE);
        }

        // In edit mode the stored URLs count as already uploaded, so uploadPics skips them; the
        // Show URLs are only displayed in the image views.
        if (mRegisterBean.isCanUpdate()) {
            mPathInfoRight = mRegisterBean.getIdCardImg1();
            mPathInfoWrong = mRegisterBean.getIdCardImg2();
            mPathInfoBoth = mRegisterBean.getPhotoImg();
            mPathInfoYYZZ = mRegisterBean.getYyzzImg();
            Glide.with(mContext).load(mRegisterBean.getShowIdCardImg1()).into(mIvIdCardRightSide);
            Glide.with(mContext).load(mRegisterBean.getShowIdCardImg2()).into(mIvIdCardWrongSide);
            Glide.with(mContext).load(mRegisterBean.getShowPhotoImg()).into(mIvIdCardBothSide);
            Glide.with(mContext).load(mRegisterBean.getShowYyzzImg()).into(mIvBusinessLicence);
            // The bean's own employee list becomes the adapter's list, so later add, edit and
            // delete calls change it directly.
            mStaffDates = mRegisterBean.getEmployeeList();
            if (mStaffDates != null && mStaffDates.size() > 0) {
                mTvAddStaffCenter.setVisibility(View.GONE);
                mTvAddStaffRight.setVisibility(View.VISIBLE);
            }

            // 是否为升级认证
            boolean upgraded = getActivity().getIntent().getBooleanExtra("extra_is_upgrade",false);
            // For an upgrade, flagged by the activity extra extra_is_upgrade, the company name is
            // left blank and the saved name goes into the legal representative field instead.
            if(upgraded){
                // 如果升级认证，则更改获取字段
                mEtName.setText("");
                mFrName.setText(mRegisterBean.getName() == null ? "" : mRegisterBean.getName());
            }else {
                mEtName.setText(mRegisterBean.getName() == null ? "" : mRegisterBean.getName());
                mFrName.setText(mRegisterBean.getFrName() == null ? "" : mRegisterBean.getFrName());
            }
            mEtCreditNum.setText(mRegisterBean.getIdCard() == null ? "" : mRegisterBean.getIdCard());
            mEtWeixinNum.setText(mRegisterBean.getWeiXinHao() == null ? "" : mRegisterBean.getWeiXinHao());
            mTvCountry.setText(mRegisterBean.getCountryName() == null ? "" : mRegisterBean.getCountryName());
            if (showArea) {
                mTvArea.setText(mRegisterBean.getAreaStr() == null ? "" : mRegisterBean.getAreaStr());
                areaCode = mRegisterBean.getAreaCode();
            }

            mEtDetailAddress.setText(mRegisterBean.getAddress() == null ? "" : mRegisterBean.getAddress());
        }

        // Must run before initListener, which attaches the row click listener to mStaffAdapter.
        initRv();

        // Sets the country label in every mode, not just when restoring an editable registration.
        mTvCountry.setText(mRegisterBean.getCountryName());

        // 如果是中文，则需要获取百度token，并且初始化百度sdk
        if (mIsChinese) {
            // Only the China flow fetches a Baidu token; obtainBaiduAccessTokenSuc then starts the
            // camera's local quality control.
            initAccessToken();
        }

        initListener();

        // HTML marks the required photos in red; the hand-held label changes only in edit mode,
        // matching the Next check that requires that photo only then.
        txtBusinessLicence.setText(Html.fromHtml("上传公司营业执照副本<font color = '#FF0000'>(必传)</font>"));
        txtFrontIdCard.setText(Html.fromHtml("拍照/上传法定代表人身份证正面照<font color = '#FF0000'>(必传)</font>"));
        txtBackIdCard.setText(Html.fromHtml("拍照/上传法定代表人身份证反面照<font color = '#FF0000'>(必传)</font>"));
        if (mRegisterBean.isCanUpdate()) {
            txtPersonWithCard.setText(Html.fromHtml("上传法定代表人手持证件拍照<font color = '#FF0000'>(必传)</font>"));
        }
    }

    /**
     * Creates an empty list when nothing was restored, so the adapter and the add callbacks always
     * have a list to work on.
     */
    private void initRv() {
        if (mStaffDates == null) {
            mStaffDates = new ArrayList<>();
        }
        mStaffAdapter = new StaffAdapter(mStaffDates);
        mRvStaff.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvStaff.setAdapter(mStaffAdapter);
    }

    /**
     * 上传图片
     */
    private void uploadPics() {
        // Uploads at most one image per call, in the order licence, ID front, ID back, hand-held;
        // each success stores the URL and calls uploadPics again, so the chain ends at the
        // listener once nothing is pending. Example: with only mPathInfoWrong empty, the first
        // call uploads mFileWrongPicPath, the success sets the URL, and the second call reaches
        // the listener.
        if (TextUtils.isEmpty(mPathInfoYYZZ)) {
            final UploadPicUtils uploadPicUtils = new UploadPicUtils();
            uploadPicUtils.uploadPics(mFileYYZZPicPath, getContext());
            uploadPicUtils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                @Override
                public void uploadSuc(String url) {
                    mPathInfoYYZZ = url;
                    uploadPics();
                }

                @Override
                public void uploadFail() {
                }
            });
        } else if (TextUtils.isEmpty(mPathInfoRight)) {
            final UploadPicUtils uploadPicUtils = new UploadPicUtils();
            uploadPicUtils.uploadPics(mFileRightPicPath, getContext());
            uploadPicUtils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                @Override
                public void uploadSuc(String url) {
                    mPathInfoRight = url;
                    uploadPics();
                }

                @Override
                public void uploadFail() {
                }
            });
        } else if (TextUtils.isEmpty(mPathInfoWrong)) {
            final UploadPicUtils uploadPicUtils = new UploadPicUtils();
            uploadPicUtils.uploadPics(mFileWrongPicPath, getContext());
            uploadPicUtils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                @Override
                public void uploadSuc(String url) {
                    mPathInfoWrong = url;
                    uploadPics();
                }

                @Override
                public void uploadFail() {
                }
            });
        } else if (TextUtils.isEmpty(mPathInfoBoth) && !TextUtils.isEmpty(mFileBothPicPath)) {
            final UploadPicUtils uploadPicUtils = new UploadPicUtils();
            uploadPicUtils.uploadPics(mFileBothPicPath, getContext());
            uploadPicUtils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                @Override
                public void uploadSuc(String url) {
                    mPathInfoBoth = url;
                    uploadPics();
                }

                @Override
                public void uploadFail() {
                }
            });
        } else {
            // Reached only when no branch above has an upload to do; the values follow the
            // interface's order.
            mListener.onNextStepClicked(mStaffDates, mPathInfoYYZZ, mPathInfoRight, mPathInfoWrong, mPathInfoBoth, mEtName.getText().toString(), mEtCreditNum.getText().toString(), mEtWeixinNum.getText().toString(), mTvArea.getText().toString(),areaCode, mEtDetailAddress.getText().toString(), mFrName.getText().toString());
        }
    }

    /**
     * Starts the OCR camera's native quality control with the license held by the OCR singleton,
     * so it is called only after the token arrives; codes 10, 11 and 12 get their own messages and
     * any other code is shown as a number.
     */
    private void initDate() {
        CameraNativeHelper.init(getContext(), OCR.getInstance(getContext()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int i, Throwable throwable) {
                        String msg;
                        switch (i) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(i);
                        }
                        ToastUtil.showShort("本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
        // Written under baiduToken right after the init call, before its callback has reported
        // success or failure.
        SpUtil.putBoolean("baiduToken", true);
    }

    /**
     * Used for rows without an employeeId; builds a fresh dialog view on each call and pre-fills
     * it from the row at position.
     */
    private void showEditStaffInfoDialog(final int position) {
        final StaffBean staffBean = mStaffDates.get(position);
        View staffInfoView = View.inflate(getContext(), R.layout.dialog_staff, null);
        final EditText mEtPhone = staffInfoView.findViewById(R.id.et_phone);
        TextView mTvAddNewStaffTitle = staffInfoView.findViewById(R.id.tv_delete_staff);
        final EditText mEtName = staffInfoView.findViewById(R.id.et_name);
        final EditText mEtIdNum = staffInfoView.findViewById(R.id.et_id_num);
        Button mBtnSave = staffInfoView.findViewById(R.id.btn_save);
        mTvAddNewStaffTitle.setVisibility(View.VISIBLE);
        // Stored in a field so request 122 can write the picked country code back into this
        // dialog.
        mTvCountryCodeUpdate = staffInfoView.findViewById(R.id.tv_prefix_num);// 国际区号
        mTvCountryCodeUpdate.setOnClickListener(v -> {
            startActivityForResult(new Intent(getContext(), GetAreaPreNumActivity.class), 122);
        });
        mEtName.setText(staffBean.getName());
        mEtPhone.setText(staffBean.getMobile());
        mEtIdNum.setText(staffBean.getIdCard());
        // 国际区号
        mTvCountryCodeUpdate.setText("+" + staffBean.getCountryCode());

        // The title view acts as a delete action; it removes the row from the local list only,
        // with no presenter call.
        mTvAddNewStaffTitle.setOnClickListener(v -> {
            mStaffDates.remove(position);
            mStaffAdapter.notifyItemRemoved(position);
            mStaffAdapter.notifyItemChanged(position, mStaffDates.size() - 1);
            // When the last row goes, the centered add link returns and the right-side one is
            // hidden.
            if (mStaffDates.size() == 0) {
                mTvAddStaffCenter.setVisibility(View.VISIBLE);
                mTvAddStaffRight.setVisibility(View.INVISIBLE);
            }
            mEditStaffInfoDialog.dismiss();
        });

        // Unlike the add dialog, only emptiness is checked before the presenter check.
        mBtnSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtil.showShort("请输入电话号码");
                return;
            }
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                ToastUtil.showShort("请输入员工姓名");
                return;
            }
            if (TextUtils.isEmpty(mEtIdNum.getText().toString())) {
                ToastUtil.showShort("请输入证件号");
                return;
            }
            // Passes the row index so checkPhoneAndIdOK can replace that row.
            checkNumAndIdCard("update", mEtPhone.getText().toString(), mEtIdNum.getText().toString(), mEtName.getText().toString(), mTvCountryCodeUpdate.getText().toString().replace("+", ""), position);
        });
        mEditStaffInfoDialog = new DialogUtil().normalDialog(mContext, staffInfoView);
        mEditStaffInfoDialog.show();
    }

    /**
     * 点击加号添加新的员工信息
     */
    private void showAddStaffDialog() {
        View staffInfoView = View.inflate(getContext(), R.layout.dialog_staff, null);
        // Stored in the field so onActivityResult can clear the number and reset its length filter
        // when the country code changes.
        mEtPhone = staffInfoView.findViewById(R.id.et_phone);
        final EditText mEtName = staffInfoView.findViewById(R.id.et_name);
        final EditText mEtIdNum = staffInfoView.findViewById(R.id.et_id_num);
        mTvCountryCodeAdd = staffInfoView.findViewById(R.id.tv_prefix_num);// 国际区号
        mTvCountryCodeAdd.setOnClickListener(v -> {
            startActivityForResult(new Intent(getContext(), GetAreaPreNumActivity.class), 121);
        });
        Button mBtnSave = staffInfoView.findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(v -> {
            // The label holds the code with a plus sign; stripping it gives, for example, 86,
            // which selects the domestic rules.
            String preCountry = mTvCountryCodeAdd.getText().toString().replace("+", "");
            // 判断是否为国内电话
            boolean domesticPhone = "86".equals(preCountry);
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtil.showShort("请输入电话号码");
                return;
            }
            // Domestic numbers must pass AppUtils.isValidMobile; any other code only needs at
            // least 5 characters, so 1234 fails and 12345 passes.
            if ((domesticPhone && !AppUtils.isValidMobile(mEtPhone.getText().toString())) || (!domesticPhone && mEtPhone.getText().toString().length() < 5)) {
                ToastUtil.showShort(R.string.phone_error2);
                return;
            }
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                ToastUtil.showShort("请输入员工姓名");
                return;
            }
            if (TextUtils.isEmpty(mEtIdNum.getText().toString())) {
                ToastUtil.showShort("请输入证件号");
                return;
            }

            // 判断身份证格式
            if (domesticPhone && !AppUtils.IDCardValidate(mEtIdNum.getText().toString())) {
                ToastUtil.showShort(R.string.idcard_error);
                return;
            }
            // Position 0 has no meaning for adds; checkPhoneAndIdOK reads the position only for
            // updates.
            checkNumAndIdCard("add", mEtPhone.getText().toString(), mEtIdNum.getText().toString(), mEtName.getText().toString(), mTvCountryCodeAdd.getText().toString().replace("+", ""), 0);
        });
        mAddNewStaffDialog = new DialogUtil().normalDialog(mContext, staffInfoView);
        mAddNewStaffDialog.show();
    }

    /**
     * Delegates to the presenter, whose checkPhoneAndIdOK callback receives the same arguments
     * back.
     */
    private void checkNumAndIdCard(final String type, final String phoneNum, final String id, final String name, final String countryCode, final int position) {
        mPresenter.checkPhoneAndID(type, phoneNum, id, name, countryCode, position);
    }

    private void initListener() {
        // Both links open the same dialog; which one is visible depends on whether the staff list
        // is empty.
        mTvAddStaffCenter.setOnClickListener(view -> {
            showAddStaffDialog();
        });
        mTvAddStaffRight.setOnClickListener(view -> {
            showAddStaffDialog();
        });

        // Rows with an employeeId exist on the server and can only be deleted through the
        // presenter; rows without one open the local edit dialog.
        mStaffAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!TextUtils.isEmpty(mStaffDates.get(position).getEmployeeId())) {
                showDeleteStaffDialog(position);
            } else {
                showEditStaffInfoDialog(position);
            }
        });

        // 下一步
        mBtnNext.setOnClickListener(view -> {
            if (mListener != null) {
                // Each photo passes when either an uploaded URL or a captured local file exists.
                if (TextUtils.isEmpty(mPathInfoYYZZ) && TextUtils.isEmpty(mFileYYZZPicPath)) {
                    ToastUtil.showShort("请完善营业执照信息");
                    return;
                }
                if (TextUtils.isEmpty(mPathInfoRight) && TextUtils.isEmpty(mFileRightPicPath)) {
                    ToastUtil.showShort("请完善正面照信息");
                    return;
                }
                if (TextUtils.isEmpty(mPathInfoWrong) && TextUtils.isEmpty(mFileWrongPicPath)) {
                    ToastUtil.showShort("请完善反面照信息");
                    return;
                }

                // 是否上传手持
                if (mRegisterBean.isCanUpdate() && TextUtils.isEmpty(mPathInfoBoth) && TextUtils.isEmpty(mFileBothPicPath)) {
                    ToastUtil.showShort("请完善手持照信息");
                    return;
                }

                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtil.showShort("请填写公司名称");
                    return;
                }

                if (TextUtils.isEmpty(mFrName.getText().toString())) {
                    ToastUtil.showShort(R.string.input_fr_name_please);
                    return;
                }

                if (TextUtils.isEmpty(mEtCreditNum.getText().toString())) {
                    ToastUtil.showShort("请填写统一信用代码");
                    return;
                }

                if (TextUtils.isEmpty(mEtWeixinNum.getText().toString())) {
                    ToastUtil.showShort("请填写微信号");
                    return;
                }

                // The area is required only while its row is visible.
                if (mLlArea.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mTvArea.getText().toString())) {
                    ToastUtil.showShort("请选择地区");
                    return;
                }

                if (TextUtils.isEmpty(mEtDetailAddress.getText().toString())) {
                    ToastUtil.showShort("请填写详细地址");
                    return;
                }

                // 格式判断都正确后再上传图片,如果全是路径，则直接请求
                if (TextUtils.isEmpty(mPathInfoYYZZ) || TextUtils.isEmpty(mPathInfoRight) || TextUtils.isEmpty(mPathInfoWrong) || TextUtils.isEmpty(mPathInfoBoth)) {
                    uploadPics();
                } else {
                    // 直接请求
                    mListener.onNextStepClicked(mStaffDates, mPathInfoYYZZ, mPathInfoRight, mPathInfoWrong, mPathInfoBoth, mEtName.getText().toString(), mEtCreditNum.getText().toString(), mEtWeixinNum.getText().toString(), mTvArea.getText().toString(), areaCode, mEtDetailAddress.getText().toString(), mFrName.getText().toString());
                }
            }
        });
        mBtnPre.setOnClickListener(view -> {
            // mPreListener comes from the base fragment; without it the click does nothing.
            if (mPreListener != null) {
                mPreListener.onPreStepClicked();
            }
        });
        // The licence uses the general camera mode under request 105; onActivityResult decides
        // whether it is OCR-checked.
        mIvBusinessLicence.setOnClickListener(view -> { // 营业执照
            Intent intent = new Intent(getContext(), CameraActivity.class);
            intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), "yyzz.png").getAbsolutePath());
            intent.putExtra("contentType", "general");
            startActivityForResult(intent, 105);

        });
        mIvIdCardRightSide.setOnClickListener(view -> { // 正面照
            // For China the OCR camera's IDCardFront mode is used under request 102 and the image
            // is recognized afterwards; otherwise a plain capture returns under request 103.
            if (mIsChinese) {
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), "rightPic.png").getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), "rightPic.png").getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 103);
            }

        });
        // Same as the front, with wrongPic.png, the IDCardBack mode for China and request 104 for
        // plain capture.
        mIvIdCardWrongSide.setOnClickListener(view -> { // 反面照
            if (mIsChinese) {
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), "wrongPic.png").getAbsolutePath());
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), "wrongPic.png").getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 104);
            }
        });

        // Always general mode under request 102; onActivityResult tells it apart from the ID sides
        // by the returned contentType.
        mIvIdCardBothSide.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CameraActivity.class);
            intent.putExtra("outputFilePath", new File(mContext.getFilesDir(), "personWithCard.png").getAbsolutePath());
            intent.putExtra("contentType", "general");
            startActivityForResult(intent, 102);
        });

        // selectAddress builds the picker on first use.
        mLlArea.setOnClickListener(view -> {
            selectAddress();
        });
    }

    /**
     * Any click other than the confirm view dismisses the dialog; confirm leaves it open until
     * deleteStaffSuc closes it.
     */
    private void showDeleteStaffDialog(final int staffPosition) {
        mDeleteStaffDialog = new DialogUtil().confirmDialog(mContext, "确认删除该员工吗?", view -> {
            if (view.getId() == R.id.tv_confirm) {
                // The server call uses the registration access token and the row's employeeId; the
                // position comes back in deleteStaffSuc so the same row is removed.
                mPresenter.deleteStaff(mRegisterBean.getAccess_token(), staffPosition, mStaffDates.get(staffPosition).getEmployeeId());
            } else {
                mDeleteStaffDialog.dismiss();
            }
        });
        mDeleteStaffDialog.show();
    }

    /**
     * Fetches a Baidu OCR token through the presenter; success arrives in
     * obtainBaiduAccessTokenSuc.
     */
    private void initAccessToken() {
        mPresenter.obtainAccessToken();
    }

    @Override
    public void obtainBaiduAccessTokenSuc(AccessToken accessToken) {
        // Camera quality control setup starts only once the token has arrived.
        initDate();
    }

    @Override
    public void checkPhoneAndIdOK(String type, String phoneNum, String id, String name, String countryCode, int staffPosition) {
        if ("add".equals(type)) {
            // In edit mode a new staff member is first saved through the presenter and shown when
            // addStaffSuc returns; otherwise it is only added to the local list without an
            // employeeId, so it stays editable.
            if (mRegisterBean.isCanUpdate()) {
                mPresenter.addStaff(mRegisterBean.getAccess_token(), name, countryCode, phoneNum, id);
            } else {
                StaffBean staffBean = new StaffBean();
                staffBean.setCountryCode(countryCode);
                staffBean.setName(name);
                staffBean.setMobile(phoneNum);
                staffBean.setIdCard(id);
                mStaffDates.add(staffBean);
                mStaffAdapter.notifyItemInserted(mStaffDates.size());
                mStaffAdapter.notifyItemRangeChanged(mStaffDates.size() - 1, mStaffDates.size());
                mAddNewStaffDialog.dismiss();
                mTvAddStaffCenter.setVisibility(View.GONE);
                mTvAddStaffRight.setVisibility(View.VISIBLE);
            }
        } else if ("update".equals(type)) {
            // Edits replace the row with a fresh bean built from the dialog values.
            StaffBean staffBean = new StaffBean();
            staffBean.setCountryCode(countryCode);
            staffBean.setName(name);
            staffBean.setMobile(phoneNum);
            staffBean.setIdCard(id);
            mStaffDates.set(staffPosition, staffBean);
            mStaffAdapter.notifyItemChanged(staffPosition);
            mEditStaffInfoDialog.dismiss();
        }
    }

    @Override
    public void addStaffSuc(String employId, String name, String countryCode, String mobile, String idCard) {
        StaffBean staffBean = new StaffBean();
        staffBean.setEmployeeId(employId);
        staffBean.setCountryCode(countryCode);
        staffBean.setName(name);
        staffBean.setMobile(mobile);
        staffBean.setIdCard(idCard);
        mStaffDates.add(staffBean);
        mStaffAdapter.notifyItemInserted(mStaffDates.size());
        if (mStaffDates.size() > 1) {
            mStaffAdapter.notifyItemRangeChanged(mStaffDates.size() - 2, mStaffDates.size());
        } else {
            mStaffAdapter.notifyItemRangeChanged(mStaffDates.size() - 1, mStaffDates.size());
        }
        mAddNewStaffDialog.dismiss();
        mTvAddStaffCenter.setVisibility(View.GONE);
        mTvAddStaffRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteStaffSuc(int position) {
        // The dialog may already be gone, hence the null and showing checks.
        if (mDeleteStaffDialog != null && mDeleteStaffDialog.isShowing()) {
            mDeleteStaffDialog.dismiss();
        }
        // Removes the row at the index captured when the delete dialog opened.
        mStaffDates.remove(position);
        mStaffAdapter.notifyItemRemoved(position);
        mStaffAdapter.notifyItemRangeChanged(position, mStaffDates.size() - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentTypeParam = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentTypeParam)) {
                    if ("IDCardFront".equals(contentTypeParam)) {
                        // ID sides are not accepted here; recIDCard stores them only if
                        // recognition returns the needed fields.
                        recIDCard("front", new File(mContext.getFilesDir(), "rightPic.png").getAbsolutePath());
                    } else if ("IDCardBack".equals(contentTypeParam)) {
                        recIDCard("back", new File(mContext.getFilesDir(), "wrongPic.png").getAbsolutePath());
                    } else if ("general".equals(contentTypeParam)) {  // 手持照
                        // Setting the local path and clearing the URL marks the hand-held photo
                        // for upload.
                        mFileBothPicPath = new File(mContext.getFilesDir(), "personWithCard.png").getAbsolutePath();
                        mPathInfoBoth = null;
                        // Memory and disk caches are skipped because each capture reuses the same
                        // file name, so a cached image would show the old photo.
                        Glide.with(this).load(mFileBothPicPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvIdCardBothSide);
                    }
                }
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            String contentTypeParam = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentTypeParam)) {
                if ("general".equals(contentTypeParam)) {
                    mFileRightPicPath = new File(mContext.getFilesDir(), "rightPic.png").getAbsolutePath();
                    mPathInfoRight = null;
                    Glide.with(this).load(mFileRightPicPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvIdCardRightSide);
                }
            }
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            String contentTypeParam = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentTypeParam)) {
                if ("general".equals(contentTypeParam)) {
                    mFileWrongPicPath = new File(mContext.getFilesDir(), "wrongPic.png").getAbsolutePath();
                    mPathInfoWrong = null;
                    Glide.with(this).load(mFileWrongPicPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvIdCardWrongSide);
                }
            }
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String contentTypeParam = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentTypeParam)) {
                if ("general".equals(contentTypeParam)) {
                    String fileYYZZPicPath = new File(mContext.getFilesDir(), "yyzz.png").getAbsolutePath();
                    // For China the licence must pass OCR before it is accepted; otherwise it is
                    // accepted as captured.
                    if (mIsChinese) {
                        checkBusinessLicense(fileYYZZPicPath);
                    } else {
                        updateBusinessLicence(fileYYZZPicPath);
                    }
                }
            }
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) { // 国际区号
            String preNum = data.getStringExtra("preNum");
            // Changing the code clears the typed number and resets its maximum length.
            mTvCountryCodeAdd.setText("+" + preNum);
            mEtPhone.setText("");
            setEditPhoneMaxLength(preNum);
        } else if (requestCode == 122 && resultCode == Activity.RESULT_OK) {// 国际区号
            // Only the edit dialog's label changes; its number is kept.
            mTvCountryCodeUpdate.setText("+" + data.getStringExtra("preNum"));
        }
    }

    private void setEditPhoneMaxLength(String preNum) {
        // Code 86 allows 11 characters and any other code 15; setFilters replaces any filters set
        // earlier on the field.
        if ("86".equals(preNum)) {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    /**
     * 识别身份证
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        // Recognition runs on the OCR singleton and answers later through the listener; direction
        // detection is on and image quality is set to 20.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A front result is accepted only when number, address, birthday, name and gender
                // were all read; it then fills the detail address, keeps the ID number and
                // rebuilds the region picker.
                if (result != null && "front".equals(idCardSide)) {
                    if (result.getIdNumber() == null || result.getAddress() == null || result.getBirthday() == null || result.getName() == null || result.getGender() == null) {
                        ToastUtil.showShort(R.string.authentication_error);
                        return;
                    }
                    mFileRightPicPath = filePath;
                    mPathInfoRight = null;
                    Glide.with(mContext).load(mFileRightPicPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvIdCardRightSide);
                    mEtDetailAddress.setText(result.getAddress() == null ? "" : result.getAddress().toString());
                    mIdNumScan = result.getIdNumber() == null ? "" : result.getIdNumber().toString();
                    // Rebuilding the picker here lets the scanned number preset the area text and
                    // code.
                    initPicker();
                    LogUtils.e("SOS", "result" + result.toString());
                } else if (result != null && "back".equals(idCardSide)) {
                    // A back result needs a non-empty sign date, expiry date and issuing
                    // authority; a null result or failed check leaves the previous photo in place.
                    if (result.getSignDate() == null || result.getExpiryDate() == null || result.getIssueAuthority() == null || TextUtils.isEmpty(result.getSignDate().toString()) || TextUtils.isEmpty(result.getExpiryDate().toString()) || TextUtils.isEmpty(result.getIssueAuthority().toString())) {
                        ToastUtil.showShort(R.string.authentication_error);
                        return;
                    }
                    mFileWrongPicPath = filePath;
                    mPathInfoWrong = null;
                    Glide.with(mContext).load(mFileWrongPicPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvIdCardWrongSide);
                }
            }

            @Override
            public void onError(OCRError error) {
                ToastUtil.showShort(error.getMessage());
                LogUtils.e("SOS", "error" + error.getMessage());
            }
        });
    }

    /**
     * Recognizes the licence with Baidu OCR and reads five fields from words_result, using keys
     * held in string resources; only when all five are non-empty is the photo accepted and the
     * company name, legal representative, credit code and address filled. The registration date is
     * checked but not written anywhere.
     */
    public void checkBusinessLicense(final String fileYYZZPath) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(fileYYZZPath));

        // 调用营业执照识别服务
        OCR.getInstance(getContext()).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                LogUtils.e("SOS", result.getJsonRes());
                // getResources runs inside the callback, so the fragment must still be attached
                // when the result arrives.
                Resources res = getResources();
                try {
                    JSONObject jsonObject = new JSONObject(result.getJsonRes());
                    jsonObject = jsonObject.getJSONObject("words_result");
                    String enterpriseId = getJsonContent(jsonObject, res.getString(R.string.enterprise_id)); // 识别信用代码
                    String enterpriseName = getJsonContent(jsonObject, res.getString(R.string.enterprise_name)); // 识别公司名称
                    String juridicalPerson = getJsonContent(jsonObject, res.getString(R.string.enterprise_juridical_person)); // 识别法定代表人
                    String establishedDate = getJsonContent(jsonObject, res.getString(R.string.enterprise_established_date)); // 识别注册日期
                    String location = getJsonContent(jsonObject, res.getString(R.string.enterprise_location)); // 识别注册地址
                    if (TextUtils.isEmpty(enterpriseId) || TextUtils.isEmpty(enterpriseName) || TextUtils.isEmpty(juridicalPerson) || TextUtils.isEmpty(establishedDate) || TextUtils.isEmpty(location)) {
                        ToastUtil.showShort(R.string.authentication_error);
                        return;
                    }
                    updateBusinessLicence(fileYYZZPath);
                    mEtName.setText(enterpriseName);
                    mFrName.setText(juridicalPerson);
                    mEtCreditNum.setText(enterpriseId);
                    mEtDetailAddress.setText(location);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(OCRError ocrError) {
                ToastUtil.showShort(ocrError.getMessage());
                LogUtils.e("SOS", "error" + ocrError.getMessage());
            }
        });
    }

    private void updateBusinessLicence(String filePath) {
        // Stores the path and clears the uploaded URL so uploadPics sends this file.
        mFileYYZZPicPath = filePath;
        mPathInfoYYZZ = null;
        Glide.with(mContext).load(mFileYYZZPicPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvBusinessLicence);
    }


    /**
     * Returns the words value under key, or an empty string when the key or words is missing or
     * the value is the literal 无, so callers can test emptiness. Example: an object
     * {"X":{"words":"无"}} with key X gives an empty string.
     */
    private String getJsonContent(JSONObject jsonObject, String key) {
        String content = "";
        try {
            content = jsonObject.getJSONObject(key).getString("words");
            if (content.equals("无")) {
                content = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Queries the content resolver for the uri and reads the MediaStore DATA column of the first
     * row; when the query returns no cursor, the uri's own path is used.
     */
    private String getRealPathFromURI(Uri uri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        if (null == cursor) {
            res = uri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            res = cursor.getString(column_index);
            cursor.close();
        }
        return res;
    }

    public void setOnNextStepClickListener(OnNextStepClickListener listener) {
        mListener = listener;
    }

    /**
     * Releases the OCR camera's native resources before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // 释放内存资源
        CameraNativeHelper.release();
        super.onDestroy();
    }


    /**
     * Created by initPicker, either after an ID front scan or on the first area tap, and reused
     * afterwards.
     */
    private JDCityPicker cityPicker;

    /**
     * 选择省市区初始化
     */
    private void initPicker() {
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker = new JDCityPicker();
        // The first six characters of the scanned ID serve as the region code, for example
        // 123456789012345678 gives 123456; a number of six characters or fewer, or none, starts
        // the picker with no preset.
        String areaPreCode = null;
        // 根据身份证号获取地区码
        if (mIdNumScan != null && mIdNumScan.length() > 6)
        areaPreCode = mIdNumScan.substring(0, 6);
        if (TextUtils.isEmpty(areaPreCode)) {
            cityPicker.init(getContext());
        } else {
            cityPicker.init(getContext(), areaPreCode);
            // With a preset, the picker's initial selection is written straight to the area text
            // and areaCode, so the area is filled without opening the picker.
            InitBean mInitBean = cityPicker.obtainInitBean();
            if (mInitBean != null) {
                mTvArea.setText(mInitBean.getProvinceBean().getName() + "-" + mInitBean.getCityBean().getName() + "-" + mInitBean.getDistrictBean().getName());
                areaCode = mInitBean.getDistrictBean().getId();
            }
        }

        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Incomplete selections are ignored, keeping the previous area.
                if (province == null || city == null || district == null) {
                    return;
                }
                mTvArea.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                areaCode = district.getId();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择地址
    private void selectAddress() {
        // The first tap builds and shows the picker; later taps call showPop on the existing one.
        if (cityPicker == null) {
            initPicker();
            cityPicker.showCityPicker();
        } else {
            cityPicker.showPop();
        }
    }
}
